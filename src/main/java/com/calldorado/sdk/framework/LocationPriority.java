package com.calldorado.sdk.framework;

/**
 * How hard the location requests of the framework may work for a position.
 */
enum LocationPriority {
    PRIORITY_HIGH_ACCURACY, PRIORITY_BALANCED_POWER_ACCURACY, PRIORITY_LOW_POWER, PRIORITY_NO_POWER
}
