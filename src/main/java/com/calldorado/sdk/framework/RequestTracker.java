package com.calldorado.sdk.framework;

import android.content.Context;

/**
 * Per-test limits of a definition: its own minimum interval ("interval", ms) since the test last
 * ran, and its connection ("network": "wifi", "mobile" or any).
 */
class RequestTracker {

    static boolean isTimeValid(Context context, long now, NetworkRequest request) {
        long interval = request.getDefinition().optLong("interval", 0);
        return now - ConfigLoader.getTestTime(context, request.getTestId()) >= interval;
    }

    static boolean isRequestValid(Context context, NetworkRequest request) {
        String network = request.getDefinition().optString("network", "");
        return DataConverter.checkValue(network, true, context);
    }

    /** The test did not run after all: its run time is forgotten. */
    static void releaseRequest(Context context, NetworkRequest request) {
        ConfigLoader.clearTestTime(context, request.getTestId());
    }
}
