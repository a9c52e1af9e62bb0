package com.calldorado.android;

import android.content.Context;

/**
 * The SDK's app-wide objects, one set per app: getInstance hands out the same instance for every
 * context of the app, and a new one for another app (as each Robolectric test has).
 */
public class CalldoradoApplication {

    /** The traffic server the SDK talks to; ClientConfig switches to it after repeated failures. */
    public static String serverUrl = "https://traffic.service.example";

    private static CalldoradoApplication instance;

    private final Context context;

    private ClientConfig clientConfig;

    private CalldoradoApplication(Context context) {
        this.context = context;
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new CalldoradoApplication(app);
        }
        return instance;
    }

    public synchronized ClientConfig getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }
}
