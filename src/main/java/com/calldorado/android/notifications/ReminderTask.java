package com.calldorado.android.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.calldorado.android.Logger;
import com.calldorado.data.Search;

/**
 * Schedules a reminder to call a number back: after the given delay an alarm fires Receiver,
 * which posts a notification that opens the dialer with the number.
 */
public class ReminderTask {
    private static final String TAG = ReminderTask.class.getSimpleName();

    public static final String ACTION_REMINDER = "com.calldorado.android.intent.REMINDER";
    static final String EXTRA_NUMBER = "number";
    static final String EXTRA_NAME = "name";
    private static final String CHANNEL = "cdo_reminders";

    private final Context context;
    private final String number;
    private final long delayMillis;
    private final Search search;

    public ReminderTask(Context context, String number, long delayMillis, Search search) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.number = number;
        this.delayMillis = delayMillis;
        this.search = search;
    }

    public void execute() {
        String name = Search.getName(search);
        Intent intent = new Intent(context, Receiver.class);
        intent.setAction(ACTION_REMINDER);
        intent.setData(Uri.fromParts("tel", number == null ? "" : number, null));
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_NAME, name);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = System.currentTimeMillis() + delayMillis;
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
        Logger.debug(TAG, "reminder for " + number + " in " + delayMillis + " ms");
    }

    /** Posts the reminder notification when the alarm fires. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String number = intent.getStringExtra(EXTRA_NUMBER);
            String name = intent.getStringExtra(EXTRA_NAME);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number == null ? "" : number, null));
            dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(name != null && !name.isEmpty() ? name : number)
                    .setContentText(number)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, dial, PendingIntent.FLAG_IMMUTABLE));
            manager.notify(number == null ? 0 : number.hashCode(), builder.build());
        }
    }
}
