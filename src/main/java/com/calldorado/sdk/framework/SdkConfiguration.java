package com.calldorado.sdk.framework;

/**
 * The configuration the host app gave at start (FrameworkState.setConfiguration): its key and
 * referrer.
 */
class SdkConfiguration {

    final String apiKey;
    final String referrer;

    SdkConfiguration(String apiKey, String referrer) {
        this.apiKey = apiKey;
        this.referrer = referrer;
    }
}
