/*
 * Answers SDK configuration queries by reading one JSON document stored under the key "tut" in a
 * context-backed key-value store, falling back to built-in defaults. Most public getters call one
 * of four private readers (getString, getLong, getInt, getBoolean). Each reader reparses the whole
 * stored JSON on every call and returns a sentinel when the document or field is absent or
 * unreadable: an empty string, Integer.MIN_VALUE, or null. The getter then swaps that sentinel for
 * its own default. Nothing parsed is cached, so each call reflects whatever text is stored at that
 * moment.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConfigUpdater; UpdaterProvider creates one instance and hands that same instance to
 * every caller.
 */
class UpdaterImpl implements ConfigUpdater {
    // Log Tag
    private static final String logTag = "TUUpdaterImpl";

    // Default URL for the deployment check, used when the config has none.
    private static final String defaultTokenCheckUrl = "https://cdn.example/tokenCheck.php";

    // Default URL for exporting logs, used when the config has none.
    private static final String defaultExportLogUrl = "https://reporting.example/upload.php";

    // Default URL for logging, used when the config has none.
    private static final String defaultLoggingUrl = "https://reporting.example/upload.php";

    // Default URL for the registration server, used when the config has none.
    private static final String defaultRegistrationUrl = "https://cdn.example/register.php";

    // URL of the configuration lookup service.
    private static final String defaultConfigLookupUrl = "https://config-cdn.example/config/configlookup";

    // Default URL for connection change reporting, used when the config has none.
    private static final String defaultConnectionChangeUrl = "https://events.example/";

    private static final boolean defaultFlagOne = true;

    /**
     * Returned by isIdReporting when tutIdReporting is missing or unreadable.
     */
    private static final boolean defaultFlagTwo = false;

    /**
     * Returned by isRequiresAuth when tutRequiresAuth is missing or unreadable.
     */
    private static final boolean defaultFlagThree = true;

    /**
     * Zero stays zero after the ×1000 scaling in getConnectionChangeWifiDelta, so the default
     * delta is 0.
     */
    private static final int defaultWifiDelta = 0;

    // Monthly Cellular Quota defaults
    private static final long defaultCellularQuota = 3000000000L;
    /**
     * Like defaultCellularQuota, 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the L
     * suffix is required for it to compile as a long.
     */
    private static final long defaultVideoCellularQuota = 3000000000L;

    // Default max daily errors.
    private static final int defaultMaxDailyErrors = 3;

    /**
     * The same list instance is returned on every fallback from getLocationFilter, so all callers
     * that get the default share it.
     */
    private static ArrayList<Double[]> defaultLocationFilter = new ArrayList<Double[]>();

    // Default enableCollectionLocationFilter is set to empty
    private static ArrayList<Double[]> defaultEnableCollectionLocationFilter = new ArrayList<Double[]>();
    /**
     * Zero stays zero after the ×1000 scaling in getConnectionChangeCellDelta.
     */
    private static final int defaultCellDelta = 0;

    /**
     * Computed once when the class is initialised; later changes to the report interval are not
     * reflected in this default.
     */
    private static final long defaultUidRefresh = SdkPrefs.getReportIntervalMinutes();

    /**
     * Holds the raw configuration; each private reader fetches the "tut" entry from it on every
     * call.
     */
    private final KeyValueStore configStore;

    // Constructor for update implementation.
    UpdaterImpl(Context context) {
        configStore = new ContextConfigStore(context);
    }

    @Override
    public String getDeploymentCheckUrl() {
        // getString returns "" for a missing field or an unparseable config, and isEmpty sends
        // that to the default, so the config cannot set this URL to blank.
        String deploymentCheckUrl = getString("tutDeploymentCheckUrl");
        return (deploymentCheckUrl == null || deploymentCheckUrl.isEmpty()) ? defaultTokenCheckUrl : deploymentCheckUrl;
    }

    @Override
    public String getExportLogUrl() {
        String exportLogUrl = getString("tutExportLogServerUrl");
        return (exportLogUrl == null || exportLogUrl.isEmpty()) ? defaultExportLogUrl : exportLogUrl;
    }

    @Override
    public String getDefaultLoggingUrl() {
        String loggingUrl = getString("tutLogDefaultLoggingUrl");
        // defaultLoggingUrl and defaultExportLogUrl hold the same address, so both getters fall
        // back to one endpoint.
        return (loggingUrl == null || loggingUrl.isEmpty()) ? defaultLoggingUrl : loggingUrl;
    }

    @Override
    public String getRegistrationUrl() {
        String registrationUrl = getString("tutRegistrationUrl");
        return (registrationUrl == null || registrationUrl.isEmpty()) ? defaultRegistrationUrl : registrationUrl;
    }

    @Override
    public long getMonthlyCellularQuota() {
        long monthlyCellularQuota = getLong("tutMonthlyCellularQuota");
        // Integer.MIN_VALUE is getLong's not-found sentinel, compared here after widening to long.
        // A config that stores exactly -2147483648 is therefore read as missing and replaced by
        // 3,000,000,000.
        return (monthlyCellularQuota == Integer.MIN_VALUE) ? defaultCellularQuota : monthlyCellularQuota;
    }

    @Override
    public long getVideoMonthlyCellularQuota() {
        long monthlyCellularQuota = getLong("tutVideoTestMonthlyCellularQuota");
        return (monthlyCellularQuota == Integer.MIN_VALUE) ? defaultVideoCellularQuota : monthlyCellularQuota;
    }

    @Override
    public int getMaxDailyErrors() {
        int maxDailyErrors = getInt("tutMaxDailyErrors");
        // A missing or unreadable tutMaxDailyErrors gives getInt's sentinel, which maps to 3.
        return (maxDailyErrors == Integer.MIN_VALUE) ? defaultMaxDailyErrors : maxDailyErrors;
    }

    @Override
    public long getUidRefreshFrequency() {
        long UidRefreshFrequency = getLong("tutUIDRefreshFrequency");
        // Example: with no tutUIDRefreshFrequency field the result is defaultUidRefresh, the
        // report interval captured at class load.
        return (UidRefreshFrequency == Integer.MIN_VALUE) ? defaultUidRefresh : UidRefreshFrequency;
    }

    @Override
    public String getConnectionChangeReportingUrl() {
        String awaitNotificationServiceUrl = getString("tutConnectionChangeReportingUrl");
        return (awaitNotificationServiceUrl == null || awaitNotificationServiceUrl.isEmpty()) ? defaultConnectionChangeUrl : awaitNotificationServiceUrl;
    }

    @Override
    public boolean isOnConnectionChangeReporting() {
        Boolean isOnConnectionChangeReporting = getBoolean("tutOnConnectionChangeReporting");
        // A null (missing or unreadable) value short-circuits to true; otherwise the stored flag
        // decides.
        return (isOnConnectionChangeReporting == null || isOnConnectionChangeReporting.booleanValue());
    }

    @Override
    public boolean isOnConnectionChangeReportingCellular() {
        Boolean isOnConnectionChangeReportingCellular = getBoolean("tutOnConnectionChangeReportingCellular");
        return (isOnConnectionChangeReportingCellular == null || isOnConnectionChangeReportingCellular.booleanValue());
    }

    @Override
    public boolean isIdReporting() {
        Boolean isIdReporting = getBoolean("tutIdReporting");
        return (isIdReporting == null) ? defaultFlagTwo : isIdReporting.booleanValue();
    }

    @Override
    public boolean isRequiresAuth() {
        Boolean isRequiresAuth = getBoolean("tutRequiresAuth");
        return (isRequiresAuth == null) ? defaultFlagThree : isRequiresAuth.booleanValue();
    }

    @Override
    public ArrayList<Double[]> getLocationFilter() throws JSONException {
        String locationFilterString = getString("tutOptionalDataLocationFilter");
        // Only a missing or empty string falls back here. Text that is not a JSON array makes the
        // JSONArray constructor throw JSONException, which reaches the caller instead of producing
        // the default.
        if (locationFilterString == null || locationFilterString.equals("")) {
            return defaultLocationFilter;

        }
        JSONArray jsonArray = new JSONArray(locationFilterString);
        // For "[]", index 0 is out of range and org.json's isNull reports true, so an empty array
        // already falls to the default before length() is checked.
        if (!jsonArray.isNull(0) && jsonArray.length() != 0) {
            ArrayList<Double[]> locationFilter = DataConverter.toDoubleArrayList(jsonArray);
            return locationFilter;
        } else {
            return defaultLocationFilter;
        }
    }

    @Override
    public ArrayList<Double[]> getEnableCollectionLocationFilter() throws JSONException {
        String locationFilterString = getString("tutEnableCollectionLocationFilter");
        if (locationFilterString == null || locationFilterString.equals("")) {
            return defaultEnableCollectionLocationFilter;
        }
        JSONArray jsonArray = new JSONArray(locationFilterString);
        // Same guard and parsing as getLocationFilter, but keyed on
        // tutEnableCollectionLocationFilter and falling back to its own empty list.
        if (!jsonArray.isNull(0) && jsonArray.length() != 0) {
            ArrayList<Double[]> enableCollectionLocationFilter = DataConverter.toDoubleArrayList(jsonArray);
            return enableCollectionLocationFilter;
        } else {
            return defaultEnableCollectionLocationFilter;
        }
    }

    @Override
    public int getConnectionChangeWifiDelta() {
        int connectionChangeWifiDelta = getInt("tutConnectionChangeReportingWiFiDelta");
        // Example: a stored 5 returns 5000 and a missing value returns 0. The multiplication is
        // int arithmetic, so stored values above 2,147,483 wrap around.
        int connectionChangeWifiDeltaMeters = (connectionChangeWifiDelta == Integer.MIN_VALUE) ? defaultWifiDelta : connectionChangeWifiDelta;
        int connectionChangeWifiDeltaMillis = connectionChangeWifiDeltaMeters * 1000;
        return connectionChangeWifiDeltaMillis;
    }

    @Override
    public int getConnectionChangeCellDelta() {
        int connectionChangeCellDelta = getInt("tutConnectionChangeReportingCellDelta");
        // Same scaling as the WiFi delta: a stored 12 gives 12000.
        int connectionChangeCellDeltaMeters = (connectionChangeCellDelta == Integer.MIN_VALUE) ? defaultCellDelta : connectionChangeCellDelta;
        int connectionChangeCellDeltaMillis = connectionChangeCellDeltaMeters * 1000;
        return connectionChangeCellDeltaMillis;
    }

    private String getString(String key) {
        // The whole config is fetched and reparsed on each call, so a store update is seen by the
        // next getter.
        String fullConfig = configStore.get("tut");
        String query = "";

        if (fullConfig == null || fullConfig.isEmpty()) {
            // The not-found result is an empty string, not null; the URL getters test isEmpty to
            // pick their defaults.
            return query;
        }
        try {
            JSONObject currentConfig = new JSONObject(fullConfig);
            if (currentConfig.has(key)) {
                query = currentConfig.getString(key);
            }
            return query;
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, "Problem pulling latest configuration string out of raw configuration, " +
                    "likely caused by no input for this field in the DSC.", e);
        }
        return query;
    }

    private long getLong(String key) {
        // Integer.MIN_VALUE widened to long is the not-found sentinel that the long getters
        // compare against.
        long query = Integer.MIN_VALUE;
        String fullConfig = configStore.get("tut");
        if (fullConfig == null || fullConfig.isEmpty()) {
            return query;
        }
        try {
            JSONObject currentConfig = new JSONObject(fullConfig);
            if (currentConfig.has(key)) {
                // If getLong throws, the assignment is skipped, and the sentinel is returned after
                // logging.
                query = currentConfig.getLong(key);
            }
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, "Problem pulling latest " +
                    "configuration long out of raw configuration", e);
        }

        return query;
    }

    private int getInt(String key) {
        // Uses the same sentinel as getLong, so callers can test both with one comparison against
        // Integer.MIN_VALUE.
        int query = Integer.MIN_VALUE;
        String fullConfig = configStore.get("tut");
        if (fullConfig == null || fullConfig.isEmpty()) {
            return query;
        }
        try {
            JSONObject currentConfig = new JSONObject(fullConfig);
            if (currentConfig.has(key)) {
                query = currentConfig.getInt(key);
            }
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, "Problem pulling latest " +
                    "configuration long out of raw configuration", e);
        }
        return query;
    }

    private Boolean getBoolean(String key) {
        // A Boolean wrapper is used so that null can mark a missing or unreadable value, which the
        // getters map to their defaults, apart from a stored false.
        Boolean query = null;
        String fullConfig = configStore.get("tut");
        if (fullConfig == null || fullConfig.isEmpty()) {
            return query;
        }
        try {
            JSONObject currentConfig = new JSONObject(fullConfig);
            if (currentConfig.has(key)) {
                // A value that cannot be read as a boolean throws here, and query stays null.
                query = currentConfig.getBoolean(key);
            }
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, logTag, "Problem pulling latest " +
                    "configuration boolean out of raw configuration", e);
        }
        return query;
    }

    @Override
    public String getConfigLookupUrl() {
        // Returns the constant without reading the stored config, so this URL cannot be changed by
        // configuration.
        return defaultConfigLookupUrl;
    }
}
