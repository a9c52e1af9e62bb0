package com.calldorado.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's answer on the opt-in screen and when it was given, kept in the default preferences.
 */
public class OptInSettings {

    public static void setOptIn(Context context, boolean accepted) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("optinAnswer", accepted)
                .putLong("optinAnswerTime", System.currentTimeMillis())
                .apply();
    }
}
