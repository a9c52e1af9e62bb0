package com.calldorado.sdk.framework;

import android.content.Context;

/**
 * The advertising id the host app hands over; registration sends it. Refused consent drops it.
 */
class AaidManager {

    private static final String AAID_KEY = "TU: AAID";

    static void setAaid(String aaid, Context context) {
        SdkPrefs.setString(context, AAID_KEY, aaid);
    }

    static void resetAaid(Context context) {
        SdkPrefs.removeKey(context, AAID_KEY);
    }

    static String getAaid(Context context) {
        return SdkPrefs.getString(context, AAID_KEY);
    }
}
