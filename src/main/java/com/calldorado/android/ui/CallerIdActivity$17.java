/*
 * Click handler for one alternative-business entry: it dials the phone number of the card item
 * captured at creation and records a call click under search_ or aftercall_, according to the
 * activity's manualSearch flag.
 */
package com.calldorado.android.ui;

import android.view.View;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.CardList.CardItem;

final class CallerIdActivity$17 implements View.OnClickListener {
    final CallerIdActivity activity;
    final int count;
    final CardItem val$cardItem;

    CallerIdActivity$17(CallerIdActivity callerIdActivity, int i, CardItem cardItem) {
        this.activity = callerIdActivity;
        this.count = i;
        this.val$cardItem = cardItem;
    }

    @Override
    public final void onClick(View view) {
        // count is only written to the log and plays no part in which number is dialled.
        Logger.log(CallerIdActivity.LOG_TAG, "count " + this.count);
        this.activity.callNumber(this.val$cardItem.getPhoneNumber());
        if (this.activity.manualSearch) {
            StatsReceiver.broadcastEvent(this.activity, "search_click_call_ab");
        } else {
            StatsReceiver.broadcastEvent(this.activity, "aftercall_click_call_ab");
        }
    }
}
