package com.calldorado.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Search;
import com.calldorado.data.Setting;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Events of the SDK and its shared helpers: opt-in and consent state, re-opt-in reminders, the
 * install referrer, app and permission facts, number cleaning and the SDK's dialogs.
 */
public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    private static int targetSdk = -1;

    public enum EventChannel {
        firebase,
        crashlytics
    }

    public static void track(Context context, String event, EventChannel channel, String description) {
        Logger.info(TAG, "event " + event + " (" + channel + "): " + description);
        context.sendBroadcast(new Intent("custom_firebase_event").setPackage(context.getPackageName())
                .putExtra("eventName", event).putExtra("eventType", channel.name()).putExtra("fullText", description));
    }

    /**
     * The two buttons of a dialog made by createDialog.
     */
    public interface DialogCallback {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /**
     * Answer of fetchReferrer: the referrer the app was installed with, or an empty string.
     */
    public interface ReferralListener {
        void onReferralResponse(String referrer);
    }

    /**
     * Answers with the install referrer stored in the client config (empty when none came), at
     * once, so that the start-up that waits for it goes on.
     */
    public static void fetchReferrer(Context context, ReferralListener listener) {
        String referrer = CalldoradoApplication.getInstance(context).getClientConfig().getGooglePlayReferral();
        Logger.debug(TAG, "fetchReferrer: " + referrer);
        listener.onReferralResponse(referrer == null ? "" : referrer);
    }

    public static boolean hasOptedIn(Context context) {
        return CalldoradoApplication.getInstance(context).getClientConfig().getOptInAccepted();
    }

    /**
     * Stores the user's consent: to the data use in general and to personalized ads.
     */
    public static void setConsent(Context context, boolean consent, boolean personalizedAds) {
        CalldoradoApplication.getInstance(context).getClientConfig().getConsentConfig().edit()
                .putBoolean("consent", consent)
                .putBoolean("personalizedAds", personalizedAds)
                .commit();
    }

    /**
     * Whether ads may be personalized; true until the user has answered otherwise.
     */
    public static boolean isServiceEnabled(Context context) {
        return CalldoradoApplication.getInstance(context).getClientConfig().getConsentConfig()
                .getBoolean("personalizedAds", true);
    }

    /**
     * The accepted documents as "eula,privacy,"-style text.
     */
    public static void setAcceptedConditions(Context context, String conditions) {
        CalldoradoApplication.getInstance(context).getClientConfig().setAcceptedConditions(conditions);
    }

    /**
     * From API 26 on, a background start has to go through the JobScheduler.
     */
    public static boolean shouldUseJobScheduler(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The app's version code: it tells a first start, an update and a plain start apart.
     */
    public static int getAppState(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Forgets the cached app facts, so that the next read takes them from the system again.
     */
    public static void refresh() {
        targetSdk = -1;
    }

    /**
     * The target SDK version of the running app, or 0 when it cannot be read. Read once and kept
     * until refresh.
     */
    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return 0;
        }
        if (targetSdk == -1) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return 0;
            }
            targetSdk = info.targetSdkVersion;
        }
        return targetSdk;
    }

    /**
     * The overlay permission must be asked for from API 23 on, while it isn't granted.
     */
    public static boolean isOverlayRequired(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }

    /**
     * Whether the app's manifest asks for the permission.
     */
    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * The number as dialled, reduced to its dialable characters, then in E.164 form for the
     * SIM's (else the locale's) country where it can be formatted. Null for a null number.
     */
    public static String[] getCleanNumbers(Context context, String number) {
        if (number == null) {
            return null;
        }
        String normalized = PhoneNumberUtils.normalizeNumber(number);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        String e164 = PhoneNumberUtils.formatNumberToE164(normalized, country.toUpperCase(Locale.US));
        if (e164 == null || e164.equals(normalized)) {
            return new String[]{normalized};
        }
        return new String[]{normalized, e164};
    }

    /**
     * The retry days of a reminder condition such as "dialog,notification,1,3,7": its numbers.
     */
    public static ArrayList<Integer> parseRetries(String conditions) {
        ArrayList<Integer> retries = new ArrayList<>();
        if (conditions != null) {
            for (String token : conditions.split(",")) {
                try {
                    retries.add(Integer.parseInt(token.trim()));
                } catch (NumberFormatException e) {
                    // a source name, not a retry day
                }
            }
        }
        return retries;
    }

    /**
     * Whether a reminder condition names the source ("dialog" or "notification").
     */
    public static boolean hasSource(String conditions, String source) {
        if (conditions != null) {
            for (String token : conditions.split(",")) {
                if (token.trim().equalsIgnoreCase(source)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the next re-opt-in time to the first retry day from now; without retries, never.
     */
    public static void scheduleReminder(Context context, String conditions) {
        ArrayList<Integer> retries = parseRetries(conditions);
        long time = retries.isEmpty() ? Long.MAX_VALUE
                : System.currentTimeMillis() + retries.get(0) * 24L * 60 * 60 * 1000;
        CalldoradoApplication.getInstance(context).getClientConfig().setReOptinActivationDate(time);
        Logger.debug(TAG, "scheduleReminder at " + time);
    }

    /**
     * Turns the caller ID back on: every after-call setting is switched on again, the
     * location, tutorial and notification switches stay as they were.
     */
    public static void reactivate(Context context, boolean wic, boolean afterCall, String source) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        Setting old = config.getSetting();
        config.setSetting(new Setting(wic, wic, afterCall, afterCall, afterCall, afterCall, afterCall,
                afterCall, afterCall, old.isLocationEnabled(), old.isTutorialsEnabled(),
                old.isNotificationsEnabled()), "reactivate_" + source);
        config.setOptInAccepted(true);
    }

    /**
     * An alert with a title, a message and up to two buttons; a null text leaves that part out.
     * Each button reports to the callback with the dialog, which the callback dismisses.
     */
    public static Dialog createDialog(Activity activity, String title, String message, String positive,
                                      String negative, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        final Dialog[] shown = new Dialog[1];
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onPositive(shown[0]);
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onNegative(shown[0]);
                }
            });
        }
        shown[0] = builder.create();
        return shown[0];
    }

    /**
     * The dialog that asks a user who switched the caller ID off to turn it on again.
     */
    public static Dialog createReoptinDialog(Activity activity, DialogCallback callback) {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(activity);
        return createDialog(activity, strings.getMostOutOfTitle.replace("#APP_NAME", getAppName(activity)),
                strings.enableSettingsBenefit.replace("#APP_NAME", getAppName(activity)),
                strings.activateButton, strings.cancelButton, callback);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    // The overlay's view helpers.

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

    // The permission screen's helpers (for the SMS permission).

    /** A visit of one of the SDK's permission screens. */
    public static void trackPermissionScreen(Context context, String screen) {
        track(context, "permission_screen", EventChannel.firebase, screen);
    }

    /**
     * A dialog can be shown on the activity while it is not finishing; the overlay explanation
     * only while the overlay permission is missing and the user hasn't chosen not to be asked
     * again.
     */
    public static boolean canShowOverlayDialog(Activity activity) {
        return activity != null && !activity.isFinishing() && isOverlayRequired(activity)
                && !CalldoradoApplication.getInstance(activity).getClientConfig().getNotAskWicPermissionAgain();
    }

    /** Explains why the overlay permission is needed; positive goes on to the settings. */
    public static Dialog createOverlayPermissionDialog(Activity activity, DialogCallback callback) {
        LocalStrings.BaseStrings strings = LocalStrings.getStrings(activity);
        return createDialog(activity, strings.overlayPermissionTitle, strings.overlayPermissionExplanation,
                strings.allowAction, strings.cancelButton, callback);
    }

    // After-call screen

    /** Pixels to dp at the screen's density, rounded. */
    public static int pxToDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The English name of the country whose calling code is given ("45" gives "Denmark"), or null
     * for an unknown code.
     */
    public static String getCountryCode(Context context, String callingCode) {
        for (java.util.Map.Entry<String, Integer> entry : new CountryCodes().getCodes().entrySet()) {
            if (String.valueOf(entry.getValue()).equals(callingCode)) {
                return new Locale("", entry.getKey()).getDisplayCountry(Locale.ENGLISH);
            }
        }
        return null;
    }

    /** The app's page in the store, for sharing. */
    public static String getStoreLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    // The SDK screens' header bar

    /** The header's title when the host sets none: the app's name. */
    public static String getDefaultHeaderTitle(Context context) {
        return getAppName(context);
    }

    /** A header icon: 24dp glyph with 8dp padding, centred. */
    public static void styleHeaderIcon(Context context, com.calldorado.android.ui.views.SvgFontView icon) {
        icon.setSize(24);
        int padding = dpToPx(8, context);
        icon.setPadding(padding, padding, padding, padding);
        styleIcon(context, icon);
    }

    public static Drawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /** normal, and pressed while pressed. */
    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }


    // Ads

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void trackError(Context context, String message) {
        Logger.error(TAG, "error: " + message);
    }

    /**
     * A message for the debug screens; written to the log.
     */
    public static void logDebugMessage(Context context, String message) {
        Logger.debug(TAG, message);
    }

    /**
     * The active network's type name (e.g. "WIFI", "MOBILE"), "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /**
     * The active network's downstream bandwidth in kbps, 0 when unknown.
     */
    public static int getNetworkSpeed(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || manager.getActiveNetwork() == null) {
            return 0;
        }
        android.net.NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
    }

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // The settings screen.

    /**
     * Answers whether the app was installed organically, that is without an install referrer.
     */
    public static void checkOrganic(Context context, final com.calldorado.Calldorado.OrganicListener listener) {
        fetchReferrer(context, new ReferralListener() {
            @Override
            public void onReferralResponse(String referrer) {
                listener.onOrganicResult(referrer.isEmpty());
            }
        });
    }

    /** Blocking ends calls, which a device without telephony cannot. */
    public static boolean isBlockingUnsupported(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * The user turned every call screen off: the opt-out is stored and, when the re-opt-in
     * screens are given, the first reminder to turn caller ID on again is scheduled by their
     * retry days.
     */
    public static void optOut(Context context, String reoptinScreens) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        config.setUserOptOut(true);
        if (reoptinScreens != null) {
            scheduleReminder(context, reoptinScreens);
        }
        Logger.debug(TAG, "optOut, re-opt-in screens: " + reoptinScreens);
    }

    /**
     * Before the app's system settings open: a flag left from an earlier visit is cleared, so
     * that only the return from this one marks it.
     */
    public static void prepareAppSettings(Context context) {
        CalldoradoApplication.getInstance(context).getClientConfig().setBackFromAppSettings(false);
    }

    /** The country the phone is in: the SIM's, else the device locale's; null when neither tells. */
    public static Country getCountry(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        return code == null || code.isEmpty() ? null : new Country(code.toUpperCase(Locale.US));
    }
}
