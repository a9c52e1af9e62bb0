/*
 * Stores the window position carried by the WIC_POSITION broadcast in the client config, and hands
 * every other intent to the next link of the chain.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;

public class WicPositionActionReceiver extends ChainLink {

    private static final String TAG = "zFo";

    public WicPositionActionReceiver(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Unlike the search receiver, there is no enabled check, so any matching intent is
        // applied.
        if (intent.getAction().equals("com.calldorado.android.intent.WIC_POSITION")) {

            Logger.debug(TAG, " processing intent ...");
            this.currentIntent = intent;

            // A missing extra yields 0, which is stored like any other position.
            int wicPosition = this.currentIntent.getIntExtra("wicPosition", 0);

            this.application.getClientConfig().setWindowLastWICLocation(wicPosition);

        } else if (nextChain != null) {
            nextChain.handleIntent(intent);
        }
    }
}
