package com.calldorado.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * The SDK's log. Warnings and errors always reach the system log; debug, info and verbose lines
 * only while ClientConfig's "cfgQWCB" switch is on. While "cfgIIFB" (file logging) is on and a
 * context is known, every line is also appended to a file in the app's files folder, which
 * getLogText reads back.
 */
public class Logger {

    private static final String LOG_FILE = "cdo_log.txt";

    private static Context context;

    private static boolean qwcbEnabled = false;

    private static boolean iifbEnabled = false;

    private static Logger instance;

    private Logger() {
    }

    public static synchronized Logger getInstance(Context ctx) {
        setContext(ctx);
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public static synchronized void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void setQwcbEnabled(boolean enabled) {
        qwcbEnabled = enabled;
    }

    public static void setIifbEnabled(boolean enabled) {
        iifbEnabled = enabled;
    }

    public static boolean isFileLoggingActive() {
        return iifbEnabled && context != null;
    }

    /**
     * The lines written to the log file so far, or "" when there are none.
     */
    public String getLogText() {
        File file = logFile();
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return "";
        }
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        if (priority >= Log.WARN || qwcbEnabled) {
            Log.println(priority, String.valueOf(tag), text);
        }
        if (isFileLoggingActive()) {
            appendToFile(tag, text);
        }
    }

    private static synchronized void appendToFile(String tag, String text) {
        File file = logFile();
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + tag + ": " + text + "\n");
        } catch (IOException e) {
            Log.w("Logger", "Cannot write the log file: " + e.getMessage());
        }
    }

    private static File logFile() {
        Context ctx = context;
        if (ctx == null || ctx.getFilesDir() == null) {
            return null;
        }
        return new File(ctx.getFilesDir(), LOG_FILE);
    }
}
