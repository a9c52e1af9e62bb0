package com.calldorado.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.AdConfig;
import com.calldorado.data.Search;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the chain's requests to the SDK's server, one at a time off the caller's thread: the
 * bundle's type ("handshake", "search", "review", "contact-manual", "ads") names the server's path,
 * its values go as a JSON body. A search is answered with the SCRAPPING_COMM_END broadcast that
 * SearchResultHandler takes; the handshake's answer is stored in ClientConfig, the ad list's by
 * AdProfileManager.
 */
public class CalldoradoCommunicationService extends Service {

    private static final String TAG = CalldoradoCommunicationService.class.getSimpleName();

    public static final String ERROR_SERVER_UNREACHABLE = "ERROR_SERVER_UNREACHABLE";
    public static final String ERROR_SERVER_NO_RESULT = "ERROR_SERVER_NO_RESULT";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void dispatch(Context context, final Intent intent) {
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                exchange(appContext, intent);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(this, intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void exchange(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            bundle = intent.getExtras();
        }
        if (bundle == null || bundle.getString("type") == null) {
            Logger.error(TAG, "No request in " + intent);
            return;
        }
        String type = bundle.getString("type");
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        String response = null;
        String error = null;
        try {
            JSONObject request = new JSONObject();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String || value instanceof Boolean || value instanceof Number) {
                    request.put(key, value);
                }
            }
            request.put("guid", config.getGuid());
            response = post(getServerUrl(config) + "/" + type, request.toString());
            config.resetPendingCommFailed();
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "Request " + type + " failed", e);
            error = ERROR_SERVER_UNREACHABLE;
            config.onCommFailed();
        }
        if ("handshake".equals(type)) {
            handshakeDone(config, response);
            return;
        }
        if ("ads".equals(type)) {
            if (response != null) {
                CalldoradoApplication.getInstance(context).getAdProfileManager().onAdsReceived(response);
            }
            return;
        }
        if (!"search".equals(type)) {
            return;
        }
        Search search = null;
        if (response != null) {
            try {
                search = Search.fromJson(new JSONObject(response));
                if (!Search.hasResult(search)) {
                    error = ERROR_SERVER_NO_RESULT;
                }
            } catch (JSONException e) {
                Logger.error(TAG, "Bad search answer " + response, e);
                error = ERROR_SERVER_UNREACHABLE;
            }
        }
        Intent result = new Intent("com.calldorado.android.intent.SCRAPPING_COMM_END");
        result.putExtra("senderClidInit", config.getLastGuid());
        result.putExtra("errorString", error);
        result.putExtra("search", search);
        result.setPackage(context.getPackageName());
        context.sendBroadcast(result);
    }

    /**
     * The server's answer to the handshake names the client's guid: the handshake is then done.
     * Without it the next init tries the handshake again.
     */
    private static void handshakeDone(ClientConfig config, String response) {
        String guid = null;
        try {
            guid = response != null ? new JSONObject(response).getString("guid") : null;
        } catch (JSONException e) {
            Logger.error(TAG, "Bad handshake answer " + response, e);
        }
        config.setTryHandshakeAgain(guid == null);
        if (guid != null) {
            config.setGuid(guid);
            config.setCfgSrvHandshakeEX(true);
        }
    }

    /**
     * The stored server address the pointer selects, else CalldoradoApplication.serverUrl.
     */
    private static String getServerUrl(ClientConfig config) {
        AdConfig servers = config.getServerAddress();
        if (servers != null && servers.getAddresses() != null && !servers.getAddresses().isEmpty()) {
            int pointer = config.getServerAddressesPointer();
            return servers.getAddresses().get(pointer < servers.getAddresses().size() ? pointer : 0);
        }
        return CalldoradoApplication.serverUrl;
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Runs the task once the requests dispatched before it have been exchanged.
     */
    public static void afterPending(Runnable task) {
        executor.execute(task);
    }
}
