package com.calldorado.sdk.framework;

import android.content.Context;

import java.io.Serializable;

/**
 * The answer of a registration, handed to SDKStandard in the local broadcast
 * "deployment key callback received": the deployment key when the key was accepted and checked.
 */
class InitRequest implements Serializable {

    private final transient Context appContext;
    private final String key;
    private final String apiKey;
    private final String packageName;
    private final String registrationId;
    private final String referrer;

    InitRequest(Context appContext, String key, String apiKey, String packageName, String registrationId,
                String referrer) {
        this.appContext = appContext;
        this.key = key;
        this.apiKey = apiKey;
        this.packageName = packageName;
        this.registrationId = registrationId;
        this.referrer = referrer;
    }

    Context getAppContext() {
        return appContext;
    }

    /** The deployment key; null when registration failed. */
    String getKey() {
        return key;
    }

    String getApiKey() {
        return apiKey;
    }

    String getPackageName() {
        return packageName;
    }

    String getRegistrationId() {
        return registrationId;
    }

    String getReferrer() {
        return referrer;
    }

    boolean isDeploymentKey() {
        return key != null && !key.isEmpty();
    }
}
