package com.calldorado.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * KeyValueStore over the framework's configuration preferences ("<name>:Configuration"). The
 * server settings JSON lives under "tut".
 */
class ContextConfigStore implements KeyValueStore {

    private final SharedPreferences preferences;

    ContextConfigStore(Context context) {
        preferences = context.getSharedPreferences(SdkPrefs.getConfigPrefsName(context), Context.MODE_PRIVATE);
    }

    @Override
    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
