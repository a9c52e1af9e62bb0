package com.calldorado.sdk.framework;

/**
 * What a throughput test kind needs: server paths, the time it may take and the ping time, and
 * the test server's position (unknown: the default value).
 */
class RequestTimings {

    private final ServerRegistry server;

    RequestTimings(ServerRegistry server) {
        this.server = server == null ? ServerRegistry.MEDIUM_LARGE_TEST : server;
    }

    long getTimeoutTime() {
        return server.timeoutMs;
    }

    long getPingTime() {
        return server.pingMs;
    }

    String getDownloadPath() {
        return server.downloadPath;
    }

    String getUploadPath() {
        return server.uploadPath;
    }

    double getLatitude() {
        return TUException.getDefaultValue();
    }

    double getLongitude() {
        return TUException.getDefaultValue();
    }
}
