package net.beltaza.notes;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * The consent check boxes of Optin. Its listener receives the CustomCheckBox itself, on a tap as
 * well as on setChecked.
 */
public class CustomCheckBox extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomCheckBox customCheckBox, boolean isChecked);
    }

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(CustomCheckBox.this, isChecked);
            }
        });
    }

    /**
     * Without animate, the box jumps to its new state instead of animating the change.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
