package com.calldorado.android.ui;

import android.support.design.widget.AppBarLayout;

final class CallerIdActivity$22 implements AppBarLayout.OnOffsetChangedListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$22(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // This is the collapsed fraction: an offset of -150 with a scroll range of 300 gives 0.5.
        // A range of 0 gives NaN or infinity.
        float alphaChanger = ((float) Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange());
        CallerIdActivity.access$11400(this.callerIdActivity, alphaChanger);
        CallerIdActivity.access$9000(this.callerIdActivity, alphaChanger);
    }
}
