/*
 * Wraps Android SharedPreferences for the SDK across two private files per app: a configuration
 * file and a multi-SDK file. Each file's name is built by appending a fixed suffix to a string
 * returned by a method invoked reflectively on the Context, with the class and method names taken
 * from a byte table. The generic string helpers fall back to the configuration file when prefsName
 * is null, while the multi-SDK coordination state is always kept in the multi-SDK file. That state
 * covers the initialized ids, the priority ids, their sorted intersection and the initializing and
 * last running SDK, stored as comma-joined or decimal strings and parsed back with splitIds or
 * parseInt. SIM-related queries go through one lazily created static SimInfoManager.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds all SharedPrefs related stuff (name, set, get, delete, etc) for SDK
 */
class SdkPrefs {
	static {
		// Must run before any prefs name is built, because resolveContextValue reads encodedBytes.
		initByteTable();
	}

	protected static String getConfigPrefsName(Context context) {
		// A null context yields an empty name rather than touching the reflective lookup.
		if (context == null) {
			return "";
		}
		return resolveContextValue(context) + SdkPrefs.configurationSuffix;
	}

	protected static String getMultiSdkPrefsName(Context context) {
		if (context == null) {
			return "";
		}
		return resolveContextValue(context) + SdkPrefs.multiSdkPrefsFileName;
	}

	protected static String getString(Context context, String key) {
		return getStringFromPrefs(context, null, key);
	}

	/**
	 * A null prefsName means the configuration file; the result is null both for a null context
	 * and for a missing key.
	 */
	protected static String getStringFromPrefs(Context context, String prefsName, String key) {
		if (context == null) {
			return null;
		}
		String _prefsName = prefsName;
		if (_prefsName == null) {
			_prefsName = getConfigPrefsName(context);
		}
		final SharedPreferences prefs = context.getSharedPreferences(_prefsName, Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	protected static void setString(Context context, String key, String value) {
		putString(context, null, key, value);
	}

	protected static void putString(Context context, String prefsName, String key, String value) {
		if (context == null) {
			return;
		}
		String _prefsName = prefsName;
		if (_prefsName == null) {
			_prefsName = getConfigPrefsName(context);
		}
		// apply() commits to disk asynchronously, but the in-memory value is visible to a get on
		// the same file right after it returns.
		final SharedPreferences.Editor prefs = context.getSharedPreferences(_prefsName, Context.MODE_PRIVATE).edit();
		prefs.putString(key, value);
		prefs.apply();
	}

	protected static void putLong(Context context, String key, long millis) {
		if (context == null) {
			return;
		}
		// Longs are stored only in the configuration file; there is no prefsName variant.
		final SharedPreferences.Editor lastReportTimePrefs = context.getSharedPreferences(getConfigPrefsName(context), Context.MODE_PRIVATE).edit();
		lastReportTimePrefs.putLong(key, millis);
		lastReportTimePrefs.apply();
	}

	protected static long getLong(Context context, String key) {
		if (context == null) {
			return 0;
		}
		final SharedPreferences prefs = context.getSharedPreferences(getConfigPrefsName(context), Context.MODE_PRIVATE);
		// Returns 0 for a missing key or a null context, so callers cannot tell "never stored"
		// from a stored zero.
		return prefs.getLong(key, 0L);
	}



	protected static final String lastWifiReportTimePref = "sharedPreferencesLastWiFiReportTime";
	protected static final String lastCellReportTimePref = "sharedPreferencesLastCellReportTime";
	/**
	 * 1440 minutes is 24 hours, returned as is by getReportIntervalMinutes.
	 */
	private static final long defaultReportIntervalMinutes = 1440;

	protected static long getReportIntervalMinutes() {
		return defaultReportIntervalMinutes;
	}


	protected static final String appAaidPref = "AppAAID";
	protected static final String androidIdImeiPref = "ANDROID_ID_IMEI";
	protected static final String androidIdImsiPref = "ANDROID_ID_IMSI";

	protected static String getDeploymentKey(Context context) {
		return getString(context, deploymentKey);
	}

	protected static void removeKey(Context context, String key) {
		removeFromPrefs(context, null, key);
	}

	/**
	 * An editor is opened only when the key exists, so removing an absent key writes nothing.
	 */
	protected static void removeFromPrefs(Context context, String prefsName, String key) {
		String _prefsName = prefsName;
		if (_prefsName == null) {
			_prefsName = getConfigPrefsName(context);
		}
		final SharedPreferences prefs = context.getSharedPreferences(_prefsName, Context.MODE_PRIVATE);
		if (prefs.contains(key)) {
			final SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.remove(key);
			prefEditor.apply();
		}
	}

	protected static boolean isSupportedSdkLevel() {
		// True for API levels 17 through 28 inclusive.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
	}

	protected static ArrayList<String> getInitializationSdkIds(Context context) {
		String prefStringValue = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.initializationSdkIdList);
		return splitIds(prefStringValue);
	}

	protected static void setInitializationSdkIds(Context context, ArrayList<String> arrayList) {
		String prefStringValue = joinIds(arrayList);
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.initializationSdkIdList, prefStringValue);
	}

	/**
	 * Stores the priority order of the initialized SDKs in the multi-SDK prefs
	 */
	protected static void updateSortedPriorityIds(Context context) {
		// Recomputes the intersection of priority and initialized ids and overwrites the stored
		// sorted list with its comma-joined form.
		setSortedPriorityIds(context, joinIds(getIntersectedPriorityIds(context)));
	}

	/**
	 * @return Priority ordered SDK list with intersection of initialized packages
	 */
	protected static ArrayList<String> getIntersectedPriorityIds(Context context) {
		ArrayList<String> initializedSDKs = getInitializationSdkIds(context);
		Collection<String> prioritySDKs = getPrioritySdkIds(context);
		// retainAll keeps the priority list's order and drops ids not initialized, e.g. priority
		// "3,1,2" with initialized "2,3" gives [3, 2]; duplicates in the priority list survive.
		prioritySDKs.retainAll(initializedSDKs);
		return new ArrayList<>(prioritySDKs);
	}

	protected static ArrayList<String> getPrioritySdkIds(Context context) {
		String prefStringValue = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.prioritySdkIdList);
		return splitIds(prefStringValue);
	}

	protected static void setSortedPriorityIds(Context context, String sortedIdList) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.sortedPriorityIdList, sortedIdList);
	}

	protected static ArrayList<String> getSortedPriorityIds(Context context) {
		String prefStringValue = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.sortedPriorityIdList);
		return splitIds(prefStringValue);
	}

	private static final String multiSdkPrefsFileName = "MultiSDKPrefsFileName";
	protected static final String initializationSdkIdList = "InitializationSDKIdList";
	protected static final String prioritySdkIdList = "PrioritySDKIdList";
	protected static final String sortedPriorityIdList = "SortedPriorityIdList";
	protected static final String initializingSdkPref = "InitializingSDKPref";
	protected static final String lastRunningSdkIdPref = "LastRunningSDKIdPref";
	protected static final String lastRunningSdkNamePref = "LastRunningSDKNamePref";
	protected static final String sdkVersions = "sdk_vrs";
	protected static final String lastSdkFailTimePref = "com.calldorado.c1o.Last_SDK_Fail_Time";
	protected static final String lastRunningSdkBehaviorTimePref = "LAST_RUNNING_SDK_BEHAVIOR_TIME";
	/**
	 * 48 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in an int.
	 */
	protected static final int sdkFailWindowMillis = 48 * 60 * 60 * 1000;

	/**
	 * Joins package ids with comma delimiter and returns resulting string
	 */
	protected static String joinIds(ArrayList<String> packageIds) {
		// Example: ["4","7","9"] becomes "4,7,9"; an empty list gives an empty string, which
		// splitIds maps back to an empty list.
		String prefStringValue = "";
		boolean isFirst = true;
		for (String id : packageIds) {
			if (isFirst) {
				prefStringValue = id;
			} else {
				prefStringValue = prefStringValue + "," + id;
			}
			isFirst = false;
		}
		return prefStringValue;
	}

	protected static ArrayList<String> splitIds(String prefString) {
		ArrayList<String> splitList = new ArrayList<>();
		if (prefString == null) {
			return splitList;
		}
		// String.split drops trailing empty pieces, so "4,7," gives ["4","7"], while an inner gap
		// as in "4,,7" keeps an empty entry.
		String[] splitIds = prefString.split(",");
		// Splitting an empty string yields a single empty element; treating that as no ids makes
		// joinIds and splitIds round-trip an empty list.
		if (splitIds.length == 1 && splitIds[0].equals("")) {
			return splitList;
		}
		for (String splitId : splitIds) {
			splitList.add(splitId);
		}
		return splitList;
	}

	protected static void setInitializingSdk(Context context, int sdkId) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.initializingSdkPref, String.valueOf(sdkId));
	}

	protected static int getInitializingSdk(Context context) {
		String value = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.initializingSdkPref);
		if (value != null) {
			// The value was written with String.valueOf, so parseInt reverses it; -1 marks that
			// nothing was stored.
			return Integer.parseInt(value);
		} else {
			return -1;
		}
	}

	protected static int getLastRunningSdkId(Context context) {
		String value = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkIdPref);
		if (value != null) {
			return Integer.parseInt(value);
		} else {
			return -1;
		}
	}

	protected static void setLastRunningSdkId(Context context, int sdkId) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkIdPref, String.valueOf(sdkId));
	}

	protected static boolean isFirstPrioritySdk(Context context, int newSdkId) {
		ArrayList<String> ids = getSortedPriorityIds(context);
		// With no sorted priority list yet, any SDK id counts as first.
		if (ids.isEmpty()) {
			return true;
		}
		// Compares decimal strings, so id 3 matches a stored "3" but not "03".
		return ids.get(0).equals(String.valueOf(newSdkId));
	}

	protected static String getLastRunningSdkName(Context context) {
		return getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkNamePref);
	}

	public static void setLastRunningSdkName(Context context, String sdkName) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkNamePref, sdkName);
	}

	public static SdkHandle getSdkManager(Context context) {
		return getInstance(context).getCurrentSim();
	}

	protected static String getLastSdkFailTime(Context context) {
		return getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.lastSdkFailTimePref);
	}

	protected static void setLastSdkFailTime(Context context, String timestamp) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.lastSdkFailTimePref, timestamp);
	}

	protected static void setLastRunningSdkBehaviorTime(Context context, long lastRunningSdkBehaviorTime) {
		putString(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkBehaviorTimePref, String.valueOf(lastRunningSdkBehaviorTime));
	}

	protected static long getLastRunningSdkBehaviorTime(Context context) {
		String value = getStringFromPrefs(context, getMultiSdkPrefsName(context), SdkPrefs.lastRunningSdkBehaviorTimePref);
		if (value != null) {
			// Stored via String.valueOf(long); -1 stands for never recorded.
			return Long.parseLong(value);
		} else {
			return -1;
		}
	}

	/**
	 * Treats the stored name as a class name and checks that it can be loaded.
	 */
	protected static void checkLastRunningSdkExists(Context context) {
		String sdkPackage = getLastRunningSdkName(context);
		// Null or empty means no last running SDK was recorded, so there is nothing to check.
		if (sdkPackage == null || sdkPackage.equals("")) {
			return;
		}
		try {
			Class.forName(sdkPackage);
		} catch (Exception e) {
			// If the class cannot be loaded, the initialized id list and the last running name are
			// both reset to empty.
			setInitializationSdkIds(context, new ArrayList<String>());
			setLastRunningSdkName(context, "");
		}
		return;
	}

	private static final String configurationSuffix = ":Configuration";

	private static SimInfoManager sharedInstance = null;

	/**
	 * Creates the shared instance on first use with the given context; later calls return it and
	 * ignore their context.
	 */
	protected static SimInfoManager getInstance(Context context) {
		while (sharedInstance == null) {
			createInstance(context);
		}
		return sharedInstance;
	}

	/**
	 * Replaces any existing instance unconditionally.
	 */
	protected static void createInstance(Context context) {
		sharedInstance = new SimInfoManager(context);
	}

	protected static boolean hasMultipleSdks(Context context) {
		// True only when more than one SIM is reported active.
		return getInstance(context).getActiveSimCount() > 1;
	}

	protected static int getCountG(Context context) {
		return getInstance(context).getPhoneCount();
	}

	protected static String getSdkKey(Context context) {
		return getInstance(context).getSimSummary();
	}

	protected static final String deploymentKey = "DeploymentKey";
	static final String currentMonthlyCellUsage = "CurrentMonthlyCellUsage";
	static final String monthlyCellQuotaStartTime = "MonthlyCellQuotaStartTime";
	static final String currentMonthlyCellUsageVideo = "CurrentMonthlyCellUsageVIDEO";
	static final String monthlyCellQuotaVideoStartTime = "MonthlyCellQuotaVidStartTime";
	protected static final String dkRetryAttempts = "DKRetryAttempts";
	protected static final String getDkFromKeyRetryAttempts = "GetDKFromKeyRetryAttempts";
	protected static final String getDkExpirationTime = "GetDKExpirationTime";
	protected static final String getDkExpired = "GetDKExpired";
	protected static final String getHasErrorInLogs = "GetHasErrorInLogs";
	protected static final String pendingExportLogsPref = "sharedPreferencePendingExportLogs";
	protected static final String lastSuccessfulDscSignature = "LastSuccessfulDSCSignature";
	protected static final String lastDscExpiryTime = "LastDSCExpiryTime";
	protected static final String appSdkTargetVersion = "AppSDKTargetVersion";
	protected static final String versionNameAndVersionCode = "VersionNameAndVersionCode";
	protected static final String deviceCreationDate = "DeviceCreationDate";
	protected static final String deviceId = "DeviceID";
	protected static final String deviceIdRefreshFreq = "DeviceIDRefreshFreq";


	private static int tableSeed;
	private static byte[] encodedBytes;

	private static void initByteTable() {
		encodedBytes = new byte[]{18, -44, 13, -15, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
		tableSeed = 72;
	}

	// Decodes a string stored in the byte table
	private static String decode(int lengthFactor, int offsetFactor, short seed) {
		byte[] table = encodedBytes;
		int current = 103 - seed * 6;
		int length = lengthFactor * 9 + 14;
		int index = offsetFactor * 22 + 4;
		byte[] out = new byte[length];
		int position;
		if (table == null) {
			int previous = index;
			index++;
			current = previous + -length - 8;
			position = 0;
		} else {
			position = 0;
		}
		while (true) {
			out[position] = (byte) current;
			if (++position == length) {
				// The hibyte constructor maps each byte to a char with a zero high byte.
				return new String(out, 0);
			}
			byte next = table[index];
			index++;
			current = current + -next - 8;
		}
	}

	// Reflectively invokes a method on the context whose class and method names are decoded from the byte table
	private static String resolveContextValue(Context context) {
		try {
			String value;
			try {
				byte[] params = {(byte) (encodedBytes[5] - 1),
						encodedBytes[38],
						(byte) (encodedBytes[38] + 1)};
				// Both the class name and the no-argument method name come from decode, with
				// arguments taken from fixed positions in encodedBytes.
				Class<?> class_ = Class.forName(decode(params[0], params[1], params[2]));
				byte[] params2 = {encodedBytes[38],
						(byte) (encodedBytes[38] + 1),
						encodedBytes[38]};
				Method method = class_.getMethod(decode(params2[0], params2[1], params2[2]), (Class<?>[]) null);
				// The method is invoked on the given context with no arguments and its result is
				// cast to String.
				value = (String) method.invoke(context, (Object[]) null);
			} catch (Throwable cause) {
				// Unwraps the cause of a reflective failure, such as the exception thrown inside
				// the invoked method, so callers see that exception instead of the wrapper.
				if (cause.getCause() != null) {
					throw cause.getCause();
				} else {
					throw cause;
				}
			}
			return value;
		} catch (Throwable undeclared) {
			// Any throwable, checked or not, propagates unchecked out of the prefs-name getters.
			throw sneakyThrow(undeclared);
		}
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
