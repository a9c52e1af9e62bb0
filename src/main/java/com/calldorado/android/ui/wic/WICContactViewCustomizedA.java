package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.QuickActionView;

/**
 * The type-A caller card with the host's custom view above it.
 */
public class WICContactViewCustomizedA extends WICContactViewA {

    private final LinearLayout customContainer;

    public WICContactViewCustomizedA(Context context, String name, String number, String address, boolean expanded,
                                     boolean highlighted, QuickActionView.QuickActionListener listener) {
        super(context, name, number, address, expanded, highlighted, listener);
        customContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(customContainer, params);
    }

    public void setCustomView(View customView) {
        customContainer.removeAllViews();
        if (customView != null) {
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customContainer.addView(customView);
        }
    }

    /** With true the card has the overlay's background; with false it is see-through. */
    public void setBackgrounds(boolean filled) {
        setBackgroundColor(filled
                ? CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(false)
                : Color.TRANSPARENT);
    }
}
