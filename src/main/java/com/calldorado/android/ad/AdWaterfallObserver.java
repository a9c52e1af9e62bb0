/*
 * Connects one load request to an AdZoneLoader. The constructor finds the business-bottom zone's
 * profiles, registers itself as the loader's observer and starts the load, and update later hands
 * the result to the listener. If the container, zone list or zone is missing, it logs which one,
 * tracks waterfall_error_no_list and calls update(null, null) at once. In that case the listener
 * receives null before the constructor returns.
 */
package com.calldorado.android.ad;

import android.content.Context;

import app.callerid.AdLoadingListener;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileList;
import com.calldorado.util.EventTracker;

import java.util.Observable;
import java.util.Observer;

// The observer class. Created per loadRequest. Listens to finishing waterfall and passes the results back.
public class AdWaterfallObserver implements Observer {
    private static final String LOG_TAG = "HSE";
    private AdLoadingListener listener;

    public AdWaterfallObserver(Context context, AdLoadingListener listener, AdResultSet.TriggerReason loadReason) {
        this.listener = listener;
        AdContainer adsContainer = CalldoradoApplication.getInstance(context.getApplicationContext()).getAdContainer();
        // The zone name comes from LocationHelper, which is the same zone loadAd refreshes before
        // creating this observer.
        String zone = LocationHelper.getBusinessBottomZone();

        // Check adsContainer and zone not null
        if (adsContainer != null && adsContainer.getAdZoneList() != null &&
                adsContainer.getAdZoneList().getZoneByName(zone) != null) {

            AdProfileList profiles = adsContainer.getAdZoneList().getZoneByName(zone).getProfiles();
            AdZoneLoader zoneLoader = new AdZoneLoader();
            // The observer is added before load starts, so a result reported during load still
            // reaches update.
            zoneLoader.addObserver(this);
            zoneLoader.load(context, profiles, loadReason);

        } else {
            Logger.error(LOG_TAG, "Could not load zone or profiles");
            if(adsContainer == null){
                EventTracker.logDebugMessage(context,"Adcontainer is null");
            } else if(adsContainer.getAdZoneList() == null){
                Logger.warn(LOG_TAG, "adContainer " + adsContainer.toString());
                EventTracker.logDebugMessage(context,"Adzone list is null");
            } else {
                Logger.warn(LOG_TAG, "adContainer.getAdZoneList() " + adsContainer.getAdZoneList().toString());
                EventTracker.logDebugMessage(context,"Ad zone is null");
            }
            EventTracker.track(context, "waterfall_error_no_list" , EventTracker.EventChannel.crashlytics, "");
            update(null, null);

        }
    }

    /**
     * Synchronized, so notifications reach the listener one at a time. A non-null argument must be
     * an AdResultSet or the cast throws, and the Observable argument is ignored.
     */
    @Override
    public synchronized void update(Observable o, Object adResultSet) {
        // Ad zone loader finished the load request
        AdResultSet result = null;
        if (adResultSet != null) result = (AdResultSet) adResultSet;
        listener.onAdLoadingFinished(result);
    }

}
