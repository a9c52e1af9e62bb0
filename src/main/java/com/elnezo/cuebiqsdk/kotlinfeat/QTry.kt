/*
 * A two-case result type where Success holds a value and Failure holds an ElnezoError. The
 * catching function turns a throwing call into one of these. After that, map, flatMap and filter
 * chain further steps, and each of them skips its function and passes a Failure through unchanged.
 * The onSuccess and onFailure functions run side effects and return the same instance, so calls
 * can be chained.
 */
package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * Holds either a value or a ElnezoError, never both.
 */
sealed class QTry<out S, out F : ElnezoError> {
    data class Success<S, F : ElnezoError>(val value: S) : QTry<S, F>()
    data class Failure<S, F : ElnezoError>(val value: F) : QTry<S, F>()

    companion object {

        @JvmStatic
        fun <S> failed(value: ElnezoError): QTry<S, ElnezoError> = Failure(value)

        @JvmStatic
        fun <S> succeeded(o: S): QTry<S, ElnezoError> = Success<S, ElnezoError>(o)

        /**
         * Catches only Exception, not Error, and by default wraps it as GenericError; for example,
         * a NumberFormatException thrown by func becomes Failure(GenericError(e)).
         */
        @JvmStatic
        fun <S> catching(func: () -> S, error: (Exception) -> ElnezoError = { ElnezoError.GenericError(it) }): QTry<S, ElnezoError> {
            return try {
                succeeded(func())
            }
            catch (e: Exception) {
                failed(error(e))
            }
        }
    }

    fun fail(): F? = when (this) {
        is Success -> null
        is Failure -> value
    }


    /**
     * A Success whose value fails the predicate becomes Failure(or(value)), while an existing
     * Failure stays as it is.
     */
    fun filter(predicate: (S) -> Boolean, or: (S) -> @UnsafeVariance F ): QTry<S, F> {
        return this.flatMap {
            if (predicate(it)) {
                Success(it)
            }
            else {
                Failure(or(it))
            }
        }
    }

    fun <R> flatMap(func: (S) -> QTry<R, @UnsafeVariance F>): QTry<R, F> {
        return when (this) {
            is Success -> func(this.value)
            is Failure -> Failure(this.value)
        }
    }

    fun <R> map(func: (S) -> R): QTry<R, @UnsafeVariance F> = when (this) {
        is Success -> Success(func(this.value))
        is Failure -> Failure(this.value)
    }

    fun onFailure(supplier: (F) -> Unit): QTry<S, F> {
        fail()?.let(supplier)
        return this
    }

    fun onSuccess(supplier: (S) -> Unit): QTry<S, F> {
        success()?.let(supplier)
        return this
    }

    fun success(): S? = when (this) {
        is Success -> value
        is Failure -> null
    }

}
