/*
 * Shows a consent prompt before runtime permissions are requested, in one of three forms: a
 * full-screen dialog, a dialog assembled in code, or a swipeable pager. onCreate reads the
 * presentation type, rationale flag and permission list from the permission handler into static
 * fields, resolves ServerControlled from the client config's getOdType value, and builds the
 * matching UI only when the handler does not report permissions as already requested. The
 * code-built dialog's buttons record the answer in ClientConfig and OptInSettings and send
 * statistics. They then either hand control back to the permission handler or switch this activity
 * to the pager through resetViewPager. onCreate must run before putPermissionResult or
 * onBackPressed, because it creates the result map that back press returns to the handler. The
 * pager subclass refuses swipes while the permission tied to the previous page is still denied.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.FullscreenOptInDialog;
import com.calldorado.android.ui.SettingsActivity;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.EventTracker;
import com.calldorado.util.FabricReporter;
import com.calldorado.util.OptInSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OptInActivity extends FragmentActivity {

    /**
     * True when the permission handler already reports permissions as requested; onCreate then
     * builds no UI of its own. Otherwise it is set to true just before the UI is built.
     */
    private boolean handled = false;
    /**
     * Maps each permission to an int result. It is created in onCreate, so it is null until then,
     * and onBackPressed copies entries into three-slot arrays, so only the three keys put in
     * onCreate may be stored.
     */
    private HashMap<String, Integer> permissionResults;

    /**
     * These three are static, so every instance shares them and each onCreate overwrites what the
     * previous one left; presentationType is also rewritten in place when ServerControlled is
     * resolved.
     */
    private static Calldorado.OptInPresentationType presentationType;
    private static boolean showRationale = false;
    private static ArrayList<String> permissionsToRequest;

    /**
     * Set once the ignored statistic has been sent from the back-key handler, so this instance
     * sends it at most once.
     */
    boolean dialogAnswered = false;

    /**
     * Holds whichever dialog onCreate showed, full-screen or code-built, so onDestroy can dismiss
     * it and the back-key handler can test whether it is showing.
     */
    public Dialog dialog;

    /**
     * Assigned only in the pager branch of onCreate or by resetViewPager; on the dialog paths it
     * stays null until the accept button calls resetViewPager.
     */
    private ViewPager viewPager;

    /**
     * The wic preview flag in the client config is true exactly while this activity is in the
     * foreground: set here and cleared again in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CalldoradoApplication.getInstance(this).getClientConfig().setWicPreview(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CalldoradoApplication.getInstance(this).getClientConfig().setWicPreview(false);
    }

    @Override
    public void onDestroy() {
        // Clears the handler's static flag on every destroy, including one caused by a
        // configuration change that recreates the activity.
        CalldoradoPermissionHandler.permissionsHandled = false;
        // Dismissing here keeps the dialog's window from outliving the activity that owns it.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The result handling below runs only when the handler reports disabled; otherwise back goes
     * straight to the default handling.
     */
    @Override
    public void onBackPressed() {
        // When the user presses the back button,
        // the permission results collected so far
        // are returned to the callback, or the
        // permissions are requested if the opt-in
        // has not been shown yet.

        if (CalldoradoPermissionHandler.isDisabled()) {
            // HashMap iteration order is unspecified, so index i pairs a permission with its own
            // result, but the order of permissions in the arrays is not fixed.
            Iterator iterator = permissionResults.entrySet().iterator();

            // Three slots match the three keys onCreate puts; a fourth distinct key stored through
            // putPermissionResult would overflow these arrays. A key that never received a result
            // still carries its initial 0.
            String[] perms = new String[3];
            int[] results = new int[3];
            int i = 0;

            while (iterator.hasNext()) {

                Map.Entry pair = (Map.Entry) iterator.next();

                perms[i] = pair.getKey().toString();
                // The Object value is unboxed through the int cast; it is always an Integer stored
                // by onCreate or putPermissionResult.
                results[i] = (int) pair.getValue();
                i++;

            }

            // Before the opt-in has been shown, back asks the handler to run the permission
            // request instead; afterwards the collected results go to the callback. Either way the
            // default back handling runs afterwards.
            if (!CalldoradoApplication.getInstance(this).getClientConfig().isOptInHasBeenShown()) {
                CalldoradoPermissionHandler.handlePermissionRequest(this, false);
            } else {
                CalldoradoPermissionHandler.returnCallbackData(this, perms, results);
            }
        }

        super.onBackPressed();
    }


    /**
     * Stores the runtime permission result
     * for the given permission.
     */
    public final void putPermissionResult(String perm, int result) {
        // Overwrites any earlier value for the key. Only the three permissions put in onCreate
        // should be used, since onBackPressed sizes its arrays for exactly three entries.
        permissionResults.put(perm, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, so a creation after the handler has already requested permissions skips the
        // whole UI below.
        handled = CalldoradoPermissionHandler.isPermissionsRequested();

        // All three values are read once per creation from the handler's own stored state.
        presentationType = CalldoradoPermissionHandler.getOptInPresentationType(OptInActivity.this);
        showRationale = CalldoradoPermissionHandler.loadOptInEnabled(OptInActivity.this);
        permissionsToRequest = CalldoradoPermissionHandler.getPermissionList(OptInActivity.this);

        // Each permission starts at 0, which equals PackageManager.PERMISSION_GRANTED, until
        // putPermissionResult stores the real outcome.
        permissionResults = new HashMap<>();
        permissionResults.put(Manifest.permission.READ_PHONE_STATE, 0);
        permissionResults.put(Manifest.permission.WRITE_CONTACTS, 0);
        permissionResults.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);

        Logger.log("OptInActivity", "getDialogType() " + presentationType);
        Logger.log("OptInActivity", "getOdType() " + CalldoradoApplication.getInstance(this).getClientConfig().getOdType());

        if (!handled) {

            handled = true;

            // ServerControlled becomes a concrete type: od type 0 gives Dialog, 1 gives
            // FullScreen, and any other value, for example 2 or -1, falls back to Dialog.
            if (presentationType.equals(Calldorado.OptInPresentationType.ServerControlled)) {

                switch (CalldoradoApplication.getInstance(this).getClientConfig().getOdType()) {
                    case 0:
                        presentationType = Calldorado.OptInPresentationType.Dialog;
                        break;
                    case 1:
                        presentationType = Calldorado.OptInPresentationType.FullScreen;
                        break;
                    default:
                        presentationType = Calldorado.OptInPresentationType.Dialog;
                        break;
                }
            }

            // Runs after the server mapping, so it also overrides a FullScreen that came from od
            // type 1.
            if (CalldoradoPermissionHandler.isDisabled()) {
                if (!CalldoradoPermissionHandler.isRuntimePermissionTarget(this)) {
                    // Without runtime permissions the
                    // opt-in is always shown as a dialog.
                    presentationType = Calldorado.OptInPresentationType.Dialog;
                }
            }

            // Exactly one branch runs: FullScreen, Dialog, or every other type, which gets the
            // pager at the end.
            if (presentationType.equals(Calldorado.OptInPresentationType.FullScreen)) {

                // The full-screen dialog receives the rationale flag and permission list directly,
                // and is kept in dialog so onDestroy dismisses it.
                dialog = new FullscreenOptInDialog(this, showRationale, permissionsToRequest);
                dialog.show();


            } else if (presentationType.equals(Calldorado.OptInPresentationType.Dialog)) {

                /**
                 * Opt-in dialog
                 */
                final Activity activity = this;
                // The click listeners below capture these final copies; the static fields can be
                // overwritten by another instance's onCreate before a button is pressed, but these
                // copies keep this instance's values.
                final boolean finalShowRationale = showRationale;
                final ArrayList<String> finalPermissionsToRequest = permissionsToRequest;
                final Dialog optinDialog = new android.app.Dialog(activity);
                /**
                 * Container of the dialog, this holds all the other elements
                 */
                LinearLayout rootLayout = new LinearLayout(this);
                LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setLayoutParams(rootLayoutParams);
                rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // Padding is left 10, top 10, right 5 and bottom 5 dp, converted to pixels and
                // rounded up; at density 1.5, 5 dp is 7.5 px and becomes 8.
                rootLayout.setPadding((int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))));


                /**
                 * This is the layout that hold the image and text and each other
                 */
                LinearLayout infoLayout = new LinearLayout(this);
                infoLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams reasonInfoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                /**
                 * This holds the image view
                 */
                LinearLayout imageLayout = new LinearLayout(this);
                LinearLayout.LayoutParams infoImageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inside the horizontal image column, center gravity centers the icon vertically,
                // and the column itself fills the row's height through
                // infoImageParentLayoutParams.
                infoImageLayoutParams.gravity = Gravity.CENTER;
                String unicode = "\ue929";
                SvgFontView svgFontVIew = new SvgFontView(this, unicode);
                svgFontVIew.setSize(50);
                svgFontVIew.setClickable(true);
                svgFontVIew.setColor(Color.parseColor("#009688"));

                svgFontVIew.setLayoutParams(infoImageLayoutParams);

                // Only the left edge is padded, by 8 dp; the other sides get none.
                svgFontVIew.setPadding((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())), 0, 0, 0);

                EventTracker.applyItemBackground(this, svgFontVIew);

                imageLayout.addView(svgFontVIew);
                imageLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams infoImageParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                /**
                 * This holds the text
                 */
                LinearLayout textLayout = new LinearLayout(this);
                textLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams infoTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams infoTextTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                ScrollView infoTextScrollLayout = new ScrollView(this);
                LinearLayout.LayoutParams infoTextScrollLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // fillViewport stretches the inner layout to the scroll view's height when the
                // text is short, while longer text still scrolls inside the dialog.
                infoTextScrollLayout.setFillViewport(true);
                infoTextScrollLayout.setLayoutParams(infoTextScrollLayoutParams);

                // Padding is 15 dp on the left, top and right, and none at the bottom.
                infoTextScrollLayout.setPadding((int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()))));

                LinearLayout infoTextSub = new LinearLayout(this);
                infoTextSub.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(this);

                // The unit is dip, not sp, so the user's font-scale setting does not enlarge this
                // text.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                textView.setTextColor(Color.parseColor("#000000"));

                String appName = EventTracker.getAppName(this);
                Logger.log("OptInActivity", "appName aquired from XMLAttributes: " + appName);

                // The localized body format receives the app name as its argument; the name is
                // then located in the result so that it can be bolded.
                String text = String.format(LocalStrings.getStrings(this).welcomeBodyFormat, appName);

                int start = 0;
                int end = 0;

                // Only the first occurrence is bolded. With text "Welcome to Foo" and app name
                // "Foo", start is 11 and end is 14. If the formatted text lacks the name, both
                // stay 0, the span is empty and nothing is bold.
                if (text.contains(appName)) {
                    start = text.indexOf(appName);
                    end = start + appName.length();
                }

                Spannable spannable = new SpannableStringBuilder(text);

                if (start >= 0 && end >= 0) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannable);

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 10 dp bottom margin separates the text from the button row beneath it.
                textViewParams.bottomMargin = (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())));
                textView.setLayoutParams(textViewParams);

                infoTextSub.addView(textView);

                infoTextScrollLayout.addView(infoTextSub);

                textLayout.addView(infoTextScrollLayout, infoTextTextLayoutParams);

                infoLayout.addView(imageLayout, infoImageParentLayoutParams);
                infoLayout.addView(textLayout, infoTextLayoutParams);

                rootLayout.addView(infoLayout, reasonInfoLayoutParams);

                // This empty layout is the spacer in the button row. With width 0 and weight 10 it
                // takes all the width the buttons leave, while the button container has weight 0
                // and wraps its content, so the buttons sit at the right end.
                LinearLayout horizontal = new LinearLayout(this);
                horizontal.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The whole button row gets a 5 dp right margin and no other margins.
                buttonLayoutParams.setMargins(0, 0, (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))), 0);

                /**
                 * Holds all the buttons and layouts
                 */
                LinearLayout acceptLayout = new LinearLayout(this);
                acceptLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams acceptParentLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10f);

                /**
                 * This holds the deny and accept buttons
                 */
                LinearLayout linearContainer = new LinearLayout(this);
                linearContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams acceptLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);

                Button noButton = new Button(this);

                noButton.setText(LocalStrings.getStrings(this).denyAction.toUpperCase());
                noButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                noButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                noButton.setTextColor(Color.parseColor("#009688"));
                noButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                noButton.setClickable(true);

                LinearLayout.LayoutParams noButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                noButton.setLayoutParams(noButtonLayoutParams);
                // The deny button is padded 10 dp on the right and 15 dp at the bottom, with no
                // left or top padding.
                noButton.setPadding(0, 0, (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))));

                // Deny records the refusal before any navigation: in the client config, shown
                // becomes true, accepted false and user opt-out true, and the opt-in setting is
                // stored as false. Tracking follows. Then the dialog is dismissed and this
                // activity finishes, the permission handler is called, and finally the request's
                // source decides which statistic is sent.
                noButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View view) {

                        FabricReporter.reportEvent(activity, "optin_google_no");

                        ClientConfig C = CalldoradoApplication.getInstance(activity).getClientConfig();
                        C.setOptInHasBeenShown(true);
                        C.setOptInAccepted(false);
                        C.setUserOptOut(true);

                        //Sets the value depending on what the user pressed
                        OptInSettings.setOptIn(activity, false);

                        EventTracker.track(activity, "optin_no", EventTracker.EventChannel.firebase, "response_no");


                        if (optinDialog != null) {
                            if (optinDialog.isShowing()) {
                                optinDialog.dismiss();

                                // activity is this OptInActivity, so this branch finishes it
                                // whenever the dialog was still showing at the click.
                                if (activity instanceof SettingsActivity
                                        || activity instanceof OptInActivity) {
                                    //Activity is no longer needed, kill it
                                    Logger.log("OptInActivity", "1 on optin rejection, killing SettingsActivity");
                                    activity.finish();
                                }
                            }
                        }

                        // The handoff goes to the activity the handler holds, which can be another
                        // activity such as SettingsActivity. Runtime-permission targets get a
                        // plain request with false as the flag; others get the captured rationale
                        // flag and permission list, tagged with this class's name as the source.
                        if (CalldoradoPermissionHandler.isRuntimePermissionTarget(activity)) {
                            CalldoradoPermissionHandler.handlePermissionRequest(CalldoradoPermissionHandler.getActivity(), false);
                        } else {
                            CalldoradoPermissionHandler.handlePermissionsWithSource(CalldoradoPermissionHandler.getActivity(), finalShowRationale, finalPermissionsToRequest, "OptInActivity");
                        }


                        Logger.log("OptInActivity", "2 on optin rejection, killing dialog");
                        //Activity is no longer needed, kill it
                        activity.finish();

                        Logger.log("OptInActivity", "3 on optin rejection, killing SettingsActivity");

                        // If the handler's activity is the settings screen, that screen is
                        // finished too and the settings deny statistic is sent; any other source
                        // counts as the app-start deny.
                        if (CalldoradoPermissionHandler.getActivity() instanceof SettingsActivity) {
                            CalldoradoPermissionHandler.getActivity().finish();
                            StatsReceiver.reportEventIfEnabled(activity, "settings_optin_dialog_click_deny", null);
                        } else {
                            StatsReceiver.reportEventIfEnabled(activity, "app_start_optin_dialog_click_deny", null);
                        }
                    }
                });
                linearContainer.addView(noButton);

                Button yesButton = new Button(this);

                yesButton.setText(LocalStrings.getStrings(this).acceptLabel.toUpperCase());
                yesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                yesButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                yesButton.setTextColor(Color.parseColor("#009688"));
                yesButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
                yesButton.setClickable(true);

                LinearLayout.LayoutParams yesButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                yesButton.setLayoutParams(yesButtonLayoutParams);
                // The accept button is padded 15 dp on the left, right and bottom, with none on
                // top.
                yesButton.setPadding((int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))),
                        0,
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))),
                        (int) Math.abs(Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()))));

                // Accept marks the opt-in as shown on every click, but the remaining work runs
                // only while the dialog is showing. A second tap after dismissal therefore repeats
                // only the shown flag and the tracking.
                yesButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View view) {
                        FabricReporter.reportEvent(activity, "optin_google_yes");
                        ClientConfig c = CalldoradoApplication.getInstance(activity).getClientConfig();
                        c.setOptInHasBeenShown(true);

                        EventTracker.track(activity, "optin_yes", EventTracker.EventChannel.firebase, "response_yes");

                        if (optinDialog != null) {
                            if (optinDialog.isShowing()) {

                                Logger.log("OptInActivity", "acceptButton. onClick():");

                                optinDialog.dismiss();
                                // Accepting sets accepted to true and user opt-out to false, the
                                // reverse of the deny handler, and stores the opt-in setting as
                                // true.
                                CalldoradoApplication.getInstance(activity).getClientConfig().setOptInAccepted(true);
                                CalldoradoApplication.getInstance(activity).getClientConfig().setUserOptOut(false);

                                //Sets the value depending on what the user pressed
                                OptInSettings.setOptIn(activity, true);

                                // The statistic name depends on whether the request came from the
                                // settings screen or from app start.
                                if (CalldoradoPermissionHandler.getActivity() instanceof SettingsActivity) {
                                    StatsReceiver.reportEventIfEnabled(activity, "settings_optin_dialog_click_accept", null);
                                } else {
                                    StatsReceiver.reportEventIfEnabled(activity, "app_start_optin_dialog_click_accept", null);
                                }
                                // When the handler is disabled and the app is a runtime-permission
                                // target, this activity stays open and replaces the dialog with
                                // the pager. resetViewPager creates the pager, because viewPager
                                // is still null on this path, and builds the adapter with the
                                // Dialog type set by onCreate. Otherwise the handler takes over
                                // and this activity finishes.
                                if (CalldoradoPermissionHandler.isDisabled() && CalldoradoPermissionHandler.isRuntimePermissionTarget(activity)) {
                                    resetViewPager();
                                } else {
                                    CalldoradoPermissionHandler.handlePermissionsWithSource(CalldoradoPermissionHandler.getActivity(), finalShowRationale, finalPermissionsToRequest, "OptInActivity");
                                    activity.finish();
                                }

                            }
                        }
                    }
                });
                linearContainer.addView(yesButton);

                acceptLayout.addView(horizontal, acceptParentLayoutParams);
                acceptLayout.addView(linearContainer, acceptLayoutParams);

                rootLayout.addView(acceptLayout, buttonLayoutParams);

                // A white two-stop gradient with rounded corners; setBackgroundDrawable below
                // replaces the plain white background color set on the root earlier.
                GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});


                shape.mutate();
                int rad = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                // The eight values are the x and y radii for the top-left, top-right, bottom-right
                // and bottom-left corners, each 5 dp; at density 2.0 each is 10 px.
                shape.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});

                rootLayout.setBackgroundDrawable(shape);


                // The no-title feature has to be requested before setContentView; the platform
                // rejects a feature request after the content is set.
                optinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                optinDialog.setContentView(rootLayout);

                // A touch outside leaves the dialog open, so only the buttons or the back key
                // below close it.
                optinDialog.setCanceledOnTouchOutside(false);

                // onKey returns true for every key event, so each one is consumed and the dialog's
                // own back handling never cancels it; only the back key's release does anything.
                optinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                            // The listener receives both the down and the up event of a single
                            // back press, and only the up event runs this block. dialogAnswered
                            // keeps the "ignored" stat to one broadcast.
                            if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                                    && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                                // The back release finishes this activity first. Because dialog
                                // points to this same dialog before it is shown, the condition
                                // below reduces to whether the request came from the settings
                                // screen; if so, that screen is finished too and no ignored
                                // statistic is sent.
                                activity.finish();

                                if (CalldoradoPermissionHandler.getActivity() instanceof SettingsActivity
                                        && OptInActivity.this.dialog != null
                                        && OptInActivity.this.dialog.isShowing()) {

                                    CalldoradoPermissionHandler.getActivity().finish();

                                } else {
                                    if (!dialogAnswered) {
                                        StatsReceiver.reportEventIfEnabled(activity, "app_start_optin_dialog_ignored", null);
                                        dialogAnswered = true;
                                    }
                                }
                                // Whichever branch ran above, the callback then receives empty
                                // arrays, meaning no permission results.
                                CalldoradoPermissionHandler.returnCallbackData(activity, new String[0], new int[0]);
                            }

                            return true;
                        }
                    });

                // Assigned before show, so onDestroy and the back-key handler above can reach this
                // dialog.
                dialog = optinDialog;


                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // The diagonal in inches comes from pixels divided by dots per inch on each axis.
                // At 1080 by 1920 px and 400 dpi, x is 2.7 and y is 4.8, about 5.5 inches, so the
                // dialog takes full width. At 1600 by 2560 px and 320 dpi, x is 5 and y is 8,
                // about 9.4 inches, so the width becomes 1600 × 0.6 = 960 px.
                float yInches = metrics.heightPixels / metrics.ydpi;
                float xInches = metrics.widthPixels / metrics.xdpi;
                double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
                Logger.log("OptInActivity", "optinDialog: xInches = " + xInches + ",        yInches = " + yInches);

                //On screens of 6.5 inches or more,
                //limit the width to 60% of total screen width
                if (diagonalInches >= 6.5) {
                    {
                        // 6.5inch device or bigger
                        optinDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);

                        // show is skipped when the activity is already finishing, so no dialog
                        // window is added for an activity that is going away.
                        if (!OptInActivity.this.isFinishing()) {
                            //show dialog

                            optinDialog.show();
                        }

                    }
                } else {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height
                    // fitted to the content.
                    optinDialog.getWindow().setLayout(-1, -2);

                    if (!OptInActivity.this.isFinishing()) {
                        //show dialog
                        optinDialog.show();
                    }
                }

            } else {

                // Every other presentation type gets the pager as the activity's full-screen
                // content, with the type passed to the adapter.
                LinearLayout container = new LinearLayout(this);
                container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Set up the pager
                OptInPagerAdapter pagerAdapter = new OptInPagerAdapter(getSupportFragmentManager(), this, presentationType);
                // OptinViewPager is an inner class, so creating one needs this activity instance.
                viewPager = new OptinViewPager(this);

                viewPager.setAdapter(pagerAdapter);

                LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewPager.setLayoutParams(viewPagerParams);

                container.addView(viewPager);
                setContentView(container);
            }
        }
    }

    public final void resetViewPager() {

        ClientConfig clientConfig = CalldoradoApplication.getInstance(this).getClientConfig();
        // A fresh adapter rebuilds every page, then the pager scrolls smoothly to the page stored
        // in the client config. If the pager branch of onCreate has not run, the pager is created
        // here first.
        if (viewPager == null) {
            viewPager = new OptinViewPager(this);
            setContentView(viewPager);
        }
        // The adapter receives the static presentationType, which holds whatever the most recent
        // onCreate of any instance left there.
        OptInPagerAdapter adapter = new OptInPagerAdapter(getSupportFragmentManager(), this, presentationType);
        viewPager.setAdapter(adapter);
        // The scroll is animated, and the target index is the page the client config stores at
        // this moment.
        viewPager.setCurrentItem(clientConfig.getOptInPage(), true);
    }


    /**
     * A pager that refuses swipes while the permission belonging to the page before the current
     * one is denied, unless the stored status for that permission is "2". The current page is read
     * from the client config on every touch event.
     */
    public class OptinViewPager extends ViewPager {

        /**
         * Cached once at construction and queried on each touch event.
         */
        private ClientConfig clientConfig;

        public OptinViewPager(Context context) {
            super(context);
            EventTracker.assignViewId(this);
            clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        }

        /**
         * Reads one character, at the permission's index, of a stored preference string that
         * defaults to "000". For status "020" and index 1 the character is "2", so the method
         * returns false even if the permission is denied. For a permission whose index is -1 the
         * value stays "1", so only the runtime check decides. The stored string must have a
         * character at every index used, or charAt throws.
         */
        private boolean isPermissionDenied(String permission) {

            String doNotAskAgain = "1";

            if (CalldoradoPermissionHandler.getPermissionIndex(permission) != -1) {

                doNotAskAgain = String.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("permissionDeniedDoNotAskAgainStatus", "000").charAt(CalldoradoPermissionHandler.getPermissionIndex(permission)));
            }

            boolean isPermissionDenied = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_DENIED;
            boolean doNotAskStatusOk = !doNotAskAgain.equals("2");
            return isPermissionDenied && doNotAskStatusOk;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // The stored page minus one picks the permission: 1 is contacts, 2 phone state, 3
            // coarse location. With stored page 3 the value is 2, so a denied READ_PHONE_STATE
            // returns false and the pager does not scroll. Stored pages 0, 1, and 5 or above never
            // block.
            int pageToBePreviouslyDenied = clientConfig.getOptInPage() - 1;

            if (pageToBePreviouslyDenied == 1) {
                if (isPermissionDenied(Manifest.permission.WRITE_CONTACTS)) {
                    return false;
                }
            }

            if (pageToBePreviouslyDenied == 2) {
                if (isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
                    return false;
                }
            }

            if (pageToBePreviouslyDenied == 3) {
                if (isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return false;
                }
            }

            return super.onTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {

            // Same page check as onTouchEvent. Returning false here keeps the pager from
            // intercepting, so touches still reach the page's own views while a swipe is refused.
            int pageToBePreviouslyDenied = clientConfig.getOptInPage() - 1;

            if (pageToBePreviouslyDenied == 1) {
                if (isPermissionDenied(Manifest.permission.WRITE_CONTACTS)) {
                    return false;
                }
            }

            if (pageToBePreviouslyDenied == 2) {
                if (isPermissionDenied(Manifest.permission.READ_PHONE_STATE)) {
                    return false;
                }
            }

            if (pageToBePreviouslyDenied == 3) {
                if (isPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    return false;
                }
            }

            return super.onInterceptTouchEvent(event);
        }
    }
}
