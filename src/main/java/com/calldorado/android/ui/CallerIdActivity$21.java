package com.calldorado.android.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

final class CallerIdActivity$21 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$21(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Logger.debug(CallerIdActivity.logTag, "baseMainLayout  onGlobalLayoutListener()");
        CallerIdActivity.access$11200(this.callerIdActivity);
        CallerIdActivity.access$11300(this.callerIdActivity);
        // Same API 16 threshold as elsewhere. Below it the listener keeps firing on each layout.
        if (Build.VERSION.SDK_INT > 15) {
            this.callerIdActivity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // counter holds the toolbar height plus the app bar content height in pixels.
        // CallerIdActivity$25 subtracts it from a measured layout height.
        this.callerIdActivity.counter = this.callerIdActivity.toolbar.getMeasuredHeight() + this.callerIdActivity.appBarContent.getMeasuredHeight();
        Logger.error(CallerIdActivity.logTag, "cardCallerInfoHeight = " + EventTracker.pxToDp(this.callerIdActivity.counter, this.callerIdActivity));
    }
}
