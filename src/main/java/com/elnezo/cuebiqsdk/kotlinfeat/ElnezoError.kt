/*
 * Wraps a throwable as a QTry failure, either generic or network (ElnezoException), and keeps only
 * the cause's message.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException

sealed class ElnezoError(throwable: Throwable) : Exception(throwable.message) {

    data class GenericError(val throwable: Throwable) : ElnezoError(throwable)
    data class NetworkError(val throwable: ElnezoException) : ElnezoError(throwable)

}
