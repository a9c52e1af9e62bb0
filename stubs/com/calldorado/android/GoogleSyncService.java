package com.calldorado.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the SDK's premium sync with the store's billing, which cannot be had: a plain
 * service that starts and stops at once, so PremiumUpdateHandler's start works; it syncs nothing
 * and leaves the user unpaid.
 */
public class GoogleSyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
