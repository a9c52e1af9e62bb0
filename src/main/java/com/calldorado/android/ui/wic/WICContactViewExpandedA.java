package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.View;

import com.calldorado.android.ui.QuickActionView;

/**
 * The full caller card of the type-A overlay; its extra close button reports onClose.
 */
public class WICContactViewExpandedA extends WICContactViewA {

    public WICContactViewExpandedA(Context context, String name, String number, String address, boolean expanded,
                                   boolean highlighted, QuickActionView.QuickActionListener listener) {
        super(context, name, number, address, expanded, highlighted, listener);
        addButton("\u2715", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WICContactViewExpandedA.this.listener.onClose();
            }
        });
    }
}
