package com.calldorado.android.ui;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.util.SnackbarUtil;

final class CallerIdActivity$28 implements Runnable {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$28(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * Does nothing when rootLayout is null or staging mode is off. Only staging mode shows the
     * snackbar and calls access$11500.
     */
    @Override
    public final void run() {
        if (this.callerIdActivity != null && this.callerIdActivity.rootLayout != null) {
            if (!CalldoradoApplication.getInstance(this.callerIdActivity).getClientConfig().isStaging()) {
                return;
            }

            SnackbarUtil.showSnackbar(this.callerIdActivity, this.callerIdActivity.rootLayout, "STAGING MODE ENABLED!");
            CallerIdActivity.access$11500(this.callerIdActivity);
        }
    }
}
