package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingService;

/**
 * At a call's start (RINGING or OFFHOOK) starts the ad waterfall, so that the after-call screen
 * finds an ad; the call state goes on down the chain to CallStateChangedHandler.
 */
public class WaterfallHandler extends ChainLink {

    public static final String TAG = WaterfallHandler.class.getSimpleName();

    public WaterfallHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()) && isEnabled) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            int callState = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                    : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                    : TelephonyManager.CALL_STATE_IDLE;
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                Logger.debug(TAG, "Loading the waterfall for call state " + state);
                AdLoadingService.startWithCallState(context, callState, "START_CALL_INTENT");
            }
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
