package com.calldorado.sdk.framework;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Process;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File, time, permission and condition helpers of the framework.
 */
class DataConverter {

    private static final String TAG = "TUDataConverter";
    private static final String TEMP_ZIP = "TEMPZIP.zip";
    private static final String PERMISSIONS_PREFS = "TU_Permissions";

    /** Milliseconds to whole seconds, the unit the database rows keep. */
    static long convertTimestamp(long timeMillis) {
        return timeMillis / 1000L;
    }

    /** Milliseconds cut down to the whole second, so two readings of one event compare equal. */
    static long normalizeTime(long timeMillis) {
        return (timeMillis / 1000L) * 1000L;
    }

    static boolean hasLocationPermission(Context context) {
        return context != null && (granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    static boolean hasLocationPermissions(Context context) {
        return context != null && granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static boolean hasPhonePermission(Context context) {
        return context != null && granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    static boolean canReadExternalStorage(Context context) {
        return context != null && granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static volatile boolean permissionsStored = false;

    /** Records which of the given permissions the app holds now. */
    static void storePermissions(Context context, String[] permissions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PERMISSIONS_PREFS, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, "android.permission-group.LOCATION".equals(permission)
                    ? hasLocationPermission(context) : granted(context, permission));
        }
        editor.apply();
        permissionsStored = true;
    }

    /** True once the app's permissions are recorded, which every initialisation does first. */
    static boolean isDataReady() {
        return permissionsStored;
    }

    /** Drops the records another copy of the SDK left: the database rows and the pending export. */
    static void clearStoredData(Context context) {
        DatabaseManager.clearDatabase(FrameworkState.getDatabase(), true);
        SharedPrefs.setPendingExport(context, false);
    }

    /** True when the service class is declared in the app's manifest. */
    static boolean isServiceDeclared(Context context, Class<?> serviceClass) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static int getUid(Context context) {
        return context == null ? Process.myUid() : context.getApplicationInfo().uid;
    }

    /** [[a, b], [c, d]] as a list of pairs. */
    static ArrayList<Double[]> toDoubleArrayList(JSONArray array) throws JSONException {
        ArrayList<Double[]> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray row = array.getJSONArray(i);
            Double[] values = new Double[row.length()];
            for (int j = 0; j < row.length(); j++) {
                values[j] = row.getDouble(j);
            }
            list.add(values);
        }
        return list;
    }

    /** A condition text as its comma-separated terms, lower case; empty for none. */
    static ArrayList<String> parseValue(String condition) {
        ArrayList<String> terms = new ArrayList<>();
        if (condition != null) {
            for (String term : condition.split(",")) {
                if (!term.trim().isEmpty()) {
                    terms.add(term.trim().toLowerCase());
                }
            }
        }
        return terms;
    }

    /**
     * A test condition names the connections a test may run on ("wifi", "mobile"). No terms gives
     * whenEmpty.
     */
    static boolean checkValue(ArrayList<String> terms, boolean whenEmpty, Context context) {
        if (terms == null || terms.isEmpty()) {
            return whenEmpty;
        }
        int type = FrameworkState.getConnectionType();
        boolean wifi = type == ConnectionType.WIFI.getCode() || type == ConnectionType.WIFI_ROAMING.getCode();
        boolean mobile = type == ConnectionType.MOBILE.getCode() || type == ConnectionType.MOBILE_ROAMING.getCode();
        return (wifi && terms.contains("wifi")) || (mobile && terms.contains("mobile"));
    }

    static boolean checkValue(String condition, boolean whenEmpty, Context context) {
        return checkValue(parseValue(condition), whenEmpty, context);
    }

    static boolean isConditionMet(String condition, boolean whenEmpty, Context context) {
        return checkValue(parseValue(condition), whenEmpty, context);
    }

    /** Zips the database file into files/TEMPZIP.zip. */
    static void archiveDatabase(Context context, String databaseName) throws IOException {
        File database = context.getDatabasePath(databaseName);
        File zip = new File(context.getFilesDir(), TEMP_ZIP);
        SharedPrefs.setArchivingInProgress(context, true);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = new FileInputStream(database)) {
            out.putNextEntry(new ZipEntry(databaseName));
            copy(in, out);
            out.closeEntry();
        } finally {
            SharedPrefs.setArchivingInProgress(context, false);
        }
    }

    static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Logger.log(LogLevel.WARNING.level, TAG, "Copy failed", e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Deletes the export zips in files/ but the one at keepPath; true when all of them went.
     */
    static boolean deleteTempFiles(Context context, String keepPath) {
        boolean deleted = true;
        File[] files = context.getFilesDir().listFiles();
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.getName().endsWith(".zip") && !file.getAbsolutePath().equals(keepPath)) {
                deleted &= file.delete();
            }
        }
        return deleted;
    }
}
