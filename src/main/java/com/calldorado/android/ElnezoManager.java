package com.calldorado.android;

import android.content.Context;

/**
 * Switches the bundled location library on and off through the client config.
 */
public class ElnezoManager {

    private final Context context;

    ElnezoManager(Context context) {
        this.context = context;
    }

    public void disable() {
        CalldoradoApplication.getInstance(context).getClientConfig().setElnezoEnabled(false);
    }

    /** The location library runs while the app may read the coarse location. */
    public void onLocationPermissionChanged() {
        CalldoradoApplication.getInstance(context).getClientConfig().setElnezoEnabled(
                com.calldorado.util.PermissionChecker.hasPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
