package com.calldorado.sdk.framework;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The framework's background thread ("TUSdk"): tasks run one after another on its looper.
 */
public class TaskExecutor {

    private static HandlerThread thread;
    private static Handler handler;

    static synchronized Handler getHandler() {
        if (handler == null) {
            thread = new HandlerThread("TUSdk-Tasks");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    static Looper getLooper() {
        return getHandler().getLooper();
    }

    public static void execute(Runnable task) {
        getHandler().post(task);
    }

    public static void executeDelayed(Runnable task, long delayMs) {
        getHandler().postDelayed(task, delayMs);
    }
}
