package com.calldorado.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes a change of the device clock: the last event time is moved by the same step, so the
 * due-time checks keep working.
 */
class TimeReceiver extends BroadcastReceiver {

    private long lastWallTime;
    private long lastElapsed = android.os.SystemClock.elapsedRealtime();

    TimeReceiver(long wallTime) {
        this.lastWallTime = wallTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long now = System.currentTimeMillis();
        long elapsed = android.os.SystemClock.elapsedRealtime();
        long step = (now - lastWallTime) - (elapsed - lastElapsed);
        FrameworkState.setLastEventTime(FrameworkState.getLastEventTime() + step);
        lastWallTime = now;
        lastElapsed = elapsed;
    }
}
