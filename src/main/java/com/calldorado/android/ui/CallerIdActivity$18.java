package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.CardList.CardItem;

/**
 * Click listener for one alternative-business call entry. val$position is only logged; the dialled
 * number comes from val$item.
 */
final class CallerIdActivity$18 implements View.OnClickListener {
    final CallerIdActivity this$0;
    final CardItem val$item;
    final int val$position;

    CallerIdActivity$18(CallerIdActivity callerIdActivity, int i, CardItem cardItem) {
        this.this$0 = callerIdActivity;
        this.val$position = i;
        this.val$item = cardItem;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug(CallerIdActivity.TAG, "count " + this.val$position);
        this.this$0.callNumber(this.val$item.getNumber());
        // Reports the same call_ab events that card 350 reports in the card handler.
        if (this.this$0.isManualSearch) {
            StatsReceiver.reportRawEvent(this.this$0, "search_click_call_ab");
        } else {
            StatsReceiver.reportRawEvent(this.this$0, "aftercall_click_call_ab");
        }
    }
}
