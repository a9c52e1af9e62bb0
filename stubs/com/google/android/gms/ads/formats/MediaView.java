// Stand-in for Google Mobile Ads (outside ad service): the media area of a native ad; a plain
// empty frame here.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
