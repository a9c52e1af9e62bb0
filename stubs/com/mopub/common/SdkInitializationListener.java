// Stand-in for the MoPub SDK (outside ad service, not on Maven Central in this version): told
// when the SDK is ready.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
