package com.calldorado.sdk.framework;

/**
 * The source of positions the framework holds (FrameworkState.getLocationHandler()); this build
 * has no location source, so none is set.
 */
class LocationHandler {
}
