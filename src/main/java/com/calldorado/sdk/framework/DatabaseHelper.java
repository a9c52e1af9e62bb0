package com.calldorado.sdk.framework;

import android.content.Context;

/**
 * Holds the one DataHandler of the process.
 */
class DatabaseHelper {

    private static DataHandler instance;

    static synchronized DataHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DataHandler(context.getApplicationContext());
        }
        return instance;
    }

    static synchronized void releaseInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
