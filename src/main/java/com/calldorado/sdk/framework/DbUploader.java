package com.calldorado.sdk.framework;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends an export zip to the upload server: a POST of the file's bytes (application/zip) with the
 * database name, file name and deployment key in headers. Success is an HTTP 200.
 */
class DbUploader {

    private static final String TAG = "TUDbUploader";

    static boolean uploadFile(Context context, String serverUrl, String databaseName, File file,
                              boolean pinnedCertificate) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            if (pinnedCertificate && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        CertificateVerifier.createSslSocketFactory(context));
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/zip");
            connection.setRequestProperty("X-Database", databaseName);
            connection.setRequestProperty("X-File-Name", file.getName());
            connection.setRequestProperty("X-Deployment-Key", SdkPrefs.getDeploymentKey(context));
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.level, TAG, "Upload of " + file.getName() + " failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
