package com.calldorado.sdk.framework;

/**
 * Acts on the user's collection consent: without it no queued test runs and the collected rows go.
 */
class ConsentTracker {

    static void setCollectionConsent(boolean consent) {
        if (consent) {
            NetworkQueue.resume();
        } else {
            NetworkQueue.pause();
            NetworkQueue.clearQueue();
            if (FrameworkState.getContext() != null) {
                DatabaseManager.clearDatabase(FrameworkState.getDatabase(), false);
            }
        }
    }
}
