/*
 * Works out which permissions from a list the app still lacks. getNotGrantedPermissions filters
 * the list through hasPermission. hasPermission treats everything as granted below API 23, routes
 * the overlay-settings action string to an overlay check, and sends all other names to
 * checkPermissionCompat. checkPermissionCompat asks the support-library checker. If that class is
 * absent at runtime, it falls back to the app's target SDK: granted below 23, denied from 23 on.
 * Throwables from the check escape unchecked through rethrow.
 */
package com.calldorado.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.provider.Settings;

import com.calldorado.android.Logger;
import com.calldorado.util.PermissionChecker;

import java.io.Serializable;
import java.util.ArrayList;

public final class PermissionObject implements Serializable
{
    PermissionObject(){}
    /**
     * A null list gives an empty list. Order and duplicates from the input are kept among the
     * missing entries.
     */
    public static ArrayList<String> getNotGrantedPermissions(Context context, ArrayList<String> arrayList) {
        ArrayList<String> arrayList2 = new ArrayList<>();
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (!hasPermission(context, arrayList.get(i))) {
                    Logger.debug("PermissionObject", "permission is not granted: " + arrayList.get(i));
                    arrayList2.add(arrayList.get(i));
                }
            }
        }
        return arrayList2;
    }

    public static boolean hasPermission(Context context, String str) {
        if (VERSION.SDK_INT < VERSION_CODES.M) {
            return true;
        }
        // The overlay settings action string acts as a pseudo-permission name, because overlay
        // access is not granted through the normal runtime permission check.
        if (!str.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            return checkPermissionCompat(context, str);
        }
        if (VERSION.SDK_INT < VERSION_CODES.M || PermissionChecker.canDrawOverlays(context)) {
            return true;
        }
        return false;
    }

    private static boolean checkPermissionCompat(Context context, String str) {
        try {
            int result;
            try {
                // A result of 0 is PERMISSION_GRANTED; every other value counts as not granted.
                result = android.support.v4.content.PermissionChecker.checkSelfPermission(context, str);
            } catch (NoClassDefFoundError e) {
                int targetSdkVersion;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    String packageName;
                    try {
                        // The String returned by this reflective call is used as the package name
                        // for the target-SDK lookup below.
                        packageName = (String) Class.forName(decode((byte) text[38], (byte) -text[3], (byte) text[3]))
                                .getMethod(decode((byte) text[3], (byte) text[1], (byte) text[38]), null)
                                .invoke(context, null);
                    } catch (Throwable e1) {
                        // Unwraps an exception thrown inside the invoked method so the real cause
                        // propagates instead of the reflection wrapper.
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    }
                    targetSdkVersion = packageManager.getPackageInfo(packageName, 0).applicationInfo.targetSdkVersion;
                } catch (PackageManager.NameNotFoundException e2) {
                    Logger.debug("PermissionObject", "NameNotFoundException: " + e2.getMessage());
                    return false;
                }
                // From API 23 on, permissions need a runtime grant that can't be checked without
                // the missing class, so this reports not granted. Older targets get install-time
                // grants.
                if (targetSdkVersion >= 23) {
                    Logger.debug("PermissionObject", "NoClassDefFoundError when looking for android.support.v4.content.PermissionChecker -a bad version of v4 may be used");
                    return false;
                }
                return true;
            }
            return result == 0;
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, checked or not, without a throws clause on this
            // method.
            throw rethrow(thrown);
        }
    }

    private static final byte[] text = new byte[]{123, 21, 123, 1, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62,
            -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};

    // Builds an obfuscated string from the text table
    private static String decode(short lengthSeed, short indexSeed, int valueSeed) {
        // Sets the first byte from valueSeed and the length from lengthSeed. Each later byte is
        // the previous value minus the next table entry minus 8, reading the table from indexSeed
        // + 5 onward.
        int value = 103 - valueSeed * 6;
        byte[] data = text;
        int index = indexSeed + 4;
        int length = 23 - lengthSeed * 9;
        byte[] bytes = new byte[length];
        int pos;
        if (data == null) {
            value = length + -index - 8;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            bytes[pos] = (byte) value;
            index++;
            if (next == length) {
                // This String constructor turns each byte into a char with a high byte of 0.
                return new String(bytes, 0);
            }
            value = value + -data[index] - 8;
            pos = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure lets the cast pass at runtime, so checked throwables are thrown
        // undeclared. The RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
