package com.elnezo.cuebiqsdk.bea;

import android.content.Context;

import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;

/**
 * The location library's switches, kept in ElnezoPreference ("elnezo_preference"). It is the
 * library's manager: the SDK turns the library off through disable().
 */
public class BeaSharedPref {

    private final ElnezoPreference preference;

    public BeaSharedPref(Context context) {
        this.preference = ElnezoPreference.fromContext(context);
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
     * The location permission was granted or taken back: what the library stored under the old
     * state no longer holds and is dropped; the advertising-id switch stays as it was.
     */
    public void onLocationPermissionChanged() {
        Boolean gaidDisabled = isGAIDDisabled();
        preference.clearPreference(ElnezoPreference.Companion.getAllKeys());
        preference.saveBoolean(ElnezoPreference.KeysBool.GAID_DISABLE, gaidDisabled);
    }
}
