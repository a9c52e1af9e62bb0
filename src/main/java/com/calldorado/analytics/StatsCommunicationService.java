package com.calldorado.analytics;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stats queue and its upload. StatsReceiver's events go into StatsDatabase; a dispatch sends
 * the queue to the stats server (ClientConfig.getStatsUrl) batch by batch on a background thread,
 * as "key=value;" text: the header of StatsManager.buildEventParams followed by the batch's
 * events. A batch the server took (HTTP 200) is deleted; one that failed stays for the next
 * dispatch.
 */
public class StatsCommunicationService {

	private static final String TAG = "StatsCommunicationService";

	// One batch: at most this many bytes of rows and this many rows (StatsDatabase.getStats).
	private static final long BATCH_BYTES = 32 * 1024;
	private static final int BATCH_STATS = 150;

	private static final int TIMEOUT_MS = 15000;

	// One thread, so dispatches run one after the other.
	static final ExecutorService uploader = Executors.newSingleThreadExecutor();

	/**
	 * Queues the intent's "com.calldorado.stats.receiver.extra.event_string" with its
	 * "PARAM_EXTRA_EVENT_TIMESTAMP" and optional "PARAM_EXTRA_AD_UNIT_ID_STRING".
	 */
	public static void enqueueEvent(Context context, Intent intent) {
		insert(context, intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string"),
				intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis()),
				intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING"));
	}

	/**
	 * Queues each event of the list "com.calldorado.stats.receiver.extra.event_array", all with
	 * the intent's time.
	 */
	public static void enqueueEventArray(Context context, Intent intent) {
		ArrayList<String> events = intent.getStringArrayListExtra("com.calldorado.stats.receiver.extra.event_array");
		long time = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
		if (events != null) {
			for (String event : events) {
				insert(context, event, time, null);
			}
		}
	}

	private static void insert(Context context, String event, long time, String adUnit) {
		if (event == null) {
			Logger.warn(TAG, "No event to queue");
			return;
		}
		StatsDatabase.getInstance(context)
				.insertStat(new StatModel(event, time, adUnit, CalldoradoApplication.getSdkVersion()));
	}

	/**
	 * Queues the daily and monthly user events when they are due: active while the caller ID is
	 * switched on, inactive otherwise.
	 */
	public static void checkActiveUser(Context context) {
		if (CalldoradoApplication.getInstance(context).isCalldoradoEnabled()) {
			StatsManager.recordDailyActiveUser(context);
			StatsManager.recordMonthlyActiveUser(context);
		} else {
			StatsManager.recordDailyInactiveUser(context);
			StatsManager.recordMonthlyInactiveUser(context);
		}
	}

	public static void dispatchPendingStats(Context context) {
		dispatchEvents(context);
	}

	/**
	 * Sends the queue on the upload thread.
	 */
	public static void dispatchEvents(final Context context) {
		uploader.execute(new Runnable() {
			@Override
			public void run() {
				dispatch(context);
			}
		});
	}

	/**
	 * Sends batch after batch until the queue is empty or a batch fails (offline, the first fails).
	 */
	private static void dispatch(Context context) {
		String url = CalldoradoApplication.getInstance(context).getClientConfig().getStatsUrl();
		while (true) {
			EventList batch = StatsDatabase.getInstance(context).getStats(BATCH_BYTES, BATCH_STATS);
			if (batch.isEmpty()) {
				return;
			}
			boolean sent = post(url, StatsManager.buildEventParams(context, batch) + batch.serialize());
			batch.setFlagType(sent ? EventList.Type.TYPE_SECOND : EventList.Type.TYPE_FIRST);
			StatsManager.handleDispatchStatus(context, batch);
			if (!sent) {
				return;
			}
		}
	}

	/**
	 * POSTs the text; true when the server answers 200.
	 */
	private static boolean post(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			byte[] data = body.getBytes(StandardCharsets.UTF_8);
			connection.setFixedLengthStreamingMode(data.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data);
			}
			int code = connection.getResponseCode();
			Logger.info(TAG, "Stats upload answered " + code);
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Logger.warn(TAG, "Stats upload failed: " + e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
