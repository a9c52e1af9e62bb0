// Stand-in for the Fabric SDK's entry point (see com/crashlytics/android/answers/Answers.java):
// with() sets up the Answers kit once; later calls keep the first one, as a set-up SDK does.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.answers.Answers;

public class Fabric {

    public static void with(Context context, Answers... kits) {
        for (Answers kit : kits) {
            Answers.setInstance(kit);
        }
    }
}
