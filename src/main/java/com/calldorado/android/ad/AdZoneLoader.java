package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileList;

import java.util.Observable;
import java.util.Observer;

/**
 * Will receive a list of ad profiles and setup a waterfall to load per order.
 */

public class AdZoneLoader extends Observable implements Observer {
    private static final String logTag = "Tj_";

    /**
     * Intiializes the AdLoader with a waterfall to follow per the list provided.
     * After the load attempt is done the observers are notified with the result.
     *
     * @param context          Context to be used for instantiating the adLoaders
     * @param adProfileModels  The list of ad profiles to be used.
     * @param triggerReason    The source on which the loading was triggered.
     */

    public final void load(Context context, final AdProfileList adProfileModels, final AdResultSet.TriggerReason
            triggerReason) {
        if (adProfileModels != null) {
            Logger.info(logTag, "adProfileModels.size() = " + adProfileModels.size());
        }
        else
        {
            Logger.info(logTag, "adProfileModels=null");
        }

        AdWaterfall adWaterfall = new AdWaterfall(context, adProfileModels, triggerReason);
        adWaterfall.addObserver(this);
        adWaterfall.loadCurrent();

    }

    @Override
    public synchronized void update(Observable o, Object arg) {
        AdResultSet adResultSet = (AdResultSet) arg;
        if (adResultSet != null) {
            Logger.info(logTag, "Zone loaded" + adResultSet.toString());
        }
        else
        {
            Logger.info(logTag, "adResultSet=" + adResultSet);
        }
        setChanged();
        notifyObservers(adResultSet);
    }
}
