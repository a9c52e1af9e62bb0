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

    // Ads (issue 12)

    private com.calldorado.android.ad.AdContainer adContainer;

    private app.callerid.AdQueue adResultQueue;

    private com.calldorado.data.TargetingConfig targetingConfig;

    private AdSettings adSettings;

    /** The ad zones with their waterfalls. */
    public synchronized com.calldorado.android.ad.AdContainer getAdContainer() {
        if (adContainer == null) {
            adContainer = new com.calldorado.android.ad.AdContainer();
        }
        return adContainer;
    }

    /** The preloaded ad results the after-call screen takes its ad from. */
    public synchronized app.callerid.AdQueue getAdResultQueue() {
        if (adResultQueue == null) {
            adResultQueue = new app.callerid.AdQueue();
        }
        return adResultQueue;
    }

    public synchronized com.calldorado.data.TargetingConfig getTargetingConfig() {
        if (targetingConfig == null) {
            targetingConfig = new com.calldorado.data.TargetingConfig();
        }
        return targetingConfig;
    }

    public synchronized AdSettings getAdSettings() {
        if (adSettings == null) {
            adSettings = new AdSettings();
        }
        return adSettings;
    }

    /**
     * Whether ads need the user's consent first: in the European Economic Area they do.
     */
    public boolean isConsentRequired() {
        return com.calldorado.Calldorado.isEeaUser(context);
    }
}
