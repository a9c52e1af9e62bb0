/*
 * Handles a tap on a view of the caller screen. After the call has ended it acts like the back
 * button; otherwise it opens the host app's launch activity with onAppIconClick set and closes
 * this screen.
 */
package com.calldorado.android.ui;

import android.content.Intent;
import android.view.View;

final class CallerIdActivity$16 implements View.OnClickListener {
    final CallerIdActivity activity;

    CallerIdActivity$16(CallerIdActivity callerIdActivity) {
        this.activity = callerIdActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any failure, including a null launch intent, is caught and printed, so the tap then does
        // nothing.
        try {
            if (this.activity.isCallEnded) {
                this.activity.onBackPressed();
                return;
            }
            Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage(this.activity.getPackageName());
            launchIntentForPackage.putExtra("onAppIconClick", true);
            this.activity.startActivity(launchIntentForPackage);
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
