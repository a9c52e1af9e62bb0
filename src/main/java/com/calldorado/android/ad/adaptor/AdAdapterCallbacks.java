package com.calldorado.android.ad.adaptor;

/**
 * Callbacks an adapter reports its load result through.
 */
public interface AdAdapterCallbacks {

    interface AdLoadCallback {
        void onAdSuccess();

        void onAdFailed(String error);
    }
}
