package com.calldorado.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Backgrounds of the SDK's coloured buttons: the colour, a darker shade while pressed.
 */
public class ButtonStyler {

    /** A background in the colour for the button; rounded gives it 4dp corners. */
    public static Drawable createButtonBackground(Context context, View button, int color, boolean rounded) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(context, EventTracker.adjustColor(color, 0.8f), rounded));
        background.addState(new int[]{}, shape(context, color, rounded));
        return background;
    }

    private static GradientDrawable shape(Context context, int color, boolean rounded) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (rounded) {
            shape.setCornerRadius(EventTracker.dpToPx(4, context));
        }
        return shape;
    }
}
