package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A text on one line, cut with an ellipsis at the end.
 */
public class SingleLineTextView extends TextView {
    public SingleLineTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
