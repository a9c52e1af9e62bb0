/*
 * Turns the app bar's collapse offset into a fraction and passes it to two activity hooks,
 * access$9200 and then access$4400.
 */
package com.calldorado.android.ui;

import android.support.design.widget.AppBarLayout;

final class CallerIdActivity$20 implements AppBarLayout.OnOffsetChangedListener {
    final CallerIdActivity activity;

    CallerIdActivity$20(CallerIdActivity callerIdActivity) {
        this.activity = callerIdActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 down to minus the total scroll range, so -150 with a range of 300
        // gives 0.5 and full collapse gives 1.0.
        float abs = ((float) Math.abs(i)) / ((float) appBarLayout.getTotalScrollRange());
        CallerIdActivity.access$9200(this.activity, abs);
        CallerIdActivity.access$4400(this.activity, abs);
    }
}
