package com.calldorado.sdk.framework;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the queued network tests one after another on a thread of its own, until NetworkQueue.poll()
 * gives nothing (queue empty or paused).
 */
class NetworkQueueProcessor {

    private static final String TAG = "TUNetworkQueueProcessor";
    private static final AtomicBoolean draining = new AtomicBoolean(false);

    static void start() {
        if (!draining.compareAndSet(false, true)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PendingTask task;
                    while ((task = NetworkQueue.poll()) != null) {
                        try {
                            task.getTask().run();
                        } catch (Exception e) {
                            Logger.log(LogLevel.WARNING.level, TAG, "Queued task " + task.getTag() + " failed", e);
                        }
                    }
                } finally {
                    draining.set(false);
                }
                // A task queued while the loop was ending starts a new drain.
                if (NetworkQueue.size() > 0 && NetworkQueue.IsEnabled()) {
                    start();
                }
            }
        }, "TUSdk-Queue").start();
    }
}
