package com.calldorado.sdk.framework;

import java.util.Locale;

/**
 * The newest position as "latitude,longitude", or "" without one.
 */
class CurrentLocationTracker {

    static String getCurrentLocation() {
        LocationInfo info = FrameworkState.getLocationInfo();
        return info == null ? "" : String.format(Locale.ENGLISH, "%.6f,%.6f", info.latitude, info.longitude);
    }
}
