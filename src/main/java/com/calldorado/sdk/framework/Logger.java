package com.calldorado.sdk.framework;

import android.util.Log;

/**
 * The framework's logger: writes to the Android log at a LogLevel priority.
 */
class Logger {

    static void log(int priority, String tag, String message, Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            text += '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, text);
    }
}
