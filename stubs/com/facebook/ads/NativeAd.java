// Stand-in for the Facebook Audience Network SDK (outside ad service): a native ad; see
// NativeAdBase.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
    public NativeAd(String advertiserName, String bodyText, String callToAction, Image coverImage) {
        super(advertiserName, bodyText, callToAction, coverImage);
    }
}
