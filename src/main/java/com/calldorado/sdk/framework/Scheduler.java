package com.calldorado.sdk.framework;

import java.util.Date;

/**
 * Interface for schedulers that keep a running state.
 */
interface Scheduler {
    /**
     * Sets if the scheduler is enabled or not.
     *
     * @param isEnabled true if the scheduler is enabled, and false if it is disabled.
     */
    void setEnabled(boolean isEnabled);

    /**
     * Starts the scheduler.
     */
    void start();

    /**
     * Stops the scheduler.
     */
    void stop();

    /**
     * Checks if the scheduler is running or not.
     *
     * @return true if the scheduler is running, and false if the scheduler is not running.
     */
    boolean isActive();

    /**
     * Gets the last time the scheduler started.
     *
     * @return the last time the scheduler started.
     */
    Date getLastRun();

    /**
     * Resets the scheduler.
     */
    void reset();
}
