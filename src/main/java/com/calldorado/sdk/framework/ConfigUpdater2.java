package com.calldorado.sdk.framework;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The running settings of the measurement scheduler (FrameworkState.getSettings()), with the
 * fetch of the dynamic configuration.
 */
class ConfigUpdater2 {

    private static final String TAG = "TUConfigUpdater";

    boolean connectionChangeEnabled = true;
    /** Minimum time between passive, response, throughput (ms) and video (min) tests. */
    long passiveTestInterval = AutomationConfig.getMinPassiveTestDelta();
    long responseTestInterval = AutomationConfig.getMinResponseTestDelta();
    long throughputTestInterval = AutomationConfig.getMinThroughputTestDelta();
    int videoTestInterval = 24 * 60;
    /** Minimum time (ms) between two results of the same timer or location trigger. */
    int serverResponseInterval = (int) AutomationConfig.getMinResponseTestDelta();
    int throughputInterval = (int) AutomationConfig.getMinThroughputTestDelta();
    int locationInterval = (int) AutomationConfig.getMinPassiveTestDelta();
    /** How many visits and edits are counted before the next test may run. */
    int visitLimit = 1;
    int editVisitLimit = 1;
    /** Connections the tests may run on (DataConverter.isConditionMet); empty means any. */
    String testConditions = "";
    String videoTest = "";
    /** Cellular data the tests may use per quota period (bytes), the period (days) and its reset day. */
    long dataQuotaLimit = 3000000000L;
    int quotaPeriod = 30;
    int quotaResetDay = 1;
    List<QosRecord> qosRecords = AutomationConfig.getVideoTests();
    /** The server response test: the configuration's first "responseTests" entry. */
    NetworkRequest responseTest = firstTest(ConfigLoader.load(FrameworkState.getContext(), "responseTests"));
    int requestDownloadSize = 5 * 1024 * 1024;
    int requestUploadSize = 1024 * 1024;
    int requestDownloadDuration = 10;
    int requestUploadDuration = 10;
    int requestDownloadThreads = 1;
    int requestUploadThreads = 1;
    int requestPingCount = 5;
    int requestPingTimeout = 10;
    /** Most QoS rows kept (0: no limit). */
    int qosInsertSetting = 0;

    ConfigUpdater2() {
    }

    private static NetworkRequest firstTest(JSONArray tests) {
        JSONObject definition = tests.optJSONObject(0);
        return new NetworkRequest(definition == null ? new JSONObject() : definition);
    }

    /** The throughput test definitions by test type; the response test is not among them. */
    static Map<String, List<NetworkRequest>> buildTestMap(JSONArray tests, NetworkRequest responseTest) {
        Map<String, List<NetworkRequest>> map = new HashMap<>();
        for (int i = 0; i < tests.length(); i++) {
            JSONObject definition = tests.optJSONObject(i);
            if (definition == null) {
                continue;
            }
            NetworkRequest request = new NetworkRequest(definition);
            if (responseTest != null && request.getTestId().equals(responseTest.getTestId())
                    && definition.has("testId")) {
                continue;
            }
            List<NetworkRequest> list = map.get(request.getTestType());
            if (list == null) {
                list = new ArrayList<>();
                map.put(request.getTestType(), list);
            }
            list.add(request);
        }
        return map;
    }

    /** "a, b,c" as [a, b, c]; an empty list for null or blank text. */
    static ArrayList<String> splitToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    static ArrayList<String> toStringList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /**
     * Fetches the server settings from the configuration lookup URL on a background thread and
     * keeps them under "tut" in the configuration store, where UpdaterImpl reads them.
     */
    static void fetchConfiguration(final Context context, boolean force, boolean fromStart, boolean fromExport) {
        if (context == null) {
            return;
        }
        FrameworkState.getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(UpdaterProvider.getUpdater(context).getConfigLookupUrl()
                            + "?key=" + SdkPrefs.getDeploymentKey(context));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                    new ContextConfigStore(context).set("tut", body.toString("UTF-8"));
                } catch (Exception e) {
                    Logger.log(LogLevel.WARNING.level, TAG, "Configuration fetch failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
