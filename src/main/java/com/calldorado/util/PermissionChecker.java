package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks of runtime permissions and of the overlay ("draw over other apps") permission.
 */
public class PermissionChecker {

    /**
     * Whether the app holds the permission; before API 23 permissions are granted at install.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Logs the permissions still to be asked for. */
    public static void checkPermissionList(java.util.List<String> permissions) {
        if (permissions != null) {
            com.calldorado.android.Logger.debug("PermissionChecker", "to request: " + permissions);
        }
    }
}
