package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.os.Bundle;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.interfaces.AdControllerCallback;
import com.calldorado.android.ad.interstitial.InterstitialAdLoader;
import com.calldorado.data.AdProfileModel;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * DFP interstitial loader.
 */
public class DfpInterstitialLoader extends InterstitialAdLoader {
    private static final String TAG = DfpInterstitialLoader.class.getSimpleName();
    private PublisherInterstitialAd interstitialAd;

    public DfpInterstitialLoader(Context context, AdProfileModel adProfileModel, AdControllerCallback adControllerCallback) {
        super(context, adProfileModel, adControllerCallback);
    }

    @Override
    public final void loadAd(final Context context) {
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adProfileModel.getAdUnitId() != null ? adProfileModel.getAdUnitId() : "");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.info(TAG, "onAdLoaded");
                if (adControllerCallback != null) {
                    adControllerCallback.onAdLoaded();
                }
                if (adInterface != null) {
                    adInterface.onLoaded();
                }
                StatsReceiver.reportAdEvent(context, "ad_interstitial_loaded", "dfp");
                config.setInterstitialActive(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.error(TAG, "onAdFailedToLoad " + errorCode);
                if (adControllerCallback != null) {
                    adControllerCallback.onAdFailed(String.valueOf(errorCode));
                }
                if (adInterface != null) {
                    adInterface.onFailed(errorCode);
                }
                StatsReceiver.reportAdEvent(context, "ad_interstitial_failed", "dfp");
                config.setInterstitialActive(false);
            }

            @Override
            public void onAdClosed() {
                if (adInterface != null) {
                    adInterface.onClosed();
                }
                StatsReceiver.reportAdEvent(context, "ad_interstitial_closed", "dfp");
            }
        });
        config.setInterstitialActive(true);
        PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();
        Bundle npaExtras = DfpRequestFactory.nonPersonalizedExtras(context);
        if (npaExtras != null) {
            request.addNetworkExtrasBundle(AdMobAdapter.class, npaExtras);
        }
        interstitialAd.loadAd(request.build());
        StatsReceiver.reportAdEvent(context, "ad_interstitial_requested", "dfp");
    }

    @Override
    public final boolean showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public final void destroyAd() {
        interstitialAd = null;
    }

    @Override
    public final boolean isAdInvalidated() {
        return interstitialAd == null;
    }
}
