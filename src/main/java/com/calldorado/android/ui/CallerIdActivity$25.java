package com.calldorado.android.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

final class CallerIdActivity$25 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CallerIdActivity callerIdActivity;
    final LinearLayout layout;

    CallerIdActivity$25(CallerIdActivity activity, LinearLayout linearLayout) {
        this.callerIdActivity = activity;
        this.layout = linearLayout;
    }

    /**
     * maxRetries receives the measured layout height. The listener is never removed, so this runs
     * on every layout pass.
     */
    @Override
    public final void onGlobalLayout() {
        this.callerIdActivity.maxRetries = this.layout.getMeasuredHeight();
        // Example: 900 px minus a counter of 300 gives a 600 px top margin. If counter is still 0
        // the margin is the full height, and if counter is larger the margin is negative.
        int searchFromWicViewHeight = this.callerIdActivity.maxRetries - this.callerIdActivity.counter;
        Logger.error("barros", "searchFromWicViewHeight - cardCallerInfoHeight = " + EventTracker.pxToDp(searchFromWicViewHeight, this.callerIdActivity));
        ViewGroup.MarginLayoutParams recViewLp = (ViewGroup.MarginLayoutParams) this.callerIdActivity.recyclerView.getLayoutParams();
        recViewLp.setMargins(0, searchFromWicViewHeight, 0, 0);
        this.callerIdActivity.recyclerView.setLayoutParams(recViewLp);
    }
}
