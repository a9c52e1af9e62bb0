/*
 * Draws a filled, anti-aliased triangle pointing down, with its base along the top edge and its
 * tip at the bottom centre, in colorCode (green until set).
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    public int colorCode = Color.GREEN;

    public TriangleView(Context context) {
        super(context);

    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Example: a 100 x 40 view gives points (0,0), (50,40) and (100,0). Integer halving means
        // an odd width such as 101 leaves the last pixel column unpainted.
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        Path path = new Path();
        path.moveTo(0, 0); // used for first point
        path.lineTo(x, y * 2);
        path.lineTo(x * 2, 0);
        path.lineTo(0, 0);
        // close the path
        path.close();

        Paint paint = new Paint();
        paint.setColor(colorCode);
        paint.setAntiAlias(true);
        // set the path in canvas
        canvas.drawPath(path, paint);

    }
}
