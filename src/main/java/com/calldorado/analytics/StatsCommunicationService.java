package com.calldorado.analytics;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stats queue and its upload: StatsReceiver's events go into StatsDatabase, and a dispatch
 * sends the queued batch to the stats server (ClientConfig.getStatsUrl) as "key=value;" text, the
 * header of StatsManager.buildEventParams followed by the events. A batch the server took (HTTP
 * 200) is deleted; any other answer keeps it for the next dispatch.
 */
public class StatsCommunicationService {

    private static final String TAG = StatsCommunicationService.class.getSimpleName();
    private static final long BATCH_BYTES = 50000;
    private static final int BATCH_EVENTS = 500;
    private static final ExecutorService uploader = Executors.newSingleThreadExecutor();

    /**
     * Queues the intent's event string, with its timestamp and ad unit.
     */
    public static void enqueueEvent(Context context, Intent intent) {
        String event = intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string");
        long timestamp = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
        String adUnit = intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING");
        insert(context, event, timestamp, adUnit);
    }

    /**
     * Queues each event of the intent's event list with the same timestamp.
     */
    public static void enqueueEventArray(Context context, Intent intent) {
        ArrayList<String> events = intent.getStringArrayListExtra("com.calldorado.stats.receiver.extra.event_array");
        long timestamp = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
        if (events != null) {
            for (String event : events) {
                insert(context, event, timestamp, null);
            }
        }
    }

    private static void insert(Context context, String event, long timestamp, String adUnit) {
        if (event == null) {
            Logger.warn(TAG, "No event to queue");
            return;
        }
        StatsDatabase.getInstance(context).insertStat(new StatModel(event, timestamp, adUnit,
                CalldoradoApplication.getSdkVersion()));
    }

    /**
     * Queues the daily and monthly active-user events when they are due.
     */
    public static void checkActiveUser(Context context) {
        StatsManager.recordDailyActiveUser(context);
        StatsManager.recordMonthlyActiveUser(context);
    }

    public static void dispatchPendingStats(Context context) {
        dispatchEvents(context);
    }

    /**
     * Sends the queued batch on a background thread.
     */
    public static void dispatchEvents(final Context context) {
        uploader.execute(new Runnable() {
            @Override
            public void run() {
                EventList batch = StatsDatabase.getInstance(context).getStats(BATCH_BYTES, BATCH_EVENTS);
                if (batch.isEmpty()) {
                    return;
                }
                batch.setFlagType(upload(context, StatsManager.buildEventParams(context, batch) + batch.serialize())
                        ? EventList.Type.TYPE_SECOND : EventList.Type.TYPE_FIRST);
                StatsManager.handleDispatchStatus(context, batch);
            }
        });
    }

    private static boolean upload(Context context, String body) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(CalldoradoApplication.getInstance(context).getClientConfig().getStatsUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.warn(TAG, "Stats upload failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
