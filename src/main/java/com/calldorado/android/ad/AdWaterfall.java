/*
 * Runs an ordered list of ad profiles as a waterfall. loadCurrent builds an AdLoadRequest for the
 * profile at index, observes it and starts it. update receives each AdResultSet and either
 * finishes or calls moveToNext, which bumps index and calls loadCurrent again. finish notifies
 * this object's observers with the result, or with null once the list is exhausted, and records in
 * ClientConfig that the waterfall has stopped and when. index and isLastProfile carry the state
 * between these calls.
 */
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;

import java.util.Observable;
import java.util.Observer;

/**
 * This is used to track the state of the current ad list loading.
 */

public class AdWaterfall extends Observable implements Observer {

    private static final String logTag = "deB";

    private AdProfileList profileList;
    private int index = 0;
    private Context context;
    private ClientConfig config;
    private AdResultSet.TriggerReason loadSource;
    /**
     * Set once index reaches the final slot. After that, any result ends the waterfall, whether it
     * filled or not.
     */
    private boolean isLastProfile = false;
    private boolean done = false;

    public AdWaterfall(Context context, AdProfileList adProfileList, AdResultSet.TriggerReason triggerReason) {
        this.context = context;
        profileList = adProfileList;
        this.loadSource = triggerReason;
        config = CalldoradoApplication.getInstance(context).getClientConfig();

        // The list is prepared once here, before the first loadCurrent call.
        if (adProfileList != null) {
            adProfileList.prepareForLoad();
        }

    }

    public final void loadCurrent() {
        // Covers a null list, an empty list and running past the end. For example, with three
        // profiles, reaching index 3 calls finish(null).
        if (profileList == null || profileList.isEmpty() || index >= profileList.size()) {

            finish(null);
            EventTracker.track(context, "waterfall_error_end_of_list", EventTracker.EventChannel.crashlytics, "");
            EventTracker.trackError(context, "reached end of waterfall, with no result");
            return;
        }
        String provider;
        AdProfileModel profileModel = profileList.get(index);
        if (profileModel != null) {
            Logger.info(logTag, profileModel.toString());
            provider = profileModel.getProvider();

            // A "mopub" or "mopubnative" profile without MoPub consent stores a "provider;key"
            // marker through setShowConsent. The code below still creates and starts the request
            // for this profile.
            switch (provider) {
                case "mopub":
                    if (config.getHasMopubConsent() == false) {
                        Logger.info(logTag, "Ending waterfall due to missing Mopub consent, " +
                                "    key: " + profileModel.getKey());
                        config.setShowConsent("mopub;" + profileModel.getKey());
                    }
                    break;
                case "mopubnative":
                    if (config.getHasMopubConsent() == false) {
                        Logger.info(logTag, "Ending waterfall due to missing Mopub consent, " +
                                "    key: " + profileModel.getKey());
                        config.setShowConsent("mopubnative;" + profileModel.getKey());
                    }
                    break;
                default:
                    break;
            }
        }
        // For example, with three profiles this becomes true at index 2.
        if (index == profileList.size() - 1) {
            isLastProfile = true;
        }

        AdLoadRequest adLoadRequest = new AdLoadRequest(context, profileModel, index, loadSource);

        // Without an adapter, the profile is skipped and the next one is tried at once. This
        // recurses through loadCurrent until a loader exists or the list ends.
        if (adLoadRequest.hasLoader()) {
            adLoadRequest.addObserver(this);
            adLoadRequest.load();
            // First-request analytics fire only for index 0. The "_ac" events are further limited
            // to the listed trigger reasons.
            if (index == 0) {
                Logger.info(logTag, "First ad request" + "    loaded from: " + loadSource);
                if (AdResultSet.TriggerReason.CALL.equals(loadSource) ||
                        AdResultSet.TriggerReason.SEARCH.equals(loadSource)) {
                    StatsReceiver.reportEventIfEnabled(context, "initial_waterfall_first_ad_request_ac", null);
                    EventTracker.track(context, "initial_waterfall_first_ad_request_ac", EventTracker.EventChannel.crashlytics, (profileModel == null ? "" : profileModel.getKey()));
                }

                if (AdResultSet.TriggerReason.CALL.equals(loadSource) ||
                        AdResultSet.TriggerReason.SEARCH.equals(loadSource) ||
                        AdResultSet.TriggerReason.END_CALL.equals(loadSource)) {
                    StatsReceiver.reportEventIfEnabled(context, "waterfall_first_ad_request_ac", null);
                    EventTracker.track(context, "waterfall_first_ad_request_ac", EventTracker.EventChannel.crashlytics, (profileModel == null ? "" : profileModel.getKey()));
                }
                StatsReceiver.reportEventIfEnabled(context, "waterfall_first_ad_request", null);
                EventTracker.track(context, "waterfall_first_ad_request", EventTracker.EventChannel.crashlytics, (profileModel == null ? "" : profileModel.getKey()));
            }
        } else {
            EventTracker.track(context, "waterfall_error_provider_not_valid",
                    EventTracker.EventChannel.crashlytics, (profileModel == null ? "" : profileModel.getKey()));
            moveToNext();
            EventTracker.trackError(context, "ad profile observerable is not valid");
        }
    }

    /**
     * Once a AdResultSet is received this cleans up and ends the waterfall
     */
    private void finish(AdResultSet loadFinishedResult) {
        Logger.info(logTag, "loadFinished=" + loadFinishedResult);
        // The changed flag is required, or the observers (such as AdZoneLoader) would not receive
        // the result.
        setChanged();
        notifyObservers(loadFinishedResult);

        config.setWaterfallRunning(false);
        config.setWaterfallLastEndInMillis(System.currentTimeMillis());
    }


    @Override
    public synchronized void update(Observable observable, Object arg) {
        Logger.info(logTag, "update result: " + arg.toString());
        AdResultSet result = (AdResultSet) arg;

        if ((result.isFillSuccess() && result.hasView()) || isLastProfile) {
            finish(result);
        } else {
            moveToNext();
        }
    }

    /**
     * index is advanced before loadCurrent, so the bounds check there catches the end of the list.
     */
    private void moveToNext() {
        index++;
        Logger.info(logTag, "listcounter " + index);
        loadCurrent();
    }
}
