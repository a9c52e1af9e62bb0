package com.calldorado.util;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * The SDK's events for Fabric Answers: each is logged as a custom event of that name once the
 * host app has set Answers up (Fabric.with), and dropped before.
 */
public class FabricReporter {

    public static void reportEvent(Context context, String event) {
        Answers answers = Answers.getInstance();
        if (answers != null) {
            answers.logCustom(new CustomEvent(event));
        }
    }
}
