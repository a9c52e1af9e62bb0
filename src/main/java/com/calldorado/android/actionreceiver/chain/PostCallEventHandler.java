package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.util.EventTracker;

/**
 * POST_CALL_EVENT tracks the after-call event named in the extra "event".
 */
public class PostCallEventHandler extends ChainLink {

    private static final String TAG = PostCallEventHandler.class.getSimpleName();

    public PostCallEventHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if ("com.calldorado.android.intent.POST_CALL_EVENT".equals(intent.getAction()) && isEnabled) {
            currentIntent = intent;
            String event = intent.getStringExtra("event");
            Logger.debug(TAG, " processing intent ... event=" + event);
            if (event != null) {
                EventTracker.track(context, event, EventTracker.EventChannel.firebase, TAG);
            }
            return;
        }
        if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
