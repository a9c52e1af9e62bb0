/*
 * Pairs a Runnable with a string tag so queued work can be identified later.
 */
package com.calldorado.sdk.framework;

class PendingTask {

    private final Runnable task;
    private final String tag;
    PendingTask(Runnable task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    protected String getTag() {
        return tag;
    }

    protected Runnable getTask() { return task; }
}
