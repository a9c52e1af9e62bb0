package com.calldorado.android;

import android.graphics.Color;

/**
 * The colours of the SDK's caller screens. Spam (or highlighted) states get their own colours, so
 * that a spam caller's overlay is told apart at a glance.
 */
public class ColorScheme {

    private static final int BACKGROUND = Color.parseColor("#FFFFFF");
    private static final int WIC_BACKGROUND = Color.parseColor("#F2F5F8");
    private static final int SPAM_BACKGROUND = Color.parseColor("#E53935");
    private static final int TEXT = Color.parseColor("#212121");
    private static final int SPAM_TEXT = Color.parseColor("#FFFFFF");
    private static final int ACCENT = Color.parseColor("#1E88E5");
    private static final int ITEM_TEXT = Color.parseColor("#424242");

    public int getWicBackgroundColor(boolean spam) {
        return spam ? SPAM_BACKGROUND : WIC_BACKGROUND;
    }

    public int getBackgroundColor(boolean spam) {
        return spam ? SPAM_BACKGROUND : BACKGROUND;
    }

    public int getTextColor(boolean spam) {
        return spam ? SPAM_TEXT : TEXT;
    }

    public int getAccentColor() {
        return ACCENT;
    }

    public int getItemTextColor() {
        return ITEM_TEXT;
    }

    /** The frame around dialogs such as the first-time dialog. */
    public int getDialogFrameColor() {
        return ACCENT;
    }
}
