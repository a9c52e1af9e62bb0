/*
 * Turns every regex match in a text into a colored, clickable span that runs one shared callback.
 * setColors supplies the colors. createLinkSpans compiles the pattern, wraps the text in a
 * SpannableStringBuilder and attaches a StateColorSpan subclass over each match. The SpanMode
 * value chosen decides whether the link is underlined.
 */
package com.calldorado.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import com.calldorado.android.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpanBuilder {
    private static final String TAG = "";
    private int linkColor;
    private int altLinkColor;
    /**
     * Highlight colors default to opaque black, 0xFF000000, and linkColor defaults to 0 until
     * setColors is called.
     */
    private int linkHighlightColor = -16777216;
    private int altLinkHighlightColor = -16777216;
    private Context context;

    public static final class SpanMode {

        /**
         * These are plain int constants rather than an enum, so createLinkSpans accepts any int,
         * and any value other than NOT_UNDERLINED underlines.
         */
        public static final int UNDERLINED;
        public static final int NOT_UNDERLINED;
        private static final int[] VALUES;

        static {
            UNDERLINED = 1;
            NOT_UNDERLINED = 2;
            VALUES = new int[]{UNDERLINED, NOT_UNDERLINED};
        }

        protected SpanMode() {
        }
    }

    public LinkSpanBuilder(Context context) {
        this.context = context;
    }

    public final SpannableStringBuilder createLinkSpans(final ActionCallback actionCallback, String text, String regex, int spanMode) {
        // The pattern is compiled on every call, and an invalid regex throws
        // PatternSyntaxException before any span is built.
        Pattern compile = Pattern.compile(regex);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = compile.matcher(text);
        // Each match gets its own span that holds its matched text. For example, "Read terms and
        // privacy" with regex "terms|privacy" gives two spans, both calling the same
        // actionCallback.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            final CharSequence subSequence = text.subSequence(start, end);
            spannableStringBuilder.setSpan(new StateColorSpan(this.context, this.linkColor, this.linkHighlightColor) {
                @Override
                public final void onClick(View view) {
                    Logger.debug(LinkSpanBuilder.TAG, String.format("Clicked", subSequence));
                    actionCallback.onAction();
                }

                @Override
                public final void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    // The underline is set after the superclass has set the draw state, so it
                    // overrides whatever the superclass chose.
                    if (spanMode == SpanMode.NOT_UNDERLINED) {
                        textPaint.setUnderlineText(false);
                    } else {
                        textPaint.setUnderlineText(true);
                    }
                }
            }, start, end, 33);
        }
        return spannableStringBuilder;
    }

    /**
     * The argument order differs from the field order: both primary colors come first, then both
     * alternative colors.
     */
    public final void setColors(int linkColor, int linkHighlightColor, int altLinkColor, int altLinkHighlightColor) {
        this.linkColor = linkColor;
        this.linkHighlightColor = linkHighlightColor;
        this.altLinkColor = altLinkColor;
        this.altLinkHighlightColor = altLinkHighlightColor;
    }
}
