/*
 * Abstract Service base that creates its own AdQueue in the constructor and holds load-state
 * fields with AdLoadingService's defaults: RECOVERED trigger, start id 0, priority 2, no active
 * waterfalls.
 */
package com.calldorado.android.ad;

import android.app.Service;

import app.callerid.AdQueue;

public abstract class BaseAdLoadingService extends Service {
    public static final String LOG_TAG = "BaseAdLoadingService";
    private AdQueue adQueue;
    private AdResultSet.TriggerReason loadReason = AdResultSet.TriggerReason.RECOVERED;
    private int startId = 0;
    private int priority = 2;

    private int activeWaterfalls = 0;

    private int pendingCount = 0;

    private boolean defaultNetworkCallbackSet = false;

    public BaseAdLoadingService() {
        adQueue = new AdQueue();
    }

}
