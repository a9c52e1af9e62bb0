package com.calldorado.permissions.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calldorado.android.Logger;

/**
 * Starts the SDK's initialisation below API 26: the INITSDK broadcast to the app's own action
 * receiver, which runs the init chain. From API 26 on CalldoradoJobSchedulerService does it.
 */
public class InitService extends Service {

    private static final String TAG = InitService.class.getSimpleName();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, InitService.class);
        intent.putExtra("from", from);
        context.startService(intent);
    }

    /**
     * The init request, delivered only within this app.
     */
    public static void sendInit(Context context, String from) {
        Logger.debug(TAG, "sendInit from " + from);
        Intent init = new Intent("com.calldorado.android.intent.INITSDK");
        init.putExtra("from", from);
        init.setPackage(context.getPackageName());
        context.sendBroadcast(init);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendInit(this, intent != null ? intent.getStringExtra("from") : TAG);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
