package com.calldorado.android.ui.views;

import android.graphics.Typeface;

/**
 * The look of a header bar's title: text size in sp, typeface style, and the bar's height in dp.
 */
public class HeaderViewAttr {
    private final int textSize = 20;
    private final int typefaceStyle = Typeface.BOLD;
    private final int headerHeight = 48;

    public int getTextSize() {
        return textSize;
    }

    public int getTypefaceStyle() {
        return typefaceStyle;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }
}
