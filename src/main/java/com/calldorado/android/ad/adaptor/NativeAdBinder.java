package com.calldorado.android.ad.adaptor;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Builds a native ad's view and fills it with a loaded ad: init, then bind, then read the view.
 */
public interface NativeAdBinder {
    void init();

    void bind(UnifiedNativeAd ad);

    UnifiedNativeAdView getNativeAdView();
}
