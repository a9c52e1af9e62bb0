/*
 * Answers the premium-update broadcast by starting GoogleSyncService. A failure to start it is
 * printed and swallowed, and the intent is consumed without reaching later links; other actions
 * are forwarded.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.Logger;

public class PremiumUpdateHandler extends ChainLink {
	private static final String TAG = "";

	public PremiumUpdateHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent) {
		if (intent.getAction().equals("com.calldorado.android.intent.PREMIUMUPDATE") && this.isEnabled) {
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;

			intent.getExtras();

			Intent i = new Intent(this.context, GoogleSyncService.class);
			try {
				// startService can throw, such as IllegalStateException for background starts on
				// newer Android; the catch keeps broadcast handling alive.
				context.startService(i);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
		if (nextChain != null)
			nextChain.handleIntent(intent);
	}

}
