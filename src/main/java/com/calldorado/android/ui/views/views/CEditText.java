/*
 * An EditText subclass that passes its context, attributes and default style straight to EditText
 * and keeps two preset gray colors in fields.
 */
package com.calldorado.android.ui.views.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

public class CEditText extends EditText {
    private int normalColor = Color.parseColor("#58585A");
    private int focusColor = Color.parseColor("#44444f");

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
