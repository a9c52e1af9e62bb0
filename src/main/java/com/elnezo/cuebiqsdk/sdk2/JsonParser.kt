package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * Turns JSON into objects and back; ElnezoGsonParser is the implementation.
 */
interface JsonParser {

    fun <S : Any> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError>

    fun <S> fromObjectToJson(o: S, classType: Class<S>): QTry<String, ElnezoError>

}
