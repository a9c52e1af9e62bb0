package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.XMLAttributes;

/**
 * Fills the caller's round picture: the first letter of the caller's name on a disc coloured by
 * the colour scheme (spam colour for spam), or a "?" for a caller with no name.
 */
public class CalldoradoCircleImageViewHelper {

    private static final int SIZE_PX = 124;

    private final Context context;
    private final CircleImageView imageView;

    public CalldoradoCircleImageViewHelper(Context context) {
        this.context = context;
        this.imageView = new CircleImageView(context);
    }

    public CircleImageView getImageView() {
        return imageView;
    }

    /**
     * @param isSpam   draw on the spam colour
     * @param isHidden the number is hidden: no initial
     * @param number   the caller's number, shown when there is no name
     * @param name     the caller's name; its first letter is drawn
     * @param borderDp width of a light ring around the disc, in dp
     */
    public void loadImage(boolean isSpam, boolean isHidden, String number, String name, int borderDp) {
        String initial = "?";
        if (!isHidden && name != null && !name.trim().isEmpty()) {
            initial = name.trim().substring(0, 1).toUpperCase();
        } else if (!isHidden && number != null && !number.trim().isEmpty()) {
            initial = "#";
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE_PX, SIZE_PX, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float border = borderDp * context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(SIZE_PX / 2f, SIZE_PX / 2f, SIZE_PX / 2f, paint);
        paint.setColor(isSpam ? XMLAttributes.getInstance(context).getSpamColor()
                : CalldoradoApplication.getInstance(context).getColorScheme().getAccentColor());
        canvas.drawCircle(SIZE_PX / 2f, SIZE_PX / 2f, SIZE_PX / 2f - border, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE_PX / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(initial, SIZE_PX / 2f, SIZE_PX / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        imageView.setImageBitmap(bitmap);
        imageView.setContentDescription(initial);
    }
}
