package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashSet;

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

    /**
     * Drops empty and repeated entries from a list of permissions to ask for, so that each is
     * asked once; the order stays.
     */
    public static void checkPermissionList(ArrayList<String> permissions) {
        if (permissions == null) {
            return;
        }
        LinkedHashSet<String> unique = new LinkedHashSet<>(permissions);
        unique.remove(null);
        unique.remove("");
        permissions.clear();
        permissions.addAll(unique);
    }
}
