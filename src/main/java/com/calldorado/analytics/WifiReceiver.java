/*
 * Flushes stored statistics when a Wi-Fi connection is reported. On a connectivity-change
 * broadcast it checks the Wi-Fi network and, if that network is connected, dispatches events and
 * re-arms the daily alarm. Other actions and changes that leave Wi-Fi disconnected do nothing.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calldorado.android.Logger;

public class WifiReceiver extends BroadcastReceiver {

	private final static String TAG = "WifiReceiver";

	@Override public void onReceive(Context context, Intent intent) {
		if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			Logger.info(TAG, "CONNECTIVITY_ACTION");
			if (isWifiConnected(context)) {
				Logger.info(TAG, "isConnectedViaWifi");

				StatsCommunicationService.dispatchEvents(context);
				StatsManager.scheduleDailyAlarm(context);
			}
		}
	}

	private boolean isWifiConnected(Context context) {
		boolean connected2WiFi = false;
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// This asks for the Wi-Fi network specifically rather than the active one, so it is
			// true while Wi-Fi is connected even if another network is the default. A missing
			// service or network gives false.
			NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connected2WiFi = activeNetwork != null && activeNetwork.isConnected();
		}
		Logger.info(TAG, "connected2WiFi=" + connected2WiFi);
		return connected2WiFi;
	}

}
