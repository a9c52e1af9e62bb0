/*
 * Collects statistics events from across the SDK and hands them to StatsCommunicationService. Most
 * static methods put an event name under the event_string extra, or a list under event_array, into
 * an Intent aimed at that service, together with a millisecond timestamp. They then enqueue it
 * with the application context. Some methods check a gate first: the phonestate feature flag from
 * the client config, a shared preference for WIC events, or a configured flag combined with a
 * reflection-derived value checked against a fixed package list. The daily alarm and the boot and
 * charge helpers flush stored events and then re-arm that alarm.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.FeatureFlags;
import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class StatsReceiver extends BroadcastReceiver {

	private static final String TAG;
	/**
	 * When reportEventIfEnabled finds a match in this list, the event is sent even if its feature
	 * flag is off. The list is filled once, by the static initializer.
	 */
	private static ArrayList<String> alwaysReportedPackages;

	@Override
	public void onReceive(Context context, Intent intent) {

		// A switch on a null String throws a NullPointerException, so a missing action is rejected
		// first.
		if (intent.getAction() == null) {
			Logger.error(TAG, "Stat action is null");
			return;
		}
		switch (intent.getAction()) {
			case "ACTION_DAILY_ALARM":
				Logger.info(TAG, "ACTION_DAILY_ALARM. Dispatching stat events");
				// Sending queued events and then re-arming the alarm keeps the daily cycle going;
				// any other action falls through the switch and is ignored.
				StatsCommunicationService.dispatchEvents(context);
				StatsManager.scheduleDailyAlarm(context);
				break;
		}
	}

	public static void reportIdleEndCall(Context context) {
		// fl stays null if the context, application, client config or enabled-stats value is
		// missing. That sends control to the disabled branch instead of throwing. The three
		// phonestate methods below repeat this gate and change only the event name.
		FeatureFlags fl = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null
				&& CalldoradoApplication.getInstance(context).getClientConfig() != null
				&& CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats() != null) {
			fl = new FeatureFlags(CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats());
		}
		if (fl != null && fl.isEnabled("phonestate")) {
			Intent params = new Intent(context, StatsCommunicationService.class);
			params.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_idle_end_call");
			// Here the timestamp is taken from the clock at call time, while reportActivityShown
			// and reportAdShown take it from the caller.
			params.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.enqueueEvent(context.getApplicationContext(), params);
		} else {
			Logger.info(TAG, "Logging disabled for - phonestate");
		}
	}

	public static void reportRingingCall(Context context) {
		FeatureFlags fl = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null
				&& CalldoradoApplication.getInstance(context).getClientConfig() != null
				&& CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats() != null) {
			fl = new FeatureFlags(CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats());
		}
		if (fl != null && fl.isEnabled("phonestate")) {
			Intent params = new Intent(context, StatsCommunicationService.class);
			params.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_ringing_call");
			params.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.enqueueEvent(context.getApplicationContext(), params);
		} else {
			Logger.info(TAG, "Logging disabled for - phonestate");
		}
	}

	public static void reportStartActivityCall(Context context) {
		FeatureFlags fl = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null
				&& CalldoradoApplication.getInstance(context).getClientConfig() != null
				&& CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats() != null) {
			fl = new FeatureFlags(CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats());
		}
		if (fl != null && fl.isEnabled("phonestate")) {
			Intent params = new Intent(context, StatsCommunicationService.class);
			params.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_start_activity_call");
			params.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.enqueueEvent(context.getApplicationContext(), params);
		} else {
			Logger.info(TAG, "Logging disabled for - phonestate");
		}
	}

	public static void reportDontStartActivityCall(Context context) {
		FeatureFlags fl = null;
		if (context != null && CalldoradoApplication.getInstance(context) != null
				&& CalldoradoApplication.getInstance(context).getClientConfig() != null
				&& CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats() != null) {
			fl = new FeatureFlags(CalldoradoApplication.getInstance(context).getClientConfig().getEnabledStats());
		}
		if (fl != null && fl.isEnabled("phonestate")) {
			Intent params = new Intent(context, StatsCommunicationService.class);
			params.putExtra("com.calldorado.stats.receiver.extra.event_string", "ps_dont_start_activity_call");
			params.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());
			StatsCommunicationService.enqueueEvent(context.getApplicationContext(), params);
		} else {
			Logger.info(TAG, "Logging disabled for - phonestate");
		}
	}

	public static void reportDailyActiveUser(Context context) {
		// There is no null guard here, unlike in the phonestate methods, so a missing application
		// instance or client config throws.
		long lastTime = (CalldoradoApplication.getInstance(context).getClientConfig().getLastActiveUserReport());
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(lastTime);
		Calendar newCa = Calendar.getInstance();
		// The new time is saved before the comparison, so a second call on the same day sees
		// today's date in storage and does not fire again.
		CalldoradoApplication.getInstance(context).getClientConfig().setLastActiveUserReport(newCa.getTimeInMillis());
		// The year and day of year are compared. A report on the 5th after one on the 4th fires; two
		// on the same day fire once.
		if (newCa.get(Calendar.YEAR) != ca.get(Calendar.YEAR)
				|| newCa.get(Calendar.DAY_OF_YEAR) != ca.get(Calendar.DAY_OF_YEAR)) {
			EventTracker
					.track(context, "active_users_cdo", EventTracker.EventChannel.firebase, "active_users_reported_once_a_day");
		}
		// This runs on every call, whether or not the daily event fired.
		StatsCommunicationService.checkActiveUser(context.getApplicationContext());
	}

	public static void dispatchPendingStats(Context context) {
		StatsCommunicationService.dispatchPendingStats(context.getApplicationContext());
	}

	public static void onSystemBooted(Context context) {
		Logger.info(TAG, "ACTION_SYSTEM_BOOTED. Dispatching stat events");
		StatsCommunicationService.dispatchEvents(context.getApplicationContext());
		StatsManager.scheduleDailyAlarm(context);
	}

	public static void onSystemCharge(Context context) {
		Logger.info(TAG, "ACTION_SYSTEM_CHARGE. Dispatching stat events");
		StatsCommunicationService.dispatchEvents(context.getApplicationContext());
		StatsManager.scheduleDailyAlarm(context);
	}

	public static void reportActivityShown(Context c, long timestamp) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ActivityShown");
		// The timestamp comes from the caller rather than the clock.
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", timestamp);

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportAdShown(Context c, long timestamp) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "AdShown");
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", timestamp);

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEvent(Context c, String eventString) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventName(Context c, String eventString) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		// reportEvent and reportEventName build identical intents.
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventIfEnabled(Context c, String eventString, String flag) {

		try {
			// excluded starts true and stays true only when the context is non-null, the first
			// reflective value is non-null, and the second value is one of the listed packages.
			// Every other path sets it to false.
			boolean excluded = true;
			if (c != null) {
				// Values are looked up through reflection with decoded class and method names
				Object first;
				try {
					byte classSeed = decodeTable[38];
					// decodeString rebuilds the class and method names at run time, and the method
					// is then called with no arguments on the context.
					Class<?> cls = Class.forName(decodeString(classSeed, (byte) (classSeed + 1), decodeTable[38]));
					byte methodSeed = (byte) (decodeTable[5] - 1);
					byte methodLengthSeed = decodeTable[38];
					first = cls.getMethod(decodeString(methodSeed, methodLengthSeed, (byte) (methodLengthSeed + 1)),
							(Class<?>[]) null).invoke(c, (Object[]) null);
				} catch (Throwable t) {
					// Reflection wraps an exception thrown by the invoked method in an
					// InvocationTargetException. Unwrapping it rethrows the original exception,
					// while lookup failures that have no cause are rethrown as they are.
					Throwable cause = t.getCause();
					if (cause != null) {
						throw cause;
					}
					throw t;
				}
				if (first != null) {
					Object second;
					try {
						byte classSeed = decodeTable[38];
						// The same lookup runs again, and its result is the value tested against
						// the package list.
						Class<?> cls = Class.forName(decodeString(classSeed, (byte) (classSeed + 1), decodeTable[38]));
						byte methodSeed = (byte) (decodeTable[5] - 1);
						byte methodLengthSeed = decodeTable[38];
						second = cls.getMethod(decodeString(methodSeed, methodLengthSeed, (byte) (methodLengthSeed + 1)),
								(Class<?>[]) null).invoke(c, (Object[]) null);
					} catch (Throwable t) {
						Throwable cause = t.getCause();
						if (cause != null) {
							throw cause;
						}
						throw t;
					}
					// contains compares with equals, so only a value equal to one of the listed
					// strings keeps excluded true; a null value matches none of them.
					if (!alwaysReportedPackages.contains(second)) {
						excluded = false;
					}
				} else {
					excluded = false;
				}
			} else {
				excluded = false;
			}
			// Operator precedence groups this as (context present and (flag empty or flag
			// enabled)) or excluded. An empty or null flag always reports, otherwise the client
			// config decides, and a listed package reports even when the flag is off. Example:
			// flag x disabled and an unlisted value give false, so only a log line is written.
			if ((c != null) && (TextUtils.isEmpty(flag) ||
					new FeatureFlags(CalldoradoApplication.getInstance(c).getClientConfig().getEnabledStats()).isEnabled(flag)) || excluded) {
				Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
				reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
				reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

				StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
			} else {
				Logger.info(TAG, "Logging disabled for - " + flag);
			}
		} catch (Throwable t) {
			// Any throwable, including checked ones from the reflective calls, leaves this method
			// unchanged without being declared.
			throw sneakyThrow(t);
		}
	}

	public static void reportAdClick(Context c, String adSource) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		// Example: adSource dfp gives the event name ad_click_dfp; a null adSource gives
		// ad_click_null through string concatenation.
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "ad_click_" + adSource);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventPair(Context c, String eventString, String pairValue) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		// Example: eventString call with pairValue end gives call_end; a null part is appended as
		// the text null.
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString + "_" + pairValue);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventList(Context c, ArrayList<String> events) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		// Lists use a different extra key and are enqueued through enqueueEventArray, and one
		// timestamp covers every name in the list.
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", events);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEventArray(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventAsList(Context c, String eventString) {
		ArrayList<String> events = new ArrayList<>();
		// A single name is wrapped in a list so it takes the list path instead of the single-event
		// path used by reportEvent.
		events.add(eventString);
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", events);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEventArray(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportEventArray(Context c, ArrayList<String> events) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_array", events);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEventArray(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportWicEvent(Context c, String eventString) {
		// When the enableWicStats preference is true, which is its default when unset, any event
		// containing wic_a is dropped except the two search events. When the preference is false,
		// every event is sent. Example: wic_a_shown is dropped by default, while
		// wic_a_search_during_call and any name without wic_a are sent. A null eventString throws.
		if (PreferenceManager.getDefaultSharedPreferences(c)
				.getBoolean("enableWicStats", true)
				&& (!eventString.equals("wic_a_search_during_call")
				&& !eventString.equals("wic_a_search_during_ring"))
				&& eventString.contains("wic_a")) {
			return;
		}

		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportRawEvent(Context c, String eventString) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportAdEvent(Context c, String eventString, String adUnitId) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", eventString);
		// The ad unit id travels as its own extra beside the event name, while other methods fold
		// extra detail into the name itself.
		reportEventIntent.putExtra("PARAM_EXTRA_AD_UNIT_ID_STRING", adUnitId);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportReengagementClicked(Context c, String url) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		// The url becomes part of the event name, so each distinct url yields a distinct event.
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "reengagement_clicked_" + url);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	public static void reportReengagementShown(Context c, String url) {
		Intent reportEventIntent = new Intent(c, StatsCommunicationService.class);
		reportEventIntent.putExtra("com.calldorado.stats.receiver.extra.event_string", "reengagement_shown_" + url);
		reportEventIntent.putExtra("PARAM_EXTRA_EVENT_TIMESTAMP", System.currentTimeMillis());

		StatsCommunicationService.enqueueEvent(c.getApplicationContext(), reportEventIntent);
	}

	static {
		// The table must be filled before any decodeString call; Java runs static initializers in
		// textual order, and this block runs first.
		initDecodeTable();
		TAG = "com.calldorado.StatsReceiver";
		// The static list receives a mutable copy of these fixed names.
		final ArrayList<String> packageNames = new ArrayList<>(
				Arrays.asList("net.beltaza.notes", "hr.titaniumrecorder.android.free",
						"com.email.email", "call.blacklist.blocker"));
		alwaysReportedPackages = packageNames;
	}

	/**
	 * These fields are declared after the static block without initializers, so the values set by
	 * initDecodeTable are kept. An initializer added here would run after the block and overwrite
	 * them.
	 */
	private static byte[] decodeTable;
	private static int decodeSeed;

	private static void initDecodeTable() {
		byte[] table = new byte[39];
		table[0] = 114;
		table[1] = -110;
		table[2] = 107;
		table[3] = 98;
		table[4] = -21;
		table[5] = 2;
		table[6] = -22;
		table[7] = -5;
		table[8] = -2;
		table[9] = -3;
		table[10] = 46;
		table[11] = -61;
		table[12] = -20;
		table[13] = -7;
		table[14] = -14;
		table[15] = 7;
		table[16] = -17;
		table[17] = -14;
		table[18] = 62;
		table[19] = -29;
		table[20] = -52;
		table[21] = -7;
		table[22] = -14;
		table[23] = 7;
		table[24] = -27;
		table[25] = -4;
		table[26] = -6;
		table[27] = -23;
		table[28] = 28;
		table[29] = -25;
		table[30] = -10;
		table[31] = -16;
		table[32] = 2;
		table[33] = -14;
		table[34] = -6;
		table[35] = 15;
		table[36] = -27;
		table[37] = -20;
		table[38] = 0;
		decodeTable = table;
		decodeSeed = 14;
	}

	// Builds a string byte by byte, each byte derived from the previous one and the decode table
	private static final String decodeString(int i, byte b, short s) {
		// The first output byte comes from i, the length from b and the start position in the
		// table from s: len = b * 9 + 14 and offset = s * 22 + 4.
		int v6 = i * 6 + 97;
		byte[] table = decodeTable;
		int len = b * 9 + 14;
		int offset = s * 22 + 4;
		byte[] array = new byte[len];
		int index = 0;
		if (table == null) {
			int val = len;
			do {
				offset++;
				v6 = (v6 + -val) - 8;
				array[index++] = (byte) v6;
				if (index == len) return new String(array, 0);
				val = table[offset];
			} while (true);
		} else {
			do {
				// Each step stores the current byte, then subtracts the table entry at offset plus
				// 8. So byte n+1 = byte n - table[offset + n] - 8, cut to 8 bits by the cast, and
				// the table must hold at least offset + len - 1 entries.
				array[index++] = (byte) v6;
				// The String constructor with a hibyte of 0 maps each byte to the char with that
				// unsigned value, from 0 to 255.
				if (index == len) return new String(array, 0);
				v6 = (v6 + -table[offset]) - 8;
				offset++;
			} while (true);
		}
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original throwable passes through unchanged.
		// The RuntimeException return type lets callers write throw sneakyThrow(t), which lets the
		// compiler see that the path ends there.
		throw (T) thrown;
	}
}
