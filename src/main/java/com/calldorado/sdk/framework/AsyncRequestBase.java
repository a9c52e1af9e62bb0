/*
 * Base for asynchronous requests: each instance owns a fixed pool of ten worker threads for
 * subclasses to run work on. ResultHandler turns a Handler Message into a callback, reading a
 * Parcelable stored under RESULT_KEY in the message bundle.
 */
package com.calldorado.sdk.framework;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class AsyncRequestBase {

    private static final int THREAD_POOL_SIZE = 10;
    /**
     * Created per instance, so every subclass object starts its own ten threads.
     */
    protected final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    protected static final String RESULT_KEY = "RESULT";


    protected AsyncRequestBase() {
    }


    protected static RuntimeException createRequestException() {
        return new RuntimeException("Problem with Request.");
    }


    protected static class ResultHandler<T extends Parcelable> implements Handler.Callback {

        private final ResultCallback<T> callback;


        protected ResultHandler(final ResultCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * A non-null result under RESULT_KEY goes to onSuccess; anything else goes to onFailure
         * with a generic RuntimeException.
         */
        @SuppressWarnings("unchecked")
        public boolean handleMessage(final Message msg) {
            // check if there was a result
            T result = null;
            try {
                // Any exception while reading the bundle leaves result null, so it is reported as
                // a failure rather than thrown.
                result = msg.getData().getParcelable(RESULT_KEY);
            } catch (Exception e) {
            }

            if (result != null) {
                this.callback.onSuccess(result);
            } else {
                this.callback.onFailure(createRequestException());
            }
            // Returning true tells the Handler the message was consumed.
            return true;
        }

    }
}
