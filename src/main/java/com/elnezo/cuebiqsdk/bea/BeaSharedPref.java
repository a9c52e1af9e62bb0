package com.elnezo.cuebiqsdk.bea;

import android.content.Context;

import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;

/**
 * The location library's switches, kept in ElnezoPreference ("elnezo_preference"). It is the
 * library's manager: the SDK turns the library off through disable().
 */
public class BeaSharedPref {

    private final ElnezoPreference preference;
    private final Context context;

    public BeaSharedPref(Context context) {
        this.preference = ElnezoPreference.fromContext(context);
        this.context = context;
    }

    public Boolean isGAIDDisabled() {
        return preference.retrieveBoolean(ElnezoPreference.KeysBool.GAID_DISABLE);
    }

    /**
     * Drops what the library has stored and keeps the advertising id off.
     */
    public void disable() {
        preference.clearPreference(ElnezoPreference.Companion.getAllKeys());
        preference.saveBoolean(ElnezoPreference.KeysBool.GAID_DISABLE, true);
    }

    /**
     * The app's location permission changed: without coarse location the library has nothing to
     * measure, so it is turned off.
     */
    public void onLocationPermissionChanged() {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            disable();
        }
    }
}
