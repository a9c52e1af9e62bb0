/*
 * A clickable text span that paints its text in one of two colours, depending on a selected flag
 * its owner sets. The flag is read each time the paint is updated, and subclasses supply the click
 * action.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class StateColorSpan extends ClickableSpan {
    private Context context;

    private int normalColor;
    private int selectedColor;
    private boolean isSelected;

    public StateColorSpan(Context context, int normalColor, int selectedColor) {
        this.context = context;

        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setColor(this.isSelected ? this.selectedColor : this.normalColor);
    }
}
