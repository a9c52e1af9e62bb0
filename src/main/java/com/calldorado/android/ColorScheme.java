package com.calldorado.android;

import android.graphics.Color;

import app.callerid.MigratingPreferences;

/**
 * The colours of the SDK's screens. The hosting app's after-call colours
 * (Calldorado.setAftercallColors: header, middle and background) and the colours the server sets
 * (WIC text and background, status bar, top bar, settings icon) come from the client config's
 * store; the rest are fixed. Where a getter takes a flag, true asks for the variant of a spam
 * caller (or, for text and backgrounds, of a highlighted or expanded item).
 */
public class ColorScheme {

    private static final int SPAM = Color.parseColor("#c45556");
    private static final int SPAM_LIGHT = Color.parseColor("#ffd4d4");
    private static final int WHITE = Color.WHITE;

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

    public int getAccentColor() {
        return stored("displayInDialer", Color.parseColor("#4aa3df"));
    }

    public int getTextColor() {
        return stored("wicTextAndIconColor", Color.BLACK);
    }

    public int getTextColor(boolean highlighted) {
        return highlighted ? getAccentColor() : getTextColor();
    }

    public int getItemTextColor() {
        return getTextColor();
    }

    public int getBackgroundColor() {
        return WHITE;
    }

    public int getBackgroundColor(boolean highlighted) {
        return highlighted ? stored("increaseCallerIdInFront", Color.parseColor("#c0e6ff")) : WHITE;
    }

    public int getHighlightColor() {
        return stored("increaseCallerIdInFront", Color.parseColor("#c0e6ff"));
    }

    public int getWicBackgroundColor(boolean spam) {
        return spam ? SPAM_LIGHT : stored("wicBgColor", Color.parseColor("#e4eaf1"));
    }

    public int getHeaderTextColor(boolean spam) {
        return spam ? WHITE : storedText("customAppNameColor", getTextColor());
    }

    public int getHeaderGradientStart(boolean spam) {
        return spam ? SPAM : stored("displayInContacts", storedText("customTopBarColor", WHITE));
    }

    public int getHeaderGradientEnd(boolean spam) {
        return spam ? SPAM_LIGHT : getHighlightColor();
    }

    public int getStatusBarColor(boolean spam) {
        return spam ? SPAM : storedText("customStatusBarColor", getAccentColor());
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
        return WHITE;
    }
}
