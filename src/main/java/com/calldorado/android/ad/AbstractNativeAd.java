/*
 * Base view for native ad layouts. Construction fixes the context, the screen density and a
 * default click zone of 1, and subclasses choose a layout and bind an ad object.
 */
package com.calldorado.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class AbstractNativeAd extends RelativeLayout {

    protected Context context;
    /**
     * The display density is read once per construction, for subclasses that scale sizes by it.
     */
    protected float density;
    /**
     * Defaults to 1 in both constructors until setClickZone replaces it.
     */
    protected int clickZone;


    public AbstractNativeAd(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        clickZone = 1;
        this.context = context;
    }

    public AbstractNativeAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        clickZone = 1;
        this.context = context;
    }


    public abstract void setLayoutType(int layoutType);

    /**
     * The parameter is typed Object, so each subclass must check or cast it to the ad type it
     * supports.
     */
    public abstract void bindAd(Object ad);

    public void setClickZone(int clickZone) {
        this.clickZone = clickZone;
    }
}
