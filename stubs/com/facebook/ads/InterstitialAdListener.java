// Stand-in for the Facebook Audience Network SDK (outside ad service): what an interstitial
// reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
