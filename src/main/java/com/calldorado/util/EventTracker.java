package com.calldorado.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Search;

import java.util.Locale;

import com.calldorado.android.Logger;

/**
 * Events of the SDK. This build has no analytics service, so an event is written to the log.
 */
public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    public enum EventChannel {
        firebase,
        crashlytics
    }

    public static void track(Context context, String event, EventChannel channel, String description) {
        Logger.info(TAG, "event " + event + " (" + channel + "): " + description);
    }

    /**
     * The target SDK version of the running app, or 0 when it cannot be read.
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return 0;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? 0 : info.targetSdkVersion;
    }

    // The overlay's view helpers (issue 8).

    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The window type of an overlay drawn over other apps on this Android version. */
    public static int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Gives the view a fresh id, so that relative layouts can place other views by it. */
    public static void assignViewId(View view) {
        view.setId(View.generateViewId());
    }

    /**
     * The view a host's custom view builds (its relative or else its linear group), or null when
     * it builds none.
     */
    public static View toView(CalldoradoCustomView customView) {
        ViewGroup group = customView.getRelativeViewGroup();
        if (group == null || group.getChildCount() == 0) {
            group = customView.getLinearViewGroup();
        }
        return group == null || group.getChildCount() == 0 ? null : group;
    }

    /**
     * The number as the user's country writes it; international gives the E.164 form.
     */
    public static String formatNumber(Context context, String number, Search search, boolean international) {
        if (number == null) {
            return null;
        }
        String country = Locale.getDefault().getCountry();
        String formatted = international ? PhoneNumberUtils.formatNumberToE164(number, country)
                : PhoneNumberUtils.formatNumber(number, country);
        return formatted != null ? formatted : number;
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void applyRoundedBackground(View view, int color, int radiusDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dpToPx(radiusDp, view.getContext()));
        view.setBackground(shape);
    }

    /** A list row: light grey while pressed. */
    public static void applyItemBackground(Context context, View view) {
        view.setBackground(createSelector(Color.LTGRAY));
    }

    /** The colour with its alpha scaled by factor. */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The colour darkened (factor below 1) or lightened, alpha kept. */
    public static int adjustColor(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)),
                Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    /** Transparent, and pressedColor while pressed. */
    public static StateListDrawable createSelector(int pressedColor) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        selector.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return selector;
    }

    /** A quick-action icon: centred glyph without the font's extra top and bottom space. */
    public static void styleIcon(Context context, TextView icon) {
        icon.setIncludeFontPadding(false);
        icon.setGravity(android.view.Gravity.CENTER);
    }
}
