/*
 * Lays out a native ad view in code and fills it from a UnifiedNativeAd. initViews builds a grey
 * content panel inside a UnifiedNativeAdView. The panel has a top row with an "Ad" label and a
 * bold headline, a bottom row with a rounded call-to-action button, and a media area stretched
 * between them. The headline, button and media views are kept in fields so populateAd can register
 * them with the ad view and set the headline, so initViews must run before populateAd. The ad
 * view's height comes from the size name passed to the constructor.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.util.EventTracker;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdView extends BaseAdView {

    private static final String TAG = "p0l";

    private Button ctaButton;
    private MediaView mediaView;
    private SingleLineTextView headlineView;
    /**
     * Size name from the ad profile, read only in initViews to choose the ad view's height; null
     * or empty selects the default.
     */
    private String adSize;

    public NativeAdView(Context context, String adSize) {
        super(context);
        this.adSize = adSize;
        Logger.debug(TAG, "adSize = " + adSize);
    }

    /**
     * Initialize sub-views
     */
    @Override
    protected final void initViews() {
        Logger.debug(TAG, "initViews()");

        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setBackgroundColor(Color.parseColor("#F5F4F4"));

        this.adView = new UnifiedNativeAdView(context);

        // A null or empty size uses 250. Otherwise getAdHeight decides, for example 50 for BANNER
        // or 250 for NATIVE_MEDRECT. The value is treated as dp and converted to pixels.
        int adHeight = adSize != null && !adSize.isEmpty() ? DfpAdLoader.getAdHeight(adSize) : 250;
        this.adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(adHeight, context)));

        // "Ad" label and headline

        RelativeLayout.LayoutParams headLineLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        headLineLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout bodyLayout = new RelativeLayout(context);
        bodyLayout.setLayoutParams(headLineLayout);
        // Horizontal padding of 8 dp on each side, rounded up to whole pixels, or 0 when there is
        // no context.
        bodyLayout.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())) : 0, 0, context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics())) : 0, 0);
        // This row needs an id because the media area is positioned below it by id.
        EventTracker.assignViewId(bodyLayout);

        TextView addLine = new TextView(context);
        EventTracker.assignViewId(addLine);
        RelativeLayout.LayoutParams addLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addLine.setLayoutParams(addLineParams);
        addLine.setText("Ad");
        addLine.setTextColor(Color.parseColor("#44444f"));
        addLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bodyLayout.addView(addLine);

        RelativeLayout.LayoutParams headlineLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The headline is centred in the full width of the row, independent of the label at its
        // left edge.
        headlineLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.headlineView = new SingleLineTextView(context);

        EventTracker.assignViewId(headlineView);
        if (this.headlineView != null) {
            this.headlineView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.headlineView.setLayoutParams(headlineLayout);
            this.headlineView.setTextColor(Color.parseColor("#44444f"));
            this.headlineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            this.headlineView.setTypeface(null, Typeface.BOLD);
            this.headlineView.setSingleLine(true);
            bodyLayout.addView(headlineView);
        }
        contentLayout.addView(bodyLayout);

        // Call-to-action button

        LinearLayout buttonLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        // Like the header row, this row needs an id before the media area refers to it with ABOVE.
        EventTracker.assignViewId(buttonLayout);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Insets the button by 34 dp at the sides and 4 dp above and below.
        buttonLayout.setPadding(EventTracker.dpToPx(34, context), EventTracker.dpToPx(4, context), EventTracker.dpToPx(34, context), EventTracker.dpToPx(4, context));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        buttonLayout.setBackgroundColor(Color.WHITE);

        this.ctaButton = new Button(context);
        // The button fills the row's width at a fixed 28 dp height.
        RelativeLayout.LayoutParams ctaLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EventTracker.dpToPx(28, context));
        this.ctaButton.setGravity(Gravity.CENTER);
        this.ctaButton.setTextSize(12);
        this.ctaButton.setTypeface(null, Typeface.BOLD);
        // 5 dp padding on every side, rounded up, or 0 without a context.
        this.ctaButton.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0, context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0, context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0, context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())) : 0);
        this.ctaButton.setTextColor(Color.WHITE);
        // The button keeps this localized label: populateAd registers it as the call-to-action
        // view but sets no text on it.
        this.ctaButton.setText(LocalStrings.getStrings(context).ctaText);
        this.ctaButton.setLines(1);
        this.ctaButton.setBackgroundResource(R.drawable.cdo_button_round);
        buttonLayout.addView(this.ctaButton, ctaLayout);

        contentLayout.addView(buttonLayout);

        // Media view
        RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // These rules rely on the ids that assignViewId already gave the header and button rows,
        // which is why those calls come before this point.
        mediaViewParams.addRule(RelativeLayout.BELOW, bodyLayout.getId());
        mediaViewParams.addRule(RelativeLayout.ABOVE, buttonLayout.getId());

        LinearLayout mediaLayout = new LinearLayout(context);
        mediaLayout.setGravity(Gravity.CENTER);
        mediaLayout.setBackgroundColor(Color.parseColor("#F5F4F4"));
        mediaLayout.setLayoutParams(mediaViewParams);
        this.mediaView = new MediaView(context);

        LinearLayout.LayoutParams materViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        materViewParams2.gravity = Gravity.CENTER;
        this.mediaView.setLayoutParams(materViewParams2);
        this.mediaView.setBackgroundColor(Color.parseColor("#F5F4F4"));
        mediaLayout.addView(mediaView);
        EventTracker.assignViewId(mediaView);
        contentLayout.addView(mediaLayout);

        // The content panel is the only child this method adds to the ad view, and it holds all
        // three sections.
        adView.addView(contentLayout);
    }

    @Override
    protected final void populateAd(UnifiedNativeAd nativeAd) {
        Logger.debug(TAG, "populateAd  headline = " + nativeAd.getHeadline() + ",    body = " + nativeAd.getBody());

        // The asset views are registered first so that the headline can be read back through the
        // ad view and set before setNativeAd.
        adView.setHeadlineView(headlineView);
        adView.setCallToActionView(ctaButton);
        adView.setMediaView(mediaView);

        String headline = nativeAd.getHeadline();

        // Headlines over 30 characters are cut to 30 and given "..", so a 40-character headline
        // shows as 32 characters. A null headline is passed to setText unchanged.
        if (headline != null && headline.length() > 30) {
            headline = headline.substring(0, 30) + "..";
        }

        ((TextView) adView.getHeadlineView()).setText(headline);

        // Called last, once the asset views are registered and filled; invalidate then redraws the
        // view.
        adView.setNativeAd(nativeAd);
        adView.invalidate();
    }
}
