package com.calldorado.sdk.framework;

/**
 * Sizes, durations, threads and ping settings the scheduler gives a throughput test.
 */
class RequestParams {

    final int downloadSize;
    final int uploadSize;
    final int downloadDuration;
    final int uploadDuration;
    final int downloadThreads;
    final int uploadThreads;
    final int pingCount;
    final int pingTimeout;

    RequestParams(int downloadSize, int uploadSize, int downloadDuration, int uploadDuration,
                  int downloadThreads, int uploadThreads, int pingCount, int pingTimeout) {
        this.downloadSize = downloadSize;
        this.uploadSize = uploadSize;
        this.downloadDuration = downloadDuration;
        this.uploadDuration = uploadDuration;
        this.downloadThreads = downloadThreads;
        this.uploadThreads = uploadThreads;
        this.pingCount = pingCount;
        this.pingTimeout = pingTimeout;
    }
}
