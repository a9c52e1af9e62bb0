package com.calldorado.android.ui.wic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.EventTracker;

/**
 * The caller card of the type-A overlay: a WICContactView with a column of its own buttons at the
 * end (SMS reply, mute, and the host's custom button when there is one) that report to the
 * overlay's listener.
 */
public class WICContactViewA extends WICContactView {

    protected final Context context;
    protected final QuickActionView.QuickActionListener listener;
    protected final LinearLayout buttonColumn;
    private final SvgFontView smsButton;
    private final SvgFontView muteButton;
    private View customViewButton;

    public WICContactViewA(Context context, String name, String number, String address, boolean expanded,
                           boolean highlighted, QuickActionView.QuickActionListener listener) {
        super(context, name, number, address, expanded, highlighted);
        this.context = context;
        this.listener = listener;
        buttonColumn = new LinearLayout(context);
        buttonColumn.setOrientation(LinearLayout.VERTICAL);
        smsButton = addButton("\ue906", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WICContactViewA.this.listener.onSmsClick();
            }
        });
        muteButton = addButton("\ue902", new OnClickListener() {
            @Override
            public void onClick(View v) {
                WICContactViewA.this.listener.onSilentClick();
            }
        });
        getOuterLl().addView(buttonColumn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected final SvgFontView addButton(String icon, OnClickListener onClick) {
        SvgFontView button = new SvgFontView(context, icon);
        button.setSize(24);
        button.setColor(CalldoradoApplication.getInstance(context).getColorScheme().getTextColor(false));
        int padding = EventTracker.dpToPx(6, context);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        button.setOnClickListener(onClick);
        buttonColumn.addView(button);
        return button;
    }

    public void setCallerType(boolean isSpam, boolean isBusiness, String number) {
        showCallerImage(isSpam, false, number);
        applyTextColours(true, isSpam);
    }

    public void setPhoneNumber(String number, Search search) {
        setSubtitle(number, search);
    }

    public void setOpenState(boolean open, boolean isSpam) {
        applyTextColours(open, isSpam);
    }

    /** The real name is known: the searching dots stop. */
    public void refreshCallerInfo() {
        hideEllipsis();
    }

    public void onOpened() {
        applyCompactNameStyle();
    }

    public void setWicSMSVisibility(boolean visible) {
        smsButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWicMuteButtonVisibility(boolean visible) {
        muteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the button column. */
    public void setExtended(boolean extended) {
        buttonColumn.setVisibility(extended ? VISIBLE : GONE);
    }

    public void addCustomViewButton(View button) {
        removeCustomViewButton();
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        customViewButton = button;
        buttonColumn.addView(button);
    }

    public void removeCustomViewButton() {
        if (customViewButton != null) {
            buttonColumn.removeView(customViewButton);
            customViewButton = null;
        }
    }
}
