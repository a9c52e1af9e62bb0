package com.calldorado.sdk.framework;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The running settings of the measurement scheduler (FrameworkState.getSettings()), with the
 * fetch of the dynamic configuration.
 */
class ConfigUpdater2 {

    private static final String TAG = "TUConfigUpdater";

    boolean connectionChangeEnabled = true;
    /** Minimum time between passive, response, throughput (ms) and video (min) tests. */
    long passiveTestInterval = 15 * 60 * 1000L;
    long responseTestInterval = 60 * 60 * 1000L;
    long throughputTestInterval = 4 * 60 * 60 * 1000L;
    int videoTestInterval = 24 * 60;
    /** How many visits and edits are counted before the next test may run. */
    int visitLimit = 1;
    int editVisitLimit = 1;
    /** Connections the tests may run on (DataConverter.isConditionMet); empty means any. */
    String testConditions = "";

    ConfigUpdater2() {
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
