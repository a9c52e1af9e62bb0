package com.calldorado.android.ui.wic;

import android.content.Context;

import com.calldorado.android.ui.QuickActionView;

/**
 * The minimized type-A overlay: a 50dp column with the caller's picture only; extended, the
 * column grows to hold the SMS, mute and host buttons under it.
 */
public class WICContactViewMinimizedA extends WICContactViewA {

    public WICContactViewMinimizedA(Context context, String name, String number, String address, boolean expanded,
                                    boolean highlighted, QuickActionView.QuickActionListener listener) {
        super(context, name, number, address, expanded, highlighted, listener);
        getOuterLl().setOrientation(android.widget.LinearLayout.VERTICAL);
        // The outer row holds the picture (0), the texts (1) and the buttons (2).
        getOuterLl().getChildAt(1).setVisibility(GONE);
        setExtended(false);
    }
}
