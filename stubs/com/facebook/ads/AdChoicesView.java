// Stand-in for the Facebook Audience Network SDK (outside ad service): the ad-choices mark of a
// native ad; a plain empty frame here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
