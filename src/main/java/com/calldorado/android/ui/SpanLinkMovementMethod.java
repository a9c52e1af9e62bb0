/*
 * Keeps a ColorToggleSpan's pressed look in step with the finger. On down it marks the span under
 * the touch as selected and highlights its text range. Moving onto a different span, or off it,
 * clears both. Any other action unselects the span and hands the event to LinkMovementMethod only
 * if the same span is still held.
 */
package com.calldorado.android.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanLinkMovementMethod extends LinkMovementMethod
{
	private ColorToggleSpan pressedSpan;

	@Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			pressedSpan = findSpan(widget, buffer, event);
			if (pressedSpan != null)
			{
				pressedSpan.setSelected(true);
				Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			ColorToggleSpan thisSpan = findSpan(widget, buffer, event);
			if (pressedSpan != null && thisSpan != pressedSpan)
			{
				pressedSpan.setSelected(false);
				pressedSpan = null;
				Selection.removeSelection(buffer);
			}
		}
		else
		{
			if (pressedSpan != null)
			{
				pressedSpan.setSelected(false);
				super.onTouchEvent(widget, buffer, event);
			}
			pressedSpan = null;
			Selection.removeSelection(buffer);
		}
		// Every event is consumed, whether or not a span was hit.
		return true;
	}

	/**
	 * Converts view coordinates to text-layout coordinates by removing padding and adding scroll,
	 * then maps them to a line and character offset. It returns the first span covering that
	 * offset, or null.
	 */
	private static ColorToggleSpan findSpan(TextView widget, Spannable buffer, MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();

		x += widget.getScrollX();
		y += widget.getScrollY();

		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		ColorToggleSpan[] link = buffer.getSpans(off, off, ColorToggleSpan.class);
		return link.length > 0 ? link[0] : null;
	}
}
