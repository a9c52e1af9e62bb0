/*
 * Handles the boot-completed broadcast as one link of a handler chain. When the action matches and
 * the link is enabled, it reports the boot, starts the startup helper and may queue an ad load;
 * otherwise it hands the intent to the next link.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.callerid.StartupHelper;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;

public class BootCompletedHandler extends ChainLink {
	private static final String TAG = "";

	public BootCompletedHandler(Context context) {
		super(context);
	}

	@Override
	public final void handleIntent(Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
				&& this.isEnabled) {
			Logger.debug(TAG, " processing intent ...");
			currentIntent = intent;
			StatsReceiver.onSystemBooted(context);
			new StartupHelper();
			StartupHelper.start(context);
			ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();

			// Only load type 4 queues an ad load on reboot; any other value skips it.
			int loadAdOnReboot = clientConfig.getLoadType();
			if (loadAdOnReboot == 4) {
				// From API 23 (M) on, the job-service variant is started, and below that the plain
				// service; both get the same "REBOOT_INTENT" action.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					AdLoadingJobService.startAction(context, "REBOOT_INTENT");
				} else {
					AdLoadingService.startAction(context, "REBOOT_INTENT");
				}
			}

			// A handled intent stops here and is never forwarded down the chain.
			return;
		}
		if (nextChain != null)
			nextChain.handleIntent(intent);
	}

}
