package com.calldorado.android.search_dialog;

import android.app.Activity;
import android.content.Context;

/**
 * The search result screen gives way once it opened another app (maps, a news link): it closes,
 * so that back from that app returns to where the user was.
 */
public class SearchDialogHelper {

    public static void onExternalAppOpened(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
