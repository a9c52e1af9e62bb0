package com.calldorado.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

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
}
