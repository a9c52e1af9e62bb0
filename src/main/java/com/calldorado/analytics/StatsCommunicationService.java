package com.calldorado.analytics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Queues the SDK's stat events in StatsDatabase and sends the queue to the stats server
 * (ClientConfig.getStatsUrl) in batches, on the service's worker thread. A batch the server
 * accepts is deleted; one that fails stays in the database for the next dispatch.
 */
public class StatsCommunicationService extends IntentService {

	private static final String TAG = "StatsCommunicationService";

	static final String ACTION_ENQUEUE_EVENT = "com.calldorado.stats.action.enqueue_event";
	static final String ACTION_ENQUEUE_EVENT_ARRAY = "com.calldorado.stats.action.enqueue_event_array";
	static final String ACTION_DISPATCH = "com.calldorado.stats.action.dispatch";
	static final String ACTION_CHECK_ACTIVE_USER = "com.calldorado.stats.action.check_active_user";

	// One batch: at most this many bytes of rows and this many rows (StatsDatabase.getStats).
	private static final long BATCH_BYTES = 32 * 1024;
	private static final int BATCH_STATS = 150;

	private static final int TIMEOUT_MS = 15000;

	public StatsCommunicationService() {
		super(TAG);
	}

	/**
	 * The intent carries "com.calldorado.stats.receiver.extra.event_string",
	 * "PARAM_EXTRA_EVENT_TIMESTAMP" and optionally "PARAM_EXTRA_AD_UNIT_ID_STRING".
	 */
	public static void enqueueEvent(Context context, Intent intent) {
		start(context, intent, ACTION_ENQUEUE_EVENT);
	}

	/**
	 * As enqueueEvent, with the list "com.calldorado.stats.receiver.extra.event_array": one row
	 * per event, all with the same time.
	 */
	public static void enqueueEventArray(Context context, Intent intent) {
		start(context, intent, ACTION_ENQUEUE_EVENT_ARRAY);
	}

	public static void dispatchEvents(Context context) {
		start(context, new Intent(context, StatsCommunicationService.class), ACTION_DISPATCH);
	}

	public static void dispatchPendingStats(Context context) {
		dispatchEvents(context);
	}

	/**
	 * Records the daily and monthly user events: active while the caller ID is switched on,
	 * inactive otherwise.
	 */
	public static void checkActiveUser(Context context) {
		start(context, new Intent(context, StatsCommunicationService.class), ACTION_CHECK_ACTIVE_USER);
	}

	private static void start(Context context, Intent intent, String action) {
		intent.setClass(context, StatsCommunicationService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		long time = intent.getLongExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
		String adUnit = intent.getStringExtra("PARAM_EXTRA_AD_UNIT_ID_STRING");
		switch (intent.getAction()) {
			case ACTION_ENQUEUE_EVENT:
				insert(intent.getStringExtra("com.calldorado.stats.receiver.extra.event_string"), time, adUnit);
				break;
			case ACTION_ENQUEUE_EVENT_ARRAY:
				ArrayList<String> events = intent.getStringArrayListExtra("com.calldorado.stats.receiver.extra.event_array");
				if (events != null) {
					for (String event : events) {
						insert(event, time, adUnit);
					}
				}
				break;
			case ACTION_DISPATCH:
				dispatch(this);
				break;
			case ACTION_CHECK_ACTIVE_USER:
				if (CalldoradoApplication.getInstance(this).isCalldoradoEnabled()) {
					StatsManager.recordDailyActiveUser(this);
					StatsManager.recordMonthlyActiveUser(this);
				} else {
					StatsManager.recordDailyInactiveUser(this);
					StatsManager.recordMonthlyInactiveUser(this);
				}
				break;
		}
	}

	private void insert(String event, long time, String adUnit) {
		if (event == null) {
			Logger.warn(TAG, "No event in the intent");
			return;
		}
		StatsDatabase.getInstance(this)
				.insertStat(new StatModel(event, time, adUnit, CalldoradoApplication.getSdkVersion()));
	}

	/**
	 * Sends batch after batch until the queue is empty or a batch fails.
	 */
	static void dispatch(Context context) {
		if (!StatsManager.isNetworkConnected(context)) {
			Logger.info(TAG, "No network, the stats stay queued");
			return;
		}
		String url = CalldoradoApplication.getInstance(context).getClientConfig().getStatsUrl();
		while (true) {
			EventList batch = StatsDatabase.getInstance(context).getStats(BATCH_BYTES, BATCH_STATS);
			if (batch.isEmpty()) {
				return;
			}
			String body = StatsManager.buildEventParams(context, batch) + batch.serialize();
			boolean sent = post(url, body);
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
			try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				if (in != null) {
					while (in.read() != -1) {
						// the answer carries nothing the SDK reads
					}
				}
			}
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
