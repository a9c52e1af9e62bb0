/*
 * Turns a make-call broadcast into an opened dialer, using the number from the "phone" extra. With
 * no number and the SMS flag set, it opens the after-call screen instead; other actions go to the
 * next link.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calldorado.android.Logger;

public class MakeCallHandler extends ChainLink {
	private static final String TAG = "" ;
	
	public MakeCallHandler(Context mcontext) {
		super(mcontext);
	}

	@Override
	public final void handleIntent(Intent intent)
	{
		if(intent.getAction().equals("com.calldorado.android.intent.MAKE_CALL") && this.isEnabled)
		{
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;
			String phoneNo = currentIntent.getStringExtra("phone");
			if(phoneNo != null)
			{
				Logger.debug(TAG, "" + phoneNo);
				Intent call = new Intent(Intent.ACTION_DIAL);
				// The extra is parsed as given, so the dialer receives whatever URI string the
				// sender supplied.
				call.setData(Uri.parse("" + phoneNo));
				// NEW_TASK is required because the activity is started from a plain Context rather
				// than an Activity.
				call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(call);
			} else if (currentIntent.getBooleanExtra("shouldTriggerAcFromSms", false)) {
				// The overlay's SMS flow is done: the after-call screen that waited for it opens now
				OpenPostCallHandler.open(context, application);
			}
			return;
		}
		if(nextChain != null)
			nextChain.handleIntent(intent);
	}

}
