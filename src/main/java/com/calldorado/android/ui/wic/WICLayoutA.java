/*
 * Shows a floating in-call window with caller details in one of three stacked contact views
 * (expanded, minimized, customized) inside contentLayout, plus an optional note strip about the
 * caller's last call. The host passes caller data in through setCallerName, setCallerSearch,
 * setSearch and setCallerAddress. The first name other than the default starts rolloutWic, which
 * on the next layout pass opens the window, attaches any host-supplied custom views or the note,
 * and picks the visible view through showView. Quick-action clicks open overlay dialogs added
 * through WindowManager for an SMS reply, a custom SMS or a reminder. Choosing a reply ends the
 * call, may route through a permission activity, sends the text, and then createAfterCall asks
 * ActionReceiver for the after-call screen. The static instance always refers to the most recently
 * constructed layout.
 */
package com.calldorado.android.ui.wic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callerid.BlockedApps;
import callerid.CallActions;
import app.callerid.LocalStrings;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.actionreceiver.ActionReceiver;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.permissions.PermissionCheckActivity;
import com.calldorado.permissions.PermissionObject;
import com.calldorado.util.CountryCodes;
import com.calldorado.util.EventTracker;

import java.util.ArrayList;
import java.util.Map;

public class WICLayoutA extends WICLayoutType
{

    /**
     * Reply text chosen in the SMS dialog or the custom-text dialog, and read later by sendSms. It
     * stays null until a choice is made, and then sendSms reports a missing message.
     */
    private String smsText;
    public static final String TAG = WICLayoutA.class.getSimpleName();
    /**
     * Supplied by the constructor and set to null by the first createAfterCall that finds it not
     * cancelled. That null check makes the after-call request happen at most once per layout.
     */
    WICController controller;
    private final boolean smsEnabled;
    Context context;
    /**
     * Set by setSearch from the first search item. It chooses the background color and whether
     * imageView and the quick actions get spam styling.
     */
    boolean isSpam = false;
    /**
     * Set to -1 here, then replaced in the constructor by the value stored in ClientConfig. A
     * value of 2 makes both SMS paths skip the permission activity and call sendSms directly.
     */
    private int smsPermissionStatus = -1;
    /**
     * Snapshot of the SEND_SMS grant taken once in the constructor. It is not refreshed if the
     * user grants the permission later in the call.
     */
    private boolean smsPermissionGranted;
    /**
     * Target SDK of the package looked up in onSendSms, or -1 when that lookup fails. The
     * custom-text path reuses whatever the last onSendSms stored here.
     */
    private int targetSdk;
    /**
     * When true, the SMS buttons open the dialog below API 23, and sendSms sends without checking
     * SEND_SMS.
     */
    boolean forceSms;
    /**
     * Overwritten by every constructor call, so getInstance returns the newest layout, or null
     * before the first one exists.
     */
    private static WICLayoutA instance;

    public static WICLayoutA getInstance() {
        return instance;
    }


    /**
     * The dimensions and flags must be assigned before setupLayout runs, because it reads
     * expandedWidth, collapsedHeight, paddingBottom and hasReminder. Field initializers declared
     * further down in the class still run before this body.
     */
    public WICLayoutA(Context context, boolean smsEnabled,
                      boolean hasReminder, WICController controller) {
        super(context);
        ClientConfig clientConfig = CalldoradoApplication.getInstance(
                context.getApplicationContext()).getClientConfig();
        Logger.debug(TAG, "setWait(0) t0");
        // Clears the wait-for-SMS marker left by any earlier call. Opening the SMS dialog sets it
        // to -1, and cancelling or creating the after-call screen puts it back to 0.
        clientConfig.setWillWaitForSms(0);
        this.controller = controller;
        instance = this;
        smsPermissionGranted = (ContextCompat
                .checkSelfPermission(context, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED);

        this.context = context;
        this.smsEnabled = smsEnabled;
        // Pixel sizes come from dp, so at a density of 3 the collapsed 50dp square is 150px and
        // the expanded width of 220dp is 660px.
        collapsedHeight = EventTracker.dpToPx(50, context);
        expandedHeight = EventTracker.dpToPx(180, context);
        collapsedWidth = EventTracker.dpToPx(50, context);
        expandedWidth = EventTracker.dpToPx(220, context);
        paddingBottom = EventTracker.dpToPx(26, context);
        smsPermissionStatus = clientConfig.getSmsPermissionStatus();
        this.hasReminder = hasReminder;
        setupLayout();
    }

    public LinearLayout getDragContainer() {
        return dragContainer;
    }

    public LinearLayout getDismissContainer() {
        return dismissContainer;
    }

    /**
     * The three contact views all live in contentLayout, and showView keeps only one of them
     * visible at a time.
     */
    private WICContactViewCustomizedA customizedView;
    private WICContactViewExpandedA expandedView;
    private WICContactViewMinimizedA minimizedView;
    /**
     * Each dialog layout is created the first time it is shown and reused afterwards. Each one is
     * added to and removed from its own WindowManager as an overlay.
     */
    private DialogLayout smsLayout;
    private WICCustomSmsDialog customSmsDialog;
    private DialogLayout reminderLayout;

    private LinearLayout contentLayout;
    private RelativeLayout noteLayout;

    QuickActionView quickActionView;
    private LinearLayout dismissContainer;
    private LinearLayout dragContainer;

    private WindowManager smsWindowManager;
    private WindowManager customSmsWindowManager;
    private WindowManager reminderWindowManager;

    private WindowManager.LayoutParams smsWindowParams;
    private WindowManager.LayoutParams customSmsParams;
    private WindowManager.LayoutParams reminderParams;

    private boolean rolledOut = false;
    /**
     * Measured height of customView plus 4dp. hasCustomView writes it as a side effect, and it
     * serves as top padding so the custom view fits above the contact view.
     */
    private int contentOffset;
    private ImageView imageView;

    /**
     * Turned false in setupLayout once the tooltip counter has reached the start-animation limit,
     * and exposed through isWicEnabled.
     */
    private boolean enabled = true;
    public final int collapsedHeight;
    /**
     * 180dp by default. addNoteFeatureLayout raises it to 270dp while a note is shown, which is
     * 180dp plus the 90dp note strip.
     */
    public int expandedHeight;
    public int collapsedWidth;
    public int expandedWidth;

    private Search search;
    private final int paddingBottom;
    private boolean hasReminder = false;

    /**
     * Becomes true after the first silent click, and every later silent click then returns at
     * once, so the call is silenced and reported only once.
     */
    private boolean showSms = false;

    String callerName;
    String phoneNumber;

    /**
     * Both views come from host-supplied custom views converted in rolloutWic. They stay null
     * until then, or for good if the host supplies none.
     */
    private View customViewButton;
    private View customView;

    private boolean aftercallPending = false;
    private boolean smsDetachListenerAdded = false;

    /**
     * Builds the three contact views with the default caller name and the current phoneNumber,
     * which is still null when setupLayout calls this from the constructor. The SMS and silent
     * handlers are repeated per view and differ only in the stats event they report. Only the
     * expanded view's close action starts a custom search.
     */
    private void createContactViews() {
        expandedView = new WICContactViewExpandedA(context, LocalStrings.getStrings(context).searchingLabel, phoneNumber, null, false, false,
                new QuickActionView.QuickActionListener() {
                    @Override
                    public void onClose() {
                        handleCustomSearch();
                    }

                    @Override
                    public void onSmsClick() {

                        // The SMS dialog is shown only on API 23 and up, or when forceSms is set.
                        // On older devices the click still hides the window and reports the event,
                        // but no dialog appears.
                        if (forceSms || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ClientConfig clientConfig = CalldoradoApplication.getInstance(
                                    context.getApplicationContext()).getClientConfig();
                            showSmsDialog();
                            // Without the overlay mode the dialog is not attached to WindowManager
                            // by showSmsDialog, so WicDialogActivity is started to host it.
                            if (!clientConfig.getUseOverlayWic()) {
                                WicDialogActivity.start(context);
                            }
                        }
                        // The window stays hidden while a dialog is up. onCancel or the
                        // reminder callbacks make it visible again.
                        setVisibility(INVISIBLE);
                        StatsReceiver.reportWicEvent(context,
                                "wic_a_expanded_click_sms");
                    }

                    @Override
                    public void onSilentClick() {
                        // Only the first silent click has any effect.
                        if (showSms)
                            return;
                        CalldoradoApplication
                                .getInstance(context)
                                .getCallInfo()
                                .setSilenced(true);

                        CallActions
                                .getInstance(context)
                                .setSilent(true);
                        StatsReceiver.reportEventIfEnabled(context,
                                "wic_a_expanded_click_silent", null);
                        showSms = true;
                    }

                    @Override
                    public void onRecordClick() {

                    }

                    @Override
                    public void onEndCallClick() {

                    }

                    @Override
                    public void onReminderClick() {

                    }

                    @Override
                    public void onBlockClick() {

                    }
                });
        minimizedView = new WICContactViewMinimizedA(context, LocalStrings.getStrings(context).searchingLabel, phoneNumber, null, false, false,
                new QuickActionView.QuickActionListener() {
                    @Override
                    public void onSmsClick() {
                        ClientConfig clientConfig = CalldoradoApplication.getInstance(
                                context.getApplicationContext()).getClientConfig();
                        if (forceSms || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showSmsDialog();
                            if (!clientConfig.getUseOverlayWic()) {
                                WicDialogActivity.start(context);
                            }
                        }
                        setVisibility(INVISIBLE);
                        StatsReceiver.reportWicEvent(context,
                                "wic_a_minimized_click_sms");
                    }

                    @Override
                    public void onSilentClick() {
                        if (showSms)
                            return;

                        CalldoradoApplication
                                .getInstance(context)
                                .getCallInfo()
                                .setSilenced(true);

                        CallActions
                                .getInstance(context)
                                .setSilent(true);

                        StatsReceiver.reportWicEvent(context,
                                "wic_a_minimized_click_silent");
                        showSms = true;
                    }

                    @Override
                    public void onRecordClick() {

                    }

                    @Override
                    public void onEndCallClick() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onReminderClick() {

                    }

                    @Override
                    public void onBlockClick() {

                    }
                });


        customizedView = new WICContactViewCustomizedA(context, LocalStrings.getStrings(context).searchingLabel, phoneNumber, null, false, false,
                new QuickActionView.QuickActionListener() {
                    @Override
                    public void onSmsClick() {
                        ClientConfig clientConfig = CalldoradoApplication.getInstance(
                                context.getApplicationContext()).getClientConfig();
                        if (forceSms || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Logger.debug(TAG, "setWait(0) t1");
                            // Marks the call as waiting for an SMS before the dialog opens.
                            // showSmsDialog sets the same -1 value again.
                            clientConfig.setWillWaitForSms(-1);
                            showSmsDialog();
                            if (!clientConfig.getUseOverlayWic()) {
                                WicDialogActivity.start(context);
                            }
                        }

                        setVisibility(INVISIBLE);
                        StatsReceiver.reportWicEvent(context,
                                "wic_a_customized_click_sms");
                    }

                    @Override
                    public void onSilentClick() {
                        if (showSms)
                            return;
                        CalldoradoApplication
                                .getInstance(context)
                                .getCallInfo()
                                .setSilenced(true);

                        CallActions
                                .getInstance(context)
                                .setSilent(true);

                        StatsReceiver.reportEventIfEnabled(context,
                                "wic_a_customized_click_silent", null);
                        showSms = true;
                    }

                    @Override
                    public void onRecordClick() {

                    }

                    @Override
                    public void onEndCallClick() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onReminderClick() {

                    }

                    @Override
                    public void onBlockClick() {

                    }
                });


        // Every contact view goes through the same EventTracker preparation before setupLayout
        // adds it to contentLayout.
        EventTracker.assignViewId(expandedView);
        EventTracker.assignViewId(customizedView);
        EventTracker.assignViewId(minimizedView);
    }

    /**
     * Starts contentLayout at the expanded width and collapsed height, which is 220dp by 50dp. The
     * child order is expanded, minimized, customized, then the note, with only the expanded view
     * visible.
     */
    private void setupLayout() {

        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPadding(0, EventTracker.dpToPx(6, context), 0, paddingBottom);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                expandedWidth, collapsedHeight);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        EventTracker.assignViewId(contentLayout);

        // This runs before createContactViews, while all three view fields are still null. Only
        // the default background is applied here, because the minimized branch needs minimizedView
        // to be non-null.
        setWicBackground(true);
        createContactViews();
        contentLayout.addView(expandedView);

        minimizedView.setVisibility(View.GONE);
        contentLayout.addView(minimizedView);

        customizedView.setVisibility(View.GONE);
        contentLayout.addView(customizedView);

        // The note strip has a fixed height of 90dp and stays hidden until addNoteFeatureLayout
        // finds stored data for the caller.
        RelativeLayout.LayoutParams noteLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(90, context));
        noteLayout = new RelativeLayout(context);
        noteLayout.setLayoutParams(noteLayoutParam);
        noteLayout.setVisibility(View.GONE);

        contentLayout.addView(noteLayout);

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();

        // Each construction raises the tooltip counter until it reaches the start-animation limit,
        // and later windows are marked disabled. For example, with a count of 2 and a limit of 3
        // the count becomes 3 and the window stays enabled, but the next window finds 3 < 3 false
        // and sets enabled to false.
        final int currentTooltipCount = config.getCurrentTooltipCount();
        final int animCount = CalldoradoApplication.getInstance(context).getClientConfig()
                .getStartAnimationCounter();
        if (currentTooltipCount < animCount) {
            config.setCurrentTooltipCount(currentTooltipCount + 1);

        } else {
            enabled = false;
        }

        addView(contentLayout, contentParams);
        // Registered last, so that the closed state it applies on the first layout pass covers all
        // three contact views.
        addLayoutListener();

    }


    /**
     * The parameter customizedView hides the field of the same name, so the field is reached
     * through this.customizedView. GradientDrawable takes its radii as four x/y pairs in the order
     * top-left, top-right, bottom-right, bottom-left. {c,c,0,0,0,0,c,c} therefore rounds only the
     * left edge with 40dp, while the false branch rounds the top corners with 25dp and the
     * bottom-left with 5dp.
     */
    private void setWicBackground(boolean customizedView) {
        CalldoradoApplication.getInstance(context);
        final int defaultColor = CalldoradoApplication.getInstance(context).getColorScheme().getWicBackgroundColor(
                isSpam);

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, new int[]{defaultColor,
                defaultColor});
        // mutate gives this drawable its own state, so that the alpha changes made later by dimWic
        // and restoreWicAlpha affect only this background.
        gd.mutate();
        int corner = EventTracker.dpToPx(40, context);
        int smallCorner = EventTracker.dpToPx(5, context);

        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        if (customizedView) {
            contentLayout.setPadding(0, 0, 0, 0);

            // contentLayout gets the rounded background only when no measurable custom view
            // exists. hasCustomView also refreshes contentOffset before it is read below.
            if (!hasCustomView()) {
                gd.setCornerRadii(new float[]{
                        corner, corner, 0, 0, // Top left radius, Top right
                        // radius

                        0, 0, corner, corner});
                contentLayout.setBackgroundDrawable(gd);
            }

            boolean _isWicMinimized = CalldoradoApplication.getInstance(context).getClientConfig()
                    .getWicMinimized();
            // The minimized view gets its own rounded background and a fixed collapsed height only
            // when there is no custom button, SMS is disabled, the config asks for a minimized
            // window, and contentOffset is above 14 pixels.
            if (customViewButton == null && minimizedView != null && contentOffset > 14 && !smsEnabled && _isWicMinimized) {
                contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                contentLayout.setPadding(0, contentOffset, 0, 0);
                gd.setCornerRadii(new float[]{corner, corner, 0, 0, // Top left radius, Top right radius
                        0, 0, corner, corner});
                minimizedView.getLayoutParams().height = collapsedHeight;
                minimizedView.setBackgroundDrawable(gd);
            }

            // The customized view is drawn extended whenever it must make room for a custom button
            // or the SMS and mute buttons.
            if (this.customizedView != null) {
                if (customViewButton != null || smsEnabled) {
                    this.customizedView.setExtended(true);
                } else {
                    this.customizedView.setBackgrounds(false);
                    this.customizedView.setExtended(false);
                }
            }

        } else {
            // Used by showView for a collapsed window that has a button or SMS. contentLayout is
            // shifted down by contentOffset, and only the minimized view gets the drawable.
            int mediumCorner = EventTracker.dpToPx(25, context);
            contentLayout.setPadding(0, contentOffset, 0, 0);
            gd.setCornerRadii(new float[]{mediumCorner, mediumCorner, mediumCorner, mediumCorner, // Top left radius, Top right radius
                    0, 0, smallCorner, smallCorner});

            minimizedView.setBackgroundDrawable(gd);
        }
    }

    /**
     * Picks the visible contact view. A collapsed window shows the minimized view, otherwise the
     * customized view is shown when hasCustomView reports a non-zero height, and otherwise the
     * expanded view. The custom button is detached from every view before it is added to the
     * visible one, because an Android view can have only one parent.
     */
    public void showView(boolean collapsed) {

        if (collapsed) {

            expandedView.setVisibility(View.GONE);
            customizedView.setVisibility(View.GONE);

            minimizedView.setVisibility(View.VISIBLE);
            if (customViewButton != null) {
                expandedView.removeCustomViewButton();
                customizedView.removeCustomViewButton();
                minimizedView.removeCustomViewButton();
                minimizedView.addCustomViewButton(customViewButton);
            }

            // A collapsed window stays 50dp wide. Its height wraps its content when extra buttons
            // must fit, and is otherwise fixed at the 50dp collapsed height.
            if (customViewButton != null || smsEnabled) {
                contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                contentLayout.getLayoutParams().width = collapsedWidth;

                setWicBackground(false);
                minimizedView.setExtended(true);
            } else {
                contentLayout.getLayoutParams().height = collapsedHeight;
                contentLayout.getLayoutParams().width = collapsedWidth;
                setWicBackground(true);
                minimizedView.setExtended(false);
            }
        } else if (hasCustomView()) {
            customizedView.removeCustomViewButton();
            expandedView.setVisibility(View.GONE);
            minimizedView.setVisibility(View.GONE);
            customizedView.setVisibility(View.VISIBLE);
            if (customViewButton != null) {
                expandedView.removeCustomViewButton();
                minimizedView.removeCustomViewButton();
                customizedView.addCustomViewButton(customViewButton);
            }
            // The customized view receives the current customView every time it is chosen, not
            // only the first time.
            customizedView.setCustomView(customView);

            contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            contentLayout.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

            setWicBackground(true);
        } else {

            expandedView.removeCustomViewButton();
            expandedView.setVisibility(View.VISIBLE);
            customizedView.setVisibility(View.GONE);
            minimizedView.setVisibility(View.GONE);

            if (customViewButton != null) {
                minimizedView.removeCustomViewButton();
                customizedView.removeCustomViewButton();
                expandedView.addCustomViewButton(customViewButton);
            }

            contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            contentLayout.getLayoutParams().width = expandedWidth;

            setWicBackground(true);


        }

        // The width and height were changed in place on the existing LayoutParams, so a new layout
        // pass is needed before they take effect.
        contentLayout.requestLayout();
    }

    public boolean isMinimized() {
        return minimizedView.getVisibility() == View.VISIBLE;
    }

    /** Shows the minimized view (true) or the full one. */
    public void setMinimized(boolean minimized) {
        showView(minimized);
    }

    /** The full view shown is the one holding the host's custom view. */
    public boolean isCustomized() {
        return customizedView.getVisibility() == View.VISIBLE;
    }

    /** While a finger holds the window it is dimmed, and released it is restored. */
    public void onPressed() {
        dimWic();
    }

    public void onReleased() {
        restoreWicAlpha();
    }

    /**
     * Builds the note only when the feature_config preferences hold type 1. A missing header text
     * color falls back to the body text color. Any exception thrown while building the note, such
     * as one from Color.parseColor on an unparsable color, is printed and otherwise ignored.
     */
    private void loadNoteFeature() {
        SharedPreferences featureConfigPreferences = context.getSharedPreferences("feature_config", Context.MODE_PRIVATE);

        if (featureConfigPreferences.contains("type")) {
            int type = featureConfigPreferences.getInt("type", 0);

            if (type == 1) {
                String headerText = featureConfigPreferences.getString("headerText", null);
                String colorbgMain = featureConfigPreferences.getString("colorBgMain", null);
                String colorbgheader = featureConfigPreferences.getString("colorBgHeader", null);
                String colorDvivider = featureConfigPreferences.getString("colorDivider", null);
                String colorText = featureConfigPreferences.getString("colorText", null);
                String colorHeaderText = featureConfigPreferences.getString("colorHeaderText", null);


                if (colorHeaderText == null) {
                    colorHeaderText = colorText;
                }
                try {
                    addNoteFeatureLayout(headerText, colorbgheader, colorbgMain, colorText, colorDvivider, colorHeaderText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the stored last-call entry for the caller. It tries the raw number first, then the
     * number with its country prefix removed by getCleanPhoneNo. The entry is split on ";;", with
     * part 0 shown on the right and part 1 as the wrapped description. For example, "x;;call back"
     * gives ["x", "call back"].
     */
    private void addNoteFeatureLayout(String headerText, String header_bg_color, String main_bg_color, String text_color, String colorDvivider, String colorHeaderText) {



        Logger.debug(TAG, "addNoteFeatureLayout()   headerText=" + headerText + ",  header_bg_color=" + header_bg_color + ",    main_bg_color=" + main_bg_color + ",    text_color=" + text_color + ",     phone=" + phoneNumber);


        String phone = phoneNumber;
        String lastCallData = context.getSharedPreferences("cdoNoteFeature", Context.MODE_PRIVATE).getString(phone, "");


        Logger.debug(TAG, "#1 lastCallData = " + lastCallData);

        // The fallback lookup runs only when the raw number had no entry. Failures inside
        // getCleanPhoneNo are ignored, and the empty result is kept.
        if (lastCallData == null || lastCallData.isEmpty()) {
            try {
                String cleanNo = getCleanPhoneNo(phone);
                Logger.debug(TAG, "clean no = " + cleanNo);
                if (cleanNo != null && !cleanNo.isEmpty()) {
                    lastCallData = context.getSharedPreferences("cdoNoteFeature", Context.MODE_PRIVATE).getString(cleanNo, "");
                }
            } catch (Exception ignore) {
            }
        }

        if (lastCallData != null && !lastCallData.isEmpty()) {
            Logger.debug(TAG, "Crating note layout");
            // The index below needs at least two parts. A value without ";;" throws here, and
            // loadNoteFeature catches the exception.
            String[] lastCallparts = lastCallData.split(";;");

            // An entry with an empty note text shows nothing and leaves the height at 180dp.
            if (lastCallparts[1] == null || lastCallparts[1].isEmpty()) {

                return;
            }

            noteLayout.setVisibility(View.VISIBLE);
            // 270dp is the normal 180dp plus room for the 90dp note strip.
            expandedHeight = EventTracker.dpToPx(270, context);
            contentLayout.getLayoutParams().height = expandedHeight;
            contentLayout.requestLayout();


            LinearLayout.LayoutParams noteLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(90, context));
            noteLayout.setLayoutParams(noteLayoutParam);


            // Add child in the note layout

            LinearLayout lin = new LinearLayout(context);
            lin.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            lin.setOrientation(LinearLayout.VERTICAL);

            // The header row is added only when the header color, header text and text color are
            // all present. Otherwise the note starts with the divider.
            if (header_bg_color != null && !header_bg_color.isEmpty() && headerText != null && !headerText.isEmpty() && text_color != null && !text_color.isEmpty()) {
                // create header layout

                LinearLayout.LayoutParams txLptitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(30, context));
                txLptitle.gravity = Gravity.CENTER;
                LinearLayout lhader = new LinearLayout(context);
                lhader.setLayoutParams(txLptitle);
                lhader.setGravity(Gravity.CENTER);
                lhader.setOrientation(LinearLayout.VERTICAL);
                lhader.setBackgroundColor(Color.parseColor(header_bg_color));
                TextView txtTitle = new TextView(context);
                txtTitle.setText(headerText);
                txtTitle.setTextColor(Color.parseColor(colorHeaderText));
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getTitleTextSize());
                Typeface pt = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                txtTitle.setTypeface(pt);

                txtTitle.setGravity(Gravity.CENTER);


                lhader.addView(txtTitle);
                lin.addView(lhader);
            }

            // The 2dp divider is always added, and its stored color, if any, is parsed even when
            // the header and body are skipped.
            ImageView v = new ImageView(context);
            v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(2, context)));
            if (colorDvivider != null && !colorDvivider.isEmpty()) {
                v.setBackgroundColor(Color.parseColor(colorDvivider));
            }

            lin.addView(v);


            // The body row needs both entry parts and both colors, and is skipped otherwise, which
            // leaves only the header and divider.
            if (lastCallparts[0] == null || lastCallparts[0].isEmpty() || lastCallparts[1] == null || lastCallparts[1].isEmpty() || text_color == null || text_color.isEmpty() || main_bg_color == null || main_bg_color.isEmpty()) {

            } else {

                // add the main contnet layout
                LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EventTracker.dpToPx(58, context));
                LinearLayout lmain = new LinearLayout(context);
                lmain.setLayoutParams(hlp);
                lmain.setOrientation(LinearLayout.HORIZONTAL);
                lmain.setBackgroundColor(Color.parseColor(main_bg_color));
                lmain.setPadding(EventTracker.dpToPx(10, context), EventTracker.dpToPx(5, context), EventTracker.dpToPx(10, context), EventTracker.dpToPx(5, context));


                LinearLayout llayDesription = new LinearLayout(context);
                // A weight of 1 with a width of 0 lets the description take all the width the date
                // does not use. The 20dp right margin keeps the two texts apart.
                LinearLayout.LayoutParams txLpDescription = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F);
                txLpDescription.setMargins(0, 0, EventTracker.dpToPx(20, context), 0);
                llayDesription.setLayoutParams(txLpDescription);


                TextView txtdescription = new TextView(context);
                LinearLayout.LayoutParams txtDescription = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                txtdescription.setLayoutParams(txtDescription);
                txtdescription.setText(lastCallparts[1]);
                txtdescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNoteTextSize());
                txtdescription.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                txtdescription.setTextColor(Color.parseColor(text_color));
                txtdescription.setEllipsize(TextUtils.TruncateAt.END);
                txtdescription.setSingleLine(false);
                txtdescription.setMaxLines(3);
                llayDesription.addView(txtdescription);
                lmain.addView(llayDesription);


                LinearLayout txtDateL = new LinearLayout(context);
                LinearLayout.LayoutParams txLpDateL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0F);
                txtDateL.setLayoutParams(txLpDateL);
                txtDateL.setGravity(Gravity.RIGHT);

                TextView txtdate = new TextView(context);
                LinearLayout.LayoutParams txtDateLa = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                txtdate.setLayoutParams(txtDateLa);
                txtdate.setText(lastCallparts[0]);
                txtdate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, XMLAttributes.getInstance(context).getNoteTextSize());
                txtdate.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                txtdate.setTextColor(Color.parseColor(text_color));

                txtDateL.addView(txtdate);
                lmain.addView(txtDateL);

                lin.addView(lmain);
            }


            noteLayout.addView(lin);

            noteLayout.invalidate();
            if (noteLayout.getParent() == null) {
                contentLayout.addView(noteLayout);
            }
            contentLayout.invalidate();

        } else {
            // No stored entry means the note stays hidden and the window height returns to 180dp.
            Logger.debug(TAG, "lastCallData either null or empty -removing note layout");

            noteLayout.setVisibility(View.GONE);
            expandedHeight = EventTracker.dpToPx(180, context);
            contentLayout.getLayoutParams().height = expandedHeight;

            noteLayout.invalidate();
            contentLayout.invalidate();
            this.invalidate();
        }

    }

    /**
     * Runs once on the first layout pass to put every contact view into its closed state, then
     * unregisters itself. The API check is needed because removeOnGlobalLayoutListener exists only
     * from API 16. Older devices use the deprecated name.
     */
    private void addLayoutListener() {

        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (imageView != null) {
                            if (!isSpam)
                                imageView.setVisibility(GONE);
                        }
                        if (quickActionView != null)
                            quickActionView.setVisibility(INVISIBLE);

                        if (!isSpam)
                            Logger.debug(TAG, "animatewic(). Wic closed. not spam");
                        expandedView.setOpenState(false, isSpam);
                        expandedView.setWicContactView(false);

                        customizedView.setOpenState(false, isSpam);
                        customizedView.setWicContactView(false);

                        minimizedView.setWicContactView(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentLayout
                                    .getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            contentLayout
                                    .getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Writes the cleared entry for phoneNumber back into the shared data map, ends the current
     * call, and tells ClientConfig that a caller was blocked.
     */
    public void clearCallerData() {
        com.calldorado.data.BlockedNumbers dataHolder =
                CalldoradoApplication.getInstance(context).getBlockedNumbers();
        dataHolder.getNumbers().put(phoneNumber, null);
        dataHolder.setNumbers(dataHolder.getNumbers());

        CallActions
                .getInstance(context)
                .endCall();

        CalldoradoApplication.getInstance(context).getClientConfig()
                .markWicBlockPressed();
    }

    public DialogLayout getSmsLayout() {
        return smsLayout;
    }

    final void handleCustomSearch() {
        Logger.debug(TAG, "handleCustomSearch");
        CalldoradoApplication.getInstance(context).getSearchHandler().startCustomSearch();
    }

    /**
     * Shows the SMS reply dialog as a full-screen overlay that can appear over the lock screen and
     * lets touches outside it pass through. The DialogLayout is built once and reused. Each call
     * removes it if it is still attached and then adds it again, and it is attached to
     * WindowManager only in overlay mode.
     */
    final void showSmsDialog() {
        smsWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        ClientConfig cc = CalldoradoApplication.getInstance(
                context.getApplicationContext()).getClientConfig();
        Logger.debug(TAG, "setWait(1) t2");
        // -1 marks the call as waiting for an SMS. onCancel and createAfterCall put it back to
        // 0.
        cc.setWillWaitForSms(-1);

        smsWindowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, EventTracker.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        smsWindowParams.gravity = Gravity.CENTER;
        if (smsLayout == null) {
            Logger.debug(TAG, "drawing sms dialog, use old wic: "
                    + cc.getUseOverlayWic());
            smsLayout = new DialogLayout(context, hasCustomView(), new DialogHandler.SMSCallback() {
                // Byte table read by decodeCallbackString, together with the keys passed to it.
                private final byte[] callbackBytes = {103, -25, -52, -41, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7,
                        -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27,
                        -20, 0};
                private int callbackSeed = 206;

                @Override
                public void onSendSms(String message) {
                    try {
                        DialogLayout.getInstance().messageEditText.setCursorVisible(false);

                        Logger.debug(TAG, "onSMSChosen org()" +
                                "      smsPermissionStatus = " + smsPermissionStatus);
                        smsText = message;
                        targetSdk = -1;
                        try {
                            PackageManager pm = context.getPackageManager();
                            String packageName;
                            try {
                                // The class name and the method name are both built from
                                // callbackBytes. The method is called without arguments on
                                // context, and its result is used as a package name.
                                byte lengthKey = (byte) (callbackBytes[5] - 1);
                                byte valueKey = (byte) lengthKey;
                                Class<?> targetClass = Class.forName(decodeCallbackString(lengthKey, valueKey, (byte) -valueKey));
                                byte methodKey = (byte) callbackBytes[38];
                                packageName = (String) targetClass.getMethod(decodeCallbackString(methodKey, (byte) methodKey,
                                        (byte) -callbackBytes[4]), null).invoke(context, null);
                            } catch (Throwable e) {
                                // A failure inside the invoked method arrives wrapped, so its
                                // cause is rethrown to expose the real exception. The outer catch
                                // then passes it on unchecked.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            PackageInfo info = pm.getPackageInfo(packageName, 0);
                            targetSdk = info.applicationInfo.targetSdkVersion;
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.debug(TAG, "NameNotFoundException: " + e.getMessage());
                        }

                        setVisibility(GONE);

                        CalldoradoApplication.getInstance(
                                context.getApplicationContext());


                        hideSmsDialog();
                        CallActions
                                .getInstance(context)
                                .endCall();
                        if (message != null && message.equals("##$")) {
                            Logger.debug(TAG, "User picked custom text and first we just hang up the call while texting");
                            showCustomSmsDialog();
                        } else {
                            // The permission activity is used only on API 23 and up, when the
                            // looked-up target is also 23 or higher, the stored status is not 2,
                            // and SEND_SMS was not granted at construction time. Every other case
                            // sends at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdk >= Build.VERSION_CODES.M && smsPermissionStatus != 2) {
                                Logger.debug(TAG, "moving to PermissionCheckActivity to handle SMS");

                                if (!smsPermissionGranted) {
                                    startPermissionCheck();
                                } else {
                                    sendSms(0);
                                }
                            } else {
                                sendSms(0);
                            }
                        }
                    } catch (Throwable undeclared) {
                        // Lets the checked Throwables from the reflective calls leave a method
                        // that declares none.
                        throw rethrowUnchecked(undeclared);
                    }
                }

                @Override
                public void onCancel() {
                    DialogLayout.getInstance().messageEditText.setCursorVisible(false);
                    setVisibility(VISIBLE);

                    ClientConfig clientConfig = CalldoradoApplication.getInstance(
                            context.getApplicationContext()).getClientConfig();
                    Logger.debug(TAG, "setWait(0) t3");
                    clientConfig.setWillWaitForSms(0);

                    hideSmsDialog();
                    if (controller != null && !controller.isDestroyed()
                            && controller.isCallEnded()) {
                        createAfterCall();
                    } else {
                        sendRestartWicBroadcast();
                    }
                }

                // Builds a string of lengthKey*9+14 bytes. The first byte is 103 - valueKey*6, and
                // each later byte is the previous one minus the next table byte minus 8, with the
                // table read from index indexKey+5 onward.
                private String decodeCallbackString(byte lengthKey, byte valueKey, short indexKey) {
                    byte[] table = callbackBytes;
                    int value = 103 - valueKey * 6;
                    int index = indexKey + 4;
                    int length = lengthKey * 9 + 14;
                    byte[] result = new byte[length];
                    int last = length - 1;
                    int position;
                    if (table == null) {
                        value = index + -last - 8;
                        position = 0;
                    } else {
                        position = 0;
                    }
                    while (true) {
                        index++;
                        result[position] = (byte) value;
                        int next = position + 1;
                        if (position == last) {
                            return new String(result, 0);
                        }
                        value = value + -table[index] - 8;
                        position = next;
                    }
                }

            });
            // A tap on the dialog layout itself hides the dialog.
            smsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSmsDialog();
                }
            });
        }

        // Adding a view that WindowManager already holds would fail, so any earlier attachment is
        // removed first, which allows the dialog to be shown again.
        try {
            if (smsWindowManager != null && smsLayout != null
                    && smsLayout.getParent() != null) {

                smsWindowManager.removeView(smsLayout);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG,
                    "Adding reminderLayout to reminderWm",
                    ise);
        } catch (IllegalArgumentException iae) {
            Logger.error(TAG,
                    "Adding reminderLayout to reminderWm",
                    iae);
        }

        try {
            if (cc.getUseOverlayWic()) {
                smsWindowManager.addView(smsLayout, smsWindowParams);
            }

            // When the dialog leaves the window after the call has ended, with a controller that
            // is not cancelled, the after-call screen is requested. While the call is still
            // active, only the aftercallPending flag is reset.
            if (!smsDetachListenerAdded) {
            smsDetachListenerAdded = true;
            smsLayout
                    .addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                        @Override
                        public void onViewDetachedFromWindow(View arg0) {
                            DialogLayout.getInstance().messageEditText.setCursorVisible(false);

                            if (controller != null && !controller.isDestroyed()
                                    && controller.isCallEnded()) {
                                Logger.debug(TAG, "sms dialog dismiss, case1");
                                createAfterCall();
                            } else if (controller != null && !controller.isDestroyed() && !controller.isCallEnded()) {
                                if (!aftercallPending) {
                                    Logger.debug(TAG, "sms dialog dismiss, case2");
                                    CalldoradoApplication.getInstance(
                                            context.getApplicationContext());
                                    Logger.debug(TAG, "setWait(0) t4");
                                } else {
                                    Logger.debug(TAG, "handle aftercall after user has finished custom message");
                                    aftercallPending = false;
                                }
                            }
                        }

                        @Override
                        public void onViewAttachedToWindow(View arg0) {

                        }
                    });
            }

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG,
                    "reminderLayout already added to reminderWm",
                    ise);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            Logger.error(TAG, "IllegalArgumentException. e = ", iae);

        }
    }

    /**
     * Sends an sms_status intent through LocalBroadcastManager for this context. createAfterCall and showSmsError
     * both send it first.
     */
    private void sendSmsStatusBroadcast() {
        Intent smsSentIntent = new Intent("sms_status");
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(smsSentIntent);
    }

    /**
     * Sent when the SMS dialog is cancelled while the call is still active or the controller is
     * missing or cancelled.
     */
    private void sendRestartWicBroadcast() {
        Intent restartWIC = new Intent("restart_wic");
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(restartWIC);
    }

    /**
     * Always sends the SMS status broadcast. The rest runs only while controller is non-null and
     * not cancelled, and clearing controller means that later calls from the detach listener or
     * the error timer send only the status broadcast. The explicit broadcast carries
     * shouldTriggerAcFromSms so that ActionReceiver can tell the request came from the SMS flow.
     */
    private void createAfterCall() {
        sendSmsStatusBroadcast();
        ClientConfig cc = CalldoradoApplication.getInstance(context).getClientConfig();
        if (controller != null) {
            if (!controller.isDestroyed()) {
                Logger.debug(TAG, "setWait(0) t5");
                controller = null;
                cc.setWillWaitForSms(0);
                Intent forceLocal = new Intent(context, ActionReceiver.class);
                forceLocal.setAction("com.calldorado.android.intent.MAKE_CALL");
                forceLocal.putExtra("shouldTriggerAcFromSms", true);
                context.sendBroadcast(forceLocal);
            }
        }

    }

    /**
     * Same show pattern as showSmsDialog, but with a translucent pixel format. This dialog is
     * always added to WindowManager, whatever the overlay setting.
     */
    private void showCustomSmsDialog() {
        customSmsWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        customSmsParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                EventTracker.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        customSmsParams.gravity = Gravity.CENTER;
        if (customSmsDialog == null) {
            customSmsDialog = new WICCustomSmsDialog(context, new CustomSmsCallback() {

                // The call was already ended in onSendSms. The custom text is saved as the last
                // SMS sent and then follows the same permission check, except that
                // smsPermissionGranted is not consulted.
                @Override
                public void onCustomSmsSelected(String message) {
                    CalldoradoApplication
                            .getInstance(context)
                            .getClientConfig()
                            .setLastSmsMessageSent(message);

                    hideCustomSmsDialog();
                    smsText = message;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdk >= Build.VERSION_CODES.M && smsPermissionStatus != 2) {
                        Logger.debug(TAG, "moving to PermissionCheckActivity to handle SMS");
                        startPermissionCheck();
                    } else {
                        sendSms(0);
                    }
                }

                @Override
                public void onCustomSmsCancelled() {
                    hideCustomSmsDialog();
                    Logger.debug(TAG, "Creating aftercall after user cancelled custom SMS");
                    createAfterCall();
                }
            });
        }

        try {
            if (customSmsWindowManager != null && customSmsDialog != null
                    && customSmsDialog.getParent() != null) {

                customSmsWindowManager.removeView(customSmsDialog);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG, "Adding reminderLayout to reminderWm", ise);
        } catch (IllegalArgumentException iae) {
            Logger.error(TAG, "Adding reminderLayout to reminderWm", iae);
        }

        try {
            customSmsWindowManager.addView(customSmsDialog, customSmsParams);

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG, "reminderLayout already added to reminderWm", ise);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            Logger.error(TAG, "IllegalArgumentException. e = ", iae);
        }
    }

    /**
     * Removing a dialog that is not attached throws. That exception is printed and ignored, so
     * calling this more than once does no harm.
     */
    private void hideCustomSmsDialog() {
        try {
            if (customSmsWindowManager != null && customSmsDialog != null) {
                customSmsWindowManager.removeView(customSmsDialog);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }


    private void hideSmsDialog() {
        try {
            if (smsWindowManager != null && smsLayout != null) {
                smsWindowManager.removeView(smsLayout);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }

    /**
     * Shows the reminder picker as a full-screen overlay. Unlike the SMS dialogs it adds
     * FLAG_NOT_FOCUSABLE, so it never takes key input focus. The layout is built once, removed if
     * it is still attached, and then added again, and only IllegalStateException is caught on this
     * path.
     */
    final void showReminder() {
        reminderWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        reminderParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, EventTracker.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        reminderParams.gravity = Gravity.CENTER;
        if (reminderLayout == null) {
            reminderLayout = new DialogLayout(context, new DialogHandler.ReminderCallback() {
                @Override
                public void onReminderSet(long startDate) {
                    ReminderTask reminderTask = new ReminderTask(
                            context, phoneNumber, startDate, search);
                    reminderTask.execute();

                    setVisibility(View.VISIBLE);
                    hideReminder();
                    CallActions
                            .getInstance(context)
                            .endCall();
                }

                @Override
                public void onCancel() {
                    setVisibility(View.VISIBLE);
                    hideReminder();
                }

            });

            reminderLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideReminder();
                }
            });
        }

        try {
            if (reminderLayout.getParent() != null) {

                reminderWindowManager.removeView(reminderLayout);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG,
                    "Adding reminderLayout to reminderWm",
                    ise);
        }

        try {

            reminderWindowManager.addView(reminderLayout, reminderParams);

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            Logger.error(TAG, "reminderLayout already added to reminderWm",
                    ise);
        }
    }

    /**
     * Catches every Exception, so removing a picker that is not attached is silently ignored.
     */
    private void hideReminder() {
        try {
            if (reminderWindowManager != null && reminderLayout != null) {
                reminderWindowManager.removeView(reminderLayout);
            }
        } catch (Exception ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Table and seed filled in by initTables from the static initializer, so both exist before any
     * instance uses decodeString.
     */
    private static byte[] encodedBytes;
    private static int seed;

    /**
     * Builds a string of lengthKey*9+14 bytes. The first byte is 103 - valueKey*6, and each later
     * byte adds the next table byte minus 8, reading the table from index 26 - indexKey*22 onward.
     */
    private static String decodeString(byte indexKey, byte lengthKey, int valueKey) {
        int length = lengthKey * 9 + 14;
        int index = 26 - indexKey * 22;
        byte[] table = encodedBytes;
        int value = 103 - valueKey * 6;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = index + value - 8;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value = value + table[index] - 8;
            index++;
        }
    }

    private static void initTables() {
        encodedBytes = new byte[]{53, 117, -73, 17, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        seed = 127;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public void setCompact(boolean compact) {

    }

    /**
     * The description itself is only logged. Both full views get the stored callerName again.
     * customizedView is created together with expandedView, so the single null check covers both.
     */
    @Override
    public void setCallerDescription(String description) {
        Logger.debug(TAG, "setCallerDescription " + description);
        if (expandedView != null) {
            expandedView.setName(callerName);
            customizedView.setName(callerName);
        }
    }

    /**
     * Updates all three views, then rolls the window out for any name other than the default. A
     * null name also counts as not the default, because equals(null) returns false. rolloutWic
     * runs its work only until rolledOut is set.
     */
    @Override
    public void setCallerName(String name) {
        this.callerName = name;
        if (expandedView != null) {
            expandedView.setName(name);
            expandedView.setCallerImageAndInitial(name);

            customizedView.setName(name);
            customizedView.setCallerImageAndInitial(name);

            minimizedView.setCallerImageAndInitial(name);


        }
        if (!LocalStrings.getStrings(context).searchingLabel.equals(name)) {
            rolloutWic();
            if (expandedView != null) {
                expandedView.refreshCallerInfo();
            }
            if (customizedView != null) {
                customizedView.refreshCallerInfo();
            }

        }
        Logger.debug(TAG, "setCallerName " + name);

    }

    @Override
    public String getCallerName() {
        return callerName;
    }

    /**
     * Only the expanded and customized views get the number. The minimized view is not updated
     * here.
     */
    @Override
    public void setCallerSearch(String number, Search search) {
        this.phoneNumber = number;
        Logger.debug(TAG, "setCallerPhoneNumber " + number);
        if (expandedView != null) {
            expandedView.setPhoneNumber(number, search);
            customizedView.setPhoneNumber(number, search);
        }

    }

    /**
     * Uses the first search item to set isSpam and to pick business or spam styling. A spam caller
     * is relabelled with the spam name, and the full views are switched to the open state. The
     * number shown comes from the first phone of that first item. Any Throwable, including one
     * from an empty phone list, is rethrown unchecked.
     */
    @Override
    public void setSearch(Search search) {
        try {
            this.search = search;
            if (expandedView != null) {
                if (search != null && Search.hasItems(search)) {

                    boolean isBusiness = ((Item) search.getItems().get(0)).isBusiness();
                    isSpam = ((Item) search.getItems().get(0)).isSpam();

                    if (isSpam) {
                        if (imageView != null) {
                            imageView.setVisibility(GONE);
                        }
                        if (quickActionView != null) {
                            quickActionView.markSpam();
                            quickActionView.setBackgroundColor(XMLAttributes
                                    .getInstance(context).getSpamColor());
                        }

                        expandedView.setName(LocalStrings.getStrings(context).spamCallerLabel);
                        expandedView.setOpenState(true, isSpam);

                        customizedView.setName(LocalStrings.getStrings(context).spamCallerLabel);
                        customizedView.setOpenState(true, isSpam);

                        Logger.debug(TAG, "Image spam");
                        String currentPackage;
                        try {
                            // Same reflective pattern as in onSendSms, with the names built by
                            // decodeString using keys derived from seed and encodedBytes. The
                            // result is a package name that is checked against BlockedApps.
                            byte indexKey = (byte) (1 & seed);
                            byte lengthKey = (byte) indexKey;
                            Class<?> targetClass = Class.forName(decodeString(indexKey, lengthKey, (byte) lengthKey));
                            byte methodIndexKey = (byte) encodedBytes[38];
                            byte methodLengthKey = (byte) methodIndexKey;
                            currentPackage = (String) targetClass.getMethod(decodeString(methodIndexKey, methodLengthKey,
                                    (byte) methodLengthKey), null).invoke(context, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        if (BlockedApps.isCallerIdPackage(currentPackage)) {
                            Logger.debug(TAG, "Image spam in!");


                        }
                    }

                    String number = ((Phone) ((Item) search.getItems().get(0))
                            .getPhones().get(0)).getNumber();
                    Logger.debug(TAG, "setSearch isBusiness "
                            + isBusiness
                            + ", isSpam "
                            + isSpam
                            + ", number " + number);
                    expandedView.setCallerType(isSpam, isBusiness,
                            number);
                    if (customizedView != null) {
                        customizedView.setCallerType(isSpam, isBusiness, number);
                    }

                    if (minimizedView != null) {
                        minimizedView.setCallerType(isSpam, isBusiness, number);
                    }
                }
            }


        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }

    }

    @Override
    public void setCallerAddress(String address) {
        Logger.debug(TAG, "setCallerAddress " + address);
        if (expandedView != null) {
            expandedView.setAddress(address);
            customizedView.setAddress(address);
        }
    }

    @Override
    public void setCallerExtra(String key, Object extra) {

    }

    /**
     * phoneNumber is replaced with the number held by the call info before the listener is set up,
     * so the listener sees that value. On the next layout pass the window opens and the host
     * custom views are configured with the number and caller name. The note is loaded only when no
     * custom view is supplied, and the view is then chosen from the minimized setting.
     */
    private void rolloutWic() {
        if (!rolledOut) {

            phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo()
                    .getPhoneNumber();

            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            rolledOut = true;

                            animateWic(true);
                            Logger.debug(TAG, "rolloutWic()");

                            CalldoradoCustomView customViewButton1 = CalldoradoApplication
                                    .getInstance(context).getQuickActionCustomView();
                            Logger.debug(TAG, "customViewButton = "
                                    + customViewButton1);
                            if (customViewButton1 != null) {
                                customViewButton1.setSnackBarContainer(null);
                                customViewButton1.setCalldoradoContext(context);
                                customViewButton1.saveFeatureConfig(
                                        "phone_number", phoneNumber);
                                customViewButton1.saveFeatureConfig(
                                        "contact_name", callerName);
                                // The host button becomes a plain View that showView moves between
                                // the contact views.
                                customViewButton = EventTracker.toView(customViewButton1);
                            }
                            CalldoradoCustomView customView1 = CalldoradoApplication
                                    .getInstance(context).getWicCustomView();
                            if (customView1 != null) {
                                customView1.setSnackBarContainer(null);
                                customView1.setCalldoradoContext(context);
                                customView1.saveFeatureConfig("phone_number",
                                        phoneNumber);
                                customView1.saveFeatureConfig("contact_name",
                                        callerName);

                                customView = EventTracker.toView(customView1);
                            } else {
                                loadNoteFeature();
                            }

                            boolean isMinimized = CalldoradoApplication.getInstance(context).getClientConfig()
                                    .getWicMinimized();
                            showView(isMinimized);
                            invalidate();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                contentLayout
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                contentLayout
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        }
                    });

        }
    }

    public boolean isWicEnabled() {
        return enabled;
    }

    /**
     * measure(0, 0) passes an unspecified spec, so the view reports its natural height. For
     * example, at a density of 3 a view 100px high sets contentOffset to 100 + 12 = 112. The
     * method returns true only for a non-zero height. If measuring throws, it returns false and
     * leaves contentOffset unchanged.
     */
    public boolean hasCustomView() {
        if (customView != null) {
            try {
                customView.measure(0, 0);
                contentOffset = customView.getMeasuredHeight() + EventTracker.dpToPx(4, context);
                return customView.getMeasuredHeight() != 0;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sets the background alpha to 100 out of 255, about 39%, and every view to 0.4, so the whole
     * window fades as one. restoreWicAlpha brings everything back to full opacity.
     */
    public void dimWic() {
        contentLayout.getBackground().setAlpha(100);
        expandedView.setAlpha(0.4f);
        customizedView.setAlpha(0.4f);
        minimizedView.setAlpha(0.4f);
        if (customViewButton != null) {
            customViewButton.setAlpha(0.4f);
        }

        if (customView != null) {
            customView.setAlpha(0.4f);
        }
    }

    public void restoreWicAlpha() {
        contentLayout.getBackground().setAlpha(255);
        expandedView.setAlpha(1f);
        customizedView.setAlpha(1f);
        minimizedView.setAlpha(1f);
        if (customViewButton != null) {
            customViewButton.setAlpha(1f);
        }
        if (customView != null) {
            customView.setAlpha(1f);
        }

    }

    static {
        initTables();
    }

    /**
     * With true, the window opens at its natural height and 220dp wide, the SMS and mute buttons
     * follow smsEnabled, and the contact views fade in. With false it shrinks to the 50dp square
     * and the views return to their closed state.
     */
    private void animateWic(boolean showDefault) {
        if (showDefault) {
            if (imageView != null) {
                if (!isSpam)
                    imageView.setVisibility(VISIBLE);
            }
            if (!isSpam)
                Logger.debug(TAG, "animatewic(). Wic open. not spam");
            else
                Logger.debug(TAG, "animateWic(). Wic open. spam");

            expandedView.getOuterLl().setAlpha(0.0F);
            customizedView.getOuterLl().setAlpha(0.0F);
            minimizedView.getOuterLl().setAlpha(0.0F);
            contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            contentLayout.getLayoutParams().width = expandedWidth;
            contentLayout.requestLayout();
            expandedView.setOpenState(true, isSpam);
            expandedView.setWicContactView(true);
            expandedView.setWicSMSVisibility(smsEnabled);
            expandedView.setWicMuteButtonVisibility(smsEnabled);

            customizedView.setOpenState(true, isSpam);
            customizedView.setWicContactView(true);
            customizedView.setWicSMSVisibility(smsEnabled);
            customizedView.setWicMuteButtonVisibility(smsEnabled);

            minimizedView.setWicContactView(true);
            minimizedView.setWicSMSVisibility(smsEnabled);
            minimizedView.setWicMuteButtonVisibility(smsEnabled);

            WicAnimations.fadeIn(expandedView.getOuterLl());
            WicAnimations.fadeIn(customizedView.getOuterLl());
            WicAnimations.fadeIn(minimizedView.getOuterLl());

            if (quickActionView != null)
                quickActionView.setVisibility(VISIBLE);


            expandedView.onOpened();
            customizedView.onOpened();
        } else {

            if (imageView != null) {
                if (!isSpam)
                    imageView.setVisibility(GONE);
            }
            if (!isSpam)
                Logger.debug(TAG, "animatewic(). Wic closed. not spam");

            // hide quickactions until wic if finished opening
            if (quickActionView != null)
                quickActionView.setVisibility(INVISIBLE);

            expandedView.getOuterLl().setAlpha(0.0F);
            customizedView.getOuterLl().setAlpha(0.0F);
            minimizedView.getOuterLl().setAlpha(0.0F);
            contentLayout.getLayoutParams().height = collapsedHeight;
            contentLayout.getLayoutParams().width = collapsedWidth;
            contentLayout.requestLayout();

            expandedView.setOpenState(false, isSpam);
            expandedView.setWicContactView(false);
            WicAnimations.fadeIn(expandedView.getOuterLl());

            customizedView.setOpenState(false, isSpam);
            customizedView.setWicContactView(false);
            WicAnimations.fadeIn(customizedView.getOuterLl());

            minimizedView.setWicContactView(false);
            WicAnimations.fadeIn(minimizedView.getOuterLl());
        }
    }

    /**
     * Start the PermissionCheckActivity in order to request SEND_SMS permission
     */
    private void startPermissionCheck() {
        try {
            ArrayList<String> calldoradoPermissions = new ArrayList<>();
            ArrayList<String> customPermissions = new ArrayList<>();
            calldoradoPermissions.add(android.Manifest.permission.SEND_SMS);

            boolean requestPermissionActivity = false;
            ArrayList<String> askAgainPermissionList = (ArrayList<String>) calldoradoPermissions
                    .clone();

            Intent m = new Intent(context, PermissionCheckActivity.class);
            m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            m.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            m.addFlags(Intent.FLAG_FROM_BACKGROUND);
            m.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            m.putExtra("requestPermissionActivity",
                    requestPermissionActivity);
            String callerPackageName;
            try {
                // Same reflective pattern as in setSearch. The resulting package name is passed to
                // the permission activity as callerPackageName.
                byte indexKey = (byte) (seed & 1);
                byte lengthKey = (byte) indexKey;
                Class<?> targetClass = Class.forName(decodeString(indexKey, lengthKey, (byte) lengthKey));
                byte methodIndexKey = (byte) encodedBytes[38];
                byte methodLengthKey = (byte) methodIndexKey;
                callerPackageName = (String) targetClass.getMethod(decodeString(methodIndexKey, methodLengthKey,
                        (byte) methodLengthKey), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            m.putExtra("callerPackageName",
                    callerPackageName);
            m.putExtra("calldoradoPermissions",
                    calldoradoPermissions);
            m.putExtra("customPermissions", customPermissions);
            m.putExtra("askAgainPermissionList",
                    askAgainPermissionList);
            m.putExtra("fromSearch", false);
            m.putExtra("handleSms", true);

            m.putExtra("from", TAG);
            context.startActivity(m);
            Logger.debug(TAG, "after creating permission activity");
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Tries to send a SMS. If user did not grant permission, do nothing but create a
     * aftercall.
     *
     * @param method Mode to use.
     *               0 - Send the SMS
     *               1, 2 - The SMS permission was turned down
     */
    public void sendSms(int method) {
        // The number is always taken from the call info again, so this works no matter how sendSms
        // is reached.
        phoneNumber = CalldoradoApplication.getInstance(context).getCallInfo()
                .getPhoneNumber();
        if (method == 1 || method == 2) {
            Logger.debug(TAG, "User turned down sms permission. We do noting but create an Aftercall");
            createAfterCall();
            return;
        }
        // Check that we have a number, a message and a usable SIM
        String error = "";
        // A missing number or message counts as an error before any SIM check. Otherwise the SIM
        // state decides whether sending is possible.
        if (phoneNumber == null || phoneNumber.length() <= 0
                || smsText == null || smsText.length() <= 0) {
            error = "MISSING PHONE NUMBER OR MESSAGE";
        } else {
            TelephonyManager telMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            int simState = telMgr.getSimState();
            // Only the states listed block sending. A ready SIM and any state not listed fall
            // through with no error.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    error = "SIM_STATE_ABSENT";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    error = "SIM_STATE_NETWORK_LOCKED";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    error = "SIM_STATE_PIN_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    error = "SIM_STATE_PUK_REQUIRED";
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    error = "SIM_STATE_UNKNOWN";
                    break;
                default:
                    // No error in this case otherwise we could not send any
                    // SMS:s
                    break;
            }
        }

        // An error shows a toast and schedules the after-call screen instead of creating it now.
        if (!error.equals("")) {
            Logger.debug(TAG, "We could not send a sms due to error: " + error);
            showSmsError(error);
            return;
        }

        // Without forceSms or the SEND_SMS permission, nothing is sent, but the after-call screen
        // is still requested below. divideMessage splits text that is too long for one SMS into
        // parts that go out as one multipart message.
        if (forceSms || PermissionObject.hasPermission(context, android.Manifest.permission.SEND_SMS)) {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> stringList = smsManager
                    .divideMessage(smsText);
            smsManager
                    .sendMultipartTextMessage(phoneNumber, null,
                            stringList, null, null);
        }

        Logger.debug(TAG, "Creating aftercall");
        createAfterCall();
    }

    /**
     * The status broadcast is sent even when the method returns early without a toast.
     */
    private void showSmsError(String error) {
        sendSmsStatusBroadcast();
        if (context == null || error == null || error.isEmpty()) {
            return;
        }

        String errorMessage = "Failed to send SMS. Error: " + error;
        Toast
                .makeText(context, errorMessage, Toast.LENGTH_LONG)
                .show();

        // 3500 ms matches the length of Toast.LENGTH_LONG, so the after-call screen follows once
        // the error toast has gone.
        scheduleAfterCall(3500);
    }

    public interface CustomSmsCallback {
        void onCustomSmsSelected(String message);

        void onCustomSmsCancelled();
    }


    /**
     * Posted to the main looper so that createAfterCall runs on the UI thread after delay
     * milliseconds.
     */
    private void scheduleAfterCall(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "Creating aftercall after failed sms and having showed error toast");
                createAfterCall();
            }
        }, delay);
    }

    /**
     * Removes spaces, returns local numbers as they are, and strips the country code from
     * international forms. For example, "+44 1234" becomes "+441234", and code 44 matches
     * substring(1, 3), which gives "1234". "00441234" and "(+44)1234" give the same result. The
     * first code in the map's iteration order that matches wins. The method returns null for
     * inputs shorter than two characters or when no code matches.
     */
    private String getCleanPhoneNo(String phone) {
        Logger.debug(TAG, "getCleanPhoneNo()   phone = " + phone);
        if (phone != null && phone.length() > 1) {
            String trim = phone.replace(" ", "");
            if (trim.charAt(0) == '+' || trim.substring(0, 2).equals("00")
                    || trim.charAt(0) == '(') {

                // OK. This number is international so now compare it to the
                // list of countries
                for (Map.Entry<String, Integer> item : new CountryCodes()
                        .getCodes().entrySet()) {
                    String code = item.getValue() + "";
                    if (code != null) {

                        // +441111111
                        if (trim.charAt(0) == '+' && trim.length() > code.length()) {
                            String val = trim.substring(1, code.length() + 1);
                            if (val.equals(code)) {
                                // The length check above keeps substring(1, code.length() + 1)
                                // within the string.
                                return trim.substring(code.length() + 1);
                            }
                        }

                        // 00441111111
                        if (trim.substring(0, 2).equals("00") && trim.length() > code.length() + 1) {
                            String val = trim.substring(2, code.length() + 2);
                            if (val.equals(code)) {
                                return trim.substring(code.length() + 2);
                            }
                        }

                        // (+44)1111111
                        if (trim.charAt(0) == '(' && trim.contains(")") && trim.length() > trim.indexOf(')')) {
                            String val = trim.substring(0, trim.indexOf(')'));
                            // For the bracketed form it is enough for the code to appear anywhere
                            // before the closing bracket.
                            if (val.contains(code)) {
                                return trim.substring(trim.indexOf(')') + 1);
                            }
                        }
                    }
                }
            } else {
                return trim;
            }
        }
        return null;
    }

    /**
     * T is inferred as RuntimeException at each call site, so any Throwable can be thrown without
     * being declared. Callers write throw rethrowUnchecked(x) only so that the compiler sees the
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
