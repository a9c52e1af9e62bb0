/*
 * Stores the SDK's automated-test, collection and export settings as key-value pairs through
 * SharedPrefs. Every stored setting is reached through FrameworkState.getContext(), except
 * setCollectionConsent, which writes through the Context it is given. Most settings are a static
 * setter and getter pair over one key, and each getter falls back to a literal or a TestConfig
 * constant when nothing is stored, so a read never needs an earlier write. A few setters do more
 * than store: consent also informs ConsentTracker, enabling dynamic configuration triggers
 * ConfigUpdater2.fetchConfiguration, and the video background limit reschedules through
 * NetworkFilter. The ICMP server list and the video test list are kept as JSON text and parsed
 * into lists on each read.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state and every member is static. The class caches nothing, so each getter
 * call re-reads storage, and the stored preferences are the only state shared between callers.
 */
class AutomationConfig {

    /**
     * Log tag passed to DebugLog.logError when the ICMP server list or the video tests cannot be
     * parsed.
     */
    private static final String TAG = "TNAT_SDK_AutomationConfiguration";
    /**
     * 5 * 60 evaluates to 300. getPeriodicThroughputFrequency returns it when nothing is stored,
     * in the unit named by its setter's parameter, seconds.
     */
    private static final int DEFAULT_PERIODIC_THROUGHPUT_FREQUENCY = 5 * 60;
    private static final int DEFAULT_PERIODIC_RESPONSE_FREQUENCY_SECONDS = 60;
    /**
     * getPeriodicExportTimerFrequency returns 1440 when nothing is stored, in the unit its
     * setter's parameter names, minutes.
     */
    private static final int DEFAULT_PERIODIC_EXPORT_TIMER_FREQUENCY = 1440;

    /**
     * Each string is the storage key of one setting, not a method call. Changing a string means
     * values saved under the old text are no longer found by these accessors, and two settings
     * given the same key would overwrite each other.
     */
    private static final String PERIODIC_THROUGHPUT_TEST_ENABLED = "TNAT_SDK_AutomationConfiguration.isPeriodicThroughputTestEnabled()";
    private static final String PERIODIC_THROUGHPUT_FREQUENCY = "TNAT_SDK_AutomationConfiguration.getPeriodicThroughputFrequency()";
    private static final String PERIODIC_RESPONSE_TEST_ENABLED = "TNAT_SDK_AutomationConfiguration.isPeriodicServerResponseTestEnabled()";
    private static final String PERIODIC_RESPONSE_FREQUENCY = "TNAT_SDK_AutomationConfiguration.getServerResponseTestFrequency()";
    private static final String PERIODIC_EXPORT_TIMER_ENABLED = "TNAT_SDK_AutomationConfiguration.isPeriodicExportEnabled()";
    private static final String PERIODIC_EXPORT_TIMER_FREQUENCY = "TNAT_SDK_AutomationConfiguration.getPeriodicExportTimerFrequency()";
    private static final String ONLY_EXPORT_ON_WIFI = "TNAT_SDK_AutomationConfiguration.isExportingOnWifi()";
    private static final String ONLY_EXPORT_ON_CELLULAR = "TNAT_SDK_AutomationConfiguration.isExportingOnCellular()";
    private static final String ONLY_EXPORT_LOGS_WITH_DATA = "TNAT_SDK_AutomationConfiguration.isExportingLogsWithData()";
    private static final String USER_COLLECTION_CONSENT = "TNAT_SDK_AutomationConfiguration.wasCollectionConsentGiven";
    private static final String COLLECTION_ENABLED = "TNAT_SDK_AutomationConfiguration.isCollectingWifiScans()";
    private static final String DYNAMIC_CONFIGURATION_ENABLED = "TNAT_SDK_AutomationConfiguration.isDynamicConfigurationEnabled()";
    private static final String PASSIVE_TEST_ENABLED = "TNAT_SDK_AutomationConfiguration.isPassiveModeEnabled()";
    private static final String RUN_TESTS_ON_LOCATION_CHANGE = "TNAT_SDK_AutomationConfiguration.isQoSTestOnLocationChange()";
    private static final String RUN_TESTS_ON_CONNECTION_CHANGE = "TNAT_SDK_AutomationConfiguration.isQoSTestOnConnectivityChangeEnabled()";
    private static final String RUN_RESPONSE_TEST_ON_CELLULAR = "TNAT_SDK_AutomationConfiguration.isServerResponseTestOverCellularEnabled()";
    private static final String PERFORM_THROUGHPUT_TEST_ON_CELLULAR = "TNAT_SDK_AutomationConfiguration.isThroughputOverCellularEnabled()";
    private static final String PERFORM_THROUGHPUT_TEST_ON_WIFI = "TNAT_SDK_AutomationConfiguration.isThroughputOverWifiEnabled()";
    private static final String RUN_RESPONSE_TEST_ON_WIFI = "TNAT_SDK_AutomationConfiguration.isServerResponseTestOverWifiEnabled()";
    private static final String MIN_PASSIVE_TEST_DELTA = "TNAT_SDK_AutomationConfiguration.getMinPassiveTestDelta()";
    private static final String MIN_RESPONSE_TEST_DELTA = "TNAT_SDK_AutomationConfiguration.getMinResponseTestDelta()";
    private static final String MIN_THROUGHPUT_TEST_DELTA = "TNAT_SDK_AutomationConfiguration.getMinThroughputTestDelta()";
    private static final String ACTIVE_TEST_SSID_FILTER = "TNAT_SDK_AutomationConfiguration.getSSIDTestFilter()";
    private static final String ACTIVE_TEST_MCCMNC_FILTER = "TNAT_SDK_AutomationConfiguration.getMCCMNCTestFilter()";
    private static final String ACTIVE_TEST_COUNTRY_FILTER = "TNAT_SDK_AutomationConfiguration.getMCCCountryTestFilter()";
    private static final String ACTIVE_TEST_LOCATION_FILTER = "TNAT_SDK_AutomationConfiguration.getLocationFilter()";

    /**
     * Short keys for the ICMP settings. Like the keys above they only identify storage slots, so
     * each must stay distinct from every other key in this class.
     */
    private static final String ICMP_TEST_ENABLED = "i_test1";
    private static final String ICMP_SERVER_URL = "i_test2";
    private static final String ICMP_TEST_FREQUENCY = "i_test3";
    private static final String ICMP_TESTS_PER_FREQUENCY = "i_test4";
    private static final String ICMP_ACCEPTED_SLA_JITTER = "i_test5_1";
    private static final String ICMP_ACCEPT_LIMIT = "i_test6";
    private static final String ICMP_SERVER_LIST_V2 = "i_test7";
    private static final String ICMP_TEST_INTERVAL = "i_test8";

    /**
     * Keys for the video test settings. getVideoTests and getVideoTestLocationFilter parse JSON
     * text stored under two of these keys.
     */
    private static final String VIDEO_TEST_ENABLED = "v_test2";
    private static final String VIDEO_TEST_ON_LOCATION_CHANGE = "v_test3";
    private static final String VIDEO_TEST_ON_ACTIVITY_CHANGE = "v_test4";
    private static final String VIDEO_TEST_IN_BACKGROUND = "v_test5";
    private static final String VIDEO_TEST_LIST_V2 = "v_test6";
    private static final String VIDEO_TEST_LOCATION_FILTER = "v_test7";

    /**
     * Persisted by ordinal, so the order of the constants is part of the stored format: UNKNOWN is
     * 0, NO is 1 and YES is 2. Reordering them would change the meaning of ints already saved.
     */
    static enum ConsentState {
        UNKNOWN, NO, YES
    }

    static void setPeriodicThroughputTestEnabled(boolean isEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PERIODIC_THROUGHPUT_TEST_ENABLED, isEnabled);
    }

    /**
     * Periodic throughput, periodic server response and periodic export all default to enabled
     * when never set.
     */
    static boolean isPeriodicThroughputTestEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PERIODIC_THROUGHPUT_TEST_ENABLED, true);
    }

    /**
     * Stores the value as given with no range check, so zero or negative values reach the getter
     * unchanged.
     */
    static void setPeriodicThroughputFrequency(int seconds) {
        SharedPrefs.putInt(FrameworkState.getContext(), PERIODIC_THROUGHPUT_FREQUENCY, seconds);
    }

    static int getPeriodicThroughputFrequency() {
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), PERIODIC_THROUGHPUT_FREQUENCY, DEFAULT_PERIODIC_THROUGHPUT_FREQUENCY);
    }

    static void setPeriodicServerResponseTestEnabled(boolean isEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PERIODIC_RESPONSE_TEST_ENABLED, isEnabled);
    }

    static boolean isPeriodicServerResponseTestEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PERIODIC_RESPONSE_TEST_ENABLED, true);
    }

    /**
     * Stores the int unchanged. When nothing has been stored, the getter returns the fallback
     * constant 60.
     */
    static void setServerResponseTestFrequency(int cycles) {
        SharedPrefs.putInt(FrameworkState.getContext(), PERIODIC_RESPONSE_FREQUENCY, cycles);
    }

    static int getServerResponseTestFrequency() {
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), PERIODIC_RESPONSE_FREQUENCY, DEFAULT_PERIODIC_RESPONSE_FREQUENCY_SECONDS);
    }

    static void setPeriodicExportEnabled(boolean isEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PERIODIC_EXPORT_TIMER_ENABLED, isEnabled);
    }

    static boolean isPeriodicExportEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PERIODIC_EXPORT_TIMER_ENABLED, true);
    }

    static void setPeriodicExportTimerFrequency(int timeFrequencyMinutes) {
        SharedPrefs.putInt(FrameworkState.getContext(), PERIODIC_EXPORT_TIMER_FREQUENCY, timeFrequencyMinutes);
    }

    static int getPeriodicExportTimerFrequency() {
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), PERIODIC_EXPORT_TIMER_FREQUENCY, DEFAULT_PERIODIC_EXPORT_TIMER_FREQUENCY);
    }

    static void setExportingOnCellular(boolean isExportingOnCellular) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), ONLY_EXPORT_ON_CELLULAR, isExportingOnCellular);
    }

    /**
     * The export flags for cellular, Wi-Fi and logs-with-data take their defaults from TestConfig.
     * Changing those constants changes behaviour for every install that never called the setters.
     */
    static boolean isExportingOnCellular() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), ONLY_EXPORT_ON_CELLULAR, TestConfig.DEFAULT_EXPORT_ON_CELLULAR);
    }

    static void setExportingOnWifi(Boolean isExportingOnWifi) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), ONLY_EXPORT_ON_WIFI, isExportingOnWifi);
    }

    static boolean isExportingOnWifi() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), ONLY_EXPORT_ON_WIFI, TestConfig.DEFAULT_EXPORT_ON_WIFI);
    }

    static void setExportingLogsWithData(Boolean isExportingLogsWithData) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), ONLY_EXPORT_LOGS_WITH_DATA, isExportingLogsWithData);
    }

    static boolean isExportingLogsWithData() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), ONLY_EXPORT_LOGS_WITH_DATA, TestConfig.DEFAULT_EXPORT_LOGS_WITH_DATA);
    }

    static ConsentState getCollectionConsent() {
        // Reads the stored ordinal and indexes ConsentState.values(). With nothing stored, the
        // default ordinal 0 yields UNKNOWN. A stored int outside 0 to 2 would make the array index
        // throw ArrayIndexOutOfBoundsException instead of returning a state.
        return ConsentState.values()[SharedPrefs.getIntWithDefault(FrameworkState.getContext(),
                USER_COLLECTION_CONSENT, ConsentState.UNKNOWN.ordinal())];
    }

    /**
     * Maps the answer to YES or NO, never UNKNOWN, persists its ordinal and passes the raw boolean
     * to ConsentTracker, then returns the state it wrote. For example, true stores 2, and a later
     * getCollectionConsent returns YES.
     */
    static ConsentState setCollectionConsent(Context context, boolean response) {
        ConsentState status = response ?
                ConsentState.YES : ConsentState.NO;

        SharedPrefs.putInt(context, USER_COLLECTION_CONSENT, status.ordinal());
        ConsentTracker.setCollectionConsent(response);
        return status;
    }

    static void setCollectingWifiScans(boolean isCollectingWifiScans) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), COLLECTION_ENABLED, isCollectingWifiScans);
    }

    /**
     * Wi-Fi scan collection defaults to off until a caller enables it.
     */
    static boolean isCollectingWifiScans() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), COLLECTION_ENABLED, false);
    }

    /**
     * Acts only on a real change. If the stored flag already equals the request, it returns
     * without fetching or writing.
     */
    static void setDynamicConfigurationEnabled(boolean isEnabled) {
        {
            if (isDynamicConfigurationEnabled() == isEnabled) {
                return;
            }

            // Enabling starts a configuration fetch before the flag is stored. Code that reads
            // isDynamicConfigurationEnabled during the fetchConfiguration call itself therefore
            // still sees false. Disabling skips the fetch and only stores false.
            if (isEnabled) {
                ConfigUpdater2.fetchConfiguration(FrameworkState.getContext(),
                        true, false, false);
            }

            storeDynamicConfigurationEnabled(isEnabled);
        }
    }

    /**
     * Private, so every write from outside goes through the change check in
     * setDynamicConfigurationEnabled.
     */
    private static void storeDynamicConfigurationEnabled(boolean isEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), DYNAMIC_CONFIGURATION_ENABLED, isEnabled);
    }

    static boolean isDynamicConfigurationEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), DYNAMIC_CONFIGURATION_ENABLED, TestConfig.DEFAULT_DYNAMIC_CONFIGURATION_ENABLED);
    }

    static void setPassiveModeEnabled(boolean isPassiveModeEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PASSIVE_TEST_ENABLED, isPassiveModeEnabled);
    }

    /**
     * Default comes from TestConfig.DEFAULT_PASSIVE_MODE_ENABLED when unset.
     */
    static boolean isPassiveModeEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PASSIVE_TEST_ENABLED, TestConfig.DEFAULT_PASSIVE_MODE_ENABLED);
    }

    static void setQoSTestOnLocationChange(boolean onLocationChange) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), RUN_TESTS_ON_LOCATION_CHANGE, onLocationChange);
    }

    static boolean isQoSTestOnLocationChange() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), RUN_TESTS_ON_LOCATION_CHANGE, TestConfig.DEFAULT_QOS_TEST_ON_LOCATION_CHANGE);
    }

    static void setQoSTestOnConnectivityChangeEnabled(boolean onConnectionChange) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), RUN_TESTS_ON_CONNECTION_CHANGE, onConnectionChange);
    }

    /**
     * Tests on connectivity change and server response tests over cellular default to true when
     * unset.
     */
    static boolean isQoSTestOnConnectivityChangeEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), RUN_TESTS_ON_CONNECTION_CHANGE, true);
    }

    static void setServerResponseTestOverCellularEnabled(boolean isServerResponseTestOverCellularEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), RUN_RESPONSE_TEST_ON_CELLULAR, isServerResponseTestOverCellularEnabled);
    }

    static boolean isServerResponseTestOverCellularEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), RUN_RESPONSE_TEST_ON_CELLULAR, true);
    }

    static void setThroughputOverCellularEnabled(boolean isThroughputOverCellularEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PERFORM_THROUGHPUT_TEST_ON_CELLULAR, isThroughputOverCellularEnabled);
    }

    /**
     * Throughput over cellular, throughput over Wi-Fi and server response over Wi-Fi default to
     * false.
     */
    static boolean isThroughputOverCellularEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PERFORM_THROUGHPUT_TEST_ON_CELLULAR, false);
    }

    static void setThroughputOverWifiEnabled(boolean isThroughputOverWiFiEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), PERFORM_THROUGHPUT_TEST_ON_WIFI, isThroughputOverWiFiEnabled);
    }

    static boolean isThroughputOverWifiEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), PERFORM_THROUGHPUT_TEST_ON_WIFI, false);
    }

    static void setServerResponseTestOverWifiEnabled(boolean isServerResponseTestOverWiFiEnabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), RUN_RESPONSE_TEST_ON_WIFI, isServerResponseTestOverWiFiEnabled);
    }

    static boolean isServerResponseTestOverWifiEnabled() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), RUN_RESPONSE_TEST_ON_WIFI, false);
    }

    /**
     * The minimum deltas are stored as longs exactly as passed, and each getter falls back to its
     * own TestConfig constant.
     */
    static void setMinPassiveTestDelta(long minPassiveTestDelta) {
        SharedPrefs.putLong(FrameworkState.getContext(), MIN_PASSIVE_TEST_DELTA, minPassiveTestDelta);
    }

    static long getMinPassiveTestDelta() {
        return SharedPrefs.getLongWithDefault(FrameworkState.getContext(), MIN_PASSIVE_TEST_DELTA, TestConfig.DEFAULT_MIN_PASSIVE_TEST_DELTA);
    }

    static void setMinResponseTestDelta(long minResponseTestDelta) {
        SharedPrefs.putLong(FrameworkState.getContext(), MIN_RESPONSE_TEST_DELTA, minResponseTestDelta);
    }

    static long getMinResponseTestDelta() {
        return SharedPrefs.getLongWithDefault(FrameworkState.getContext(), MIN_RESPONSE_TEST_DELTA, TestConfig.DEFAULT_MIN_RESPONSE_TEST_DELTA);
    }

    static void setMinThroughputTestDelta(long minThroughputTestDelta) {
        SharedPrefs.putLong(FrameworkState.getContext(), MIN_THROUGHPUT_TEST_DELTA, minThroughputTestDelta);
    }

    static long getMinThroughputTestDelta() {
        return SharedPrefs.getLongWithDefault(FrameworkState.getContext(), MIN_THROUGHPUT_TEST_DELTA, TestConfig.DEFAULT_MIN_THROUGHPUT_TEST_DELTA);
    }

    static void setSSIDTestFilter(ArrayList<String> list) {
        SharedPrefs.putStringList(FrameworkState.getContext(), ACTIVE_TEST_SSID_FILTER, list);
    }

    /**
     * Returns the stored string list, or TestConfig.DEFAULT_SSID_TEST_FILTER when none is stored.
     * The MCC/MNC and country filters below follow the same pattern with their own defaults.
     */
    static ArrayList<String> getSSIDTestFilter() {
        return SharedPrefs.getStringList(FrameworkState.getContext(), ACTIVE_TEST_SSID_FILTER, TestConfig.DEFAULT_SSID_TEST_FILTER);
    }

    static void setMCCMNCTestFilter(ArrayList<String> list) {
        SharedPrefs.putStringList(FrameworkState.getContext(), ACTIVE_TEST_MCCMNC_FILTER, list);
    }

    static ArrayList<String> getMCCMNCTestFilter() {
        return SharedPrefs.getStringList(FrameworkState.getContext(), ACTIVE_TEST_MCCMNC_FILTER, TestConfig.DEFAULT_MCCMNC_TEST_FILTER);
    }

    static void setMCCCountryTestFilter(ArrayList<String> list) {
        SharedPrefs.putStringList(FrameworkState.getContext(), ACTIVE_TEST_COUNTRY_FILTER, list);
    }

    static ArrayList<String> getMCCCountryTestFilter() {
        return SharedPrefs.getStringList(FrameworkState.getContext(), ACTIVE_TEST_COUNTRY_FILTER, TestConfig.DEFAULT_MCC_COUNTRY_TEST_FILTER);
    }

    /**
     * Each list element is a Double array. The list is written with putDoubleArrayList and read
     * back by getLocationFilter, which falls back to TestConfig.DEFAULT_LOCATION_FILTER.
     */
    static void setLocationFilter(ArrayList<Double[]> locationList) {
        SharedPrefs.putDoubleArrayList(FrameworkState.getContext(), ACTIVE_TEST_LOCATION_FILTER, locationList);
    }

    static ArrayList<Double[]> getLocationFilter() {
        return SharedPrefs.getDoubleArrayList(FrameworkState.getContext(), ACTIVE_TEST_LOCATION_FILTER, TestConfig.DEFAULT_LOCATION_FILTER);
    }

    static boolean isIcmpTestEnabled() {
        // ICMP testing defaults to enabled.
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), ICMP_TEST_ENABLED, true);
    }

    static void setIcmpTestEnabled(boolean enabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), ICMP_TEST_ENABLED, enabled);
    }

    static String getIcmpServerUrl() {
        // Returns this fallback host when no ICMP server has been stored.
        return SharedPrefs.getString(FrameworkState.getContext(), ICMP_SERVER_URL, "www.google.com");
    }

    static void setIcmpServerUrl(String url) {
        SharedPrefs.putString(FrameworkState.getContext(), ICMP_SERVER_URL, url);
    }

    static int getIcmpTestFrequency() {
        // Fallbacks of 5, 56 and 10 apply to the frequency, the tests per frequency and the
        // interval when unset. The interval is kept as a long, the other two as ints.
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), ICMP_TEST_FREQUENCY, 5);
    }

    static void setIcmpTestFrequency(int frequency) {
        SharedPrefs.putInt(FrameworkState.getContext(), ICMP_TEST_FREQUENCY, frequency);
    }

    static int getIcmpTestsPerFrequency() {
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), ICMP_TESTS_PER_FREQUENCY, 56);
    }

    static void setIcmpTestsPerFrequency(int testsPerFrequency) {
        SharedPrefs.putInt(FrameworkState.getContext(), ICMP_TESTS_PER_FREQUENCY, testsPerFrequency);
    }

    static long getIcmpTestInterval() {
        return SharedPrefs.getLongWithDefault(FrameworkState.getContext(), ICMP_TEST_INTERVAL, 10);
    }

    static void setIcmpTestInterval(long testInterval) {
        SharedPrefs.putLong(FrameworkState.getContext(), ICMP_TEST_INTERVAL, testInterval);
    }


    static int getIcmpAcceptedJitter() {
        // Defaults to 1000 when unset, stored as an int with no range check.
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), ICMP_ACCEPTED_SLA_JITTER, 1000);
    }

    static void setIcmpAcceptedJitter(int jitter) {
        SharedPrefs.putInt(FrameworkState.getContext(), ICMP_ACCEPTED_SLA_JITTER, jitter);
    }

    static String getIcmpAcceptLimit() {
        return SharedPrefs.getString(FrameworkState.getContext(), ICMP_ACCEPT_LIMIT, "");
    }

    static void setIcmpAcceptLimit(String limit) {
        SharedPrefs.putString(FrameworkState.getContext(), ICMP_ACCEPT_LIMIT, limit);
    }

    /**
     * Stores the raw JSON text without validating it. Errors surface only when getIcmpServerList
     * parses it.
     */
    static void setIcmpServerList(String icmpTestInternalList) {
        SharedPrefs.putString(FrameworkState.getContext(), ICMP_SERVER_LIST_V2, icmpTestInternalList);
    }

    static List<String> getIcmpServerList() {
        String timeListJsonString = SharedPrefs.getString(FrameworkState.getContext(), ICMP_SERVER_LIST_V2, "");
        // An empty stored string, which is also the default, skips parsing and falls through to a
        // new empty list.
        if (timeListJsonString.length() != 0) {
            try {
                return parseIcmpServerList(new JSONArray(timeListJsonString));
            } catch (Exception e) {
                // Any parse failure drops the whole list: the error is logged and an empty list is
                // returned rather than a partial one. Examples are text that is not a JSON array,
                // or an element that is not an object, which makes getJSONObject throw.
                DebugLog.logError(TAG, "Error retrieving icmp server list.", e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Collects each object's icmpTestUrl string in array order and skips objects without that key.
     * For example, [{"icmpTestUrl":"a"},{"x":1}] yields ["a"].
     */
    private static List<String> parseIcmpServerList(JSONArray array) throws Exception {
        List<String> icmpUrlList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject temp = array.getJSONObject(i);

            if (temp != null && temp.has("icmpTestUrl")) {
                icmpUrlList.add(temp.getString("icmpTestUrl"));
            }
        }

        return icmpUrlList;
    }

    static boolean isVideoTestEnabled() {
        // Video testing and its location-change and activity-change triggers all default to off.
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), VIDEO_TEST_ENABLED, false);
    }

    static void setVideoTestEnabled(boolean enabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), VIDEO_TEST_ENABLED, enabled);
    }

    static boolean isVideoTestOnLocationChange() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), VIDEO_TEST_ON_LOCATION_CHANGE, false);
    }

    static void setVideoTestOnLocationChange(boolean enabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), VIDEO_TEST_ON_LOCATION_CHANGE, enabled);
    }

    static boolean isVideoTestOnActivityChange() {
        return SharedPrefs.getBooleanWithDefault(FrameworkState.getContext(), VIDEO_TEST_ON_ACTIVITY_CHANGE, false);
    }

    static void setVideoTestOnActivityChange(boolean enabled) {
        SharedPrefs.putBoolean(FrameworkState.getContext(), VIDEO_TEST_ON_ACTIVITY_CHANGE, enabled);
    }

    static int getVideoTestBackgroundLimit() {
        // Returns 86400 when no limit is stored.
        return SharedPrefs.getIntWithDefault(FrameworkState.getContext(), VIDEO_TEST_IN_BACKGROUND, 86400);
    }

    static void setVideoTestBackgroundLimit(int limit) {
        // Persists the limit first, then passes the same value to NetworkFilter.scheduleVideoTest.
        // Scheduling therefore follows the change immediately instead of waiting for a later read.
        SharedPrefs.putInt(FrameworkState.getContext(), VIDEO_TEST_IN_BACKGROUND, limit);
        NetworkFilter.scheduleVideoTest(FrameworkState.getContext(), limit);
    }


    /**
     * Stores raw JSON text that getVideoTests parses on every read.
     */
    static void setVideoTestList(String videoTestList) {
        SharedPrefs.putString(FrameworkState.getContext(), VIDEO_TEST_LIST_V2, videoTestList);
    }

    static List<QosRecord> getVideoTests() {
        // When nothing is stored, the fallback text is the default list's toString(), which is
        // then parsed as a JSONArray.
        String videoTestListJsonString = SharedPrefs.getString(FrameworkState.getContext(), VIDEO_TEST_LIST_V2, TestConfig.DEFAULT_VIDEO_TESTS.toString());
        try {
            JSONArray array = new JSONArray(videoTestListJsonString);
            // Only an array with no elements returns the defaults. An array whose elements are all
            // skipped by parseVideoTests returns an empty list instead.
            if (array.length() == 0) {
                return TestConfig.DEFAULT_VIDEO_TESTS;
            }
            return parseVideoTests(array);
        } catch (Exception e) {
            // Any exception from parsing is logged and replaces the whole list with
            // TestConfig.DEFAULT_VIDEO_TESTS.
            DebugLog.logError(TAG, "Error retrieving video tests.", e);
        }
        return TestConfig.DEFAULT_VIDEO_TESTS;
    }

    /**
     * Builds one QosRecord per object that has all of videoTestType, videoTestResource,
     * videoTestTimeout and videoTestSize, and skips other objects silently.
     * videoTestConsecutiveMax falls back to 0, and videoQualityIndicator falls back to
     * TUException.defaultQualityIndicator(). For example, a type 3 object with the four keys
     * becomes a record with consecutive max 0, while a type 1 object without an indicator is
     * dropped.
     */
    private static List<QosRecord> parseVideoTests(JSONArray array) throws Exception {
        List<QosRecord> qosRecordList = new ArrayList<>();
        int type;
        for (int i = 0; i < array.length(); i++) {
            // A non-object element makes getJSONObject throw. The exception propagates to
            // getVideoTests, which returns the defaults instead of any records already built.
            JSONObject temp = array.getJSONObject(i);
            if (temp != null && temp.has("videoTestType") && temp.has("videoTestResource") && temp.has("videoTestTimeout") && temp.has("videoTestSize")) {
                // getInt throws on a non-numeric type value, with the same fallback to the
                // defaults.
                type = temp.getInt("videoTestType");
                // Test types 1 and 2 are skipped unless they carry a quality indicator.
                if ((type == 1 || type == 2) && (!temp.has("videoQualityIndicator"))) {
                    continue;
                } else {
                    qosRecordList.add(new QosRecord(
                            type, temp.getString("videoTestResource"),
                            temp.getInt("videoTestTimeout"),
                            temp.getLong("videoTestSize"),
                            temp.optInt("videoTestConsecutiveMax", 0),
                            temp.optInt("videoQualityIndicator", TUException.defaultQualityIndicator())

                    ));
                }
            }
        }

        return qosRecordList;
    }


    static void setVideoTestLocationFilter(String jsonList) {
        SharedPrefs.putString(FrameworkState.getContext(), VIDEO_TEST_LOCATION_FILTER, jsonList);
    }

    /**
     * Reads the stored location list with getDoubleArrayList, or returns
     * TestConfig.DEFAULT_VIDEO_LOCATION_FILTER when none is stored.
     */
    static ArrayList<Double[]> getVideoTestLocationFilter() {
        return SharedPrefs.getDoubleArrayList(FrameworkState.getContext(), VIDEO_TEST_LOCATION_FILTER, TestConfig.DEFAULT_VIDEO_LOCATION_FILTER);
    }

    /**
     * Fixed value that is not backed by storage, so there is no setter and every call returns 0.
     * The two methods below work the same way with 120 and 30.
     */
    static int getSuccessfulPassiveThroughputsCeiling() {
        return 0;
    }

    static int getThroughputTestTimeout() {
        return 120;
    }

    static int getServerResponseFrequencyOverWifi() {
        return 30;
    }
}
