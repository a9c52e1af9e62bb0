package com.calldorado;

import android.app.Activity;
import android.app.Dialog;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

/**
 * Dialog callback: confirm dismisses and reports consent revoked; cancel only dismisses. activity
 * must be set before onPositive runs.
 */
final class DeleteInfoDialogCallback implements EventTracker.DialogCallback {
    Activity activity;

    @Override
    public final void onPositive(Dialog dialog) {
        Logger.info(CalldoradoHelper.TAG, "callback yes on delete info dialog  = delete");
        dialog.dismiss();
        StatsReceiver.reportEventIfEnabled(activity, "user_consent_revoked_by_user", null);
    }

    @Override
    public final void onNegative(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Logger.info(CalldoradoHelper.TAG, "callback no on delete info dialog  = cancel");
    }
}
