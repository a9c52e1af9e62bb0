package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.AdLoaderFactory;
import com.calldorado.android.ad.interfaces.AdControllerCallback;
import com.calldorado.data.AdProfileList;

/**
 * A zone's interstitial: tries the zone's profiles in order until one loads, then shows it on
 * request. The screen's listener hears the load, a failure once no profile is left, and the
 * close.
 */
public class InterstitialLoader implements AdControllerCallback, InterstitialListener {
    private static final String TAG = InterstitialLoader.class.getSimpleName();

    private final Context context;
    private final String zone;
    private final AdProfileList profiles;
    private int index = -1;
    private InterstitialAdLoader adLoader;
    private InterstitialListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialLoader(Context context, String zone, AdProfileList profiles) {
        this.context = context;
        this.zone = zone;
        this.profiles = profiles;
    }

    public String getZone() {
        return zone;
    }

    public InterstitialAdLoader getAdLoader() {
        return adLoader;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads from the next profile that has an interstitial loader; false when none is left.
     */
    public boolean load() {
        while (!destroyed && profiles != null && ++index < profiles.size()) {
            adLoader = profiles.get(index) == null ? null
                    : AdLoaderFactory.createInterstitialLoader(context, profiles.get(index), this);
            if (adLoader != null) {
                adLoader.setAdInterface(this);
                adLoader.loadAd(context);
                return true;
            }
        }
        adLoader = null;
        return false;
    }

    public boolean show() {
        if (!loaded || adLoader == null) {
            return false;
        }
        loaded = false;
        return adLoader.showAd();
    }

    public void destroy() {
        loaded = false;
        destroyed = true;
        listener = null;
        if (adLoader != null) {
            adLoader.destroyAd();
            adLoader = null;
        }
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
    }

    @Override
    public void onAdFailed(String error) {
        Logger.info(TAG, "zone " + zone + " profile " + index + " failed: " + error);
    }

    @Override
    public void onLoaded() {
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onFailed(int errorCode) {
        if (!load() && listener != null) {
            listener.onFailed(errorCode);
        }
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }
}
