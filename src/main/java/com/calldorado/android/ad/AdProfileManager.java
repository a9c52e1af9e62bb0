package com.calldorado.android.ad;

import android.content.Context;
import android.content.Intent;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.data.AdZoneList;

/**
 * The ad list: requestAds asks the SDK's server for the ad zones with their waterfalls; the
 * answer is kept in ClientConfig, so that it outlives a restart, and set on the AdContainer the
 * waterfall reads.
 */
public class AdProfileManager {

    private static final String TAG = AdProfileManager.class.getSimpleName();

    private final Context context;

    public AdProfileManager(Context context) {
        this.context = context;
    }

    /**
     * Sends the "ads" request through CalldoradoCommunicationService; from names who asks.
     */
    public void requestAds(String from) {
        Logger.debug(TAG, "requestAds from " + from);
        CalldoradoCommunicationService.dispatch(context, new Intent().putExtra("type", "ads").putExtra("from", from));
    }

    /**
     * The server's answer: a list that reads replaces the stored one.
     */
    public void onAdsReceived(String answer) {
        AdZoneList zones = AdZoneList.fromJson(answer);
        if (zones == null) {
            Logger.error(TAG, "Bad ad list " + answer);
            return;
        }
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);
        application.getAdContainer().setAdZoneList(zones);
        application.getClientConfig().setAdZones(answer);
    }
}
