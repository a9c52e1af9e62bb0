package com.calldorado.android.ui;

import com.calldorado.android.Logger;

final class CallerIdActivity$26 implements FirstTimeDialog.DismissListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$26(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * After the first-time dialog closes, the ad is shown first and the exit interstitial is
     * loaded second.
     */
    @Override
    public final void onDismiss() {
        Logger.debug(CallerIdActivity.logTag, "onFirsttimeDialogEnded()");
        this.callerIdActivity.onAdFetched("showFirstTimeDialog");
        this.callerIdActivity.loadInterstitial("aftercall_exit_interstitial");
    }
}
