// Stand-in for the Flurry SDK (outside ad service): at which step a native ad failed.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH,
    RENDER,
    CLICK
}
