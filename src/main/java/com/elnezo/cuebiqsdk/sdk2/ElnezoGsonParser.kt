/*
 * Implements JsonParser on top of Gson and returns QTry instead of throwing, so any exception from
 * Gson becomes a GenericError failure.
 */
package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException
import com.google.gson.Gson

class ElnezoGsonParser(val gson: Gson) : JsonParser {

    override fun <S : Any> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError> {

        // An empty string fails with a fixed "Gson parsing error" without reaching Gson; any other
        // string is passed to fromJson, and an exception there becomes a GenericError.
        return QTry.succeeded(json)
            .filter({ it.isNotEmpty() }) {
                ElnezoError.GenericError(ElnezoException("Gson parsing error"))
            }.flatMap {
                QTry.catching({ gson.fromJson(json, classType) })
            }

    }

    override fun <S> fromObjectToJson(o: S, classType: Class<S>): QTry<String, ElnezoError> {
        return QTry.catching({
            gson.toJson(o, classType)
        })
    }

}
