package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.AdZone;
import com.calldorado.data.AdZoneList;

/**
 * Loads and shows the interstitials of the app's interstitial zones (e.g.
 * "settings_enter_interstitial"), one loader per zone.
 */
public class InterstitialManager {
    private static final String TAG = InterstitialManager.class.getSimpleName();
    private static InterstitialManager instance;

    private final Context context;
    private final InterstitialLoaderList loaders = new InterstitialLoaderList();
    private Activity activity;
    private boolean callbacksRegistered;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity a, Bundle b) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        @Override public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                activity = null;
            }
        }
    };

    private InterstitialManager(Context context) {
        this.context = context;
    }

    public static synchronized InterstitialManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new InterstitialManager(app);
        }
        return instance;
    }

    /**
     * Interstitials show only to users who see ads, after a call or, when the server allows it,
     * in the app.
     */
    public static boolean isEnabled(Context context, boolean fromAftercall) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        return config.getShowAds() && (fromAftercall || config.isInterstitialInApp());
    }

    /**
     * Shows the zone's interstitial if it has loaded.
     */
    public static boolean show(Activity activity, String zone) {
        InterstitialLoader loader = getInstance(activity).getLoader(zone);
        boolean shown = loader != null && loader.show();
        Logger.info(TAG, "show " + zone + ": " + shown);
        return shown;
    }

    /**
     * The screen interstitials are shown over.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        if (activity != null && !callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }
    }

    /**
     * Starts loading the zone's interstitial. The listener hears onReady once the zone's loader
     * is in the list, onFailed when the zone is unknown or has no profile a loader exists for.
     */
    public void load(String zone, InterstitialLoadListener listener) {
        AdZoneList zones = CalldoradoApplication.getInstance(context).getAdContainer().getAdZoneList();
        AdZone adZone = zones == null ? null : zones.getZoneByName(zone);
        if (adZone == null) {
            listener.onFailed();
            return;
        }
        InterstitialLoader old = loaders.getLoader(zone);
        if (old != null) {
            old.destroy();
            loaders.remove(old);
        }
        InterstitialLoader loader = new InterstitialLoader(activity != null ? activity : context, zone, adZone.getProfiles());
        loaders.add(loader);
        listener.onReady();
        if (!loader.load()) {
            loaders.remove(loader);
            listener.onFailed();
        }
    }

    public InterstitialLoaderList getLoaders() {
        return loaders;
    }

    public InterstitialLoader getLoader(String zone) {
        return loaders.getLoader(zone);
    }
}
