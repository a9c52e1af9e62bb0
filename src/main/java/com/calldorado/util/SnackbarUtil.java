package com.calldorado.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short messages at the bottom of a screen.
 */
public class SnackbarUtil {

    /** Shows the text over the view's screen for a few seconds. */
    public static void showSnackbar(Context context, View view, String text) {
        if (view != null) {
            Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
        }
    }
}
