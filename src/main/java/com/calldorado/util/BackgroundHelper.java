package com.calldorado.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * Backgrounds of the SDK's rows that answer a touch.
 */
public class BackgroundHelper {

    /**
     * A ripple in rippleColor over the view's present background; bounded keeps the ripple
     * inside the view.
     */
    public static Drawable createRippleDrawable(Context context, View view, int rippleColor, boolean bounded) {
        Drawable content = view.getBackground();
        Drawable mask = bounded ? new ColorDrawable(Color.WHITE) : null;
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask);
    }
}
