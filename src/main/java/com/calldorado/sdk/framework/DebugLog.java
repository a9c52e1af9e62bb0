package com.calldorado.sdk.framework;

/**
 * Short forms of Logger for the database and scheduling code.
 */
class DebugLog {

    static void log(String tag, String message) {
        Logger.log(LogLevel.DEBUG.level, tag, message, null);
    }

    static void log(String tag, String message, Throwable throwable) {
        Logger.log(LogLevel.DEBUG.level, tag, message, throwable);
    }

    static void log(int priority, String tag, String message, Throwable throwable) {
        Logger.log(priority, tag, message, throwable);
    }

    static void logMessage(String tag, String message) {
        Logger.log(LogLevel.INFO.level, tag, message, null);
    }

    static void debug(String tag, String message) {
        Logger.log(LogLevel.DEBUG.level, tag, message, null);
    }

    static void info(String tag, String message) {
        Logger.log(LogLevel.INFO.level, tag, message, null);
    }

    static void warn(String tag, String message) {
        Logger.log(LogLevel.WARNING.level, tag, message, null);
    }

    static void logError(String tag, String message, Throwable throwable) {
        Logger.log(LogLevel.ERROR.level, tag, message, throwable);
    }

    static void error(String tag, String message, Object detail) {
        if (detail instanceof Throwable) {
            Logger.log(LogLevel.ERROR.level, tag, message, (Throwable) detail);
        } else {
            Logger.log(LogLevel.ERROR.level, tag, message + (detail == null ? "" : ": " + detail), null);
        }
    }

    static void error(int code, String tag, String message, Throwable throwable) {
        Logger.log(LogLevel.ERROR.level, tag, code + " " + message, throwable);
    }
}
