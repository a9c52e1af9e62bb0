package com.calldorado.sdk.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registers the app's API key with the registration server and has the deployment key it gets
 * checked by the token-check server; both URLs come from UpdaterProvider (the "tut" settings).
 * The outcome goes to SDKStandard as the local broadcast "deployment key callback received". A
 * checked deployment key is kept (SdkPrefs deployment key) with the time it stays valid
 * (AnalyticsEngine.getNextAllowedTime).
 *
 * Registration: POST {apiKey, packageName, referrer, aaid, sdkVersion} answers 200
 * {deploymentKey, registrationId}, or 401/403 for a refused key. Token check: POST
 * {deploymentKey, registrationId, sessionId} answers 200 {valid, validFor (ms)}.
 */
class RegistrationClient {

    private static final String TAG = "TURegistrationClient";
    static final String REGISTRATION_ID_KEY = "TU: REGISTRATION_ID";
    static final String KEY_VALID_UNTIL = "TU: DEPLOYMENT_KEY_VALID_UNTIL";
    private static volatile boolean inProgress = false;

    static void register(Context context, String apiKey) {
        register(context, apiKey, (String) null);
    }

    static void register(final Context context, final String apiKey, final String referrer) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        FrameworkState.getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String deploymentKey = null;
                String registrationId = null;
                try {
                    JSONObject body = new JSONObject()
                            .put("apiKey", apiKey)
                            .put("packageName", context.getPackageName())
                            .put("referrer", referrer == null ? "" : referrer)
                            .put("aaid", AaidManager.getAaid(context) == null ? "" : AaidManager.getAaid(context))
                            .put("sdkVersion", SdkSettings.getSdkVersion());
                    HttpURLConnection connection = post(UpdaterProvider.getUpdater(context).getRegistrationUrl(), body);
                    try {
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        JSONObject answer = new JSONObject(read(connection.getInputStream()));
                        registrationId = answer.getString("registrationId");
                        SdkPrefs.setString(context, REGISTRATION_ID_KEY, registrationId);
                        if (checkToken(context, answer.getString("deploymentKey"), registrationId, "")) {
                            deploymentKey = answer.getString("deploymentKey");
                        }
                    } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                        // A refused key waits out SDKStandard's back-off before the next try.
                        SdkPrefs.setLastSdkFailTime(context, String.valueOf(System.currentTimeMillis()));
                    }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Logger.log(LogLevel.WARNING.level, TAG, "Registration failed", e);
                }
                inProgress = false;
                sendResult(context, new InitRequest(context, deploymentKey, apiKey, context.getPackageName(),
                        registrationId, referrer));
            }
        });
    }

    /**
     * A token check of a deployment key again (TokenCheckRetry): apiKey, registration id and the
     * deployment key to check.
     */
    static void register(final Context context, final String apiKey, final String registrationId,
                         final String deploymentKey) {
        FrameworkState.getGeneralExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean valid = false;
                try {
                    valid = checkToken(context, deploymentKey, registrationId, FrameworkState.getSessionId());
                } catch (Exception e) {
                    Logger.log(LogLevel.WARNING.level, TAG, "Token check failed", e);
                }
                InitRequest request = new InitRequest(context, valid ? deploymentKey : null, apiKey,
                        context.getPackageName(), registrationId, null);
                if (valid) {
                    TokenCheckRetry.resetRetryAttempts(context);
                    sendResult(context, request);
                } else if (TokenCheckRetry.getRetryAttempts(context) < TokenCheckRetry.getRetryDelays().length) {
                    TokenCheckRetry.scheduleRetry(new InitRequest(context, deploymentKey, apiKey,
                            context.getPackageName(), registrationId, null));
                } else {
                    TokenCheckRetry.resetRetryAttempts(context);
                    sendResult(context, request);
                }
            }
        });
    }

    /**
     * Renews the validity of the stored deployment key for this session; a failed check is tried
     * again by TokenCheckRetry.
     */
    static void register(Application application, String sessionId, boolean notify, boolean renew) {
        Context context = application.getApplicationContext();
        String deploymentKey = SdkPrefs.getDeploymentKey(context);
        if (deploymentKey == null || deploymentKey.isEmpty()) {
            return;
        }
        register(context, null, SdkPrefs.getString(context, REGISTRATION_ID_KEY), deploymentKey);
    }

    /** Forgets a registration under way, so the next one may start. */
    static void clearRegistrationState() {
        inProgress = false;
    }

    private static boolean checkToken(Context context, String deploymentKey, String registrationId, String sessionId)
            throws Exception {
        JSONObject body = new JSONObject()
                .put("deploymentKey", deploymentKey)
                .put("registrationId", registrationId == null ? "" : registrationId)
                .put("sessionId", sessionId == null ? "" : sessionId);
        HttpURLConnection connection = post(UpdaterProvider.getUpdater(context).getDeploymentCheckUrl(), body);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            if (!answer.optBoolean("valid", false)) {
                return false;
            }
            SdkPrefs.setString(context, SdkPrefs.deploymentKey, deploymentKey);
            SdkPrefs.setString(context, KEY_VALID_UNTIL,
                    String.valueOf(System.currentTimeMillis() + answer.optLong("validFor", 0)));
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private static void sendResult(Context context, InitRequest request) {
        Intent intent = new Intent(EventKeys.getDeploymentKeyCallbackReceivedKey());
        Bundle extras = new Bundle();
        extras.putSerializable(EventKeys.getDeploymentKeySuccessKey(), request);
        intent.putExtras(extras);
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
    }

    private static HttpURLConnection post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
