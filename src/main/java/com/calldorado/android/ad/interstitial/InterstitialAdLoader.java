package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.interfaces.AdControllerCallback;
import com.calldorado.data.AdProfileModel;

/**
 * Loads and shows one network's interstitial for one profile.
 */
public abstract class InterstitialAdLoader {
    protected Context context;
    protected AdProfileModel adProfileModel;
    protected AdControllerCallback adControllerCallback;
    protected InterstitialListener adInterface;
    protected ClientConfig config;

    public InterstitialAdLoader(Context context, AdProfileModel adProfileModel, AdControllerCallback adControllerCallback) {
        this.context = context;
        this.adProfileModel = adProfileModel;
        this.adControllerCallback = adControllerCallback;
        this.config = CalldoradoApplication.getInstance(context).getClientConfig();
    }

    public abstract void loadAd(Context context);

    public abstract boolean showAd();

    public abstract void destroyAd();

    public abstract boolean isAdInvalidated();

    public final void setAdInterface(InterstitialListener adInterface) {
        this.adInterface = adInterface;
    }

    /**
     * Stops a load that is no longer wanted: nothing is reported or shown after it.
     */
    public final void cancel() {
        adInterface = null;
        adControllerCallback = null;
        destroyAd();
    }
}
