/*
 * Stores the framework's counters, timestamps, flags, device id and list values in one private
 * SharedPreferences file, through static typed getters and setters. Each named accessor passes its
 * key to one of the generic put or get helpers. Every helper opens the same file and catches any
 * exception, logging it with internalPrefName. A write that fails returns false and a read that
 * fails returns a default, and a null Context is handled the same way. Lists are saved as JSON
 * array strings and parsed back when read.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;

import org.json.JSONArray;

class SharedPrefs {
    /**
     * Only passed to DebugLog.log along with each failure message; it is not the name of the file
     * the values are kept in, which is prefsFileName.
     */
    static String internalPrefName = "TNAT_INTERNAL_Pref";
    private static final String deviceIdKey = "DEVICE_ID_PREFERENCE";
    private static final String lastDkCheckTimeKey = "LAST_DK_CHECK_TIME_PREFERENCE";
    /**
     * Each key in this block is written under one type only. If a key is read with a getter of
     * another type, SharedPreferences throws ClassCastException, and the helpers catch it and
     * return their default.
     */
    private static final String dbFailureKey = "tut:DB_FAILURE_PREFERENCE";
    private static final String dbCleanupPendingKey = "tut:DB_CLEANUP_PENDING_PREFERENCE";
    private static final String sdkTsKey = "sdk_ts";
    /**
     * Name of the one preferences file that every helper opens through keyPrefsFileName. If it
     * changes, values stored under the old name are no longer read by any code here.
     */
    private static final String prefsFileName = "com.Tutela.NAT.SDK";
    private static final String lastExportTimeKey = "Last_Export_Time";
    private static final String pendingExportKey = "Pending_Export";
    private static final String lastExportAttemptKey = "Last_Export_Attempt";
    private static final String lastExportFailedKey = "LAST_EXPORT_FAILED";
    private static final String firstSuccessExportAfterFailKey =
            "FIRST_SUCCESS_EXPORT_AFTER_FAIL";
    private static final String archivingInProgressKey = "ARCHIVING_IN_PROGRESS";
    private static final String passiveTestCounterKey = "passiveTestCounter";
    private static final String killSwitchActivatedKey = "tut_Kill_Switch_Activated";
    private static final String errorPeriodStartTimeKey = "tut_Error_Period_StartTime";
    private static final String errorCountInPeriodKey = "tut_Error_Count_In_Period";
    private static final String locationThroughputTestCounterKey =
            "locationThroughputTestCounter";
    private static final String locationServerResponseTestCounterKey =
            "locationServerResponseTestCounter";

    /** Visits and edits counted towards NetworkFilter's visit limits. */
    static int getVisitCounter(Context context) {
        // A missing key or a null Context reads as 0, so the count starts from zero.
        return getIntWithDefault(context, "visitCounter", 0);
    }

    static void setVisitCounter(Context context, int counter) {
        putInt(context, "visitCounter", counter);
    }

    static int getEditCounter(Context context) {
        return getIntWithDefault(context, "editCounter", 0);
    }

    static void setEditCounter(Context context, int counter) {
        putInt(context, "editCounter", counter);
    }

    /**
     * Kept as a long under passiveTestCounterKey. Reading it through the int helpers would hit the
     * type mismatch and return 0.
     */
    static long getPassiveTestCounter(Context context) {
        return getLong(context, keyPassiveTestCounter());
    }

    static boolean setPassiveTestCounter(Context context, long value) {
        return putLong(context, keyPassiveTestCounter(), value);
    }

    static long getSdkTs(Context context) {
        long ts = getLong(context, sdkTsKey);

        // getLong returns 0 both for a missing key and for a stored 0, and both are turned into
        // TUException.getUnsetValue(). A caller cannot tell a timestamp that was never set from
        // one stored as 0.
        if (ts != 0) {
            return ts;
        } else {
            return TUException.getUnsetValue();
        }
    }

    static boolean setSdkTsToNow(Context context) {
        // The current wall-clock time is stored in the form DataConverter.convertTimestamp gives,
        // and getSdkTs returns it in that same form.
        return putLong(context, sdkTsKey,
                DataConverter.convertTimestamp(System.currentTimeMillis()));
    }

    static long getLastExportTime(Context context) {
        return getLong(context, keyLastExportTime());
    }

    static boolean setLastExportTime(Context context, long value) {
        return putLong(context, keyLastExportTime(), value);
    }

    static long getLastDkCheckTime(Context context) {
        return getLong(context, keyLastDkCheckTime());
    }

    static boolean setLastDkCheckTime(Context context, long value) {
        return putLong(context, keyLastDkCheckTime(), value);
    }

    /**
     * Missing key reads as false, so no export is pending until setPendingExport(context, true) is
     * called.
     */
    static boolean isPendingExport(Context context) {
        return getBoolean(context, keyPendingExport());
    }

    static boolean setPendingExport(Context context, boolean value) {
        return putBoolean(context, keyPendingExport(), value);
    }

    static long getLastExportAttempt(Context context) {
        return getLong(context, keyLastExportAttempt());
    }

    static boolean setLastExportAttempt(Context context, long value) {
        return putLong(context, keyLastExportAttempt(), value);
    }

    static boolean isArchivingInProgress(Context context) {
        return getBoolean(context, keyArchivingInProgress());
    }

    static boolean setArchivingInProgress(Context context, boolean value) {
        // The foreground state is set before the write and whatever its result. It changes even
        // when the Context is null and this method returns false.
        FrameworkState.setForeground(value);

        return putBoolean(context, keyArchivingInProgress(), value);
    }

    /**
     * apply() updates the in-memory copy right away and writes to disk in the background. So true
     * means the edit was queued, not that it reached storage, and a later read in the same process
     * already sees the new value.
     */
    static boolean putString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + value,
                    e);
            return false;
        }
    }

    /**
     * Same steps as putString. The only difference is that a failure is logged with the WARNING
     * level code.
     */
    static boolean putLong(Context context, String key, long value) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(LogLevel.WARNING.code,
                    internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + value,
                    e);
            return false;
        }
    }

    static boolean putInt(Context context, String key, int value) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(LogLevel.WARNING.code,
                    internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + value,
                    e);
            return false;
        }
    }

    static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(LogLevel.WARNING.code,
                    internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + value,
                    e);
            return false;
        }
    }

    static boolean putStringList(Context context, String key, ArrayList<String> list) {
        if (context == null) {
            return false;
        }

        // The list becomes a JSON array string such as ["a","b"] before the preferences are
        // opened, and getStringList parses that form back into a list.
        String activeKeys = new JSONArray(list).toString();
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, activeKeys);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + list,
                    e);
            return false;
        }
    }

    static boolean putDoubleArrayList(Context context, String key,
                                      ArrayList<Double[]> doubleArrayList) {
        // Each Double[] is stored as an inner JSON array of its first four values, for example
        // [[1.0,2.0,3.0,4.0],[5.0,6.0,7.0,8.0]].
        if (context == null) {
            return false;
        }
        try {
            JSONArray curveArray = new JSONArray();
            // An empty list skips the conversion and is stored as "[]". A null list throws here
            // inside the try, so false is returned.
            if (doubleArrayList.size() != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    curveArray = new JSONArray(doubleArrayList);

                    // The collection constructor is tried first. If the first element's string
                    // form contains "Double", the inner arrays were kept as Java arrays rather
                    // than turned into nested JSON arrays, so the list is rebuilt by hand.
                    if (String.valueOf(curveArray.get(0)).contains("Double")) {
                        curveArray = new JSONArray();
                        for (Double[] doubleArray : doubleArrayList) {
                            JSONArray jsonArray = new JSONArray();
                            // Only indexes 0 to 3 are written. An inner array shorter than four
                            // throws ArrayIndexOutOfBoundsException, which is caught below, and
                            // nothing is stored. Values past index 3 are dropped.
                            jsonArray.put(doubleArray[0]);
                            jsonArray.put(doubleArray[1]);
                            jsonArray.put(doubleArray[2]);
                            jsonArray.put(doubleArray[3]);
                            curveArray.put(jsonArray);
                        }
                    }
                } else {
                    // Below KITKAT the manual conversion is always used.
                    curveArray = new JSONArray();
                    for (Double[] doubleArray : doubleArrayList) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(doubleArray[0]);
                        jsonArray.put(doubleArray[1]);
                        jsonArray.put(doubleArray[2]);
                        jsonArray.put(doubleArray[3]);
                        curveArray.put(jsonArray);
                    }
                }
            }

            String curveJsonString = curveArray.toString();
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, curveJsonString);
            editor.apply();
            return true;
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error setting the "
                            + key
                            + " Preference with: "
                            + doubleArrayList,
                    e);
            return false;
        }
    }

    static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            // A null defaultValue, as getDeviceId passes, comes back as null when the key is
            // absent.
            return prefs.getString(key, defaultValue);
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error getting the "
                            + key
                            + " preference. "
                            + defaultValue
                            + " will be used as the supplied default instead.",
                    e);
            return defaultValue;
        }
    }

    static long getLong(Context context, String key) {
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            // A missing key, a null Context and any failure all give 0. Use getLongWithDefault
            // where a stored 0 must be told apart from an absent value.
            return prefs.getLong(key, 0);
        } catch (Exception e) {
            DebugLog.log(LogLevel.WARNING.code,
                    internalPrefName,
                    "Error getting the "
                            + key
                            + " preference",
                    e);
            return 0;
        }
    }

    /**
     * Same as getLong, except that the caller's default is returned in all three cases and
     * failures are logged without a level code.
     */
    static long getLongWithDefault(Context context, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error getting the "
                            + key
                            + " preference",
                    e);
            return defaultValue;
        }
    }

    /**
     * Defaults to 0. The error count and both location test counters are read through it.
     */
    @SuppressWarnings("SameParameterValue")
    private static int getInt(Context context, String key) {
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            DebugLog.log(LogLevel.WARNING.code,
                    internalPrefName,
                    "Error getting the "
                            + key
                            + " preference",
                    e);
            return 0;
        }
    }

    /**
     * Missing key, null Context or failure return the caller's defaultValue; the visit and edit
     * counters pass 0.
     */
    static int getIntWithDefault(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            return prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            DebugLog.log(internalPrefName,
                    "Error getting the "
                            + key
                            + " preference",
                    e);
            return defaultValue;
        }
    }

    private static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            // A missing key reads as false, so every flag built on this helper starts cleared.
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            DebugLog.log(internalPrefName, "Error getting the " + key + " preference", e);
            return false;
        }
    }

    /**
     * Lets a caller choose a default of true for a flag that has never been written.
     */
    static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            return prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
            DebugLog.log(internalPrefName, "Error getting the " + key + " preference", e);
            return defaultValue;
        }
    }

    static ArrayList<String> getStringList(Context context, String key,
                                           ArrayList<String> defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        try {
            // The default is turned into JSON so that an absent key goes through the same parse as
            // a stored value. A stored string that is not a JSON array makes the JSONArray
            // constructor throw, and defaultValue is returned.
            String defaultJsonString = new JSONArray(defaultValue).toString();
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            String activeKeys = prefs.getString(key, defaultJsonString);
            return ConfigUpdater2.toStringList(new JSONArray(activeKeys));
        } catch (Exception e) {
            DebugLog.log(internalPrefName, "Error getting the " + key + " preference", e);
            return defaultValue;
        }
    }

    static ArrayList<Double[]> getDoubleArrayList(Context context, String key,
                                                  ArrayList<Double[]> defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        try {
            SharedPreferences prefs = context.getSharedPreferences(keyPrefsFileName(),
                    Context.MODE_PRIVATE);
            String curveJsonString = prefs.getString(key, null);

            // An absent key and a stored empty array both return defaultValue. So after
            // putDoubleArrayList with an empty list, this method gives the caller's default, not
            // an empty list.
            if (curveJsonString == null) return defaultValue;

            JSONArray curveJson = new JSONArray(curveJsonString);
            if (curveJson.length() == 0) {
                return defaultValue;
            }

            // Any element DataConverter cannot convert throws into the catch below, and the whole
            // read falls back to defaultValue.
            return DataConverter.toDoubleArrayList(curveJson);
        } catch (Exception e) {
            DebugLog.log(internalPrefName, "Error getting the " + key + " preference", e);
            return defaultValue;
        }
    }

    static int getErrorCountInPeriod(Context context) {
        return getInt(context, errorCountInPeriodKey);
    }

    static int setErrorCountInPeriod(Context context, int errorCountInPeriod) {
        // Writes the count and then reads it back. apply() has already updated the in-memory map,
        // so setErrorCountInPeriod(ctx, 3) returns 3. With a null Context the write is skipped and
        // 0 comes back.
        putInt(context, errorCountInPeriodKey, errorCountInPeriod);
        return getErrorCountInPeriod(context);
    }

    static void setErrorPeriodStartTime(Context context, long errorPeriodStartTime) {
        // Together with the count above, this start time lets callers count errors within a time
        // window. Both values default to 0 until written.
        putLong(context, errorPeriodStartTimeKey, errorPeriodStartTime);
    }

    static long getErrorPeriodStartTime(Context context) {
        return getLong(context, errorPeriodStartTimeKey);
    }

    static void setKillSwitchActivated(Context context, boolean testKillSwitch) {
        // The result of the write is dropped, so callers cannot tell whether the flag was stored.
        // The same holds for every void setter below.
        putBoolean(context, killSwitchActivatedKey, testKillSwitch);
    }

    static boolean isKillSwitchActivated(Context context) {
        return getBoolean(context, killSwitchActivatedKey);
    }

    static void setDbFailure(Context context, boolean dbFailure) {
        putBoolean(context, dbFailureKey, dbFailure);
    }

    static boolean isDbFailure(Context context) {
        return getBoolean(context, dbFailureKey);
    }

    static void setLocationThroughputTestCounter(Context context, int testCounter) {
        putInt(context, locationThroughputTestCounterKey, testCounter);
    }

    static int getLocationThroughputTestCounter(Context context) {
        return getInt(context, locationThroughputTestCounterKey);
    }

    static void setLocationServerResponseTestCounter(Context context, int testCounter) {
        putInt(context, locationServerResponseTestCounterKey, testCounter);
    }

    static int getLocationServerResponseTestCounter(Context context) {
        return getInt(context, locationServerResponseTestCounterKey);
    }

    static String getDeviceId(Context context) {
        // Null until setDeviceId has stored a value, since null is passed as the default.
        return getString(context, deviceIdKey, null);
    }

    static boolean setDeviceId(Context context, String deviceId) {
        return putString(context, deviceIdKey, deviceId);
    }

    static boolean isLastExportFailed(Context context) {
        return getBoolean(context, lastExportFailedKey);
    }

    static void setLastExportFailed(Context context, boolean lastExportFailed) {
        putBoolean(context, lastExportFailedKey, lastExportFailed);
    }

    static boolean isFirstSuccessExportAfterFail(Context context) {
        // Read and written separately from lastExportFailedKey. Callers must keep the two flags
        // consistent themselves, because nothing here links them.
        return getBoolean(context, firstSuccessExportAfterFailKey);
    }

    static void setFirstSuccessExportAfterFail(Context context, boolean firstExportAfterFail) {
        putBoolean(context, firstSuccessExportAfterFailKey, firstExportAfterFail);
    }

    static boolean isDbCleanupPending(Context context) {
        return getBoolean(context, dbCleanupPendingKey);
    }

    static void setDbCleanupPending(Context context, boolean cleanupPending) {
        putBoolean(context, dbCleanupPendingKey, cleanupPending);
    }

    // Keys

    private static String keyPassiveTestCounter() {
        return passiveTestCounterKey;
    }

    private static String keyLastExportTime() {
        return lastExportTimeKey;
    }

    private static String keyLastDkCheckTime() {
        return lastDkCheckTimeKey;
    }

    private static String keyPendingExport() {
        return pendingExportKey;
    }

    private static String keyLastExportAttempt() {
        return lastExportAttemptKey;
    }

    private static String keyArchivingInProgress() {
        return archivingInProgressKey;
    }

    /**
     * Every helper opens the file through this method, so it alone decides where all values in
     * this class are stored.
     */
    private static String keyPrefsFileName() {
        return prefsFileName;
    }
}
