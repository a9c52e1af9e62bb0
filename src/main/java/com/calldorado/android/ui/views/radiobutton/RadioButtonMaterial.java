/*
 * A CompoundButton drawn with a RadioButtonDrawable sized from dp values. It acts like a radio
 * button: toggle only checks and never unchecks. setCheckedImmediately changes the state without
 * the drawable's animation.
 */
package com.calldorado.android.ui.views.radiobutton;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.calldorado.util.DisplayUtil;

public class RadioButtonMaterial extends CompoundButton {

    public RadioButtonMaterial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDrawable(context);
    }

    protected void setupDrawable(Context context) {
        // A 24dp square with a 9dp outer radius, 5dp inner radius and 2dp stroke, each converted
        // to pixels for this context's density.
        int size = DisplayUtil.dpToPx(24, context);
        RadioButtonDrawable.Builder builder = new RadioButtonDrawable.Builder(context).radius(DisplayUtil.dpToPx(9, context)).innerRadius(DisplayUtil.dpToPx(5, context)).width(size).height(size).strokeSize(DisplayUtil.dpToPx(2, context));
        RadioButtonDrawable drawable = builder.build();
        drawable.setInEditMode(isInEditMode());
        // Animation is off while the drawable is installed, so attaching it does not animate. It
        // is turned back on afterwards.
        drawable.setAnimEnable(false);
        setButtonDrawable(drawable);
        drawable.setAnimEnable(true);
    }


    @Override
    public void toggle() {
        // A checked button stays checked when clicked; clearing it takes setChecked(false).
        if (!isChecked()) {
            super.toggle();
        }
    }

    public void setCheckedImmediately(boolean isChecked) {
        // Below API level M this method does nothing, so the state is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getButtonDrawable() instanceof RadioButtonDrawable) {
                RadioButtonDrawable drawable = (RadioButtonDrawable) getButtonDrawable();
                drawable.setAnimEnable(false);
                setChecked(isChecked);
                drawable.setAnimEnable(true);
            } else {
                setChecked(isChecked);
            }
        }
    }
}
