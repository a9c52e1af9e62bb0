package com.calldorado.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.calldorado.android.Logger;

/**
 * Events of the SDK. This build has no analytics service, so an event is written to the log.
 */
public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    public enum EventChannel {
        firebase,
        crashlytics
    }

    public static void track(Context context, String event, EventChannel channel, String description) {
        Logger.info(TAG, "event " + event + " (" + channel + "): " + description);
    }

    /**
     * The target SDK version of the running app, or 0 when it cannot be read.
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return 0;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? 0 : info.targetSdkVersion;
    }

    // Ads (issue 12)

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void trackError(Context context, String message) {
        Logger.error(TAG, "error: " + message);
    }

    /**
     * A message for the debug screens; written to the log.
     */
    public static void logDebugMessage(Context context, String message) {
        Logger.debug(TAG, message);
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * The active network's downstream bandwidth in kbps, 0 when unknown.
     */
    public static int getNetworkSpeed(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || android.os.Build.VERSION.SDK_INT < 23 || manager.getActiveNetwork() == null) {
            return 0;
        }
        android.net.NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the view a fresh id, so layout rules can refer to it.
     */
    public static void assignViewId(android.view.View view) {
        view.setId(android.view.View.generateViewId());
    }
}
