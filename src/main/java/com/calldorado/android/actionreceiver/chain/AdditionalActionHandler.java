package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

/**
 * DATA_CLEARED from another app that shares the SDK: it lost its device id, so this app sends it
 * its own over the device-id exchange (CDOID).
 */
public class AdditionalActionHandler extends ChainLink {

    private static final String TAG = AdditionalActionHandler.class.getSimpleName();

    public AdditionalActionHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.DATA_CLEARED".equals(intent.getAction()) && isEnabled) {
            currentIntent = intent;
            String sender = intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6");
            String adid = application.getClientConfig().getAdid();
            Logger.debug(TAG, " processing intent ... from " + sender);
            if (sender != null && adid != null && !sender.equals(context.getPackageName())) {
                Intent deviceId = new Intent("com.calldorado.android.intent.CDOID");
                deviceId.putExtra("CALLDORADO_PACKAGES_EXTRA_4", adid);
                deviceId.putExtra("CALLDORADO_PACKAGES_EXTRA_5", TAG);
                deviceId.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
                deviceId.setPackage(sender);
                context.sendBroadcast(deviceId);
            }
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
