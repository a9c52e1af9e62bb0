package com.calldorado.android.ui;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.util.SnackbarUtil;

/**
 * Reminder dialog callback for the reminder card. Only a set reminder does anything; a cancelled
 * reminder is ignored.
 */
final class CallerIdActivity$15$1 implements DialogHandler.ReminderCallback {
    final CallerIdActivity$15 this$1;

    CallerIdActivity$15$1(CallerIdActivity$15 callerIdActivity$15) {
        this.this$1 = callerIdActivity$15;
    }

    @Override
    public final void onReminderSet(long miliseconds) {
        Logger.debug(CallerIdActivity.TAG, "millis " + miliseconds);
        // The reminder uses the first phone of the shown item, so getItemPhone(0) must return one
        // when this fires.
        new ReminderTask(this.this$1.this$0, this.this$1.this$0.getItemPhone(0).getNumber(), miliseconds, this.this$1.this$0.search).execute();
        SnackbarUtil.showSnackbar(this.this$1.this$0, this.this$1.this$0.rootLayout, LocalStrings.getStrings(this.this$1.this$0).reminderSetMessage);
    }

    @Override
    public final void onCancel() {
    }
}
