package com.calldorado.android;

import android.content.Context;
import android.os.AsyncTask;

import com.calldorado.util.EventTracker;

/**
 * Waits for the network to come back, checking at growing intervals (1 s, 2 s, 4 s, ... up to
 * about 17 minutes in all), then tells the listener whether it did.
 */
public class PollNetworkTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = PollNetworkTask.class.getSimpleName();
    private static final int MAX_TRIES = 10;

    private final Context context;
    private final NetworkStateListener listener;

    public PollNetworkTask(Context context, NetworkStateListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        long wait = 1000L;
        for (int i = 0; i < MAX_TRIES && !isCancelled(); i++) {
            if (EventTracker.isConnected(context)) {
                return true;
            }
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return false;
            }
            wait *= 2;
        }
        return EventTracker.isConnected(context);
    }

    @Override
    protected void onPostExecute(Boolean restored) {
        Logger.info(TAG, "network restored=" + restored);
        listener.onNetworkRestored(restored);
    }
}
