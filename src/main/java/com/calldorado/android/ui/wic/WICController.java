package com.calldorado.android.ui.wic;

import android.content.Context;

import com.calldorado.android.Logger;

/**
 * The in-call overlay's controller as the call handler drives it: shown when a call starts, told
 * when it ends, removed. The overlay window itself is not built here yet.
 */
public class WICController {

    private static final String TAG = WICController.class.getSimpleName();

    private static WICController instance;

    private boolean active;
    private boolean callEnded;

    public static synchronized WICController getInstance(Context context) {
        if (instance == null) {
            instance = new WICController();
        }
        return instance;
    }

    public void showWic(boolean isIncoming, String phoneNumber) {
        Logger.debug(TAG, "showWic incoming=" + isIncoming + ", phone=" + phoneNumber);
        this.callEnded = false;
        this.active = true;
    }

    public void onCallEnded() {
        this.callEnded = true;
    }

    public void removeWic(boolean callEnded, String reason) {
        Logger.debug(TAG, "removeWic callEnded=" + callEnded + ", reason=" + reason);
        this.active = false;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCallEnded() {
        return callEnded;
    }
}
