package com.calldorado.sdk.framework;

/**
 * Timings of the HTTP throughput test, and the busy flag an upload holds: while it is set no new
 * throughput or response test starts.
 */
class ThroughputHelper {

    private static volatile boolean busy = false;

    static void setBusy(boolean isBusy) {
        busy = isBusy;
    }

    static boolean isDisabled() {
        return busy;
    }

    static int uploadConnectTimeout() {
        return 10000;
    }

    static int uploadReadTimeout() {
        return 10000;
    }

    static int downloadConnectTimeout() {
        return 10000;
    }

    static int downloadReadTimeout() {
        return 10000;
    }

    /** Milliseconds between two speed readings. */
    static int speedCheckInterval() {
        return 500;
    }

    /** A test runs at least this long (ms) before a stable speed may end it. */
    static int minTestDuration() {
        return 2000;
    }

    /** Largest change between two readings, in percent, that counts as stable. */
    static double stabilityThreshold() {
        return 5.0;
    }

    static int requiredStableChecks() {
        return 3;
    }
}
