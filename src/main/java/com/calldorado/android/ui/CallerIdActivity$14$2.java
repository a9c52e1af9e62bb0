/*
 * Receives the time chosen in the reminder dialog and starts a ReminderTask for the activity's
 * first phone number with that time and the current search, then confirms with a banner.
 */
package com.calldorado.android.ui;

import app.consent.LocalizedStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.BannerUtil;

final class CallerIdActivity$14$2 implements DialogHandler.ReminderCallback {
    final CallerIdActivity$14 outer;

    CallerIdActivity$14$2(CallerIdActivity$14 outer2) {
        this.outer = outer2;
    }

    @Override
    public final void onReminderSet(long j) {
        Logger.log(CallerIdActivity.LOG_TAG, "millis " + j);
        // j is passed through unchanged as the reminder time in milliseconds, as logged just
        // above.
        new ReminderTask(this.outer.activity, this.outer.activity.getPhone(0).getNumber(), j, this.outer.activity.search).execute();
        BannerUtil.show(this.outer.activity, this.outer.activity.rootLayout, LocalizedStrings.getInstance(this.outer.activity).reminderSetMessage);
    }

    /**
     * Cancelling the dialog sets no reminder and shows nothing.
     */
    @Override
    public final void onCancel() {
    }
}
