package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;

/**
 * Takes the SDK's init request (INITSDK): until a handshake with the SDK's server has succeeded,
 * or when a failed one is to be tried again, it sends the handshake, and while no ad list is stored
 * it asks for one; without a device id it first asks for one over the device-id exchange, whose
 * answer resumes here; with one it goes on to load the ad waterfall.
 */
public class WaterfallLoader extends ChainLink {

    public static final String TAG = WaterfallLoader.class.getSimpleName();

    public WaterfallLoader(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.INITSDK".equals(intent.getAction()) && isEnabled) {
            Logger.debug(TAG, " processing intent ... from " + intent.getStringExtra("from"));
            currentIntent = intent;
            ClientConfig config = application.getClientConfig();
            if (!config.getCfgSrvHandshakeEX() || config.getTryHandshakeAgain()) {
                CalldoradoCommunicationService.dispatch(context, new Intent().putExtras(createServiceBundle("handshake")));
            }
            if (application.getAdContainer().getAdZoneList() == null) {
                application.getAdProfileManager().requestAds(TAG);
            }
            if (config.getAdid() == null) {
                config.setResumeSync(true);
                Intent deviceId = new Intent("com.calldorado.android.intent.CDOID");
                deviceId.putExtra("CALLDORADO_PACKAGES_EXTRA_5", TAG);
                deviceId.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
                deviceId.setPackage(context.getPackageName());
                context.sendBroadcast(deviceId);
            } else {
                resumeWaterfall();
            }
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
