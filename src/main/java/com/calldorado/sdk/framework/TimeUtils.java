package com.calldorado.sdk.framework;

/**
 * The scheduler's event times are device wall-clock milliseconds already; a stored test time is
 * that time cut to the second, as the due checks compare it.
 */
class TimeUtils {

    static long toDeviceTime(long eventTime) {
        return DataConverter.normalizeTime(eventTime);
    }
}
