/*
 * Standalone receiver for the app's own package-replaced broadcast. It runs the upgrade routine
 * only on Android 8.0 or later and only when the app targets SDK 26 or higher; otherwise it does
 * nothing.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calldorado.android.Logger;
import com.calldorado.util.AlarmScheduler;
import com.calldorado.util.EventTracker;

public class OreoReplacedReceiver extends BroadcastReceiver {
	public static final String TAG = "OreoReplacedReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Both checks must pass: the device's API level and the app's declared target
				// level.
				if(EventTracker.getTargetSdkVersion(context) >= 26){
					Logger.debug(TAG, "Running!");
					AlarmScheduler.handleUpgrade(context, TAG);
				}
			}

		}

	}

}
