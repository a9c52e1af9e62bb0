/*
 * Converts 65 density-independent pixels to whole screen pixels, rounding up, and returns 0 when
 * the context is null.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.util.TypedValue;

public class DpUtils {
    private static final String dimenPx65 = "P02";

	public static int getDimenPx65(Context context) {
		
		 int i =0;
		 if(context != null)
		 {
			 i = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics()));	 
		 }
		 return i;
	}
}
