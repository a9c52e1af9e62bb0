/*
 * Builds a Facebook Audience Network native ad view in one of five layouts created in code, then
 * fills it with a single ad. setLayoutType must run first. It creates a RelativeLayout root
 * holding several parts: a top strip with the ad-choices slot, a white action area with a title,
 * an optional body and a green call-to-action button, and a media area. It keeps those views in
 * fields and adds the root to this view. bindAd then casts its argument to NativeAd, puts the
 * ad-choices control and the texts into those views, fixes the root at screen width by 250 dp, and
 * registers some of the views as clickable according to clickZone. Layout 0 creates no body view,
 * so the text and click setup test bodyView for null.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.Logger;
import com.calldorado.android.ad.AbstractNativeAd;
import com.calldorado.util.EventTracker;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import java.util.Arrays;

/**
 * Holds the views of the most recently built layout in fields so that bindAd can reach them. Every
 * builder overwrites rootLayout, sponsoredView, titleView, adChoicesContainer, actionContainer,
 * ctaButton and mediaView. Only the builders for layouts 1 to 4 overwrite bodyView.
 */
public class FacebookCdoNativeAd extends AbstractNativeAd {

    private static final String logTag = "FacebookCdoNativeAd";

    /**
     * Set by bindAd from its argument and null until then.
     */
    private NativeAd nativeAd;
    private RelativeLayout rootLayout;
    private MediaView mediaView;
    private TextView titleView, bodyView, sponsoredView;
    private LinearLayout actionContainer, adChoicesContainer;
    private Button ctaButton;
    private final int adIndex;
    /**
     * Last value passed to setLayoutType, including values outside 0 to 4 that fall back to the
     * top-bar layout.
     */
    private int layoutType = 0;
    /**
     * Pixel width of the ad's cover image, set by bindAd. It is 0 before binding and also when the
     * ad has no cover image.
     */
    private int adWidth;
    /**
     * Creates no views. setLayoutType has to be called before bindAd, because bindAd dereferences
     * the containers and the button that the builders create.
     */
    public FacebookCdoNativeAd(Context context, int adIndex) {
        super(context);
        // Sets the inherited context field that every builder below passes to each view
        // constructor.
        this.context = context;
        this.adIndex = adIndex;
    }

    // Builds the layout for the given layout type
    @Override
    public void setLayoutType(int layout) {
        layoutType = layout;
        Logger.log(logTag, "Using Facebook layout: " + layout);

        // Values 0 to 4 each pick a builder, and any other value, such as -1 or 7, gets the same
        // layout as 0. Each call builds a new root and adds it with addView without removing
        // earlier roots, and the fields then point at the newest views only.
        switch (layoutType) {
            case 0:
                buildTopBarLayout();
                break;
            case 1:
                buildSideButtonLayout();
                break;
            case 2:
                buildCenteredLayout();
                break;
            case 3:
                buildStackedLayout();
                break;
            case 4:
                buildBottomButtonLayout();
                break;
            default:
                buildTopBarLayout();
                break;
        }
    }

    /**
     * Layout 0 places the ad-choices slot at the top left and a bottom row with the sponsored
     * label and title stacked on the left and a 150 dp button on the right. A grey media area
     * fills the space between them. No body view is made here.
     */
    private void buildTopBarLayout() {
        rootLayout = new RelativeLayout(context);
        EventTracker.assignViewId(rootLayout);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);
        // 1. Top Bar: Ad Choices
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only ALIGN_PARENT_TOP is set, so the wrap-content slot sits in the top left corner of
        // the root.
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adChoicesContainer = new LinearLayout(context);
        adChoicesContainer.setLayoutParams(topBarParams);
        // The media area's BELOW rule later reads this container's getId(), so the id is assigned
        // before that rule is built.
        EventTracker.assignViewId(adChoicesContainer);
        rootLayout.addView(adChoicesContainer);

        // 2. Bottom Horizontal Layout
        actionContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the row to the root's bottom edge. After bindAd fixes the root at 250 dp, the row
        // sits at the bottom of that box.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionContainer.setLayoutParams(bottomParams);
        actionContainer.setBackgroundColor(Color.WHITE);
        actionContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom padding only, 8 dp. The button's own margins supply the gaps on the other sides.
        actionContainer.setPadding(0,0,0, EventTracker.dpToPx(8,context));
        // The media area's ABOVE rule reads this id, so it must exist before that rule is built.
        EventTracker.assignViewId(actionContainer);

        // 2a. Left side of horizontal layout: Title and Sponsored
        LinearLayout leftContainer = new LinearLayout(context);
        EventTracker.assignViewId(leftContainer);
        // Weight 1 here, against the button's weight 0, gives this column all the row width that
        // remains after the fixed button and its margins.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        leftParams.topMargin = EventTracker.dpToPx(5, context);
        leftParams.rightMargin = EventTracker.dpToPx(10, context);
        leftContainer.setLayoutParams(leftParams);
        leftContainer.setOrientation(LinearLayout.VERTICAL);
        // Centers the label and title vertically inside the column when the column is taller than
        // its two text lines.
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Sponsored label
        sponsoredView = new TextView(context);
        EventTracker.assignViewId(sponsoredView);
        LinearLayout.LayoutParams sponsoredParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the label 10 dp from the left and the top, lining its left edge up with the
        // title below.
        sponsoredParams.setMargins(EventTracker.dpToPx(10, context), EventTracker.dpToPx(10, context), 0, 0);
        sponsoredView.setLayoutParams(sponsoredParams);
        // The label text is fixed here, and bindAd does not change it.
        sponsoredView.setText("Sponsored"); // Default Text
        sponsoredView.setTextColor(Color.parseColor("#44444f"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        leftContainer.addView(sponsoredView);

        // Title
        titleView = new TextView(context);
        EventTracker.assignViewId(titleView);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10 dp on both sides keeps the title clear of the column edge and of the button.
        titleParams.setMargins(EventTracker.dpToPx(10, context),0, EventTracker.dpToPx(10, context), 0);
        if (titleView != null) {
            titleView.setLayoutParams(titleParams);
            titleView.setTextColor(Color.parseColor("#44444f"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // One line with an end ellipsis, so a long advertiser name is cut to the column width
            // instead of wrapping and pushing the row taller.
            titleView.setSingleLine(true);
            leftContainer.addView(titleView);
        }

        actionContainer.addView(leftContainer);

        // 2b. Right side: Call to Action Button
        int calculatedWidth = EventTracker.dpToPx(150, context);
        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                calculatedWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0);
        int cMargin = EventTracker.dpToPx(10, context);
        // Margins are 10 dp on the left, top and right, with none at the bottom, where the row's 8
        // dp padding supplies the gap.
        ctaParams.setMargins(cMargin, cMargin, cMargin, 0);
        ctaButton.setLayoutParams(ctaParams);
        ctaButton.setShadowLayer(0.2f, 0, 1f, 0);
        ctaButton.setFocusable(true);
        ctaButton.setClickable(true);
        // setBackground exists only from API 16, so older devices receive the same kind of
        // drawable through setBackgroundDrawable. Each branch calls createButtonBackground for a
        // new drawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ctaButton.setBackground(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        else ctaButton.setBackgroundDrawable(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        // setAllCaps is only available from API 14. On those versions the false argument keeps the
        // call-to-action text in the case the ad supplies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ctaButton.setAllCaps(false);
        ctaButton.setTextColor(Color.WHITE);
        // One line with an end ellipsis keeps a long call-to-action inside the fixed 150 dp width.
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        actionContainer.addView(ctaButton);
        rootLayout.addView(actionContainer);

        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These two rules bound the media area vertically between the ad-choices slot and the
        // action row. Both rules rely on the ids assigned to those containers above.
        mediaParams.addRule(RelativeLayout.BELOW, adChoicesContainer.getId());
        mediaParams.addRule(RelativeLayout.ABOVE, actionContainer.getId());
        LinearLayout mediaContainer = new LinearLayout(context);
        // The container and the media view share the same grey, so any space the media view does
        // not cover shows the same color.
        mediaContainer.setBackgroundColor(Color.parseColor("#C7C8Cd"));
        mediaContainer.setLayoutParams(mediaParams);
        mediaView = new MediaView(context);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the wrap-content media view inside its grey container.
        mParams.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(mParams);
        mediaView.setBackgroundColor(Color.parseColor("#C7C8Cd"));
        mediaContainer.addView(mediaView);
        EventTracker.assignViewId(mediaView);
        rootLayout.addView(mediaContainer);

        // Attaches the finished tree to this view. Until this line the new views are detached from
        // it.
        addView(rootLayout);
    }

    /**
     * Layout 1 has a full-width top bar with the sponsored label on the left and the ad-choices
     * slot on the right. Below it, a left column one third of the screen wide holds the title, a
     * two-line body and a full-width button. A grey media area fills the space to the column's
     * right, down to the root's bottom.
     */
    private void buildSideButtonLayout() {
        rootLayout = new RelativeLayout(context);
        EventTracker.assignViewId(rootLayout);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);

        // 1. Top Bar: Sponsored Text (Left) and Ad Choices (Right)
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bar spans the root's width so its two children can be pushed to opposite edges by
        // weight.
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setLayoutParams(topBarParams);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        EventTracker.assignViewId(topBar);

        // Sponsored Text
        sponsoredView = new TextView(context);
        EventTracker.assignViewId(sponsoredView);
        // Width 0 with weight 1 gives the label all the bar width that the weight-0 ad-choices
        // slot leaves, which pushes that slot to the right edge.
        LinearLayout.LayoutParams sponsoredParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        sponsoredParams.gravity = Gravity.CENTER_VERTICAL;
        sponsoredParams.setMargins(EventTracker.dpToPx(8, context), 0, 0, 0);
        sponsoredView.setLayoutParams(sponsoredParams);
        sponsoredView.setText("Sponsored");
        sponsoredView.setTextColor(Color.parseColor("#44444f"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        topBar.addView(sponsoredView);

        // Ad Choices (right side)
        LinearLayout.LayoutParams adChoicesParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f);
        // The 8 dp right margin keeps the ad-choices control off the root's right edge. Weight 0
        // means it never takes spare bar width.
        adChoicesParams.setMargins(0, 0, EventTracker.dpToPx(8, context), 0);
        adChoicesContainer = new LinearLayout(context);
        adChoicesContainer.setLayoutParams(adChoicesParams);
        topBar.addView(adChoicesContainer);

        rootLayout.addView(topBar);

        // 2. Left Side Button Section
        actionContainer = new LinearLayout(context);
        // One third of the screen width by integer division: if getScreenWidth returns 1080, the
        // column is 360 px wide, and 1081 also gives 360. MATCH_PARENT height lets the column run
        // from under the top bar to the root's bottom.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                EventTracker.getScreenWidth(context) / 3,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // BELOW reads the id that topBar received above. Without that id the column would overlap
        // the bar.
        buttonParams.addRule(RelativeLayout.BELOW, topBar.getId());
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        actionContainer.setLayoutParams(buttonParams);
        EventTracker.assignViewId(actionContainer);
        actionContainer.setBackgroundColor(Color.WHITE);
        // Vertically centers the title, body and button within the column's full height.
        actionContainer.setGravity(Gravity.CENTER_VERTICAL);
        actionContainer.setPadding(EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context));
        actionContainer.setOrientation(LinearLayout.VERTICAL);

        // Headline
        titleView = new TextView(context);
        EventTracker.assignViewId(titleView);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (titleView != null) {
            titleView.setLayoutParams(headlineParams);
            titleView.setTextColor(Color.parseColor("#44444f"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            actionContainer.addView(titleView);
        }

        // Description
        bodyView = new TextView(context);
        if (bodyView != null) {
            // Reuses the title's wrap-content params object, so the body gets the same sizing
            // rules as the title.
            bodyView.setLayoutParams(headlineParams);
            bodyView.setTextColor(Color.parseColor("#44444f"));
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            // Allows up to two lines and then an ellipsis, unlike the single-line body in layouts
            // 2 to 4.
            bodyView.setMaxLines(2);
            actionContainer.addView(bodyView);
        }

        // Call to Action Button
        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 dp top margin separates the button from the text above. MATCH_PARENT makes the
        // button span the column minus its 8 dp side padding.
        ctaParams.setMargins(0, EventTracker.dpToPx(10, context), 0, 0);
        ctaButton.setLayoutParams(ctaParams);
        ctaButton.setShadowLayer(0.2f, 0, 1f, 0);
        ctaButton.setFocusable(true);
        ctaButton.setClickable(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ctaButton.setBackground(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        else ctaButton.setBackgroundDrawable(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ctaButton.setAllCaps(false);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        actionContainer.addView(ctaButton);
        rootLayout.addView(actionContainer);

        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together these rules fill the space right of the action column and below the top bar,
        // down to the bottom. RIGHT_OF reads the column id that was assigned earlier.
        mediaParams.addRule(RelativeLayout.BELOW, topBar.getId());
        mediaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mediaParams.addRule(RelativeLayout.RIGHT_OF, actionContainer.getId());
        LinearLayout mediaContainer = new LinearLayout(context);
        mediaContainer.setBackgroundColor(Color.parseColor("#C7C8Cd"));
        mediaContainer.setLayoutParams(mediaParams);
        mediaView = new MediaView(context);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(mParams);
        mediaView.setBackgroundColor(Color.parseColor("#C7C8Cd"));
        mediaContainer.addView(mediaView);
        EventTracker.assignViewId(mediaView);
        rootLayout.addView(mediaContainer);

        addView(rootLayout);
    }

    /**
     * Layout 2 has the same top bar as layout 1 and a white block pinned to the bottom with a
     * centered title, a one-line body and a full-width button. The media view sits directly in the
     * root, full width, between the bar and the block.
     */
    private void buildCenteredLayout() {
        rootLayout = new RelativeLayout(context);
        EventTracker.assignViewId(rootLayout);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);

        // 1. Top Bar: Sponsored Text (Left) and Ad Choices (Right)
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setLayoutParams(topBarParams);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        EventTracker.assignViewId(topBar);


        // Sponsored Text
        sponsoredView = new TextView(context);
        EventTracker.assignViewId(sponsoredView);
        LinearLayout.LayoutParams sponsoredParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        // Centers the label vertically against the ad-choices control when the control is taller
        // than the text.
        sponsoredParams.gravity = Gravity.CENTER_VERTICAL;
        sponsoredParams.setMargins(EventTracker.dpToPx(8, context), 0, 0, 0);
        sponsoredView.setLayoutParams(sponsoredParams);
        sponsoredView.setText("Sponsored");
        sponsoredView.setTextColor(Color.parseColor("#44444f"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        topBar.addView(sponsoredView);

        // Ad Choices (right side)
        LinearLayout.LayoutParams adChoicesParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f);
        adChoicesParams.setMargins(0, 0, EventTracker.dpToPx(8, context), 0);
        adChoicesContainer = new LinearLayout(context);
        adChoicesContainer.setLayoutParams(adChoicesParams);
        topBar.addView(adChoicesContainer);

        rootLayout.addView(topBar);

        // 2. Bottom Section (Headline, Description, and Button)
        actionContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the text-and-button block to the root's bottom, and the media view's ABOVE rule
        // then stops at this block.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionContainer.setLayoutParams(bottomParams);
        actionContainer.setBackgroundColor(Color.WHITE);
        // Centers the wrap-content title and body horizontally within the block.
        actionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        actionContainer.setPadding(EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context));
        actionContainer.setOrientation(LinearLayout.VERTICAL);
        EventTracker.assignViewId(actionContainer);

        // Headline
        titleView = new TextView(context);
        EventTracker.assignViewId(titleView);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (titleView != null) {
            titleView.setLayoutParams(headlineParams);
            titleView.setTextColor(Color.parseColor("#44444f"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            // Also centers the text inside the title's own bounds, which matters once the text is
            // ellipsized to the full width.
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(titleView);
        }

        // Description
        bodyView = new TextView(context);
        if (bodyView != null) {
            bodyView.setLayoutParams(headlineParams);
            bodyView.setTextColor(Color.parseColor("#44444f"));
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            // One line here, where layout 1 allows two, keeps the block short and leaves more
            // height for the media view.
            bodyView.setSingleLine(true);
            bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(bodyView);
        }

        // Call to Action Button
        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ctaParams.setMargins(0, EventTracker.dpToPx(10, context), 0, 0);
        ctaButton.setLayoutParams(ctaParams);
        ctaButton.setShadowLayer(0.2f, 0, 1f, 0);
        ctaButton.setFocusable(true);
        ctaButton.setClickable(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ctaButton.setBackground(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        else ctaButton.setBackgroundDrawable(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ctaButton.setAllCaps(false);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        actionContainer.addView(ctaButton);
        rootLayout.addView(actionContainer);

        // Unlike layouts 0 and 1, there is no grey container: the media view itself is full width
        // and is bounded by the bar above and the block below.
        mediaView = new MediaView(context);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mediaParams.addRule(RelativeLayout.BELOW, topBar.getId());
        mediaParams.addRule(RelativeLayout.ABOVE, actionContainer.getId());
        mediaView.setLayoutParams(mediaParams);
        rootLayout.addView(mediaView);

        addView(rootLayout);
    }

    /**
     * Layout 3 has the top bar, then the text-and-button block directly under it, and the media
     * view last, below the block. Within the 250 dp root set by bindAd, the media view gets
     * whatever height is left under the bar and the block.
     */
    private void buildStackedLayout() {
        rootLayout = new RelativeLayout(context);
        EventTracker.assignViewId(rootLayout);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);

        // 1. Top Bar: Sponsored Text (Left) and Ad Choices (Right)
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setLayoutParams(topBarParams);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        EventTracker.assignViewId(topBar);


        // Sponsored Text
        sponsoredView = new TextView(context);
        EventTracker.assignViewId(sponsoredView);
        LinearLayout.LayoutParams sponsoredParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        sponsoredParams.gravity = Gravity.CENTER_VERTICAL;
        sponsoredParams.setMargins(EventTracker.dpToPx(8, context), 0, 0, 0);
        sponsoredView.setLayoutParams(sponsoredParams);
        sponsoredView.setText("Sponsored");
        sponsoredView.setTextColor(Color.parseColor("#44444f"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        topBar.addView(sponsoredView);

        // Ad Choices (right side)
        LinearLayout.LayoutParams adChoicesParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f);
        adChoicesParams.setMargins(0, 0, EventTracker.dpToPx(8, context), 0);
        adChoicesContainer = new LinearLayout(context);
        adChoicesContainer.setLayoutParams(adChoicesParams);
        topBar.addView(adChoicesContainer);

        rootLayout.addView(topBar);

        // 2. Building the Header, button
        actionContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW the bar rather than ALIGN_PARENT_BOTTOM, so the block follows the bar and the
        // media view is stacked after the block.
        headerParams.addRule(RelativeLayout.BELOW, topBar.getId());
        actionContainer.setLayoutParams(headerParams);
        actionContainer.setBackgroundColor(Color.WHITE);
        actionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        actionContainer.setPadding(EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context));
        actionContainer.setOrientation(LinearLayout.VERTICAL);
        EventTracker.assignViewId(actionContainer);

        // Headline
        titleView = new TextView(context);
        EventTracker.assignViewId(titleView);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (titleView != null) {
            titleView.setLayoutParams(headlineParams);
            titleView.setTextColor(Color.parseColor("#44444f"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(titleView);
        }

        // Description
        bodyView = new TextView(context);
        if (bodyView != null) {
            bodyView.setLayoutParams(headlineParams);
            bodyView.setTextColor(Color.parseColor("#44444f"));
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setSingleLine(true);
            bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(bodyView);
        }

        // Call to Action Button
        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ctaParams.setMargins(0, EventTracker.dpToPx(10, context), 0, 0);
        ctaButton.setLayoutParams(ctaParams);
        ctaButton.setShadowLayer(0.2f, 0, 1f, 0);
        ctaButton.setFocusable(true);
        ctaButton.setClickable(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ctaButton.setBackground(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        else ctaButton.setBackgroundDrawable(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ctaButton.setAllCaps(false);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        actionContainer.addView(ctaButton);
        rootLayout.addView(actionContainer);

        mediaView = new MediaView(context);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only a BELOW rule is set, so the media view starts under the block and is not pinned to
        // any bottom edge.
        mediaParams.addRule(RelativeLayout.BELOW, actionContainer.getId());
        mediaView.setLayoutParams(mediaParams);
        rootLayout.addView(mediaView);

        addView(rootLayout);
    }

    /**
     * Layout 4 is built like layout 2, except that the button comes first in the bottom block,
     * above the title and the body.
     */
    private void buildBottomButtonLayout() {
        rootLayout = new RelativeLayout(context);
        EventTracker.assignViewId(rootLayout);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);

        // 1. Top Bar: Sponsored Text (Left) and Ad Choices (Right)
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setLayoutParams(topBarParams);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        EventTracker.assignViewId(topBar);


        // Sponsored Text
        sponsoredView = new TextView(context);
        EventTracker.assignViewId(sponsoredView);
        LinearLayout.LayoutParams sponsoredParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        sponsoredParams.gravity = Gravity.CENTER_VERTICAL;
        sponsoredParams.setMargins(EventTracker.dpToPx(8, context), 0, 0, 0);
        sponsoredView.setLayoutParams(sponsoredParams);
        sponsoredView.setText("Sponsored");
        sponsoredView.setTextColor(Color.parseColor("#44444f"));
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        topBar.addView(sponsoredView);

        // Ad Choices (right side)
        LinearLayout.LayoutParams adChoicesParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0f);
        adChoicesParams.setMargins(0, 0, EventTracker.dpToPx(8, context), 0);
        adChoicesContainer = new LinearLayout(context);
        adChoicesContainer.setLayoutParams(adChoicesParams);
        topBar.addView(adChoicesContainer);

        rootLayout.addView(topBar);

        // 2. Action Container (bottom)
        actionContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the block to the root's bottom, which the media view's ABOVE rule then meets.
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionContainer.setLayoutParams(actionParams);
        actionContainer.setBackgroundColor(Color.WHITE);
        actionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        actionContainer.setPadding(EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context), EventTracker.dpToPx(8, context));
        actionContainer.setOrientation(LinearLayout.VERTICAL);
        EventTracker.assignViewId(actionContainer);

        // Call to Action Button (top of container)
        ctaButton = new Button(context);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap sits in a bottom margin here because the texts follow the button, where the
        // other layouts use a top margin.
        ctaParams.setMargins(0, 0, 0, EventTracker.dpToPx(10, context));
        ctaButton.setLayoutParams(ctaParams);
        ctaButton.setShadowLayer(0.2f, 0, 1f, 0);
        ctaButton.setFocusable(true);
        ctaButton.setClickable(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ctaButton.setBackground(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        else ctaButton.setBackgroundDrawable(createButtonBackground(Color.parseColor("#94c260"), Color.parseColor("#73a13f")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ctaButton.setAllCaps(false);
        ctaButton.setTextColor(Color.WHITE);
        ctaButton.setLines(1);
        ctaButton.setEllipsize(TextUtils.TruncateAt.END);
        actionContainer.addView(ctaButton);

        // Headline
        titleView = new TextView(context);
        EventTracker.assignViewId(titleView);
        LinearLayout.LayoutParams headlineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (titleView != null) {
            titleView.setLayoutParams(headlineParams);
            titleView.setTextColor(Color.parseColor("#44444f"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine(true);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(titleView);
        }

        // Description
        bodyView = new TextView(context);
        if (bodyView != null) {
            bodyView.setLayoutParams(headlineParams);
            bodyView.setTextColor(Color.parseColor("#44444f"));
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setSingleLine(true);
            bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
            actionContainer.addView(bodyView);
        }

        rootLayout.addView(actionContainer);

        mediaView = new MediaView(context);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Fills the height between the bar and the bottom block, because both referenced views
        // received ids earlier.
        mediaParams.addRule(RelativeLayout.BELOW, topBar.getId());
        mediaParams.addRule(RelativeLayout.ABOVE, actionContainer.getId());
        mediaView.setLayoutParams(mediaParams);
        rootLayout.addView(mediaView);

        addView(rootLayout);
    }

    /**
     * Returns a background that shows pressedColor while the view is pressed and normalColor
     * otherwise. StateListDrawable uses the first entry whose state set matches, and the empty set
     * matches every state, so it must stay last. Added first, it would hide the pressed color.
     */
    private StateListDrawable createButtonBackground(int normalColor, int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        stateListDrawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return stateListDrawable;
    }

    @Override
    public void bindAd(Object nAd) {
        // The cast throws ClassCastException for any object other than a Facebook NativeAd, and a
        // null argument fails at the next call on nativeAd.
        nativeAd = (NativeAd) nAd;
        // The advertiser name feeds the title, and the ad body text, held in the variable named
        // callToAction, feeds bodyView. The button text is read separately into buttonText further
        // down.
        String title = nativeAd.getAdvertiserName();
        String callToAction = nativeAd.getAdBodyText();

        // A missing cover image leaves both sizes at 0 instead of failing.
        NativeAdBase.Image coverImage = nativeAd.getAdCoverImage();
        int imageWidth = coverImage != null ? coverImage.getWidth() : 0;
        int imageHeight = coverImage != null ? coverImage.getHeight() : 0;
        // Reads the display size in pixels. screenWidth sizes the root below, while screenHeight
        // only reaches the log line.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Setup Ad Choices
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
        // The height is fixed at 250 dp whatever the cover image's aspect ratio, and only the
        // width follows the screen.
        int myHeight = EventTracker.dpToPx(250,context);
        // The cover image's width is kept for getMyWidth, not the width this view is laid out at.
        adWidth = imageWidth;
        // This line only logs; neither candidate height is used. Integer division truncates before
        // the multiply: a 1080 px screen and a 1200x628 cover give 1080/1200 = 0, and 0 * 628 = 0.
        // A missing cover image or a cover image width of 0 logs 0 for the first value.
        Logger.log(logTag, "add height "+myHeight+",        1st = "+(imageWidth > 0 ? screenWidth/imageWidth*imageHeight : 0)+",        2nd = "+(screenHeight/4));
        // Replaces the builder's MATCH_PARENT by WRAP_CONTENT params with screenWidth by 250 dp.
        // Every layout's BELOW, ABOVE and bottom rules then divide this fixed box, for example
        // 1080 px wide on a 1080 px screen.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                screenWidth, myHeight);
        rootLayout.setLayoutParams(rootParams);

        // Set Texts
        String buttonText = nativeAd.getAdCallToAction();
        if (titleView != null) titleView.setText(title);
        // After the first setLayoutType(0) bodyView is still null, so the body text is dropped in
        // that layout. Every other layout shows it.
        if (bodyView != null) bodyView.setText(callToAction);
        ctaButton.setText(buttonText);

        Logger.log(logTag,"clickZone="+clickZone);

        // clickZone chooses which views are passed to the SDK as clickable, with this view as the
        // ad container and mediaView as the media view. Every case includes ctaButton. For
        // example, 3 makes only the button clickable, 2 adds the whole action block, and 1 adds
        // the media area on top of that.
        switch (clickZone) {
            case 1:
                nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{mediaView, actionContainer, ctaButton}));
                break;
            case 2:
                nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{actionContainer, ctaButton}));
                break;
            case 3:
                nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{ctaButton}));
                break;
            case 4:
                nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{mediaView, titleView, ctaButton}));
                break;
            case 5:
                nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{mediaView, ctaButton}));
                break;

            default:
                // Any other value, including 0, registers every ad view. The branch without
                // bodyView covers layout 0, where the body view is not created and would be null
                // in the list.
                if (bodyView == null) nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{mediaView, titleView, sponsoredView, ctaButton}));
                else nativeAd.registerViewForInteraction(this, mediaView, Arrays.asList(new View[]{mediaView, titleView, bodyView, sponsoredView, ctaButton}));
                break;
        }
    }

    /**
     * Returns the cover image's pixel width stored by bindAd, for example 1200 for a 1200x628
     * image even when the view is 1080 px wide. It returns 0 before bindAd and for ads without a
     * cover image.
     */
    public int getMyWidth() {
        return adWidth;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.log("test", "size = "+ctaButton.getWidth());
    }
}
