package com.calldorado.android.ad.interfaces;

/**
 * Told whether an ad loaded.
 */
public interface AdControllerCallback {
    void onAdLoaded();

    void onAdFailed(String error);
}
