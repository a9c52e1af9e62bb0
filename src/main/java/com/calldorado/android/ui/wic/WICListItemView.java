/*
 * Builds, in code, one list row: a horizontal line holding an optional column with a tinted radio
 * button and an icon view, followed by a text label, sized for an AbsListView. The constructor's
 * boolean decides whether that column is added at all. The three children get fixed ids 2000, 2001
 * and 2002 so they can be found by id from the row.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.android.XMLAttributes;
import com.calldorado.util.EventTracker;

public class WICListItemView extends FrameLayout
{

/**
 * Set from the constructor's second argument; when true, the icon column is left out and the text
 * gets only a 5dp left margin.
 */
private boolean hideRadio = false;
private Context context;

public WICListItemView(final Context context, final boolean exampleText)
{
    super(context);
    this.context = context;
    this.hideRadio = exampleText;
    buildLayout();
}

private void buildLayout()
{
    // AbsListView.LayoutParams make the row fill the list's width and wrap its content's height.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    setLayoutParams(lp);
    EventTracker.applyItemBackground(context, this);

    AbsListView.LayoutParams parentParams = new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
    );
    LinearLayout parentLayout = new LinearLayout(context);
    parentLayout.setLayoutParams(parentParams);
    parentLayout.setGravity(Gravity.CENTER_VERTICAL);
    parentLayout.setOrientation(LinearLayout.HORIZONTAL);
    int padding = EventTracker.dpToPx(10, context);
    // No left padding, and 10dp on the other three sides.
    parentLayout.setPadding(0, padding, padding, padding);

    RelativeLayout iconLayout = new RelativeLayout(context);
    // A 32dp-wide column in which the 22dp icon view and the radio button are both centred, so
    // they sit on top of each other.
    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(
            EventTracker.dpToPx(32, context),
            FrameLayout.LayoutParams.WRAP_CONTENT
    );
    iconLayout.setLayoutParams(iconLayoutParams);

    View iconView = new View(context);
    iconView.setId(2002);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
            EventTracker.dpToPx(22, context),
            EventTracker.dpToPx(22, context)
    );
    iconParams.rightMargin = EventTracker.dpToPx(10, context);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    iconLayout.addView(iconView, iconParams);
    RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    radioParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    radioParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    int margin = EventTracker.dpToPx(14, context);
    RadioButton radioView = new RadioButton(context);
    radioView.setId(2000);
    // The radio takes no focus or clicks, so touches and focus go to the row and the list's own
    // item-click handling; its checked state has to be set from code.
    radioView.setFocusable(false);
    radioView.setFocusableInTouchMode(false);
    radioView.setClickable(false);
    // ColorStateList uses the first entry whose states match; the empty set matches any state, so
    // it must come after state_checked or the checked colour would never show.
    int[][] states = new int[][]{
            new int[]{android.R.attr.state_checked},
            new int[]{}
    };
    int[] colors = new int[]{
            XMLAttributes.getInstance(context).getRadioCheckedColor(),
            XMLAttributes.getInstance(context).getRadioUncheckedColor()
    };
    ColorStateList radioList = new ColorStateList(states, colors);
    // setButtonTintList needs API 21; on older devices the radio keeps its default colours.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
        radioView.setButtonTintList(radioList);
    }
    radioView.setPadding(0, 0, 0, 0);

    iconLayout.addView(radioView, radioParams);

    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    // With the radio column the text starts 14dp after it; without it, 5dp from the row's left
    // edge.
    if (!hideRadio)
    {
        parentLayout.addView(iconLayout);
        textParams.setMargins(margin, 0, 0, 0);
    }
    else
    {
        textParams.setMargins(EventTracker.dpToPx(5, context), 0, 0, 0);
    }

    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER_VERTICAL);
    textView.setTextColor(XMLAttributes.getInstance(context).getListItemTextColor());
    textView.setId(2001);
    textView.setText("Option x");
    parentLayout.addView(textView, textParams);

    addView(parentLayout);
}

}
