// Stand-in for Firebase Analytics, which cannot be had (an AAR on Google's repository, and a
// service). Written from FirebaseEventBroadcastReceiver's calls: each logged event is kept in
// memory with its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> names = Collections.synchronizedList(new ArrayList<String>());
    private final List<Bundle> params = Collections.synchronizedList(new ArrayList<Bundle>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        synchronized (names) {
            names.add(name);
            params.add(parameters == null ? new Bundle() : new Bundle(parameters));
        }
    }

    /** Names of the events logged so far, oldest first. */
    public List<String> getLoggedNames() {
        synchronized (names) {
            return new ArrayList<>(names);
        }
    }

    /** Parameters of the events logged so far, in the order of getLoggedNames. */
    public List<Bundle> getLoggedParams() {
        synchronized (names) {
            return new ArrayList<>(params);
        }
    }
}
