// Stand-in for the Facebook Audience Network SDK (outside ad service): the media area of a
// native ad; a plain empty frame here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
