// Stand-in for Fabric Answers (Crashlytics), which cannot be had: the service is gone and the
// library was only on Fabric's own repository. Written from the host app's calls
// (BroadcastFromCDO, FirebaseEventBroadcastReceiver): each logged event is kept in memory.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static Answers instance;

    private final List<CustomEvent> events = Collections.synchronizedList(new ArrayList<CustomEvent>());

    /** The kit set up by Fabric.with; null before. */
    public static Answers getInstance() {
        return instance;
    }

    /** Called by Fabric.with: the first kit set up stays. */
    public static void setInstance(Answers answers) {
        if (instance == null) {
            instance = answers;
        }
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }

    /** The events logged so far, oldest first. */
    public List<CustomEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
