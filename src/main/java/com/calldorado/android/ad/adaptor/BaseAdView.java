package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * A native ad layout: initViews builds adView, populateAd fills it with an ad.
 */
public abstract class BaseAdView implements NativeAdBinder {
    protected Context context;
    protected UnifiedNativeAdView adView;

    public BaseAdView(Context context) {
        this.context = context;
    }

    protected abstract void initViews();

    protected abstract void populateAd(UnifiedNativeAd nativeAd);

    @Override
    public final void init() {
        initViews();
    }

    @Override
    public final void bind(UnifiedNativeAd ad) {
        populateAd(ad);
    }

    @Override
    public final UnifiedNativeAdView getNativeAdView() {
        return adView;
    }
}
