/*
 * Lazily creates and caches one UpdaterImpl, built from the first context passed in and reused by
 * all later calls.
 */
package com.calldorado.sdk.framework;

import android.content.Context;

class UpdaterProvider {

    private UpdaterProvider() {
    }
    private static ConfigUpdater updater;

    protected static ConfigUpdater getUpdater(Context context) {
        if (updater == null) {
            updater = new UpdaterImpl(context);
        }
        return updater;
    }
}
