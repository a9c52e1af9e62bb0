/*
 * A clickable text span whose text color follows a selected flag, which callers set before the
 * text is redrawn.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorToggleSpan extends ClickableSpan {
    private int normalColor;
    private int selectedColor;
    private boolean selected;
    private Context context;

    public ColorToggleSpan(Context context, int normalColor, int selectedColor) {
        this.context = context;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Only stores the flag, so the new color appears on the span's next draw pass.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the link color chosen by super, while keeping its underline.
        ds.setColor(selected ? selectedColor : normalColor);
    }
}
