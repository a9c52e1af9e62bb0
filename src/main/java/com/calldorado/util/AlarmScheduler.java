package com.calldorado.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;

/**
 * The SDK's repeating alarm: once a day StatsReceiver gets ACTION_DAILY_ALARM, dispatches the
 * queued stats and schedules the next one.
 */
public class AlarmScheduler {

    private static final String TAG = AlarmScheduler.class.getSimpleName();
    static final String ACTION_DAILY_ALARM = "ACTION_DAILY_ALARM";

    private static PendingIntent dailyIntent(Context context) {
        Intent intent = new Intent(context, StatsReceiver.class);
        intent.setAction(ACTION_DAILY_ALARM);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the daily alarm one day from now, replacing a pending one.
     */
    public static void scheduleAlarm(Context context, String from) {
        Logger.debug(TAG, "scheduleAlarm from " + from);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    dailyIntent(context));
        }
    }

    /**
     * Drops the pending alarm and sets it anew, e.g. after the SDK's version changed.
     */
    public static void reschedule(Context context, String from) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(dailyIntent(context));
        }
        scheduleAlarm(context, from);
    }

    /**
     * After the app was upgraded the system has dropped its alarms: set them again.
     */
    public static void handleUpgrade(Context context, String from) {
        reschedule(context, from);
    }
}
