package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One icon of the SDK's icon font, shown as a glyph of text: setIcon picks the glyph, setSize its
 * size in dp, setColor its colour; drawn as a circle, the colour fills a disc behind a white glyph.
 */
public class SvgFontView extends TextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawAsCircle;
    private int sizeDp;

    public SvgFontView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    public SvgFontView(Context context, String icon) {
        this(context);
        setIcon(icon);
    }

    public void setIcon(String icon) {
        setText(icon);
    }

    public void setSize(int sizeDp) {
        this.sizeDp = sizeDp;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, drawAsCircle ? sizeDp / 2f : sizeDp);
        if (drawAsCircle) {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                    getResources().getDisplayMetrics());
            setMinimumWidth(px);
            setMinimumHeight(px);
        }
    }

    public void setColor(int color) {
        if (drawAsCircle) {
            circlePaint.setColor(color);
            setTextColor(0xffffffff);
            invalidate();
        } else {
            setTextColor(color);
        }
    }

    public void setDrawAsCircle(boolean drawAsCircle) {
        this.drawAsCircle = drawAsCircle;
        if (sizeDp > 0) {
            setSize(sizeDp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawAsCircle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        }
        super.onDraw(canvas);
    }
}
