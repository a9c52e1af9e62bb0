package com.calldorado.android;

import android.content.Context;

/**
 * Ends a manual search that was answered without the server: the action receiver no longer needs
 * to let the search's broadcasts through (the bypass set when the search started).
 */
public class SearchCoordinator {

    private static final String TAG = SearchCoordinator.class.getSimpleName();

    public void onSearchCompleted(Context context) {
        Logger.debug(TAG, "onSearchCompleted");
        CalldoradoApplication.getInstance(context).getClientConfig().setBypassActionRec(false);
    }
}
