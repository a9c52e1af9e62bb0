/*
 * Highlights the link span under the finger and lets it fire only when the finger lifts on that
 * same span. A press records the touched StateColorSpan in activeSpan, marks it selected and
 * selects its text range. A move off that span clears both. Any other action clears them too, and
 * passes the event to LinkMovementMethod only if a span was still active. findTouchedSpan maps the
 * touch point to a character offset in each of these cases.
 */
package com.calldorado.android.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableSpanMovementMethod extends LinkMovementMethod {
    /**
     * Created lazily on the first call, so all text views that use it share this one object and
     * its activeSpan.
     */
    private static ClickableSpanMovementMethod instance;
    private StateColorSpan activeSpan;

    /** The one instance; hides LinkMovementMethod's, which gives a plain link movement. */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN and action 2 is ACTION_MOVE; every other action, such as up or
        // cancel, falls to the last branch.
        if (motionEvent.getAction() == 0) {
            this.activeSpan = findTouchedSpan(textView, spannable, motionEvent);
            StateColorSpan span = this.activeSpan;
            if (span != null) {
                span.setSelected(true);
                Selection.setSelection(spannable, spannable.getSpanStart(this.activeSpan), spannable.getSpanEnd(this.activeSpan));
            }
        } else if (motionEvent.getAction() == 2) {
            StateColorSpan touchedSpan = findTouchedSpan(textView, spannable, motionEvent);
            StateColorSpan span = this.activeSpan;
            // Dropping the span as soon as the finger leaves it means a later lift elsewhere does
            // not click it.
            if (!(span == null || touchedSpan == span)) {
                span.setSelected(false);
                this.activeSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            StateColorSpan span = this.activeSpan;
            if (span != null) {
                span.setSelected(false);
                // Reached only while the span pressed at the start is still under the finger, so a
                // lift after sliding away skips the superclass handling.
                super.onTouchEvent(textView, spannable, motionEvent);
            }
            this.activeSpan = null;
            Selection.removeSelection(spannable);
        }
        // Every event is reported as handled, including touches that land on no span.
        return true;
    }

    private static StateColorSpan findTouchedSpan(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // Removing padding and adding scroll turns view coordinates into layout coordinates, which
        // the Layout line and offset lookups need.
        int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
        int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
        int scrollX = x + textView.getScrollX();
        Layout layout = textView.getLayout();
        int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(y + textView.getScrollY()), (float) scrollX);
        // A zero-width range returns every span that covers that offset; if spans overlap, the
        // first one returned wins.
        StateColorSpan[] spans = (StateColorSpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, StateColorSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }
}
