/*
 * Wraps the loading of one ad profile. The constructor builds the provider adapter through
 * AdLoaderFactory, registers this object as the adapter's callback and calls the adapter's load().
 * load() then marks the profile as in transit, stamps the start time and asks the adapter for an
 * ad. When the adapter reports success or failure, notifyResult stamps the end time and network
 * info on the profile, stores the final request state and passes an AdResultSet to observers.
 * Callers check hasLoader() before load(), because load() calls the adapter directly.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.adaptor.AdAdapter;
import com.calldorado.android.ad.adaptor.AdAdapterCallbacks;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;

import java.util.Observable;

/**
 * Class for managing loading an ad.
 */

public class AdLoadRequest extends Observable implements AdAdapterCallbacks.AdLoadCallback {

    private static final String logTag = "S28";
    /**
     * Position of this profile in the waterfall list; it is copied into the result only when the
     * load succeeds.
     */
    private final int index;
    private Context context;
    private AdAdapter adLoader;
    private AdProfileModel profileModel;
    private ClientConfig config;
    private AdResultSet.TriggerReason loadSource;

    public AdLoadRequest(Context context, AdProfileModel adProfileModel, int index, AdResultSet.TriggerReason loadSource) {
        this.context = context;
        this.profileModel = adProfileModel;
        this.index = index;
        this.loadSource = loadSource;


        AdLoaderFactory factory = new AdLoaderFactory(context, profileModel);
        config = CalldoradoApplication.getInstance(context).getClientConfig();

        // Creates the adapter matching the provider of the profile
        adLoader = factory.createAdLoader();

        // The factory returns null for an unknown provider, a missing SDK class, too low an API
        // level or a Flurry version mismatch. In that case nothing is set up, only an error is
        // tracked, and hasLoader() reports false.
        if (adLoader != null) {
            adLoader.setCallback(this);
            adLoader.load();
        } else {
            Logger.error(logTag, "adLoader==null - can't setup ad loading");
            EventTracker.trackError(context, "the adloader is null");
        }

    }

    public final void load() {
        if (profileModel != null) {
            // The state is stored as the enum constant's name string, e.g. "IN_TRANSIT", and is
            // overwritten in notifyResult.
            profileModel.setRequestState(String.valueOf(AdRequestState.IN_TRANSIT));


            // This start stamp pairs with the end stamp that notifyResult sets when the adapter
            // reports back.
            profileModel.setRequestStartMillis(System.currentTimeMillis());
            adLoader.requestAd(context);
        } else {
            Logger.debug(logTag, "load skipped, no model attached");
            EventTracker.track(context, "waterfall_error_provider_load_invalid",
                    EventTracker.EventChannel.crashlytics, (profileModel == null ? "" : profileModel.getKey()));
            EventTracker.trackError(context, "adprofilemodel is null, ad load skipped");
        }
    }

    /**
     * Must be true before load() is called, since load() calls requestAd on the adapter without a
     * check.
     */
    public final boolean hasLoader() {

        return (adLoader != null);
    }

    private void notifyResult(boolean result, String error) {
        if (profileModel != null) {
            profileModel.setRequestEndMillis(System.currentTimeMillis());
            profileModel.setNetworkInfo(EventTracker.getNetworkType(context), EventTracker.getNetworkSpeed(context), loadSource);
        }

        // The changed flag must be set before notifyObservers, or Observable delivers nothing.
        setChanged();
        Logger.info(logTag, "loadFinished result: " + result);
        // A success carries the profile's waterfall index, while every failure carries the fixed
        // value 50. For example, a fill at index 2 yields 2 and any no-fill yields 50.
        AdResultSet loadFinishedResult = new AdResultSet(adLoader, result, System.currentTimeMillis(), ((result) ? index : 50), profileModel, loadSource);

        if (profileModel != null) {
            profileModel.setLoadFinished(true);
        }


        if (!result) {
            loadFinishedResult.setNoFillCause(error);

            if (profileModel != null) {
                // The error text is appended to the state name. For example, an error of "no fill"
                // gives "FAILED=no fill", and a null error gives "FAILED=null".
                profileModel.setRequestState(String.valueOf(AdRequestState.FAILED) + "=" + error);
            }

        } else {
            if (profileModel != null) {
                profileModel.setRequestState(String.valueOf(AdRequestState.SUCCESS));
            }
        }

        // With this config flag on, the profile's new state is also sent as an extra of an
        // AD_DEBUG_BROADCAST_ACTION intent before observers are notified.
        if (config.getCfgQWCB()) {
            Intent intent = new Intent("AD_DEBUG_BROADCAST_ACTION");
            intent.putExtra("AD_DEBUG_BROADCAST_EXTRA", profileModel);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);



        }


        // Observable calls update synchronously, so the waterfall continues on the thread that ran
        // the adapter callback.
        notifyObservers(loadFinishedResult);
    }


    /**
     * Adapter callback for a filled ad, which is routed into the shared result path.
     */
    @Override
    public final void onAdSuccess() {
        Logger.info(logTag, "onAdSuccess");
        notifyResult(true, null);

    }

    /**
     * Adapter callback for a failed load; the adapter's error text becomes the no-fill cause and
     * part of the stored state.
     */
    @Override
    public final void onAdFailed(String error) {
        Logger.info(logTag, "onAdFailed");
        notifyResult(false, error);
    }
}
