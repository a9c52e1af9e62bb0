/*
 * Handler for uncaught exceptions, shared through a lazily created instance. It logs each
 * throwable with its thread name, and it stops the analytics engine only for threads whose name
 * contains "TUSdk" once the framework is initialized.
 */
package com.calldorado.sdk.framework;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";

    private static CrashHandler instance = null;

    protected static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        DebugLog.log(TAG, "Uncaught Exception in thread: "
                + t.getName(), e);

        // Crashes in other threads are only logged.
        if (t.getName().contains("TUSdk") && FrameworkState.isInitialized()) {
            AnalyticsEngine.stop(false, true,
                    true, true);
        }
    }
}
