/*
 * Fades out the end of the first text line when that line is wider than the view. It does this by
 * putting a horizontal gradient shader on the text paint just before the normal TextView drawing
 * runs. The shader is rebuilt on every draw from the current width and text color, and it is
 * removed when the text fits.
 */
package com.calldorado.android.ui.views.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FadeEndTextView extends AppCompatTextView {

	private FadeEndTextViewListener listener;
	public int textColor = 0xFF000000;

	public interface FadeEndTextViewListener {

	}

	public FadeEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		refreshLayout();
	}

	private void refreshLayout() {
		requestLayout();
	}

	@Override
	public void onDraw(Canvas canvas) {

		Shader shader;
		final int width = getMeasuredWidth();
		// Read on each draw so the gradient follows color-state changes of the text.
		textColor = getCurrentTextColor();

		if(getText() != null && getText().length() > 1 && getLayout() != null && getLayout().getLineWidth(0) > width) {

			final int innerWidth = getMeasuredWidth();
			final int outterWidth = getMeasuredWidth() * 30 / 100;
			float outterStop = getLayout().getLineWidth(0);

			if(outterStop > width) {
				// With a 30% cut and width 200 this gives (200 - 60) / 200 = 0.7, so text stays
				// solid to 70% of the width and fades to transparent at the right edge.
				outterStop = (innerWidth - outterWidth)/(float)width ;  //fading length
			} else {
				outterStop = width / (float) width;
			}
			shader = new LinearGradient(0, 0, width, 0, new int[] { textColor, 0, textColor, textColor,0},
					new float[] { 0, 0, 0, outterStop,1 }, Shader.TileMode.CLAMP);    //fading position
			getPaint().setShader(shader);

		} else {
			// The paint persists between draws, so without this a fade set for longer text would
			// remain after the text shrinks.
			getPaint().setShader(null);
		}

		// Must run after the shader is chosen, since TextView draws the text with this same paint.
		super.onDraw(canvas);
	}

	public void setFadeEndTextViewListener(FadeEndTextViewListener listener) {
		this.listener = listener;
	}
}
