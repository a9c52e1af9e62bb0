package com.calldorado.sdk.framework;

/**
 * The last known position the framework holds (FrameworkState.getLocationInfo()).
 */
class LocationInfo {

    final double latitude;
    final double longitude;
    final long time;

    LocationInfo(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }
}
