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
}
