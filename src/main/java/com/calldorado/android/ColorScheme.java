package com.calldorado.android;

import android.graphics.Color;

import app.callerid.MigratingPreferences;

/**
 * The colours of the SDK's caller screens. The hosting app's after-call colours
 * (Calldorado.setAftercallColors: header, middle and background) and the colours the server sets
 * (WIC text and background, status bar, top bar, settings icon) come from the client config's
 * store; the rest are fixed. Spam (or highlighted) states get their own colours, so that a spam
 * caller's overlay is told apart at a glance: a getter's flag asks for that state.
 */
public class ColorScheme {

    private static final int BACKGROUND = Color.parseColor("#FFFFFF");
    private static final int WIC_BACKGROUND = Color.parseColor("#F2F5F8");
    private static final int SPAM_BACKGROUND = Color.parseColor("#E53935");
    private static final int TEXT = Color.parseColor("#212121");
    private static final int SPAM_TEXT = Color.parseColor("#FFFFFF");
    private static final int ACCENT = Color.parseColor("#1E88E5");
    private static final int HIGHLIGHT = Color.parseColor("#BBDEFB");
    private static final int ITEM_TEXT = Color.parseColor("#424242");

    private final MigratingPreferences store;

    ColorScheme(ClientConfig config) {
        this.store = config.getConsentConfig();
    }

    private int stored(String key, int fallback) {
        return store.contains(key) ? store.getInt(key, fallback) : fallback;
    }

    private int storedText(String key, int fallback) {
        try {
            String value = store.getString(key, "");
            return value == null || value.isEmpty() ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int getWicBackgroundColor(boolean spam) {
        return spam ? SPAM_BACKGROUND : stored("wicBgColor", WIC_BACKGROUND);
    }

    public int getBackgroundColor() {
        return BACKGROUND;
    }

    public int getBackgroundColor(boolean spam) {
        return spam ? SPAM_BACKGROUND : BACKGROUND;
    }

    public int getTextColor() {
        return stored("wicTextAndIconColor", TEXT);
    }

    public int getTextColor(boolean spam) {
        return spam ? SPAM_TEXT : getTextColor();
    }

    public int getAccentColor() {
        return stored("displayInDialer", ACCENT);
    }

    public int getItemTextColor() {
        return ITEM_TEXT;
    }

    public int getHighlightColor() {
        return stored("increaseCallerIdInFront", HIGHLIGHT);
    }

    public int getHeaderTextColor(boolean spam) {
        return spam ? SPAM_TEXT : storedText("customAppNameColor", getTextColor());
    }

    public int getHeaderGradientStart(boolean spam) {
        return spam ? SPAM_BACKGROUND : stored("displayInContacts", storedText("customTopBarColor", BACKGROUND));
    }

    public int getHeaderGradientEnd(boolean spam) {
        return spam ? SPAM_BACKGROUND : getHighlightColor();
    }

    public int getStatusBarColor(boolean spam) {
        return spam ? SPAM_BACKGROUND : storedText("customStatusBarColor", getAccentColor());
    }

    public int getSettingsIconColor() {
        return storedText("customSettingsIconColor", getTextColor());
    }

    public int getDialogFrameColor() {
        return getAccentColor();
    }

    public int getCloseButtonColor() {
        return storedText("customContactCircleBorderColor", getAccentColor());
    }

    public int getCloseButtonAccentColor() {
        return SPAM_TEXT;
    }
}
