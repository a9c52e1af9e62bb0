package com.calldorado.sdk.framework;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The test definitions of the configuration ("tut" in the configuration store, array "tests"),
 * and the time each test last ran.
 */
class ConfigLoader {

    private static final String TAG = "TUConfigLoader";
    private static final String TEST_TIME_PREFIX = "TTQoS: TEST_TIME_";

    /** The named array of the configuration ("tests" for null); empty when there is none. */
    static JSONArray load(Context context, String name) {
        if (context == null) {
            return new JSONArray();
        }
        String config = new ContextConfigStore(context).get("tut");
        if (config == null || config.isEmpty()) {
            return new JSONArray();
        }
        try {
            JSONArray tests = new JSONObject(config).optJSONArray(name == null ? "tests" : name);
            return tests == null ? new JSONArray() : tests;
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, TAG, "Unreadable test configuration", e);
            return new JSONArray();
        }
    }

    static void storeTestTime(Context context, String testId, long time) {
        SdkPrefs.setString(context, TEST_TIME_PREFIX + testId, String.valueOf(time));
    }

    /** 0 when the test never ran. */
    static long getTestTime(Context context, String testId) {
        String time = SdkPrefs.getString(context, TEST_TIME_PREFIX + testId);
        return time == null || time.isEmpty() ? 0 : Long.parseLong(time);
    }

    static void clearTestTime(Context context, String testId) {
        SdkPrefs.removeKey(context, TEST_TIME_PREFIX + testId);
    }
}
