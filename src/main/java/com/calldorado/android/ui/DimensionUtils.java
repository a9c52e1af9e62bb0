/*
 * Converts a fixed 65 dp to whole pixels for the context's screen density, rounding up, so density
 * 1.5 gives 97.5, which becomes 98. A null context gives 0.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils {


    private static final String TAG = "";

    public static int getDefaultSizePx(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) Math
                .ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65.0f, displayMetrics));
    }

}
