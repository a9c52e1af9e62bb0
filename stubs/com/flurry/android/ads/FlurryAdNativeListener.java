// Stand-in for the Flurry SDK (outside ad service): what a native ad reports.
package com.flurry.android.ads;

public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative ad);

    void onError(FlurryAdNative ad, FlurryAdErrorType type, int errorCode);

    void onClicked(FlurryAdNative ad);
}
