package com.calldorado.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.calldorado.data.Setting;

import java.io.ByteArrayOutputStream;

/**
 * What the SDK shows of the hosting app: its name and its icon, or an icon the server sent in its
 * place (setCustomIcon).
 */
public class XMLAttributes {

    private static XMLAttributes instance;

    private final Context context;
    private String customIcon;

    private XMLAttributes(Context context) {
        this.context = context;
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new XMLAttributes(app);
        }
        return instance;
    }

    /**
     * The app's label as the launcher shows it.
     */
    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * A Base64 PNG that replaces the app's icon; null goes back to the app's icon.
     */
    public void setCustomIcon(String base64Png) {
        customIcon = base64Png;
    }

    /**
     * The icon as PNG bytes: the custom icon when one was set, else the app's launcher icon.
     */
    public byte[] getAppIcon() {
        if (customIcon != null) {
            return Base64.decode(customIcon, Base64.DEFAULT);
        }
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // The in-call overlay's look: colours and sizes (sp/dp) of its parts. The logo shows
    // only when the server sent a custom icon.

    public boolean isUseLogo() {
        return customIcon != null;
    }

    public int getLogoWidth() {
        return 40;
    }

    public int getLogoHeight() {
        return 40;
    }

    public int getWicMinHeight() {
        return 50;
    }

    public int getNameTextSize() {
        return 16;
    }

    public int getExpandedNameTextSize() {
        return 20;
    }

    public int getSubtitleTextSize() {
        return 14;
    }

    public int getNoteTextSize() {
        return 13;
    }

    public int getNoteHeaderTextSize() {
        return 14;
    }

    public int getTooltipTextSize() {
        return 14;
    }

    public int getTitleTextSize() {
        return 18;
    }

    public int getDialogTextSize() {
        return 16;
    }

    public int getQuickActionHeight() {
        return 48;
    }

    /** The quick-action bar of an ordinary caller. */
    public int getDefaultColor() {
        return 0xFFE3E8ED;
    }

    /** The quick-action bar of a spam caller. */
    public int getSpamColor() {
        return 0xFFC62828;
    }

    public int getSpamBackgroundColor() {
        return 0xFFE53935;
    }

    public int getIconColor() {
        return 0xFF37474F;
    }

    public int getSpamIconColor() {
        return 0xFFFFFFFF;
    }

    public int getEndCallColor() {
        return 0xFFD50000;
    }

    public int getTooltipColor() {
        return 0xCC000000;
    }

    public int getDialogBackgroundColor() {
        return 0xFFFFFFFF;
    }

    public int getListItemTextColor() {
        return 0xFF424242;
    }

    public int getRadioCheckedColor() {
        return 0xFF1E88E5;
    }

    public int getRadioUncheckedColor() {
        return 0xFF9E9E9E;
    }

    // The SDK screens' header bar: the logo a host names in its manifest meta-data
    // "com.calldorado.customlogo" (a drawable's name), margins in dp, and the close button.

    public String getCustomLogoName() {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.calldorado.customlogo");
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean hasCustomLogo() {
        return getCustomLogoName() != null;
    }

    public int getHeaderBackgroundColor() {
        return 0xFF3F51B5;
    }

    public int getHeaderIconMarginSide() {
        return 12;
    }

    public int getHeaderIconMarginVertical() {
        return 8;
    }

    public boolean isShowCloseButton() {
        return true;
    }

    // The settings screen.

    /** The settings screen's row padding in dp. */
    public int getHorizontalPadding() {
        return 16;
    }

    public int getVerticalPadding() {
        return 12;
    }

    /** Text sizes of the settings screen, in sp. */
    public int getBodyTextSize() {
        return 14;
    }

    public int getSectionTitleTextSize() {
        return 14;
    }

    /**
     * The caller-ID switches a first start of the settings screen seeds its preferences with:
     * every call screen on.
     */
    public Setting getSetting() {
        return new Setting(true, true, true, true, true, true, true, true, true, true, true, true);
    }
}
