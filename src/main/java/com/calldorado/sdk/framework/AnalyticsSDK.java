package com.calldorado.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * The measurement library's public entry. getInstance() gives the one instance; a host app
 * initialises it with its key, and the library registers, starts its engine and its service
 * (declared in the app's manifest) and runs its measurements.
 */
public interface AnalyticsSDK {

    static AnalyticsSDK getInstance() {
        return Holder.INSTANCE;
    }

    /** Holds the one instance, made on first use. */
    final class Holder {
        static final AnalyticsSDK INSTANCE = new SDKStandard();

        private Holder() {
        }
    }

    void stopAnaService(Context context);

    void stopAnaService();

    boolean isAnaServiceActive(Context context);

    void initializeWithApiKey(String key, Application context, boolean granted) throws TUException;

    void initializeWithApiKey(String key, Application context) throws TUException;

    void initializeWithApiKey(String key, Context context, boolean granted) throws TUException;

    void initializeWithApiKey(String key, Context context, boolean granted, Class service) throws TUException;

    void initializeWithApiKey(String key, Context context) throws TUException;

    void initializeWithApiKey(String key, Context context, Class service) throws TUException;

    void setConfig(SDKConfig config) throws TUException;

    void setAaid(String aaid, Context context);

    void userConsent(Context context, boolean consent);

    boolean checkLocationPermissions(Activity activity);

    boolean registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter);

    boolean unRegisterReceiver(Context context, BroadcastReceiver receiver);
}
