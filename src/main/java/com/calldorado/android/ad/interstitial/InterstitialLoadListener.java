package com.calldorado.android.ad.interstitial;

/**
 * Told whether a zone's interstitial loader could be set up.
 */
public interface InterstitialLoadListener {
    void onReady();

    void onFailed();
}
