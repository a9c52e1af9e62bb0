/*
 * Turns the time picked in the reminder dialog into a reminder by running a ReminderTask for the
 * activity's first phone number and its search, then confirms with a snackbar; cancelling does
 * nothing.
 */
package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.SnackbarUtil;

final class CallerIdActivity$15$1 implements DialogHandler.ReminderCallback {
    final CallerIdActivity$15 cardListener;

    CallerIdActivity$15$1(CallerIdActivity$15 cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public final void onReminderSet(long millis) {
        Logger.debug(CallerIdActivity.TAG, "millis " + millis);
        // getItemPhone(0) supplies the number, so the reminder always targets the first phone of
        // the shown item.
        new ReminderTask(this.cardListener.activity, this.cardListener.activity.getItemPhone(0).getNumber(), millis, this.cardListener.activity.search).execute();
        SnackbarUtil.showSnackbar(this.cardListener.activity, this.cardListener.activity.rootLayout, LocalStrings.getStrings(this.cardListener.activity).reminderSetMessage);
    }

    @Override
    public final void onCancel() {
    }
}
