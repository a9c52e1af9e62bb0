package com.calldorado.android.ui.debugDialogItems;

import android.content.Context;

import app.callerid.NetworkModelList;

/**
 * Keeps the network callbacks the ad loading service saw, for the debug screen.
 */
public class NetworkModelStorage {
    private static final String PREFS = "network_debug_prefs";
    private static final String KEY = "networkModels";

    public static NetworkModelList load(Context context) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return new NetworkModelList().parse(stored);
    }

    public static void save(Context context, NetworkModelList list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, list.toString()).apply();
    }
}
