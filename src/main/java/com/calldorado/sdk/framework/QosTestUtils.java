package com.calldorado.sdk.framework;


/**
 * Server addresses of a test definition and the "test running" flag.
 */
class QosTestUtils {

    private static volatile boolean testRunning = false;

    /**
     * [0] download server and [1] upload server base URLs (the test kind's paths follow), [2]
     * host of the UDP response test. A definition names its own servers ("downloadServer",
     * "uploadServer", "host"); TestConfig's default host stands for missing ones.
     */
    static String[] buildThroughputUrls(NetworkRequest request) {
        return new String[]{
                request.getServer("downloadServer", "https://" + TestConfig.getDefaultHost()),
                request.getServer("uploadServer", "https://" + TestConfig.getDefaultHost()),
                buildServerResponseUrl(request)};
    }

    static String buildServerResponseUrl(NetworkRequest request) {
        return request.getServer("host", TestConfig.getDefaultHost());
    }

    static void setTestRunning(boolean running) {
        testRunning = running;
    }
}
