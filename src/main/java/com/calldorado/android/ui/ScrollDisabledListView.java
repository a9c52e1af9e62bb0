/*
 * A ListView that drops every move event, so the list cannot be dragged or scrolled by touch,
 * while taps still select rows. A press records the row under the finger. A lift is passed on only
 * if it lands on that same row. Otherwise the pressed state is cleared and the lift is swallowed,
 * so no click fires.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {

    /**
     * Row under the last press, or INVALID_POSITION if the press fell outside every row.
     */
    private int pressedPosition;

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pressedPosition =
                        pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                // Reporting moves as handled without passing them on stops the list from
                // scrolling.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (currentPosition != pressedPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
