package com.calldorado.android.ui;

import android.os.Bundle;

import com.calldorado.util.EventSender;

final class CallerIdActivity$27 implements Runnable {
    final CallerIdActivity callerIdActivity;

    CallerIdActivity$27(CallerIdActivity activity) {
        this.callerIdActivity = activity;
    }

    /**
     * Fields are read when this runs, not when it was posted, so changes made in between are sent.
     */
    @Override
    public final void run() {
        Bundle eventsBundle = new Bundle();
        eventsBundle.putInt("screen_type", this.callerIdActivity.callType);
        eventsBundle.putString("screenName", this.callerIdActivity.getCallStatus());
        eventsBundle.putLong("aftercallTime", this.callerIdActivity.timestamp);
        eventsBundle.putLong("callDuration", this.callerIdActivity.callDuration);
        eventsBundle.putString("phoneNumber", this.callerIdActivity.phoneNumber);
        eventsBundle.putString("contactViewName", this.callerIdActivity.contactName);
        eventsBundle.putBoolean("isIncoming", this.callerIdActivity.isIncoming);
        eventsBundle.putBoolean("completedCall", this.callerIdActivity.completedCall);
        EventSender.send(this.callerIdActivity, this.callerIdActivity.search, eventsBundle);
    }
}
