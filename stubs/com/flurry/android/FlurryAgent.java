// Stand-in for the Flurry SDK (outside analytics/ad service, not on Maven Central in this
// version): only its version, which names the SDK surface this stand-in follows.
package com.flurry.android;

public final class FlurryAgent {
    public static String getReleaseVersion() {
        return "Flurry_Android_8.2.0";
    }
}
