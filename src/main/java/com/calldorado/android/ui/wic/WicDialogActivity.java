package com.calldorado.android.ui.wic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Hosts the type-A overlay's SMS dialog in an activity when the overlay mode is off
 * (ClientConfig.getUseOverlayWic() false), so the dialog's text box can use the keyboard. It
 * closes when the SMS flow ends (sms_status, restart_wic), and opens the keyboard when the dialog
 * asks (open_keyboard).
 */
public class WicDialogActivity extends Activity {

    private final BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WICController.ACTION_OPEN_KEYBOARD.equals(intent.getAction())) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } else {
                finish();
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, WicDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        WICLayoutA wic = WICLayoutA.getInstance();
        DialogLayout smsLayout = wic != null ? wic.getSmsLayout() : null;
        if (smsLayout == null) {
            finish();
            return;
        }
        if (smsLayout.getParent() != null) {
            ((ViewGroup) smsLayout.getParent()).removeView(smsLayout);
        }
        setContentView(smsLayout);
        IntentFilter filter = new IntentFilter(WICController.ACTION_OPEN_KEYBOARD);
        filter.addAction(WICController.ACTION_SMS_STATUS);
        filter.addAction(WICController.ACTION_RESTART_WIC);
        LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
        super.onDestroy();
    }
}
