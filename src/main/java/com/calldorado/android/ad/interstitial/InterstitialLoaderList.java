package com.calldorado.android.ad.interstitial;

import java.util.ArrayList;

/**
 * The interstitial loaders of the zones being loaded or shown.
 */
public class InterstitialLoaderList extends ArrayList<InterstitialLoader> {

    public InterstitialLoader getLoader(String zone) {
        for (InterstitialLoader loader : this) {
            if (loader.getZone().equals(zone)) {
                return loader;
            }
        }
        return null;
    }
}
