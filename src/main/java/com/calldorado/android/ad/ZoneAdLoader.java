/*
 * Loads one ad for a zone chosen from the load type and reports the result to an AdResultCallback.
 * All the work starts in the constructor, which looks up the zone in the application's
 * AdContainer. If the zone is found, it starts a WaterfallLoader with this object as its observer.
 * If the container, the zone list or the zone is missing, it logs what it could find and calls
 * update at once with a null result. update hands the observed object to the callback as an
 * AdResult.
 */
package com.calldorado.android.ad;

import android.content.Context;

import common.AdResultCallback;

import com.calldorado.android.AdSettings;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.data.AdZone;

import java.util.Observable;
import java.util.Observer;

public class ZoneAdLoader implements Observer {

    private static final String TAG = "HxD";
    private final Context context;
    private AdResultCallback callback;
    private AdContainer adContainer = null;
    private AdSettings adSettings = null;

    public ZoneAdLoader(Context context, AdResultCallback callback, int loadType,
                        AdResult.AdRequestType requestType) {
        this.context = context;
        this.callback = callback;
        CalldoradoApplication app = CalldoradoApplication.getInstance(context.getApplicationContext());
        adContainer = app.getAdContainer();
        adSettings = app.getAdSettings();

        // AdHelper maps loadType 2 to the business bottom zone and any other value to the
        // missed-call bottom zone.
        String zoneInit = AdHelper.getZoneName(loadType);

        if (adContainer == null ||
                adContainer.getAdZoneList() == null ||
                adContainer.getAdZoneList().getZoneByName(zoneInit) == null) {
            Logger.error(TAG, "Could not load zone or profiles");
            if (adContainer != null) {
                Logger.warn(TAG, "adContainer " + adContainer.toString());
            }
            if (adContainer != null && adContainer.getAdZoneList() != null) {
                Logger.warn(TAG, "adContainer.getAdZoneList() " + adContainer.getAdZoneList().toString());
            }
            if (adContainer != null && adContainer.getAdZoneList() != null && adContainer.getAdZoneList().getZoneByName(zoneInit) != null) {
                Logger.warn(TAG, "adContainer.getAdZoneList().getZoneByName(zone) "
                        + adContainer.getAdZoneList().getZoneByName(zoneInit).toString());

            }
            // Failure is reported synchronously: the callback receives null before the constructor
            // returns. Callers must handle both a null AdResult and a callback fired during
            // construction.
            update(null, null);
            return;
        }
        AdZone selectedZone = adContainer.getAdZoneList().getZoneByName(zoneInit).getAdZone();
        WaterfallLoader zoneLoader = new WaterfallLoader();
        // The observer is attached before load starts, so a result published during load still
        // reaches update.
        zoneLoader.addObserver(this);
        zoneLoader.load(context, selectedZone, requestType);
    }

    @Override
    public synchronized void update(Observable observable, Object object) {
        AdResult adResult = (AdResult) object;
        callback.onAdResult(adResult);
    }

}
