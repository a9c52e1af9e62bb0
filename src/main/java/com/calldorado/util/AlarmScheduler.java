package com.calldorado.util;

import android.content.Context;
import android.content.Intent;

import com.calldorado.analytics.StatsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.actionreceiver.chain.PackageReplacedHandler;

/**
 * What the SDK does once its app was upgraded.
 */
public class AlarmScheduler {

    private static final String TAG = AlarmScheduler.class.getSimpleName();

    /**
     * The system drops an upgraded app's alarms: the daily stats alarm is set again. The upgrade is
     * told over the device-id exchange (CDOID from PackageReplacedHandler, which DeviceIdReceiver
     * takes for an upgrade): the other apps with the SDK compare their device id with this app's,
     * and this app's own DeviceIdReceiver resumes the SDK's start.
     */
    public static void handleUpgrade(Context context, String from) {
        Logger.debug(TAG, "handleUpgrade from " + from);
        StatsManager.scheduleDailyAlarm(context);
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        config.setResumeSync(true);
        Intent upgrade = new Intent("com.calldorado.android.intent.CDOID");
        upgrade.putExtra("CALLDORADO_PACKAGES_EXTRA_4", config.getAdid());
        upgrade.putExtra("CALLDORADO_PACKAGES_EXTRA_5", PackageReplacedHandler.TAG);
        upgrade.putExtra("CALLDORADO_PACKAGES_EXTRA_6", context.getPackageName());
        context.sendBroadcast(upgrade);
    }
}
