/*
 * Builds a two-tab bar in code. It has two equal-width clickable halves, each holding a centered
 * bold label above a bottom indicator strip. Sizes and colors come from XMLAttributes, and the
 * titles come from LocalStrings. leftSelected holds the only selection state. updateSelection
 * recolors both labels and shows only the selected side's indicator; it runs once during
 * construction and again after each click that switches sides.
 */
package com.calldorado.android.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.XMLAttributes;
import com.calldorado.util.EventTracker;

public class TabBarView extends LinearLayout {

    private TextView leftLabel, rightLabel;
    private View leftIndicator, rightIndicator;

    private OnTabBarClickCallback callback;

    /**
     * True means the first tab is selected, and the bar always starts that way.
     */
    private boolean leftSelected = true;

    public interface OnTabBarClickCallback {
    }

    /**
     * Suppresses the lint check for the three-argument LinearLayout constructor, which was added
     * in API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(final Context context) {
        // The height is dpToPx(tabBarHeight - dpToPx(2) + dpToPx(indicatorHeight)). If the bar
        // height is 48, the indicator height is 3 and dpToPx doubles, that is dpToPx(48 - 4 + 6) =
        // 100 px.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(
                (XMLAttributes.getInstance(context).getTabBarHeight() - EventTracker.dpToPx(2, context) + EventTracker
                        .dpToPx(XMLAttributes.getInstance(context).getIndicatorHeight(), context)), context)));
        setOrientation(HORIZONTAL);
        setBackgroundColor(XMLAttributes.getInstance(context).getTabBarBackgroundColor());

        // LEFT SIDE
        RelativeLayout left = new RelativeLayout(context);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LayoutParams
                .MATCH_PARENT);
        // Width 0 with weight 1 on both halves splits the bar evenly, whatever the label lengths.
        leftParams.weight = 1;
        left.setLayoutParams(leftParams);
        left.setClickable(true);
        EventTracker.applyClickableBackground(context,left);
        leftLabel = new TextView(context);
        RelativeLayout.LayoutParams left_tParams = new RelativeLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        left_tParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        leftLabel.setLayoutParams(left_tParams);
        leftLabel.setGravity(Gravity.CENTER);
        // Passing null keeps the default font family and only applies bold.
        leftLabel.setTypeface(null, Typeface.BOLD);
        leftLabel.setText(LocalStrings.getStrings(context).firstTabTitle);
        // The size is read as dp rather than sp, so it does not follow the user's font scale.
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getTabTextSize());
        left.addView(leftLabel);

        leftIndicator = new View(context);

        RelativeLayout.LayoutParams leftIn_params = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, EventTracker.dpToPx(XMLAttributes.getInstance(context).getIndicatorHeight(), context));
        // Anchored to the bottom so the strip sits under the centered label, at the indicator
        // height also counted in the bar height.
        leftIn_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        leftIndicator.setLayoutParams(leftIn_params);
        leftIndicator.setBackgroundColor(XMLAttributes.getInstance(context).getIndicatorColor());
        left.addView(leftIndicator);

        // RIGHT SIDE
        RelativeLayout right = new RelativeLayout(context);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LayoutParams
                .MATCH_PARENT);
        rightParams.weight = 1;
        right.setLayoutParams(rightParams);
        right.setClickable(true);
        EventTracker.applyClickableBackground(context,right);
        rightLabel = new TextView(context);
        RelativeLayout.LayoutParams right_tParams = new RelativeLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right_tParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rightLabel.setLayoutParams(right_tParams);
        rightLabel.setGravity(Gravity.CENTER);
        rightLabel.setText(LocalStrings.getStrings(context).secondTabTitle);
        rightLabel.setTypeface(null, Typeface.BOLD);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getTabTextSize());
        right.addView(rightLabel);

        rightIndicator = new View(context);
        RelativeLayout.LayoutParams rightIn_params = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, EventTracker.dpToPx(XMLAttributes.getInstance(context).getIndicatorHeight(), context));
        rightIn_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        rightIndicator.setLayoutParams(rightIn_params);
        rightIndicator.setBackgroundColor(XMLAttributes.getInstance(context).getIndicatorColor());
        right.addView(rightIndicator);

        // Left is added first, so it appears at the start of the horizontal row.
        addView(left);
        addView(right);

        // Applied before the listeners exist, so the bar first shows the first tab as selected.
        updateSelection(context);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A click on the tab that is already selected returns at once, with no recoloring.
                if (leftSelected) {
                    return;
                }
                leftSelected = true;
                updateSelection(context);
                if (callback != null) {
                    // the callback interface declares no methods to notify
                    OnTabBarClickCallback tabBarClickCallback = callback;
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!leftSelected) {
                    return;
                }
                // Switches to the second tab, then recolors before the callback check.
                leftSelected = false;
                updateSelection(context);
                if (callback != null) {
                    // the callback interface declares no methods to notify
                    OnTabBarClickCallback tabBarClickCallback = callback;
                }
            }
        });
        // Both halves get touch feedback from EventTracker on top of the clickable background set
        // earlier.
        EventTracker.applyTouchFeedback(context, left);
        EventTracker.applyTouchFeedback(context, right);
    }

    /**
     * The selected side gets the selected text color and a visible indicator, and the other side
     * gets the unselected color and INVISIBLE, which hides its strip but keeps its layout space.
     */
    private void updateSelection(Context context) {
        if (leftSelected) {
            leftLabel.setTextColor(XMLAttributes.getInstance(context).getSelectedTabTextColor());
            rightLabel.setTextColor(XMLAttributes.getInstance(context).getUnselectedTabTextColor());
            leftIndicator.setVisibility(VISIBLE);
            rightIndicator.setVisibility(INVISIBLE);
        } else {
            leftLabel.setTextColor(XMLAttributes.getInstance(context).getUnselectedTabTextColor());
            rightLabel.setTextColor(XMLAttributes.getInstance(context).getSelectedTabTextColor());
            leftIndicator.setVisibility(INVISIBLE);
            rightIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Only stored; it may be null, which both click handlers check before using it.
     */
    public void setOnTabBarClickCallback(OnTabBarClickCallback callback) {
        this.callback = callback;
    }
}
