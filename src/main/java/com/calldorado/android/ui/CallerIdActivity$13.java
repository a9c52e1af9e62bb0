/*
 * Runs once the root layout has been laid out: it logs, calls access$9000 and then access$9100 on
 * the activity, and unregisters itself so later layout passes do not repeat them.
 */
package com.calldorado.android.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.calldorado.android.Logger;

final class CallerIdActivity$13 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CallerIdActivity activity;

    CallerIdActivity$13(CallerIdActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onGlobalLayout() {
        Logger.log(CallerIdActivity.LOG_TAG, "baseMainLayout  onGlobalLayoutListener()");
        CallerIdActivity.access$9000(this.activity);
        CallerIdActivity.access$9100(this.activity);
        // Removal is only tried above API 15, where removeOnGlobalLayoutListener exists; on older
        // devices the listener stays attached and runs on every layout pass.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
