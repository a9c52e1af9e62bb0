package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

/**
 * START_SCAN and STOP_SCAN switch the network measurement on and off.
 */
public class StartStopScanHandler extends ChainLink {

    private static final String TAG = StartStopScanHandler.class.getSimpleName();

    public StartStopScanHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        boolean start = "com.calldorado.android.intent.START_SCAN".equals(intent.getAction());
        if ((start || "com.calldorado.android.intent.STOP_SCAN".equals(intent.getAction())) && isEnabled) {
            Logger.debug(TAG, " processing intent ... start=" + start);
            currentIntent = intent;
            application.getClientConfig().setTutelaEnabled(start);
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
