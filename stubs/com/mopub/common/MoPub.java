// Stand-in for the MoPub SDK (outside ad service): starts the SDK; with no server to reach it is
// ready at once and tells the listener on the main thread.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static PersonalInfoManager personalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        personalInfoManager = new PersonalInfoManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    /** Null until initializeSdk ran. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
