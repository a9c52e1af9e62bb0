package com.calldorado.android.ui;

import android.content.Intent;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.ui.CardViews.CardCallerInfo;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

/**
 * Handles the caller info card's call and debug actions.
 */
final class CallerIdActivity$2 implements CardCallerInfo.AcContentViewListener {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$2(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    @Override
    public final void onCallButtonClicked() {
        this.callerIdActivity.callNumber(this.callerIdActivity.phoneNumber);
        // The stat name depends on whether the screen came from a manual search or from an ended
        // call.
        if (this.callerIdActivity.isManualSearch) {
            StatsReceiver.reportRawEvent(callerIdActivity, "search_click_call");
        } else {
            StatsReceiver.reportRawEvent(callerIdActivity, "aftercall_click_call");
        }
    }

    @Override
    public final void onDebugRequested() {
        // The debug screen opens only in debug mode. The ad profile is attached only when an ad
        // result exists.
        if (this.callerIdActivity.app.getClientConfig().getDebugConfig()) {
            Intent intent = new Intent(this.callerIdActivity, DebugActivity.class);
            intent.addFlags(343932928);
            if (this.callerIdActivity.adResult != null) {
                intent.putExtra("AD_DEBUG_BROADCAST_EXTRA", this.callerIdActivity.adResult.getProfile());
            }
            this.callerIdActivity.startActivity(intent);
        }
    }
}
