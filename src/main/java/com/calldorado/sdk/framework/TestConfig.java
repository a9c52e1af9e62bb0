/*
 * Holds the framework's shared configuration as static members: constants for flags, counts, sizes
 * and timeouts, string keys for QoS, NAT and video results, and mutable fields holding
 * process-wide state such as the application context and an initialization flag. Most keys are
 * private and reached through static getters that return the text unchanged. Several mutable
 * fields are seeded during class initialization from constant defaults, so their getters return
 * those defaults until some code assigns new values. Some default collections are the very list
 * objects held by mutable fields, so changes made through either name show in both.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class TestConfig {
    /**
     * Start of chained numbering: MODE_0 and DB_INSERT_0 derive from it and each later value adds
     * 1, so changing it shifts MODE_0 to MODE_2 and DB_INSERT_0 to DB_INSERT_4 together.
     */
    protected static final int BASE_ZERO = 0;
    /**
     * Boolean, int and String fields declared static final with constant initializers are
     * compile-time constants that Java copies into every class reading them, so a changed value
     * reaches those classes only after they are recompiled.
     */
    static final boolean FLAG_G = false;
    static final boolean FLAG_H = false;
    /**
     * Paired defaults: 60 here and 5 * 60 = 300 for DEFAULT_INTERVAL_SEC.
     */
    static final int DEFAULT_INTERVAL_MIN = 60;
    static final boolean FLAG_J = true;
    static final int DEFAULT_INTERVAL_SEC = 5 * 60;
    protected static final boolean FLAG_L = true;
    static final boolean FLAG_N = true;
    static final boolean FLAG_O = false;
    static final boolean FLAG_P = true;
    static final boolean FLAG_CO = true;
    static final int PROBE_COUNT = 10;
    static final String PROBE_HOST = "www.google.com";
    static final int PROBE_RETRIES = 5;
    static final int PROBE_PAYLOAD_SIZE = 56;
    static final int PROBE_TIMEOUT_MS = 1000;
    static final boolean FLAG_HE = false;
    protected static final int MODE_0 = BASE_ZERO;
    protected static final int MODE_1 = BASE_ZERO + 1;
    protected static final int MODE_2 = MODE_1 + 1;
    /**
     * EVENT_1 through EVENT_10 take the values 1 to 10, each one more than the previous, so
     * inserting a value into the chain renumbers every later event.
     */
    protected static final int EVENT_1 = 1;
    protected static final int EVENT_2 = EVENT_1 + 1;
    protected static final int EVENT_3 = EVENT_2 + 1;
    protected static final int EVENT_4 = EVENT_3 + 1;
    protected static final int EVENT_5 = EVENT_4 + 1;
    protected static final int EVENT_6 = EVENT_5 + 1;
    protected static final int EVENT_7 = EVENT_6 + 1;
    protected static final int EVENT_8 = EVENT_7 + 1;
    protected static final int EVENT_9 = EVENT_8 + 1;
    protected static final int EVENT_10 = EVENT_9 + 1;
    /**
     * 24 * 60 = 1,440.
     */
    static final int MINUTES_PER_DAY = 24 * 60;
    /**
     * 5 * 1024 * 1024 = 5,242,880 and, on the next line, 8,388,608; both products are computed in
     * int and then widened to long, which stays exact only while the product is below 2^31.
     */
    static final long MAX_SIZE_5MB = 5 * 1024 * 1024;
    static final long MAX_SIZE_8MB = 8 * 1024 * 1024;
    static final int MAX_ITEMS_30 = 30;
    static final int MAX_ITEMS_20 = 20;
    static final int MAX_ITEMS_10 = 10;
    /**
     * 15 * 60 = 900.
     */
    static final int MAX_AGE_SEC = 15 * 60;
    /**
     * ONE_VALUE and SINGLE_VALUE are separate constants that both hold 1, so editing one leaves
     * the other unchanged.
     */
    static final int ONE_VALUE = 1;
    static final int SINGLE_VALUE = 1;

    static final String DEFAULT_EMPTY_A = "";
    static final String DEFAULT_EMPTY_B = "";
    /**
     * 24 * 60 * 60 = 86,400.
     */
    static final int ONE_DAY_SECONDS = 24 * 60 * 60;
    static final String KEY_DB_INSERT_TYPE = "db_insert_type";
    /**
     * Chained from BASE_ZERO, giving 0, 1, 2, 3 and 4 for DB_INSERT_0 through DB_INSERT_4.
     */
    static final int DB_INSERT_0 = BASE_ZERO;
    static final int DB_INSERT_1 = DB_INSERT_0 + 1;
    static final int DB_INSERT_2 = DB_INSERT_1 + 1;
    static final int DB_INSERT_3 = DB_INSERT_2 + 1;
    static final int DB_INSERT_4 = DB_INSERT_3 + 1;
    /**
     * Literal 1 and 2: equal to MODE_1 and MODE_2 today but not derived from BASE_ZERO, so they do
     * not follow a change to it.
     */
    protected static final int MODE_ALT_1 = 1;
    protected static final int MODE_ALT_2 = 2;
    /**
     * An enum reference, not a compile-time constant, so it is assigned during class
     * initialization; it must stay declared above defaultRegistry, whose initializer reads it
     * through getDefaultRegistry and would otherwise see null.
     */
    private static final ServerRegistry DEFAULT_SERVER_REGISTRY =
            ServerRegistry.MEDIUM_LARGE_TEST;
    /**
     * Package-visible keys used directly by name, unlike the private keys further down that
     * callers reach through getters.
     */
    static final String KEY_LAST_THROUGHPUT_TEST_TIME = "TTQoS: LAST_THROUGHPUT_TEST_TIME";
    static final String KEY_LAST_SERVER_RESPONSE_TEST_TIME = "TTQoS: LAST_SERVER_RESPONSE_TEST_TIME";
    static final String KEY_LAST_VTEST_TIME = "last_vtest_time";
    static final boolean FLAG_CX = false;
    static final boolean FLAG_CY = false;
    static final boolean FLAG_CZ = false;
    /**
     * RESULT_ONE to RESULT_FOUR are literals 1 to 4, not chained, so each can change on its own.
     */
    static final int RESULT_ONE = 1;
    static final int RESULT_TWO = 2;
    static final int RESULT_THREE = 3;
    static final int RESULT_FOUR = 4;
    static final String KEY_DS_EXTRA = "dS_extra";
    /**
     * Chained from 0: DS_TYPE_0 to DS_TYPE_3 are 0 to 3, and NR_TYPE_0 to NR_TYPE_4 below are 0 to
     * 4.
     */
    static final int DS_TYPE_0 = 0;
    static final int DS_TYPE_1 = DS_TYPE_0 + 1;
    static final int DS_TYPE_2 = DS_TYPE_1 + 1;
    static final int DS_TYPE_3 = DS_TYPE_2 + 1;
    static final String KEY_NR_EXTRA = "nR_extra";
    static final int NR_TYPE_0 = 0;
    static final int NR_TYPE_1 = NR_TYPE_0 + 1;
    static final int NR_TYPE_2 = NR_TYPE_1 + 1;
    static final int NR_TYPE_3 = NR_TYPE_2 + 1;
    static final int NR_TYPE_4 = NR_TYPE_3 + 1;
    static final String KEY_UI_EXTRA = "uI_extra";
    /**
     * LEVEL_ONE_ALT and SPEED_ONE both hold 1, LEVEL_TWO_ALT and LEVEL_TWO both hold 2, each as an
     * independent literal.
     */
    protected static final int LEVEL_ONE_ALT = 1;
    protected static final int LEVEL_TWO_ALT = 2;
    protected static final int SPEED_ONE = 1;
    protected static final int LEVEL_TWO = 2;
    static final String KEY_CSTATE_EXTRA = "cState_extra";
    /**
     * CSTATE_0 to CSTATE_3 are 0 to 3; CSTATE_3 is declared a few lines lower but still resolves
     * to 3 through the chain.
     */
    static final int CSTATE_0 = 0;
    static final int CSTATE_1 = CSTATE_0 + 1;
    static final int CSTATE_2 = CSTATE_1 + 1;
    /**
     * Not a compile-time constant: TUException.getDefaultErrorCode() runs once when TestConfig is
     * initialized and getMaxRetries returns that result; EncryptionUtil.hashDeviceId returns the
     * same code as text when hashing fails.
     */
    private static final int MAX_RETRIES = TUException.getDefaultErrorCode();
    /**
     * Integer division truncates toward zero: a code of 7 would give 3 and -7 would give -3.
     */
    private static final int HALF_MAX_RETRIES = TUException.getDefaultErrorCode() / 2;
    static final int CSTATE_3 = CSTATE_2 + 1;
    static final int UI_NONE = 0;
    private static final String KEY_PASSED = "TTQoS: PASSED";
    private static final String KEY_THROUGHPUT_TEST_OCCURRED = "TTQoS: THROUGHPUT_TEST_OCCURRED";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 is evaluated in int before widening to long; it fits, but a
     * larger int product would wrap first, which the 1000L factor in the AutomationConfig defaults
     * below avoids.
     */
    static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    static final int MAX_TEST_AGE_MIN = 120;
    static final int RETRY_INTERVAL_SEC = 30;
    static final int MIN_ZERO = 0;
    static final int FIVE_VALUE = 5;
    static final int TEN_VALUE = 10;
    /**
     * 0.9, returned by getThresholdRatio.
     */
    private static final double THRESHOLD_RATIO = 0.9;
    /**
     * WEIGHT_A and WEIGHT_B are 0.5 each and sum to 1.0.
     */
    static final double WEIGHT_A = 0.5;
    static final double WEIGHT_B = 0.5;
    static final boolean FLAG_DF = true;
    static final int DEFAULT_ZERO = 0;
    static final boolean FLAG_DE = true;
    private static final String KEY_START_TIME = "TTQoS: START_TIME";
    private static final String KEY_END_TIME = "TTQoS: END_TIME";
    private static final String KEY_TEST_STARTED = "TTQoS: TEST_STARTED";
    private static final String KEY_END_TX_BYTE_COUNT = "TTQoS: END_TX_BYTE_COUNT";
    private static final String KEY_END_RX_BYTE_COUNT = "TTQoS: END_RX_BYTE_COUNT";
    private static final String KEY_END_TX_PACKET_COUNT = "TTQoS: END_TX_PACKET_COUNT";
    private static final String KEY_END_RX_PACKET_COUNT = "TTQoS: END_RX_PACKET_COUNT";
    private static final String KEY_QOS_TEST_STOPPED = "TTQoS: QOS_TEST_STOPPED";
    private static final String KEY_DLTP_TEST_SIZE = "TTQoS: DLTP_TEST_SIZE";
    private static final String KEY_ULTP_TEST_SIZE = "TTQoS: ULTP_TEST_SIZE";
    private static final String KEY_TEST_TRIGGER = "TTQoS: TEST_TRIGGER";
    private static final String KEY_SERVER_RESPONSE_DNS = "TTQoS: SERVER_RESPONSE_DNS";
    private static final String KEY_SERVER_RESPONSE_IP = "TTQoS: SERVER_RESPONSE_IP";
    private static final String KEY_DLTP_DNS = "TTQoS: DLTP_DNS";
    private static final String KEY_DLTP_IP = "TTQoS: DLTP_IP";
    /**
     * Holds the same text as KEY_THROUGHPUT_TEST_OCCURRED, so getThroughputTestOccurredKey and
     * getThroughputTestOccurredAltKey return equal strings and name the same entry wherever the
     * key is used.
     */
    private static final String KEY_THROUGHPUT_TEST_OCCURRED_ALT = "TTQoS: THROUGHPUT_TEST_OCCURRED";
    private static final String KEY_DOWNLOAD_THROUGHPUT_MIN = "TTQoS: DOWNLOAD_THROUGHPUT_MIN";
    private static final String KEY_DOWNLOAD_THROUGHPUT_MIN_COUNT = "TTQoS: DOWNLOAD_THROUGHPUT_MIN_COUNT";
    private static final String KEY_DOWNLOAD_THROUGHPUT_AVG = "TTQoS: DOWNLOAD_THROUGHPUT_AVG";
    private static final String KEY_DOWNLOAD_THROUGHPUT_BYTECOUNT = "TTQoS: DOWNLOAD_THROUGHPUT_BYTECOUNT";
    private static final String KEY_DOWNLOAD_THROUGHPUT_LIST = "TTQoS: DOWNLOAD_THROUGHPUT_LIST";
    private static final String KEY_DOWNLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS = "TTQoS: DOWNLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS";
    private static final String KEY_UPLOAD_THROUGHPUT_MAX = "TTQoS: UPLOAD_THROUGHPUT_MAX";
    private static final String KEY_UPLOAD_THROUGHPUT_MAX_COUNT = "TTQoS: UPLOAD_THROUGHPUT_MAX_COUNT";
    private static final String KEY_UPLOAD_THROUGHPUT_MIN = "TTQoS: UPLOAD_THROUGHPUT_MIN";
    private static final String KEY_UPLOAD_THROUGHPUT_MIN_COUNT = "TTQoS: UPLOAD_THROUGHPUT_MIN_COUNT";
    private static final String KEY_UPLOAD_THROUGHPUT_AVG = "TTQoS: UPLOAD_THROUGHPUT_AVG";
    private static final String KEY_UPLOAD_THROUGHPUT_BYTECOUNT = "TTQoS: UPLOAD_THROUGHPUT_BYTECOUNT";
    private static final String KEY_UPLOAD_THROUGHPUT_LIST = "TTQoS: UPLOAD_THROUGHPUT_LIST";
    private static final String KEY_UPLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS = "TTQoS: UPLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS";
    private static final String KEY_QOS_TEST_DL_TP_STATUS = "TTQoS: QOS_TEST_DL_TP_STATUS";
    private static final String KEY_QOS_TEST_UL_TP_STATUS = "TTQoS: QOS_TEST_UL_TP_STATUS";
    private static final String KEY_QOS_TEST_SR_STATUS = "TTQoS: QOS_TEST_SR_STATUS";
    /**
     * Lowercase qos_ keys carry no TTQoS prefix, so they cannot collide with the prefixed keys
     * around them.
     */
    private static final String KEY_QOS_TEST_COUNT = "qos_test_count";
    private static final String KEY_QOS_TEST_SIZE = "qos_test_size";
    private static final String KEY_QOS_TEST_INTERVAL = "qos_test_interval";
    private static final String KEY_QOS_TEST_MAX = "qos_test_max";
    private static final String KEY_QOS_TEST_MIN = "qos_test_min";
    private static final String KEY_QOS_TEST_AVG = "qos_test_avg";
    private static final String KEY_QOS_TEST_HOSTSERVER = "qos_test_hostserver";
    private static final String KEY_QOS_TEST_HOSTIP = "qos_test_hostip";
    private static final String KEY_QOS_TEST_OPTIONAL_ARG = "qos_test_optional_arg";
    private static final String KEY_ULTP_DNS = "TTQoS: ULTP_DNS";
    private static final String KEY_ULTP_IP = "TTQoS: ULTP_IP";
    private static final String KEY_BANDWIDTH = "TTQoS: BANDWIDTH";
    private static final String KEY_VPN = "TTQoS: VPN";
    /**
     * TTQoS:appSTATE and TTQoS:servSTATE, like KEY_SIZE and KEY_DELAY below, have no space after
     * the colon; keys match only on exact text, so adding one makes a different key.
     */
    private static final String KEY_APP_STATE = "TTQoS:appSTATE";
    private static final String KEY_SERV_STATE = "TTQoS:servSTATE";
    private static final String KEY_AVG_JITT = "TTQoS: AVG_JITT";
    private static final String KEY_MAX_JITT = "TTQoS: MAX_JITT";
    private static final String KEY_MIN_JITT = "TTQoS: MIN_JITT";
    private static final String KEY_AVG_LAT = "TTQoS: AVG_LAT";
    private static final String KEY_MAX_LAT = "TTQoS: MAX_LAT";
    private static final String KEY_MIN_LAT = "TTQoS: MIN_LAT";
    private static final String KEY_PACKETS_SENT = "TTQoS: PACKETS_SENT";
    private static final String KEY_PACKETS_LOST = "TTQoS: PACKETS_LOST";
    private static final String KEY_PACKET_LOST_PERCENT = "TTQoS: PACKET_LOST_PERCENT";
    private static final String KEY_PACKETS_OUT_OF_SEQ = "TTQoS: PACKETS_OUT_OF_SEQ";
    private static final String KEY_PACKETS_DISCARDED = "TTQoS: PACKETS_DISCARDED";
    private static final String KEY_PACKETS_DISCARD_PERCENT = "TTQoS: PACKETS_DISCARD_PERCENT";
    private static final String KEY_SIZE = "TTQoS:size";
    private static final String KEY_DELAY = "TTQoS:delay";
    private static final String KEY_DOWNLOAD_THROUGHPUT = "TTQoS: DOWNLOAD_THROUGHPUT";
    private static final String KEY_DOWNLOAD_THROUGHPUT_BYTES = "TTQoS: DOWNLOAD_THROUGHPUT_BYTES";
    private static final String KEY_UPLOAD_THROUGHPUT = "TTQoS: UPLOAD_THROUGHPUT";
    private static final String KEY_UPLOAD_THROUGHPUT_BYTES = "TTQoS: UPLOAD_THROUGHPUT_BYTES";
    private static final String KEY_DOWNLOAD_THROUGHPUT_MAX = "TTQoS: DOWNLOAD_THROUGHPUT_MAX";
    private static final String KEY_DOWNLOAD_THROUGHPUT_MAX_COUNT = "TTQoS: DOWNLOAD_THROUGHPUT_MAX_COUNT";
    private static final String KEY_QOS_TEST_STATUS = "qos_test_status";
    private static final String KEY_QOS_TTL = "qos_ttl";
    private static final String KEY_QOS_BYTES_SENT = "qos_bytes_sent";
    private static final String KEY_QOS_TEST_SENT = "qos_test_sent";
    private static final String KEY_QOS_TEST_LOST = "qos_test_lost";
    private static final String KEY_QOS_TEST_PERCENT = "qos_test_percent";
    private static final String KEY_QOS_VIDEO_QOS_START = "qos_video_qos_start";
    private static final String KEY_QOS_VIDEO_QOS_END = "qos_video_qos_end";
    private static final String KEY_QOS_VIDEO_I_BUFF_INT = "qos_video_i_buff_int";
    private static final String KEY_QOS_VIDEO_BUFF_INT = "qos_video_buff_int";
    private static final String KEY_QOS_VIDEO_FF_INT = "qos_video_ff_int";
    private static final String KEY_QOS_VIDEO_INIT = "qos_video_init";
    private static final String KEY_QOS_VIDEO_P_TS = "qos_video_p_ts";
    private static final String KEY_QOS_VIDEO_P_DURATION = "qos_video_p_duration";
    private static final String KEY_QOS_VIDEO_DURATION = "qos_video_duration";
    private static final String KEY_QOS_VIDEO_BUFF_COUNT = "qos_video_buff_count";
    private static final String KEY_QOS_VIDEO_UNDERRUN = "qos_video_underrun";
    private static final String KEY_QOS_VIDEO_BYTES = "qos_video_bytes";
    private static final String KEY_QOS_VIDEO_STALL = "qos_video_stall";
    private static final String KEY_QOS_VIDEO_REBUFF_TIME = "qos_video_rebuff_time";
    private static final String KEY_QOS_VIDEO_BR = "qos_video_br";
    /**
     * Has no TNAT prefix, matching KEY_NAT_STOP_ACTION, while the keys after it use "TNAT: ".
     */
    private static final String KEY_NAT_STOP_ACTION_REASON = "NAT_STOP_ACTION_REASON";
    private static final String KEY_QOSTP_ACTION = "TNAT: QoSTP_Action";
    private static final String KEY_DSC_PROCESSED_ACTION = "TNAT: DSC_PROCESSED_Action";
    private static final String KEY_DSC_IS_NEW_EXTRA = "TNAT: DSC_IS_NEW_EXTRA";
    private static final String KEY_UNINIT_COMPLETE_REFERRER_EXTRA = "TNAT: UNINITIALIZATION_COMPLETE_REFERRER_EXTRA";
    private static final String KEY_UNINIT_COMPLETE_IS_DK_EXTRA = "TNAT: UNINITIALIZATION_COMPLETE_IS_DK_EXTRA";
    private static final String KEY_NAT_ARCHIVE_COMPLETE_ACTION = "TNAT: NAT_ARCHIVE_COMPLETE_ACTION";
    private static final String KEY_QOS_VIDEO_ERR = "qos_video_err";
    private static final String KEY_QOS_VIDEO_SERVER = "qos_video_server";
    private static final String KEY_QOS_VIDEO_CONFIG = "qos_video_config";
    private static final String KEY_QOS_VIDEO_STATUS = "qos_video_status";
    private static final String KEY_QOS_VIDEO_TOTAL = "qos_video_total";
    private static final String KEY_QOS_VIDEO_REMAINING = "qos_video_remaining";
    private static final String KEY_QOS_QUOTA_START = "qos_quota_start";
    /**
     * Millisecond values; pingTimeoutSec, longTimeoutSec and shortTimeoutSec divide these by 1000,
     * giving 10, 25 and 15.
     */
    private static final int LONG_TIMEOUT_MS = 25000;
    private static final int SHORT_TIMEOUT_MS = 15000;
    private static final int DEFAULT_SAMPLE_COUNT = 20;
    private static final int DEFAULT_RETRY_COUNT = 1;
    private static final int PING_TIMEOUT_MS = 10000;
    /**
     * MAX_MEASUREMENTS, MAX_MEASUREMENTS_ALT and MAX_MEASUREMENTS_ALT2 are separate literals of
     * 100, so changing one leaves the others at 100.
     */
    private static final int MAX_MEASUREMENTS = 100;
    private static final int MAX_MEASUREMENTS_ALT = 100;
    private static final int ZERO_VALUE = 0;
    private static final int DEFAULT_SAMPLE_COUNT_ALT = 20;
    private static final int MAX_MEASUREMENTS_ALT2 = 100;
    private static final int SHORT_DELAY_MS = 5000;
    private static final String KEY_CONNECTION_ID = "TTQoS: CONNECTION_ID";
    private static final String KEY_INITIALIZATION_COMPLETE = "TNAT: INITIALIZATION_COMPLETE";
    private static final String KEY_INITIALIZATION_SUCCESS = "TNAT: INITIALIZATION_SUCCESS";
    private static final String KEY_NAT_STOP_ACTION = "NAT_STOP_ACTION";
    private static final String KEY_INITIALIZATION_INCOMING_DSC = "TNAT: INITIALIZATION_INCOMING_DSC";
    private static final String KEY_NAT_UNINIT_COMPLETE_KEY_EXTRA = "TNAT: NAT_UNINITIALIZATION_COMPLETE_KEY_EXTRA";
    /**
     * A JSON array with one object whose meta, conditions and config members are all empty
     * objects.
     */
    private static final String DEFAULT_JSON_CONFIG = "[{\"meta\":{},\"conditions\":{},\"config\":{}}]";
    /**
     * 3,000,000,000 exceeds int's maximum of 2,147,483,647, so the L suffix is required; read as
     * nanoseconds it is 3 seconds.
     */
    static final long LONG_TIMEOUT_NANOS = 3000000000L;
    /**
     * Process-wide state in plain static fields with no locking; getAppContext returns null and
     * isInitialized returns false until the setters run.
     */
    private static Context appContext = null;
    private static boolean initialized = false;

    /**
     * Returns the value computed from TUException at class initialization; it does not call
     * TUException again.
     */
    protected static int getMaxRetries() {
        return MAX_RETRIES;
    }

    static int getHalfMaxRetries() {
        return HALF_MAX_RETRIES;
    }

    /**
     * A plain static write; a thread that did not perform it may not see the new value without
     * other synchronization.
     */
    protected static void setInitialized(boolean initialized) {
        TestConfig.initialized = initialized;
    }

    protected static Context getAppContext() {
        return appContext;
    }

    /**
     * The static field keeps whatever Context is passed reachable until it is replaced, so the
     * object handed in lives as long as the class does.
     */
    protected static void setAppContext(Context appContext) {
        TestConfig.appContext = appContext;
    }

    protected static boolean isInitialized() {
        return initialized;
    }

    /**
     * Non-final defaults returned unchanged by getDefaultHost, getUploadUrl and getDownloadUrl.
     */
    private static String defaultHost = "qos-host.example";
    private static String uploadUrl = "https://upload.example/uploadfile";
    private static String downloadUrl = "https://download.example/download/testfile";
    /**
     * Final list that DEFAULT_VIDEO_TESTS points to as well, so items added here also appear under
     * the default name.
     */
    static final List<QosRecord> qosRecords = new ArrayList<>();
    /**
     * Final list shared with DEFAULT_VIDEO_LOCATION_FILTER; both names always refer to this one
     * object.
     */
    static final ArrayList<Double[]> sampleLists = new ArrayList<>();
    /**
     * Mutable; any code in the package can replace this name at runtime.
     */
    static String serviceName = "TutelaSDKService";
    static final AutomationConfig.ConsentState consentState = AutomationConfig.ConsentState.UNKNOWN;
    static final LocationPriority priorityPolicy = LocationPriority.PRIORITY_BALANCED_POWER_ACCURACY;

    /**
     * All five switches start true and can be flipped at runtime by code in the package.
     */
    static boolean enabledA = true;
    protected static boolean enabledB = true;
    static boolean enabledC = true;
    static boolean enabledD = true;
    static boolean enabledE = true;

    static boolean wifiOnly = false;

    static long lastTimestamp = 0;

    /**
     * Boxed Boolean, so it can be assigned null; unboxing a null value into a boolean throws
     * NullPointerException.
     */
    static Boolean lastResultFlag = false;

    /**
     * Non-final, and DEFAULT_SSID_TEST_FILTER captures this list at class initialization;
     * assigning a new list here later leaves the default still pointing at the original, while
     * adding to the original shows in both.
     */
    static ArrayList<String> ssidFilter = new ArrayList<>();

    /**
     * Same aliasing as ssidFilter: DEFAULT_MCCMNC_TEST_FILTER captures this list object.
     */
    static ArrayList<String> mccMncFilter = new ArrayList<>();

    static ArrayList<String> hostList = new ArrayList<>();

    /**
     * Shared with DEFAULT_LOCATION_FILTER by reference, so edits through either name show in both.
     */
    static ArrayList<Double[]> doubleArrayList = new ArrayList<>();

    // Defaults of AutomationConfig's settings.
    static final boolean DEFAULT_EXPORT_ON_CELLULAR = false;
    /**
     * All boolean defaults in this group start false.
     */
    static final boolean DEFAULT_EXPORT_ON_WIFI = false;
    static final boolean DEFAULT_EXPORT_LOGS_WITH_DATA = false;
    static final boolean DEFAULT_DYNAMIC_CONFIGURATION_ENABLED = false;
    static final boolean DEFAULT_PASSIVE_MODE_ENABLED = false;
    static final boolean DEFAULT_QOS_TEST_ON_LOCATION_CHANGE = false;
    /**
     * The 1000L factor makes the arithmetic long: 900,000 ms is 15 minutes, and the next two give
     * 3,600,000 (1 hour) and 14,400,000 (4 hours).
     */
    static final long DEFAULT_MIN_PASSIVE_TEST_DELTA = 15 * 60 * 1000L;
    static final long DEFAULT_MIN_RESPONSE_TEST_DELTA = 60 * 60 * 1000L;
    static final long DEFAULT_MIN_THROUGHPUT_TEST_DELTA = 4 * 60 * 60 * 1000L;
    /**
     * Captures ssidFilter's current object; this works only because ssidFilter is declared above,
     * otherwise it would be captured as null.
     */
    static final ArrayList<String> DEFAULT_SSID_TEST_FILTER = ssidFilter;
    static final ArrayList<String> DEFAULT_MCCMNC_TEST_FILTER = mccMncFilter;
    /**
     * A fresh list of its own, not shared with any mutable field.
     */
    static final ArrayList<String> DEFAULT_MCC_COUNTRY_TEST_FILTER = new ArrayList<>();
    static final ArrayList<Double[]> DEFAULT_LOCATION_FILTER = doubleArrayList;
    static final ArrayList<Double[]> DEFAULT_VIDEO_LOCATION_FILTER = sampleLists;
    /**
     * Shares qosRecords; since both are final, they stay the same list for the life of the class.
     */
    static final List<QosRecord> DEFAULT_VIDEO_TESTS = qosRecords;

    /**
     * Timestamps start at 0 until assigned.
     */
    static long lastTestTime = 0;

    static long lastTestTimeB = 0;
    /**
     * Read by getQuotaStart; it stays 0 until some code assigns it.
     */
    static long quotaStart = 0;

    /**
     * Mutable copies seeded from the defaults in textual order at class initialization:
     * MEDIUM_LARGE_TEST, 20 samples and 1 retry.
     */
    static ServerRegistry defaultRegistry = getDefaultRegistry();
    static Integer sampleCount = getDefaultSampleCount();
    static Integer retryCount = getDefaultRetryCount();
    /**
     * Integer division truncates: 10000 / 1000 = 10, 25000 / 1000 = 25 and 15000 / 1000 = 15, but
     * a value such as 1500 would become 1.
     */
    static Integer pingTimeoutSec = (getPingTimeoutMs() / 1000);
    static Integer longTimeoutSec = (getLongTimeoutMs() / 1000);
    static Integer shortTimeoutSec = (getShortTimeoutMs() / 1000);
    /**
     * Seeded through the private getDefaultSampleCountAlt, giving 20.
     */
    static Integer sampleCountAlt = getDefaultSampleCountAlt();

    /**
     * Always returns the constant, whereas getCurrentRegistry returns defaultRegistry, which can
     * be reassigned.
     */
    static ServerRegistry getDefaultRegistry() {
        return DEFAULT_SERVER_REGISTRY;
    }

    static String getDefaultHost() {
        return defaultHost;
    }

    static String getUploadUrl() {
        return uploadUrl;
    }

    static String getDownloadUrl() {
        return downloadUrl;
    }

    static long getQuotaStart() {
        return quotaStart;
    }

    /**
     * Returns defaultRegistry, which starts as MEDIUM_LARGE_TEST and changes only when that field
     * is assigned.
     */
    static ServerRegistry getCurrentRegistry() {
        return defaultRegistry;
    }

    /**
     * Returns the mutable Integer; if it is ever set to null, a caller that unboxes it into an int
     * throws NullPointerException.
     */
    static Integer getSampleCount() {
        return sampleCount;
    }

    static Integer getRetryCount() {
        return retryCount;
    }

    /**
     * Whole seconds truncated from the millisecond defaults, not the millisecond values
     * themselves.
     */
    static Integer getPingTimeoutSec() {
        return pingTimeoutSec;
    }

    static Integer getLongTimeoutSec() {
        return longTimeoutSec;
    }

    static Integer getShortTimeoutSec() {
        return shortTimeoutSec;
    }

    static Integer getSampleCountAlt() {
        return sampleCountAlt;
    }

    /**
     * Key getters return the constant text unchanged, so editing a constant changes the key for
     * every caller and anything stored under the old text is no longer found.
     */
    static String getQosTestStoppedKey() {
        return KEY_QOS_TEST_STOPPED;
    }

    static String getEndTxByteCountKey() {
        return KEY_END_TX_BYTE_COUNT;
    }

    static String getEndRxByteCountKey() {
        return KEY_END_RX_BYTE_COUNT;
    }

    static String getEndTxPacketCountKey() {
        return KEY_END_TX_PACKET_COUNT;
    }

    static String getEndRxPacketCountKey() {
        return KEY_END_RX_PACKET_COUNT;
    }

    static String getPassedKey() {
        return KEY_PASSED;
    }

    static String getThroughputTestOccurredKey() {
        return KEY_THROUGHPUT_TEST_OCCURRED;
    }

    static String getStartTimeKey() {
        return KEY_START_TIME;
    }

    static String getEndTimeKey() {
        return KEY_END_TIME;
    }

    static String getTestStartedKey() {
        return KEY_TEST_STARTED;
    }

    /**
     * Returns the same text as getThroughputTestOccurredKey.
     */
    static String getThroughputTestOccurredAltKey() {
        return KEY_THROUGHPUT_TEST_OCCURRED_ALT;
    }

    /**
     * Millisecond values; the matching *Sec getters return the seconds derived once at class
     * initialization, which do not track these if the constants change at runtime.
     */
    static int getLongTimeoutMs() {
        return LONG_TIMEOUT_MS;
    }

    static int getShortTimeoutMs() {
        return SHORT_TIMEOUT_MS;
    }

    static int getDefaultSampleCount() {
        return DEFAULT_SAMPLE_COUNT;
    }

    static int getDefaultRetryCount() {
        return DEFAULT_RETRY_COUNT;
    }

    static int getPingTimeoutMs() {
        return PING_TIMEOUT_MS;
    }

    /**
     * Returns 100.
     */
    static int getMaxMeasurements() {
        return MAX_MEASUREMENTS;
    }

    /**
     * Private, so code outside TestConfig reads the seeded copy through getSampleCountAlt instead.
     */
    private static int getDefaultSampleCountAlt() {
        return DEFAULT_SAMPLE_COUNT_ALT;
    }

    /**
     * Returns 5,000; extraDurationMs delegates here, so both change together.
     */
    static int getShortDelayMs() {
        return SHORT_DELAY_MS;
    }

    static String getConnectionIdKey() {
        return KEY_CONNECTION_ID;
    }

    /**
     * Upload target IP key; its DNS counterpart is getUltpDnsKey further down.
     */
    static String getUltpIpKey() {
        return KEY_ULTP_IP;
    }

    static String getBandwidthKey() {
        return KEY_BANDWIDTH;
    }

    static String getVpnKey() {
        return KEY_VPN;
    }

    static String getAppStateKey() {
        return KEY_APP_STATE;
    }

    static String getServStateKey() {
        return KEY_SERV_STATE;
    }

    static String getDownloadThroughputMaxKey() {
        return KEY_DOWNLOAD_THROUGHPUT_MAX;
    }

    static String getDownloadThroughputMaxCountKey() {
        return KEY_DOWNLOAD_THROUGHPUT_MAX_COUNT;
    }

    static String getDownloadThroughputMinKey() {
        return KEY_DOWNLOAD_THROUGHPUT_MIN;
    }

    static String getDownloadThroughputMinCountKey() {
        return KEY_DOWNLOAD_THROUGHPUT_MIN_COUNT;
    }

    static String getDownloadThroughputAvgKey() {
        return KEY_DOWNLOAD_THROUGHPUT_AVG;
    }

    static String getDownloadThroughputBytecountKey() {
        return KEY_DOWNLOAD_THROUGHPUT_BYTECOUNT;
    }

    static String getDownloadThroughputListKey() {
        return KEY_DOWNLOAD_THROUGHPUT_LIST;
    }

    static String getDownloadThroughputTotalNumMeasurementsKey() {
        return KEY_DOWNLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS;
    }

    static String getUploadThroughputMaxKey() {
        return KEY_UPLOAD_THROUGHPUT_MAX;
    }

    static String getUploadThroughputMaxCountKey() {
        return KEY_UPLOAD_THROUGHPUT_MAX_COUNT;
    }

    static String getUploadThroughputMinKey() {
        return KEY_UPLOAD_THROUGHPUT_MIN;
    }

    static String getUploadThroughputMinCountKey() {
        return KEY_UPLOAD_THROUGHPUT_MIN_COUNT;
    }

    static String getUploadThroughputAvgKey() {
        return KEY_UPLOAD_THROUGHPUT_AVG;
    }

    static String getUploadThroughputBytecountKey() {
        return KEY_UPLOAD_THROUGHPUT_BYTECOUNT;
    }

    static String getUploadThroughputListKey() {
        return KEY_UPLOAD_THROUGHPUT_LIST;
    }

    static String getUploadThroughputTotalNumMeasurementsKey() {
        return KEY_UPLOAD_THROUGHPUT_TOTAL_NUM_MEASUREMENTS;
    }

    /**
     * Returns 0.9 as a double.
     */
    static double getThresholdRatio() {
        return THRESHOLD_RATIO;
    }

    /**
     * Initialization keys use the "TNAT: " prefix, while getNatStopActionKey returns an unprefixed
     * key.
     */
    static String getInitializationSuccessKey() {
        return KEY_INITIALIZATION_SUCCESS;
    }

    static String getInitializationIncomingDscKey() {
        return KEY_INITIALIZATION_INCOMING_DSC;
    }

    static String getInitializationCompleteKey() {
        return KEY_INITIALIZATION_COMPLETE;
    }

    static String getNatStopActionKey() {
        return KEY_NAT_STOP_ACTION;
    }

    /**
     * Jitter and latency keys come in avg, max and min triples with the "TTQoS: " prefix.
     */
    static String getAvgJittKey() {
        return KEY_AVG_JITT;
    }

    static String getMaxJittKey() {
        return KEY_MAX_JITT;
    }

    static String getMinJittKey() {
        return KEY_MIN_JITT;
    }

    static String getAvgLatKey() {
        return KEY_AVG_LAT;
    }

    static String getMaxLatKey() {
        return KEY_MAX_LAT;
    }

    static String getMinLatKey() {
        return KEY_MIN_LAT;
    }

    static String getPacketsSentKey() {
        return KEY_PACKETS_SENT;
    }

    static String getPacketsLostKey() {
        return KEY_PACKETS_LOST;
    }

    /**
     * Percentage keys are distinct from the count keys beside them, so a count and its percentage
     * occupy separate entries.
     */
    static String getPacketLostPercentKey() {
        return KEY_PACKET_LOST_PERCENT;
    }

    static String getPacketsOutOfSeqKey() {
        return KEY_PACKETS_OUT_OF_SEQ;
    }

    static String getPacketsDiscardedKey() {
        return KEY_PACKETS_DISCARDED;
    }

    static String getPacketsDiscardPercentKey() {
        return KEY_PACKETS_DISCARD_PERCENT;
    }

    /**
     * Both keys lack the space after "TTQoS:" that most prefixed keys carry.
     */
    static String getSizeKey() {
        return KEY_SIZE;
    }

    static String getDelayKey() {
        return KEY_DELAY;
    }

    static String getDltpTestSizeKey() {
        return KEY_DLTP_TEST_SIZE;
    }

    static String getUltpTestSizeKey() {
        return KEY_ULTP_TEST_SIZE;
    }

    static String getTestTriggerKey() {
        return KEY_TEST_TRIGGER;
    }

    static String getDownloadThroughputKey() {
        return KEY_DOWNLOAD_THROUGHPUT;
    }

    static String getUploadThroughputKey() {
        return KEY_UPLOAD_THROUGHPUT;
    }

    static String getDownloadThroughputBytesKey() {
        return KEY_DOWNLOAD_THROUGHPUT_BYTES;
    }

    static String getUploadThroughputBytesKey() {
        return KEY_UPLOAD_THROUGHPUT_BYTES;
    }

    static String getServerResponseDnsKey() {
        return KEY_SERVER_RESPONSE_DNS;
    }

    static String getServerResponseIpKey() {
        return KEY_SERVER_RESPONSE_IP;
    }

    static String getDltpDnsKey() {
        return KEY_DLTP_DNS;
    }

    static String getDltpIpKey() {
        return KEY_DLTP_IP;
    }

    static String getUltpDnsKey() {
        return KEY_ULTP_DNS;
    }

    /**
     * Unprefixed lowercase keys, unlike the "TTQoS: " keys above.
     */
    static String getQosTestStatusKey() {
        return KEY_QOS_TEST_STATUS;
    }

    static String getQosTestCountKey() {
        return KEY_QOS_TEST_COUNT;
    }

    static String getQosTestSizeKey() {
        return KEY_QOS_TEST_SIZE;
    }

    static String getQosTestIntervalKey() {
        return KEY_QOS_TEST_INTERVAL;
    }

    static String getQosTestHostserverKey() {
        return KEY_QOS_TEST_HOSTSERVER;
    }

    static String getQosTestHostipKey() {
        return KEY_QOS_TEST_HOSTIP;
    }

    static String getQosTestSentKey() {
        return KEY_QOS_TEST_SENT;
    }

    static String getQosTestLostKey() {
        return KEY_QOS_TEST_LOST;
    }

    static String getQosTestPercentKey() {
        return KEY_QOS_TEST_PERCENT;
    }

    static String getQosTtlKey() {
        return KEY_QOS_TTL;
    }

    static String getQosBytesSentKey() {
        return KEY_QOS_BYTES_SENT;
    }

    /**
     * Start and end keys of the video run are separate strings, so each can be written and read
     * independently.
     */
    static String getQosVideoQosStartKey() {
        return KEY_QOS_VIDEO_QOS_START;
    }

    static String getQosVideoQosEndKey() {
        return KEY_QOS_VIDEO_QOS_END;
    }

    static String getQosVideoIBuffIntKey() {
        return KEY_QOS_VIDEO_I_BUFF_INT;
    }

    static String getQosVideoBuffIntKey() {
        return KEY_QOS_VIDEO_BUFF_INT;
    }

    static String getQosVideoFfIntKey() {
        return KEY_QOS_VIDEO_FF_INT;
    }

    static String getQosVideoInitKey() {
        return KEY_QOS_VIDEO_INIT;
    }

    static String getQosVideoPTsKey() {
        return KEY_QOS_VIDEO_P_TS;
    }

    static String getQosVideoPDurationKey() {
        return KEY_QOS_VIDEO_P_DURATION;
    }

    static String getQosVideoDurationKey() {
        return KEY_QOS_VIDEO_DURATION;
    }

    static String getQosVideoBuffCountKey() {
        return KEY_QOS_VIDEO_BUFF_COUNT;
    }

    static String getQosVideoUnderrunKey() {
        return KEY_QOS_VIDEO_UNDERRUN;
    }

    static String getQosVideoBytesKey() {
        return KEY_QOS_VIDEO_BYTES;
    }

    static String getQosVideoStallKey() {
        return KEY_QOS_VIDEO_STALL;
    }

    static String getQosVideoRebuffTimeKey() {
        return KEY_QOS_VIDEO_REBUFF_TIME;
    }

    static String getQosVideoBrKey() {
        return KEY_QOS_VIDEO_BR;
    }

    /**
     * Returns the unprefixed NAT_STOP_ACTION_REASON key.
     */
    static String getNatStopActionReasonKey() {
        return KEY_NAT_STOP_ACTION_REASON;
    }

    /**
     * The "TNAT: " keys from here to getNatArchiveCompleteActionKey share one prefix and differ
     * only in their suffix.
     */
    static String getQosTpActionKey() {
        return KEY_QOSTP_ACTION;
    }

    static String getDscProcessedActionKey() {
        return KEY_DSC_PROCESSED_ACTION;
    }

    static String getDscIsNewExtraKey() {
        return KEY_DSC_IS_NEW_EXTRA;
    }

    static String getNatUninitCompleteKeyExtra() {
        return KEY_NAT_UNINIT_COMPLETE_KEY_EXTRA;
    }

    static String getUninitCompleteReferrerExtra() {
        return KEY_UNINIT_COMPLETE_REFERRER_EXTRA;
    }

    static String getUninitCompleteIsDkExtra() {
        return KEY_UNINIT_COMPLETE_IS_DK_EXTRA;
    }

    static String getNatArchiveCompleteActionKey() {
        return KEY_NAT_ARCHIVE_COMPLETE_ACTION;
    }

    /**
     * Returns the fixed JSON array text.
     */
    static String getDefaultJsonConfig() {
        return DEFAULT_JSON_CONFIG;
    }

    /**
     * Status keys for download throughput, upload throughput and server response are three
     * separate entries.
     */
    static String getQosTestDlTpStatusKey() {
        return KEY_QOS_TEST_DL_TP_STATUS;
    }

    static String getQosTestUlTpStatusKey() {
        return KEY_QOS_TEST_UL_TP_STATUS;
    }

    static String getQosTestSrStatusKey() {
        return KEY_QOS_TEST_SR_STATUS;
    }

    static String getQosTestMaxKey() {
        return KEY_QOS_TEST_MAX;
    }

    static String getQosTestMinKey() {
        return KEY_QOS_TEST_MIN;
    }

    static String getQosTestAvgKey() {
        return KEY_QOS_TEST_AVG;
    }

    static String getQosTestOptionalArgKey() {
        return KEY_QOS_TEST_OPTIONAL_ARG;
    }

    /**
     * Video error, server, config and status keys are all lowercase qos_video_ strings.
     */
    static String getQosVideoErrKey() {
        return KEY_QOS_VIDEO_ERR;
    }

    static String getQosVideoServerKey() {
        return KEY_QOS_VIDEO_SERVER;
    }

    static String getQosVideoConfigKey() {
        return KEY_QOS_VIDEO_CONFIG;
    }

    static String getQosVideoStatusKey() {
        return KEY_QOS_VIDEO_STATUS;
    }

    static String getQosVideoTotalKey() {
        return KEY_QOS_VIDEO_TOTAL;
    }

    static String getQosVideoRemainingKey() {
        return KEY_QOS_VIDEO_REMAINING;
    }

    /**
     * Returns the key text "qos_quota_start", which is distinct from the quotaStart value that
     * getQuotaStart returns.
     */
    static String getQosQuotaStartKey() {
        return KEY_QOS_QUOTA_START;
    }

    // Keys of the video record DbInsertRunnable writes into VTable.
    static String getBitrateKey() {
        // String literals are interned by Java, so each call returns the same String instance.
        return "TV_BITRATE";
    }

    static String getBufferKey() {
        return "TV_BUFFER";
    }

    static String getDurationKey() {
        return "TV_DURATION";
    }

    static String getErrorKey() {
        return "TV_ERROR";
    }

    static String getFlagKey() {
        return "TV_FLAG";
    }

    static String getFrameRateKey() {
        return "TV_FRAME_RATE";
    }

    static String getFromConnectivityKey() {
        return "TV_FROM_CONNECTIVITY";
    }

    static String getFromStartKey() {
        return "TV_FROM_START";
    }

    static String getHeightKey() {
        return "TV_HEIGHT";
    }

    static String getListKey() {
        return "TV_LIST";
    }

    static String getLoadKey() {
        return "TV_LOAD";
    }

    static String getMetaKey() {
        return "TV_META";
    }

    static String getPlayKey() {
        return "TV_PLAY";
    }

    static String getResolutionKey() {
        return "TV_RESOLUTION";
    }

    static String getScoreKey() {
        return "TV_SCORE";
    }

    static String getStallCountKey() {
        return "TV_STALL_COUNT";
    }

    static String getStallTimeKey() {
        return "TV_STALL_TIME";
    }

    static String getStartupKey() {
        return "TV_STARTUP";
    }

    static String getTagKey() {
        return "TV_TAG";
    }

    /**
     * TV_TS, TV_TS_2 and TV_TS_3 are three separate keys.
     */
    static String getTs2Key() {
        return "TV_TS_2";
    }

    static String getTs3Key() {
        return "TV_TS_3";
    }

    static String getTsKey() {
        return "TV_TS";
    }

    static String getUrlKey() {
        return "TV_URL";
    }

    static String getWidthKey() {
        return "TV_WIDTH";
    }

    // Result and state keys of the QoS tests.
    static String getBandsKey() {
        // Literal keys carrying the same "TTQoS: " prefix, space included, as the private
        // constants above.
        return "TTQoS: BANDS";
    }

    static String getCellKey() {
        return "TTQoS: CELL";
    }

    static String getCellQuotaKey() {
        return "TTQoS: CELL_QUOTA";
    }

    static String getCellRemainingKey() {
        return "TTQoS: CELL_REMAINING";
    }

    static String getChannelsKey() {
        return "TTQoS: CHANNELS";
    }

    /**
     * Numbered families such as CODE_KEY1 and CODE_KEY2 differ only in their final digit, so a
     * typo there silently selects a sibling key.
     */
    static String getCodeKey1() {
        return "TTQoS: CODE_KEY1";
    }

    static String getCodeKey2() {
        return "TTQoS: CODE_KEY2";
    }

    static String getDeviceStateKey() {
        return "TTQoS: DEVICE_STATE";
    }

    static String getEndStateKey() {
        return "TTQoS: END_STATE";
    }

    static String getErrKey1() {
        return "TTQoS: ERR_KEY1";
    }

    static String getErrKey2() {
        return "TTQoS: ERR_KEY2";
    }

    static String getErrKey3() {
        return "TTQoS: ERR_KEY3";
    }

    static String getErrTypeKey() {
        return "TTQoS: ERR_TYPE";
    }

    static String getFirstByteKey() {
        return "TTQoS: FIRST_BYTE";
    }

    static String getHasThroughputKey() {
        return "TTQoS: HAS_THROUGHPUT";
    }

    static String getHasVideoKey() {
        return "TTQoS: HAS_VIDEO";
    }

    static String getHostPortKey() {
        return "TTQoS: HOST_PORT";
    }

    static String getIpPortKey() {
        return "TTQoS: IP_PORT";
    }

    static String getLabelKey1() {
        return "TTQoS: LABEL_KEY1";
    }

    static String getLabelKey2() {
        return "TTQoS: LABEL_KEY2";
    }

    static String getLabelKey3() {
        return "TTQoS: LABEL_KEY3";
    }

    static String getLacKey() {
        return "TTQoS: LAC";
    }

    static String getLastByteKey() {
        return "TTQoS: LAST_BYTE";
    }

    static String getNetKey1() {
        return "TTQoS: NET_KEY1";
    }

    static String getNetKey2() {
        return "TTQoS: NET_KEY2";
    }

    static String getNetKey3() {
        return "TTQoS: NET_KEY3";
    }

    /**
     * P90 and P95 are separate keys.
     */
    static String getP90Key() {
        return "TTQoS: P90";
    }

    static String getP95Key() {
        return "TTQoS: P95";
    }

    static String getPacketLossKey() {
        return "TTQoS: PACKET_LOSS";
    }

    /**
     * This returns key text, while getPingTimeoutSec returns the timeout value itself.
     */
    static String getPingTimeoutKey() {
        return "TTQoS: PING_TIMEOUT";
    }

    static String getRetriesKey() {
        return "TTQoS: RETRIES";
    }

    static String getRttKey() {
        return "TTQoS: RTT";
    }

    static String getRttVarKey() {
        return "TTQoS: RTT_VAR";
    }

    /**
     * Latitude and longitude keys are separate entries.
     */
    static String getServerLatitudeKey() {
        return "TTQoS: SERVER_LATITUDE";
    }

    static String getServerLongitudeKey() {
        return "TTQoS: SERVER_LONGITUDE";
    }

    static String getServerPortKey() {
        return "TTQoS: SERVER_PORT";
    }

    static String getServerUpKey() {
        return "TTQoS: SERVER_UP";
    }

    static String getSimKey() {
        return "TTQoS: SIM";
    }

    static String getStallDetectionsKey() {
        return "TTQoS: STALL_DETECTIONS";
    }

    static String getStartStateKey() {
        return "TTQoS: START_STATE";
    }

    static String getStdKey() {
        return "TTQoS: STD";
    }

    static String getSubIdKey() {
        return "TTQoS: SUB_ID";
    }

    static String getTimeKey() {
        return "TTQoS: TIME";
    }

    static String getTimestampKey() {
        return "TTQoS: TIMESTAMP";
    }

    /**
     * TP_KEY1 to TP_KEY6 differ only in their final digit.
     */
    static String getTpKey1() {
        return "TTQoS: TP_KEY1";
    }

    static String getTpKey2() {
        return "TTQoS: TP_KEY2";
    }

    static String getTpKey3() {
        return "TTQoS: TP_KEY3";
    }

    static String getTpKey4() {
        return "TTQoS: TP_KEY4";
    }

    static String getTpKey5() {
        return "TTQoS: TP_KEY5";
    }

    static String getTpKey6() {
        return "TTQoS: TP_KEY6";
    }

    static String getTriggerKey() {
        return "TTQoS: TRIGGER";
    }

    static String getVidStartKey() {
        return "TTQoS: VID_START";
    }

    /** Extra time (ms) a throughput test gets on a slow connection. */
    static int extraDurationMs() {
        // Delegates to getShortDelayMs, so it returns 5,000 and follows SHORT_DELAY_MS.
        return getShortDelayMs();
    }
}
