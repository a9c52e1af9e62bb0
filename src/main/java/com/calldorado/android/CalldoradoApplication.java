package com.calldorado.android;

import android.content.Context;

import app.callerid.PackageStore;

/**
 * The SDK's app-wide objects, one set per app: getInstance hands out the same instance for every
 * context of the app.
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
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CalldoradoApplication(app != null ? app : context);
        }
        return instance;
    }

    public synchronized ClientConfig getClientConfig() {
        if (clientConfig == null) {
            clientConfig = new ClientConfig(context);
        }
        return clientConfig;
    }

    private PackageStore packageStore;

    public synchronized PackageStore getPackageStore() {
        if (packageStore == null) {
            packageStore = new PackageStore(context);
        }
        return packageStore;
    }
}
