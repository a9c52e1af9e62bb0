package com.calldorado.android.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the SDK's screens: tells whether the user can see the screen (device interactive, no
 * keyguard) and runs a listener once the device becomes so.
 */
public class BaseActivity extends AppCompatActivity {

    /** Runs when the device turns interactive with no keyguard over the screen. */
    public interface InteractiveListener {
        void onInteractive();
    }

    private InteractiveListener interactiveListener;
    private BroadcastReceiver interactiveReceiver;

    /**
     * Sets the listener (null removes it). While one is set, screen-on and unlock broadcasts run it
     * as soon as the device is interactive without keyguard.
     */
    public void setInteractiveListener(InteractiveListener listener) {
        this.interactiveListener = listener;
        if (listener != null && interactiveReceiver == null) {
            interactiveReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    InteractiveListener current = interactiveListener;
                    if (current != null && isDeviceInteractiveNoKeyguard()) {
                        current.onInteractive();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(interactiveReceiver, filter);
        } else if (listener == null && interactiveReceiver != null) {
            unregisterReceiver(interactiveReceiver);
            interactiveReceiver = null;
        }
    }

    public boolean isDeviceInteractiveNoKeyguard() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean interactive = powerManager == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                ? powerManager.isInteractive() : powerManager.isScreenOn());
        boolean locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        return interactive && !locked;
    }

    @Override
    protected void onDestroy() {
        if (interactiveReceiver != null) {
            unregisterReceiver(interactiveReceiver);
            interactiveReceiver = null;
        }
        super.onDestroy();
    }
}
