package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import callerid.CallHistoryProvider;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.wic.WICController;
import com.calldorado.data.Search;
import com.calldorado.util.ByteEncoder;
import com.calldorado.util.CryptoUtil;
import com.calldorado.util.PermissionChecker;

/**
 * Follows the phone's call state: RINGING starts an incoming call, OFFHOOK after IDLE an outgoing
 * one (its number comes with NEW_OUTGOING_CALL), OFFHOOK after RINGING answers it, IDLE ends it.
 * A started call is recorded, shows the in-call overlay (when it is switched on and may be drawn)
 * and its caller is searched; an ended call takes the overlay away and opens the after-call screen.
 */
public class CallStateChangedHandler extends ChainLink {

    public static final String TAG = CallStateChangedHandler.class.getSimpleName();

    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static String outgoingNumber;

    public CallStateChangedHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()) && isEnabled) {
            currentIntent = intent;
            outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Logger.debug(TAG, "Outgoing call to " + outgoingNumber);
            return;
        }
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()) && isEnabled) {
            currentIntent = intent;
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            Logger.debug(TAG, "Call state " + lastState + " -> " + state + ", number=" + number);
            if (state == null || state.equals(lastState)) {
                return;
            }
            CallHistoryProvider history = application.getCallHistoryProvider();
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                startCall(history, number, true);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    history.setCompleted(true);
                } else {
                    startCall(history, number != null ? number : outgoingNumber, false);
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                endCall();
            }
            lastState = state;
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }

    private void startCall(CallHistoryProvider history, String number, boolean incoming) {
        history.setPhoneNumber(number);
        history.setIncoming(incoming);
        history.setCompleted(!incoming);
        history.setCallTime(System.currentTimeMillis());
        outgoingNumber = null;
        if (application.getClientConfig().getSetting().isWic() && PermissionChecker.canDrawOverlays(context)) {
            WICController.getInstance(context).showWic(incoming, number);
        }
        startSearch(number);
    }

    /**
     * A number in the contacts is answered from there; any other number is searched on the server
     * through the SEARCH broadcast, as a manual search is.
     */
    private void startSearch(String number) {
        ClientConfig config = application.getClientConfig();
        config.setServerSearch(null);
        if (number == null || number.isEmpty()) {
            config.setContactSearch(null);
            return;
        }
        Search contactSearch = Search.fromContact(context,
                ContactApi.getInstance().getContactByPhone(context, number, false), number);
        config.setContactSearch(contactSearch);
        if (contactSearch != null) {
            WICController.getInstance(context).setSearch(contactSearch);
            return;
        }
        byte[] iv = CryptoUtil.generateIv();
        Intent search = new Intent("com.calldorado.android.intent.SEARCH");
        search.putExtra("iv", iv);
        search.putExtra("phone", ByteEncoder.encode(CryptoUtil.encrypt(number.getBytes(), iv)));
        search.putExtra("isAb", false);
        search.putExtra("manualSearch", false);
        search.putExtra("triggeredFromWic", false);
        search.setPackage(context.getPackageName());
        context.sendBroadcast(search);
    }

    /**
     * While the overlay's SMS reply is pending (willWaitForSms -1) the after-call screen waits for it.
     */
    private void endCall() {
        WICController.getInstance(context).onCallEnded();
        ClientConfig config = application.getClientConfig();
        if (config.getWillWaitForSms() == -1) {
            Logger.debug(TAG, "Waiting for the SMS reply before the after-call screen");
            return;
        }
        OpenPostCallHandler.open(context, application);
    }
}
