package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.data.AdProfileModel;
import com.calldorado.util.EventTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Banner adapter for Facebook Audience Network. "BANNER" profiles get a 50 dp banner, all others
 * a 250 dp rectangle.
 */
public class FacebookBannerAdapter extends AdAdapter {
    private final String TAG = FacebookBannerAdapter.class.getSimpleName();
    private AdView adView;
    private boolean failed = false;

    public FacebookBannerAdapter(Context context, AdProfileModel adProfileModel) {
        super(context, adProfileModel);
        providerName = "facebook";
    }

    @Override
    public final void setupAd() {
        AdSize size = "BANNER".equals(adProfile.getAdSize()) ? AdSize.BANNER_HEIGHT_50 : AdSize.RECTANGLE_HEIGHT_250;
        adProfile.width = size == AdSize.BANNER_HEIGHT_50 ? 320 : 300;
        adProfile.height = size.getHeight();
        adView = new AdView(context, adProfile.getAdUnitId(), size);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.error(TAG, "onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
                responseReceived = true;
                setErrorType(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                        ? ErrorType.ERROR_NO_FILL : ErrorType.ERROR_GENERIC);
                if (!failed) {
                    failed = true;
                    StatsReceiver.reportAdEvent(context, "ad_failed", "facebook");
                    loadListener.onFailure(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.info(TAG, "onAdLoaded");
                responseReceived = true;
                StatsReceiver.reportAdEvent(context, "ad_loaded", "facebook");
                loadListener.onSuccess();
            }

            @Override
            public void onAdClicked(Ad ad) {
                StatsReceiver.reportAdClick(context, "facebook");
                EventTracker.track(context, "ad_clicked", EventTracker.EventChannel.firebase, "clicked_Facebook");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                StatsReceiver.reportAdEvent(context, "ad_impression", "facebook");
            }
        });
        failed = false;
    }

    @Override
    public final void requestAd(Context context) {
        Logger.info(TAG, "requestAd");
        if (adProfile.isEnabled() && adView != null) {
            adView.loadAd();
        } else if (!failed) {
            failed = true;
            loadListener.onFailure("Forced nofill");
        }
    }

    @Override
    public final ViewGroup getAdView() {
        return adView;
    }
}
