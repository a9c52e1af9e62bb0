package com.calldorado.sdk.framework;

import android.util.Log;

/**
 * Log levels; every field of a level holds its android.util.Log priority.
 */
enum LogLevel {
    DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR);

    final int level;
    final int code;
    final int value;
    final int fileValue;
    final int consoleValue;
    final int primaryCode;
    final int secondaryCode;
    final int primaryLevel;
    final int secondaryLevel;
    final int errorLevel;

    LogLevel(int priority) {
        level = code = value = fileValue = consoleValue = priority;
        primaryCode = secondaryCode = primaryLevel = secondaryLevel = errorLevel = priority;
    }
}
