package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One icon of the SDK's icon font. The font is missing, so each glyph shows as a word for what it
 * stands for: setIcon picks the word, setSize its size in dp, setColor its colour; drawn as a
 * circle, the colour fills a disc behind a white word. A word wider than the view shrinks to fit.
 */
public class SvgFontView extends TextView {

    private static final Map<String, String> WORDS = new HashMap<String, String>();

    static {
        WORDS.put("\ue906", "SMS");
        WORDS.put("\ue902", "Silence");
        WORDS.put("\ue91f", "Remind");
        WORDS.put("\ue939", "Block");
        WORDS.put("\ue91c", "End call");
        WORDS.put("\ue933", "Record");
        WORDS.put("\ue914", "Settings");
        WORDS.put("\ue93c", "Settings");
        WORDS.put("\ue924", "Back");
        WORDS.put("\ue923", "Business");
        WORDS.put("\ue929", "Info");
        // Quick actions 0, 2 and 3, which no caller adds and whose use the code leaves open.
        WORDS.put("\ue91b", "Action");
        WORDS.put("\ue921", "Action");
        WORDS.put("\ue920", "Action");
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawAsCircle;
    private int sizeDp;

    public SvgFontView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMaxLines(1);
    }

    public SvgFontView(Context context, String icon) {
        this(context);
        setIcon(icon);
    }

    /** A character outside the icon font, such as "\u2715", stays as it is. */
    public void setIcon(String icon) {
        setText(WORDS.containsKey(icon) ? WORDS.get(icon) : icon);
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

    /** A circle is as wide as its size; a word wider than the room left shrinks to fit it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawAsCircle && getMinimumWidth() > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumWidth(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float room = (drawAsCircle ? 0.8f : 1f) * (getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        float wordWidth = getPaint().measureText(getText().toString());
        if (room > 0 && wordWidth > room) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * room / wordWidth);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
