package com.calldorado.android.ui.wic.dancing_dots;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Three dots that appear one by one and start over, one step per period/4 ms, while the view is
 * attached: the "still searching" mark after a name.
 */
public class DotsTextView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int period = 1000;
    private int step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % 4;
            setText("...".substring(0, step));
            handler.postDelayed(this, period / 4);
        }
    };

    public DotsTextView(Context context) {
        super(context);
        setText("");
    }

    public void setPeriod(int period) {
        this.period = Math.max(period, 4);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, period / 4);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
