package com.calldorado.util;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class ContextUtil {

    private static Context appContext;

    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
