package com.calldorado.sdk.framework;

/**
 * Whether the running test must give up: the tests were stopped or the engine no longer runs.
 */
class TestMonitor {

    static boolean isInterrupted() {
        return ThroughputTest.isCancelled() || FrameworkState.isStopped();
    }
}
