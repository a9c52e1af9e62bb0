package com.calldorado.util;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Reports an SDK event to the host's Fabric Answers as a custom event, when the host set Fabric
 * up; otherwise the event is only logged.
 */
public class FabricReporter {
    private static final String TAG = FabricReporter.class.getSimpleName();

    public static void reportEvent(Context context, String event) {
        Answers answers = Answers.getInstance();
        if (answers != null) {
            answers.logCustom(new CustomEvent(event));
        } else {
            com.calldorado.android.Logger.debug(TAG, "no Answers for " + event);
        }
    }
}
