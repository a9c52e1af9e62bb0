/*
 * Loads and shows a Facebook Audience Network interstitial for the ad profile's placement. loadAd
 * builds the InterstitialAd, attaches a listener that forwards load, error and dismiss outcomes to
 * the controller callback and adInterface while reporting stats, and then starts the load. showAd
 * displays the ad only after onAdLoaded has set loaded. The config's interstitial-active flag is
 * set true when a request starts and on load, and false on error. destroyAd releases the ad, after
 * which isAdInvalidated reports true and showAd returns false.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.text.TextUtils;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.Logger;
import com.calldorado.android.ad.interfaces.AdControllerCallback;
import com.calldorado.android.ad.interstitial.InterstitialAdLoader;
import com.calldorado.data.AdProfileModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class FacebookInterstitialLoader extends InterstitialAdLoader {

    private InterstitialAd interstitialAd;
    private boolean loaded = false;
    private static final String TAG = "amk";
    /**
     * Test ad type prefixes. In test mode one is picked at random and joined to the placement id
     * with '#'.
     */
    private final String[] adTypes = {
            "IMG_16_9_APP_INSTALL",
            "IMG_16_9_LINK",
            "VID_HD_16_9_46S_APP_INSTALL",
            "VID_HD_16_9_46S_LINK",
            "VID_HD_16_9_15S_APP_INSTALL",
            "VID_HD_16_9_15S_LINK",
            "VID_HD_9_16_39S_APP_INSTALL",
            "VID_HD_9_16_39S_LINK",
            "CAROUSEL_IMG_SQUARE_APP_INSTALL",
            "CAROUSEL_IMG_SQUARE_LINK"
    };

    public FacebookInterstitialLoader(Context context, AdProfileModel adProfileModel, AdControllerCallback adControllerCallback) {
        super(context, adProfileModel, adControllerCallback);
    }

    @Override
    public final void loadAd(Context context) {
        // A null id skips the whole request with only an error log, so no callback fires and
        // config is left unchanged.
        String placementId = adProfileModel.getAdUnitId();

        if (placementId != null) {
            if (adProfileModel.useTestIds()) {
                if (TextUtils.isEmpty(placementId)) {
                    // In test mode an empty id is replaced, so the prefixed test id still has a
                    // placement part.
                    placementId = "YOUR_PLACEMENT_ID"; // Dummy placement ID
                }
                int adTypeIndex = new Random().nextInt(adTypes.length);
                // For example, index 1 turns id 123 into IMG_16_9_LINK#123.
                placementId = adTypes[adTypeIndex] + "#" + placementId;
            }

            Logger.info(TAG, "Facebook AdUnitId = " + placementId);
            // Each call builds a new ad object and listener; showAd and destroyAd act on the
            // latest one.
            interstitialAd = new InterstitialAd(context, placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public final void onAdClicked(Ad ad) {
                    Logger.info(TAG, "onAdClicked");
                    StatsReceiver.reportAdEvent(context, "ad_interstitial_click", "facebook");
                }

                @Override
                public final void onLoggingImpression(Ad ad) {
                    Logger.info(TAG, "onAdImpression");
                    StatsReceiver.reportAdEvent(context, "ad_interstitial_impression", "facebook");
                }

                @Override
                public final void onError(Ad ad, AdError adError) {
                    Logger.error(TAG, "onAdFailed errorCode = " + adError.getErrorCode() + ", message: "
                            + adError.getErrorMessage());

                    if (adControllerCallback != null) {
                        // The controller callback and adInterface are both optional, and each is
                        // told only when non-null.
                        adControllerCallback.onAdFailed(adError.getErrorMessage());
                    }

                    if (adInterface != null) {
                        adInterface.onFailed(adError.getErrorCode());
                    }

                    StatsReceiver.reportAdEvent(context, "ad_interstitial_failed", "facebook");
                    // Clears the active flag set when the request started, so after a failed load
                    // it reads false.
                    config.setInterstitialActive(false);
                }

                @Override
                public final void onAdLoaded(Ad ad) {
                    Logger.info(TAG, "onAdLoaded");
                    loaded = true;

                    if (adControllerCallback != null) {
                        adControllerCallback.onAdLoaded();
                        // The loaded stat is reported only when a controller callback exists.
                        StatsReceiver.reportAdEvent(context, "ad_interstitial_loaded", "facebook");
                        Logger.info(TAG, "adControllerCallback is something");

                    } else {
                        Logger.info(TAG, "adControllerCallback is null");
                    }

                    if (adInterface != null) {
                        adInterface.onLoaded();
                        Logger.info(TAG, "adInterface is something");
                    } else {
                        Logger.info(TAG, "adInterface is null");
                    }

                    config.setInterstitialActive(true);
                }

                @Override
                public final void onInterstitialDisplayed(Ad ad) {
                    Logger.info(TAG, "onInterstitialDisplayed");
                    StatsReceiver.reportAdEvent(context, "ad_interstitial_displayed", "facebook");
                }

                @Override
                public final void onInterstitialDismissed(Ad ad) {
                    Logger.info(TAG, "onInterstitialDismissed");
                    if (adInterface != null) {
                        Logger.info(TAG, "onInterstitialDismissed()   adInterface not null");
                        adInterface.onClosed();
                    }
                    StatsReceiver.reportAdEvent(context, "ad_interstitial_closed", "facebook");
                }
            });

            // Reset before loading, so a true value left by an earlier load cannot let showAd
            // display the new, unloaded ad.
            loaded = false;
            config.setInterstitialActive(true);

            interstitialAd.loadAd();

            Logger.info(TAG, "Requesting facebook interstitial");
            StatsReceiver.reportAdEvent(context, "ad_interstitial_requested", "facebook");

        } else {
            Logger.error(TAG, "Adunit ID is null for facebook interstitial. Not starting interstitial load.");
        }
    }

    @Override
    public final boolean showAd() {
        if (interstitialAd != null) {
            if (loaded) {
                interstitialAd.show();
                Logger.info(TAG, "Showing Facebook interstitial");
                return true;
            } else {
                Logger.warn(TAG, "Facebook interstitial not ready");
            }
        } else {
            Logger.error(TAG, "Facebook interstitial ad is null");
        }
        // Reached only when no ad was shown, either because it is missing or not yet loaded.
        return false;
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public final boolean isAdInvalidated() {
        // A missing or destroyed ad counts as invalidated.
        return interstitialAd != null ? interstitialAd.isAdInvalidated() : true;
    }
}
