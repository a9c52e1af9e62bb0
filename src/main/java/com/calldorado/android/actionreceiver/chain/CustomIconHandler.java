/*
 * Stores a custom icon: a SET_CUSTOM_ICON intent's "icon" extra is written into the XMLAttributes
 * singleton, and every other action is handed to the next chain link.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;

public class CustomIconHandler extends ChainLink {

    private static final String logTag = "tui";

    public CustomIconHandler(Context mContext) {
        super(mContext);
    }

    @Override
    public final void handleIntent(Intent intent) {
        // This check ignores isEnabled, so the icon is stored even when the link is disabled.
        if (intent.getAction().equals("com.calldorado.android.intent.SET_CUSTOM_ICON")) {
            Logger.debug(logTag, " processing intent ...");
            currentIntent = intent;
            Logger.debug(logTag, " processing intent ...");
            String icon = currentIntent.getStringExtra("icon");
            // A null icon extra leaves the stored icon as it was.
            if(icon != null) {
                XMLAttributes.getInstance(context).setCustomIcon(icon);
            }
        } else {
            if (nextChain != null) {
                nextChain.handleIntent(intent);
            }
        }

    }
}
