/*
 * Sets up a DFP banner view from an ad profile and requests an ad into it, reporting a failed
 * request to the load listener and stats. onSetupAd must run before loadAd, because it creates the
 * view that loadAd uses. It also picks the view's ad unit and sizes, records the profile's pixel
 * size and resets the failure flag. The request itself comes from DfpRequestFactory, and the
 * static size helpers map size names to dimensions for other views.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.analytics.StatsBroadcaster;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * DFP Ad Loader implementation class.
 */
public class DfpAdLoader extends BaseAdLoader {

    private final String tag = DfpAdLoader.class.getSimpleName();

    private PublisherAdView adView;

    public DfpAdLoader(Context mContext, AdProfileModel adProfileModel) {
        super(mContext, adProfileModel, "dfp");
        Logger.debug(tag, toString());
    }

    @Override
    public final void onSetupAd() {
        adView = new PublisherAdView(context);
        setAdView(adView);

        // In test mode the fixed ad unit and the medium rectangle size are used, whatever the
        // profile holds.
        if(adProfile.useTestIds()) {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        } else {
            // A null ad unit id becomes an empty string. Any size other than BANNER goes through
            // parseAdSizes, including comma lists such as "MEDIUM_RECTANGLE,300:250".
            adView.setAdUnitId(adProfile.getAdUnitId() != null ? adProfile.getAdUnitId() : "");
            if ("BANNER".equals(adProfile.getAdSize())) {
                adView.setAdSizes(AdSize.BANNER);
            } else {
                Logger.debug(tag, "adProfile.getAdSize() = " + adProfile.getAdSize());
                adView.setAdSizes(DfpRequestFactory.parseAdSizes(adProfile.getAdSize()));
            }
        }

        // The profile's width and height follow its size name, not the sizes set on the view. Only
        // the two named sizes get dimensions; lists and custom sizes are recorded as 0 by 0.
        if ("MEDIUM_RECTANGLE".equals(adProfile.getAdSize())) {
            adProfile.width = 300;
            adProfile.height = 250;
        } else if("BANNER".equals(adProfile.getAdSize())) {
            adProfile.width = 320;
            adProfile.height = 50;
        } else {
            adProfile.width = 0;
            adProfile.height = 0;
        }

        // Reset here so the freshly created view can report one failure of its own.
        failureReported = false;
        adView.setAdListener(getAdListener());
    }

    /**
     * Requests an ad from DFP
     */
    @Override
    public final void loadAd(Context mContext) {
        StatsBroadcaster.broadcastWaterfallDfpLog(mContext, "DFPLoader", "requestAd()", "start request");
        Logger.debug(tag, "requestAd  " + Thread.currentThread());
        // Type 0 makes createRequest return a PublisherAdRequest.Builder, which this cast relies
        // on.
        PublisherAdRequest adRequest = ((PublisherAdRequest.Builder) DfpRequestFactory.createRequest(mContext, 0)).build();
        try {
                adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(tag, "adFailed " + e.getMessage());
            // A failure is reported to the load listener and stats only once per view.
            if (!failureReported) {
                StatsReceiver.reportAdEvent(mContext, "ad_failed", "dfp");
                loadListener.onFailure(e.getMessage());
                failureReported = true;
            }
        }
    }

    /**
     * Returns the width for a size name, with NATIVE_MEDRECT sharing the medium rectangle's 300.
     * Unknown names give -1, and a null name throws because a switch on a String dereferences it.
     */
    public static int getAdWidth(String adSize){
        int width;
        switch (adSize){
            case "BANNER": { width = 320; break; }
            case "NATIVE_MEDRECT": { width = 300; break; }
            case "MEDIUM_RECTANGLE": { width = 300; break; }
            default: { width = -1; }
        }
        return width;
    }

    /**
     * Height counterpart of getAdWidth: BANNER gives 50, both rectangle names give 250, and other
     * names give -1.
     */
    public static int getAdHeight(String adSize){
        int height;
        switch (adSize){
            case "BANNER": { height = 50; break; }
            case "NATIVE_MEDRECT": { height = 250; break; }
            case "MEDIUM_RECTANGLE": { height = 250; break; }
            default: { height = -1; }
        }
        return height;
    }

    @Override
    public String toString() {
        return "DFPLoader{" +
                "adSize='" + adProfile.getAdSize() + '\'' +
                ", adUnitId='" + adProfile.getAdUnitId() + '\'' +
                '}';
    }
}
