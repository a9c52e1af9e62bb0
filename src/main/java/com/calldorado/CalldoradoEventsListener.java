package com.calldorado;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Abstract BroadcastReceiver for listening for events sent by the Calldorado SDK.
 *
 */
public abstract class CalldoradoEventsListener extends BroadcastReceiver
{
    private static final String TAG = CalldoradoEventsListener.class.getSimpleName();
    /**
     * Built once when the class loads and shared by every caller; createIntentFilter returns a
     * fresh filter on each call.
     */
    public static final IntentFilter intentFilter = createIntentFilter();

    /**
     * Creates and returns the IntentFilter needed to listen for the events sent by the Calldorado SDK
     * @return IntentFilter containing the SDK loading actions
     */
    public static IntentFilter createIntentFilter()
    {
        IntentFilter intentFilter = new IntentFilter();
        // Only these three actions match; any other broadcast is ignored by a receiver using this
        // filter.
        intentFilter.addAction("sdk_loading_started");
        intentFilter.addAction("sdk_loading_finished");
        intentFilter.addAction("sdk_loading_error");
        return intentFilter;
    }
}
