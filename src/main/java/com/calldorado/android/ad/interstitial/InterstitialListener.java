package com.calldorado.android.ad.interstitial;

/**
 * What an interstitial reports to the screen that shows it.
 */
public interface InterstitialListener {
    void onClosed();

    void onLoaded();

    void onFailed(int errorCode);
}
