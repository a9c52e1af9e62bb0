package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Banner adapter for MoPub.
 */
public class MopubBannerAdapter extends AdAdapter {
    private final String TAG = MopubBannerAdapter.class.getSimpleName();
    private MoPubView moPubView;
    private boolean failed = false;

    public MopubBannerAdapter(Context context, AdProfileModel adProfileModel) {
        super(context, adProfileModel);
        providerName = "mopub";
    }

    @Override
    public final void setupAd() {
        moPubView = new MoPubView(context);
        moPubView.setAdUnitId(adProfile.getAdUnitId());
        adProfile.width = 300;
        adProfile.height = 250;
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Logger.info(TAG, "onBannerLoaded");
                responseReceived = true;
                StatsReceiver.reportAdEvent(context, "ad_loaded", "mopub");
                loadListener.onSuccess();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Logger.error(TAG, "onBannerFailed " + errorCode);
                responseReceived = true;
                setErrorType(errorCode == MoPubErrorCode.NO_FILL ? ErrorType.ERROR_NO_FILL : ErrorType.ERROR_GENERIC);
                if (!failed) {
                    failed = true;
                    StatsReceiver.reportAdEvent(context, "ad_failed", "mopub");
                    loadListener.onFailure(String.valueOf(errorCode));
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                StatsReceiver.reportAdClick(context, "mopub");
                EventTracker.track(context, "ad_clicked", EventTracker.EventChannel.firebase, "clicked_Mopub");
            }
        });
        failed = false;
    }

    @Override
    public final void requestAd(Context context) {
        Logger.info(TAG, "requestAd");
        if (adProfile.isEnabled() && moPubView != null) {
            moPubView.loadAd();
        } else if (!failed) {
            failed = true;
            loadListener.onFailure("Forced nofill");
        }
    }

    @Override
    public final ViewGroup getAdView() {
        return moPubView;
    }
}
