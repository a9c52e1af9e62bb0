package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;

/**
 * Native adapter for Flurry: the fetched ad's headline in a container that Flurry tracks.
 */
public class FlurryNativeAdapter extends AdAdapter {
    private final String TAG = FlurryNativeAdapter.class.getSimpleName();
    private FlurryAdNative flurryAdNative;
    private RelativeLayout adContainerLayout;
    private boolean failed = false;

    public FlurryNativeAdapter(Context context, AdProfileModel adProfileModel) {
        super(context, adProfileModel);
        providerName = "flurry";
    }

    @Override
    public final void setupAd() {
        adContainerLayout = new RelativeLayout(context);
        flurryAdNative = new FlurryAdNative(context, adProfile.getAdUnitId());
        flurryAdNative.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative ad) {
                Logger.info(TAG, "onFetched");
                responseReceived = true;
                SingleLineTextView headline = new SingleLineTextView(context);
                FlurryAdNativeAsset asset = ad.getAsset("headline");
                headline.setText(asset != null ? asset.getValue() : "");
                adContainerLayout.addView(headline);
                ad.setTrackingView(adContainerLayout);
                StatsReceiver.reportAdEvent(context, "ad_loaded", "flurry");
                loadListener.onSuccess();
            }

            @Override
            public void onError(FlurryAdNative ad, FlurryAdErrorType type, int errorCode) {
                Logger.error(TAG, "onError " + type + " " + errorCode);
                responseReceived = true;
                setErrorType(ErrorType.ERROR_GENERIC);
                if (!failed) {
                    failed = true;
                    StatsReceiver.reportAdEvent(context, "ad_failed", "flurry");
                    loadListener.onFailure(type + "#" + errorCode);
                }
            }

            @Override
            public void onClicked(FlurryAdNative ad) {
                StatsReceiver.reportAdClick(context, "flurry");
                EventTracker.track(context, "ad_clicked", EventTracker.EventChannel.firebase, "clicked_Flurry");
            }
        });
        failed = false;
    }

    @Override
    public final void requestAd(Context context) {
        Logger.info(TAG, "requestAd");
        if (adProfile.isEnabled() && flurryAdNative != null) {
            flurryAdNative.fetchAd();
        } else if (!failed) {
            failed = true;
            loadListener.onFailure("Forced nofill");
        }
    }

    @Override
    public final ViewGroup getAdView() {
        return adContainerLayout;
    }
}
