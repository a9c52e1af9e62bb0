package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.android.AdSettings;
import com.mopub.nativeads.MoPubNative;

/**
 * A MoPub native request with the app's ad settings.
 */
public class MopubNativeAd {
    private final Context context;
    private final MoPubNative moPubNative;
    private AdSettings settings;

    public MopubNativeAd(Context context, MoPubNative moPubNative) {
        this.context = context;
        this.moPubNative = moPubNative;
    }

    public void applySettings(AdSettings settings) {
        this.settings = settings;
    }
}
