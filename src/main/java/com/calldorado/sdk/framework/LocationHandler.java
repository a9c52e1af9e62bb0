package com.calldorado.sdk.framework;

/**
 * Receives positions and keeps the newest in FrameworkState.
 */
class LocationHandler {

    void onLocation(double latitude, double longitude, long time) {
        FrameworkState.setLocationInfo(new LocationInfo(latitude, longitude, time));
    }
}
