package com.calldorado.android.actionreceiver.chain;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

/**
 * CANCEL_NOTIFICATION removes the SDK's notification with the extra notificationId.
 */
public class CancelNotificationHandler extends ChainLink {

    private static final String TAG = CancelNotificationHandler.class.getSimpleName();

    public CancelNotificationHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.CANCEL_NOTIFICATION".equals(intent.getAction()) && isEnabled) {
            currentIntent = intent;
            int id = intent.getIntExtra("notificationId", -1);
            Logger.debug(TAG, " processing intent ... notificationId=" + id);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && id != -1) {
                manager.cancel(id);
            }
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
