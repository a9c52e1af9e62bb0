package com.calldorado.android.ad;

/**
 * Interface for ad loadable classes
 */

public interface AdLoadable {
    /**
     * Method for making the ad load
     */
    void load();
}
