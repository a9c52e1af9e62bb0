package com.calldorado.android.ui;

import android.content.Intent;
import android.view.View;

import com.calldorado.android.Logger;

final class CallerIdActivity$30 implements View.OnClickListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$30(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * When the call has ended, this behaves like back. Otherwise it relaunches the host app
     * flagged onAppIconClick and finishes.
     */
    @Override
    public final void onClick(View v) {
        Logger.debug(CallerIdActivity.logTag, "isTriggeredFromHost " + this.callerIdActivity.isCallEnded);

        try {
            if (this.callerIdActivity.isCallEnded) {
                this.callerIdActivity.onBackPressed();
                return;
            }

            Intent LaunchIntent = this.callerIdActivity.getPackageManager().getLaunchIntentForPackage(this.callerIdActivity.getPackageName());
            LaunchIntent.putExtra("onAppIconClick", true);
            this.callerIdActivity.startActivity(LaunchIntent);
            this.callerIdActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
