package com.calldorado.util;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;

/**
 * Sends the user's events (here: the settings after a reactivation) to the event service. This build
 * has no event service, so an event is written to the log.
 */
public class EventSender {

    private static final String TAG = EventSender.class.getSimpleName();

    private static String pending;

    /**
     * Takes the user's current settings as the next event.
     */
    public static void prepare(Context context) {
        pending = "settings: " + CalldoradoApplication.getInstance(context).getClientConfig().getSetting();
    }

    public static void send(Context context) {
        if (pending != null) {
            Logger.info(TAG, "event " + pending);
            pending = null;
        }
    }

    /**
     * Sends the after-call screen's event (screen type and name, times, number, contact) with the
     * search it showed.
     */
    public static void send(Context context, com.calldorado.data.Search search, android.os.Bundle event) {
        StringBuilder text = new StringBuilder("aftercall");
        for (String key : event.keySet()) {
            text.append(' ').append(key).append('=').append(event.get(key));
        }
        Logger.info(TAG, "event " + text + " search=" + search);
    }
}
