/*
 * Callback that gets either a result value or the exception that stopped it.
 */
package com.calldorado.sdk.framework;

interface ResultCallback<T> {

    void onSuccess(T r);

    void onFailure(Exception e);

}
