package com.calldorado.sdk.framework;

import java.util.Calendar;

/**
 * The window of the day in which cellular tests may use quota: the whole current day.
 */
class TimeWindows {

    static long getStartTime() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    static long getEndTime() {
        return getStartTime() + TestConfig.ONE_DAY_MS;
    }
}
