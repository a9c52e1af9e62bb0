/*
 * Drives the SDK's start-up and its runtime-permission flow. initCalldorado records launch state
 * and then waits for the referrer lookup. When that lookup answers, it starts the init service,
 * notes pre-M default grants and calls handlePermissions. handlePermissions routes to the opt-in
 * screen, the re-opt-in/reactivation path or handlePermissionRequest. handlePermissionRequest
 * builds the permission list and a per-permission denial status string, and launches
 * PermissionCheckActivity when something is still missing. Paths that finish without opening a
 * screen mostly end in returnCallbackData, which answers whichever stored callback is set and then
 * clears it; state is shared through static fields and the client config.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoHelper;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoJobSchedulerService;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.ui.SettingsActivity;
import com.calldorado.permissions.services.InitService;
import com.calldorado.analytics.StatsManager;
import com.calldorado.util.EventSender;
import com.calldorado.util.EventTracker;
import com.calldorado.util.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CalldoradoPermissionHandler {

    /**
     * Byte table read by decodeString and indexed directly at position 38 as a seed; filled by
     * initEncodedData from the static block.
     */
    private static byte[] encodedStrings = null;

    /**
     * Set by initEncodedData; its low three bits seed the second decodeString call in the
     * reflective lookups.
     */
    private static int decodeKey;

    static {
        // Runs before any static method can be called, so the table and key are ready for the
        // reflective lookups in handlePermissionRequest and startPermissionCheckActivity.
        initEncodedData();
    }

    public static final String TAG = CalldoradoPermissionHandler.class.getSimpleName();

    /**
     * Extra permissions from setPermissionsAndHandle; handlePermissionRequest appends them after
     * the SDK's own and skips duplicates. Null means none.
     */
    private static ArrayList<String> requestedPermissions;
    /**
     * Answered at most once: returnCallbackData invokes it and then sets it back to null.
     */
    private static Calldorado.CalldoradoFullCallback fullCallback = null;
    /**
     * Consulted only when fullCallback is null; initCalldorado resets it to null whenever it
     * stores a new full callback.
     */
    private static Calldorado.CalldoradoOverlayCallback overlayCallback = null;
    /**
     * Set by setPermissionsAndHandle; while true, startPermissionCheckActivity launches even if
     * the config reports a check already running.
     */
    private static boolean handlingPermissions = false;
    /**
     * Read by handlePermissionRequest to leave out the overlay entry, and forwarded to the check
     * activity as an extra.
     */
    private static boolean fromSearch = false;
    /**
     * Activity stored by initCalldorado; later used to start the check activity and read by
     * getActivity and isDisabled.
     */
    private static Activity currentActivity = null;


    /**
     * The SDK version string has its dots removed and is parsed as an integer, so "4.2.1" becomes
     * 421. A mismatch with the stored previous version schedules the daily stats alarm. Any parse
     * or config failure is only logged and start-up continues.
     */
    public static void initCalldorado(final Activity activity, Bundle calldoradoBundle, Calldorado.CalldoradoFullCallback callback) {
        Logger.debug(TAG, "initCalldorado()...");
        final ClientConfig config = CalldoradoApplication.getInstance(activity).getClientConfig();

        try {
            int previousVersion = config.getPreviousVersion();
            int currentVersion = Integer.parseInt(CalldoradoApplication.getInstance(activity)
                    .getSdkVersion().replace(".", ""));

            Logger.debug(TAG, "initCalldorado: previousVersion: " + previousVersion + ", currentVersion: " + currentVersion);
            if (previousVersion != currentVersion) {
                StatsManager.scheduleDailyAlarm(activity);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "initCalldorado: " + e.getMessage());
        }

        // Reported on every call, unlike the first-start event below.
        StatsReceiver.reportEventIfEnabled(activity, "sdk_init_call", null);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
        // The "firstCdoInitSent" flag in conversion_prefs makes the first-start event fire once
        // per install, and only for a user the config marks as new.
        if (!sharedPreferences.getBoolean("firstCdoInitSent", false) && config.getNewUser()) {
            StatsReceiver.reportEventIfEnabled(activity, "first_sdk_start_call", null);
            sharedPreferences.edit().putBoolean("firstCdoInitSent", true).commit();
        }

        if (activity == null) {
            Log.e("Calldorado", "Start calldorado called with illegal null parameters. Calldorado not starting.");
            return;
        }
        currentActivity = activity;
        CalldoradoHelper.softCheck(activity);

        Logger.debug(TAG, "initCalldorado: Starting CDO from this class: " + activity.getClass().getSimpleName());

        // The ad unit and partner ids override the config only when the bundle carries them. The
        // language is set even when the key is absent, which passes null.
        if (calldoradoBundle != null) {
            String s = calldoradoBundle.getString("adUnitId");
            if (s != null) {
                config.setExternalAdUnitId(s);
            }

            String s1 = calldoradoBundle.getString("distributionPartnerId");
            if (s1 != null) {
                config.setDistributionPartnerId(s1);
            }
            config.setUseLanguage(calldoradoBundle.getString("language"));
        }
        // A new init replaces any pending full callback and drops the overlay callback, so only
        // this caller is answered.
        fullCallback = callback;
        overlayCallback = null;

        // The rest of start-up waits for the referrer lookup; the referrer string itself is not
        // used. Order matters: launch state is recorded before the init service starts and before
        // permissions are examined.
        EventTracker.fetchReferrer(activity, new EventTracker.ReferralListener() {
            @Override
            public final void onReferralResponse(String s) {
                updateLaunchState(activity);
                startInitService(activity);
                checkPermissionsGrantedByDefault(activity);
            }
        });
    }


    /**
     * When init is disabled, no service is started and the pending callback is answered at once
     * with empty arrays. Otherwise the job scheduler or the older InitService is chosen by
     * EventTracker, and the elnezo manager is disabled afterwards.
     */
    public static void startInitService(Context context) {
        if (CalldoradoApplication.getInstance(context).getClientConfig().isInitDisabled()) {
            returnCallbackData(context, new String[0], new int[0]);
        } else {
            if (EventTracker.shouldUseJobScheduler(context)) {
                Logger.debug(TAG, "startInitService: Starting jobschedular service");
                CalldoradoJobSchedulerService.schedule(context, 1);
            } else {
                Logger.debug(TAG, "startInitService: Starting old init service");

                InitService.start(context, TAG);
            }
            CalldoradoApplication.getInstance(context.getApplicationContext()).getElnezoManager().disable();
            Logger.debug(TAG, "init: Disabled elnezo");
        }
    }

    /**
     * Stamps launch and init times, refreshes the config from the context and stores the app
     * state. It then checks whether activation still holds.
     */
    public static void updateLaunchState(Context context) {

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();

        config.setLastLaunchTime(System.currentTimeMillis());
        config.updateFromContext(context);
        config.registerLaunch();
        config.setLastInitTime(System.currentTimeMillis());
        config.setAppState(EventTracker.getAppState(context));
        // When the opt-in dialog is switched off and was never shown, the opt-in is marked handled
        // and not declined, so later checks do not wait for it.
        if (!config.getShowOptInDialog() && !config.isOptInHasBeenShown()) {
            config.setOptinHandled(true);
            config.setOptinDeclined(false);
        }

        // Refreshed before hasOptedIn is read below, so the check sees the values just written.
        EventTracker.refresh();

        // An opted-in user missing a required permission (as judged by hasAllPermissions) loses
        // the fully-activated state.
        if (EventTracker.hasOptedIn(context) && !hasAllPermissions(context)) {
            config.setFullyActivated(false);
        }
    }

    public static void checkPermissionsGrantedByDefault(Context context) {

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        SharedPreferences sharedPreferences = context.getSharedPreferences("conversion_prefs", Context.MODE_PRIVATE);
        // Before Android 6 permissions are granted at install, so a new user on such a device gets
        // a one-time "granted by default" event guarded by a flag in conversion_prefs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && config.getNewUser()
                && !sharedPreferences.getBoolean("permissionsGrantedByDefault", false)) {
            StatsReceiver.reportEventIfEnabled(context, "permissions_granted_by_default", null);
            sharedPreferences.edit().putBoolean("permissionsGrantedByDefault", true).commit();
        }

        // The notice dialog only informs; its OK button has no listener and the flow continues
        // immediately with handlePermissions.
        if (config.shouldShowNoticeDialog()) {
            new AlertDialog.Builder(context)
                    .setTitle(LocalStrings.getStrings(context).alertTitle)
                    .setMessage(LocalStrings.getStrings(context).alertMessage)
                    .setPositiveButton(android.R.string.ok, null).show();
        }

        handlePermissions(context);
    }

    /**
     * The branches are checked in this order. First, an opt-in not yet shown opens the opt-in
     * screen. Second, a pre-M device or a disabled opt-in goes either to the auto-start path or to
     * re-opt-in. Third, an accepted opt-in with an overlay still needed and not declined goes to
     * the permission request. Anything else goes to re-opt-in.
     */
    public static void handlePermissions(final Context context) {
        Logger.debug(TAG, "handlePermissions() -added permissions version2... ");

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        boolean optinHasBeenShown = config.isOptInHasBeenShown();
        boolean optinShouldShow = config.getShowOptInDialog();
        boolean optinAccepted = config.getOptInAccepted();

        Logger.debug(TAG, "handlePermissions()..optInHasBeenShown = " + optinHasBeenShown + ",      optInShouldShow = " + optinShouldShow);

        // handlingOptin ends up true exactly when the server or manifest says not to show the
        // opt-in dialog; the opt-in then counts as already shown.
        boolean handlingOptin = optinShouldShow;
        handlingOptin = !handlingOptin;
        if (handlingOptin) {
            Logger.debug(TAG, "optIn set to not show from server or manifest");
            optinHasBeenShown = true;
        }

        if (!optinHasBeenShown) {
            Logger.debug(TAG, "handling Optin");
            startLocalOptin(context, Calldorado.OptinSource.APP_OPEN);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || handlingOptin) {
            //for older apps than 6.0, they are granted automatically and instead we'll send the main app the permission feedback.
            Logger.debug(TAG, "API < 23 so skipping permissions but sending feedback for optin and to show that we're done");
            // With a target SDK below 23 the app never asks at runtime, so the check activity is
            // launched either way. The auto-start flags are set only when AutoStartPermission asks
            // for it.
            if(EventTracker.getTargetSdkVersion(context) < 23)
            {
                if(AutoStartPermission.shouldCheckAutoStart(context)){
                    startPermissionCheckActivity(context, null, null, false, true, null, true, true);
                }
                else
                {
                    startPermissionCheckActivity(context, null, null, false, true, null, false, false);
                }
            }
            else
            {
                // Re-opt-in needs an Activity for its dialog and intent extras; with any other
                // context nothing happens and no callback is answered.
                if (context instanceof Activity) {
                    handleReoptin((Activity) context);
                } else {
                    Logger.debug(TAG, "Not handling optin since context is not an activity 2");
                }
            }
        } else if (optinAccepted && !config.isOverlayDeclined() && (EventTracker.isOverlayRequired(context))) {
            //if optin was accepted, handle permissions and send appropriate feedback
            handlePermissionRequest(context, optinAccepted);
        } else {
            if (context instanceof Activity) {
                handleReoptin((Activity) context);
            } else {
                Logger.debug(TAG, "Not handling optin since context is not an activity 1");
            }
        }
    }


    /**
     * Only runs when re-opt-in is enabled by the config; otherwise the callback is answered empty.
     * A launch from the reminder notification is handled directly. Other launches show the dialog
     * only once the stored activation date has passed.
     */
    public static void handleReoptin(final Activity context) {
        Logger.debug(TAG, "handling reoptin");

        final ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        if (config.isReOptinEnable()) {
            if (context.getIntent().getBooleanExtra("reOptinFromNotification", false)) {
                // A user who is not opted in is sent back through the opt-in screen. An opted-in
                // user is reactivated only if the user settings allow it; if not, nothing runs and
                // no callback is answered.
                if (!EventTracker.hasOptedIn(context)) {
                    Logger.debug(TAG, "reoptin triggered from notification");

                    config.setFullyActivated(false);
                    startLocalOptin(context, Calldorado.OptinSource.RE_OPTIN_NOTIFICATION);
                } else {
                    if (Calldorado.getUserSettings(context).isReactivationAllowed()) {
                        Logger.info(TAG, "reactivate triggered from notification");

                        EventTracker.reactivate(context, true, true, "notification");

                        // The "reactivation" extra is set on the activity's own intent before the
                        // settings activity is created, so that screen can see it.
                        context.getIntent().putExtra("reactivation", true);
                        Calldorado.createSettingsActivity(context);

                        EventSender.prepare(context);
                        EventSender.send(context);
                    }
                }
            } else {
                Calendar currentTime = Calendar.getInstance();
                Calendar reOptinTriggeredTime = Calendar.getInstance();
                reOptinTriggeredTime.setTimeInMillis(config.getReOptinActivationDate());
                // setActivationDate(context, null) stores Long.MAX_VALUE, so after a reactivation
                // from the dialog this test stays false and the dialog is not shown again.
                if (currentTime.after(reOptinTriggeredTime)) {
                    final Dialog dialog = EventTracker.createReoptinDialog(context, new EventTracker.DialogCallback() {
                        @Override
                        public final void onPositive(final Dialog dialog) {
                            Logger.debug(TAG, "reoptin triggered from dialog");
                            if (!EventTracker.hasOptedIn(context)) {
                                config.setFullyActivated(false);
                                startLocalOptin(context, Calldorado.OptinSource.RE_OPTIN_DIALOG);
                            } else {
                                EventTracker.reactivate(context, true, true, "dialog");
                                context.getIntent().putExtra("reactivation", true);
                                Calldorado.createSettingsActivity(context);

                                EventSender.prepare(context);
                                EventSender.send(context);
                                // Pushes the activation date to Long.MAX_VALUE, so the dialog is
                                // not shown again.
                                CalldoradoPermissionHandler.setActivationDate(context, null);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public final void onNegative(final Dialog dialog) {
                            //Ignore
                        }
                    });
                    // With cancel disabled and every key consumed by the listener below, the
                    // dialog closes only through its buttons or the back-key handling.
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                            Logger.debug(TAG, "back from reoptin/reactivate dialog");
                            // On back, a reminder follows the configured re-opt-in or reactivation
                            // conditions only when they name the "dialog" source and their retries
                            // contain no 0. Otherwise the reminder is scheduled with null. The
                            // caller is then answered with empty arrays.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (!EventTracker.hasOptedIn(context)) {
                                    ArrayList<Integer> reminderRetriesArray = EventTracker.parseRetries(config.getReOptinDialogConditions());
                                    if (EventTracker.hasSource(config.getReOptinDialogConditions(), "dialog")
                                            && !reminderRetriesArray.contains(0)) {
                                        EventTracker.scheduleReminder(context, config.getReOptinDialogConditions());
                                    } else {
                                        EventTracker.scheduleReminder(context, null);
                                    }
                                } else {
                                    ArrayList<Integer> activationReminderRetriesArray = EventTracker.parseRetries(config.getReActivateDialogConditions());
                                    if (EventTracker.hasSource(config.getReActivateDialogConditions(), "dialog")
                                            && !activationReminderRetriesArray.contains(0)) {
                                        EventTracker.scheduleReminder(context, config.getReActivateDialogConditions());
                                    } else {
                                        EventTracker.scheduleReminder(context, null);
                                    }
                                }
                                dialog.dismiss();
                                returnCallbackData(context, new String[0], new int[0]);
                            }
                            // Returning true for every key, not just back, keeps other keys from
                            // reaching the dialog.
                            return true;
                        }
                    });
                    dialog.show();
                } else {
                    Logger.debug(TAG, "not time for reoptin or reactivation yet");
                    returnCallbackData(context, new String[0], new int[0]);
                }
            }
        } else {
            Logger.debug(TAG, "reoptin disabled from server");
            returnCallbackData(context, new String[0], new int[0]);
        }
    }

    /**
     * A null argument stores Long.MAX_VALUE, which in practice never comes. Otherwise only the
     * first parsed retry is used: if parseRetries yields [3, 7], the date becomes now plus 3 days
     * and 7 is ignored. An empty list stores nothing.
     */
    public static void setActivationDate(Context context, String activationRetries) {

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        Calendar calendar = Calendar.getInstance();

        if (activationRetries == null) {
            calendar.setTimeInMillis(Long.MAX_VALUE);
            config.setReOptinActivationDate(calendar.getTimeInMillis());
            Logger.debug(TAG, "setActivationDate = " + calendar.getTime().toString());
            return;
        }

        // The return inside the loop means only the first element is ever applied.
        for (int day : EventTracker.parseRetries(activationRetries)) {
            calendar.add(Calendar.DATE, day);
            config.setReOptinActivationDate(calendar.getTimeInMillis());
            Logger.debug(TAG, "setActivationDate = " + calendar.getTime().toString());
            return;
        }
    }

    /**
     * Builds the permission list and a status string with one character per list entry: '0' not
     * denied yet, '1' denied but may be asked again, '2' do not ask again. The stored default
     * "000" covers phone state, contacts and location in the order of getPermissionIndex. The
     * check activity is launched when something needs asking or the overlay or auto-start prompt
     * applies; otherwise the caller is answered with empty arrays.
     */
    public static void handlePermissionRequest(final Context context, boolean includeCalldoPermissions) {

        boolean autoStart = AutoStartPermission.shouldCheckAutoStart(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The two constants are 2 and 1, so this is false and the check activity receives
            // false for "requestPermissionActivity".
            boolean isAndroid6NewPopUp = PermissionState.STATE_TWO == PermissionState.STATE_ONE;

            Logger.debug(TAG, "Handling permissions");

            // A target below 23 on an Android 6+ device means permissions were granted at install.
            // Only the auto-start prompt can still be needed, and without it the caller is
            // answered empty.
            if (EventTracker.getTargetSdkVersion(context) < 23) {
                if (autoStart) {
                    startPermissionCheckActivity(context, null, null, includeCalldoPermissions, true, null, true, true);
                    return;
                }
                returnCallbackData(context, new String[0], new int[0]);
            } else {
                Logger.debug(TAG, "targetSDK >= 23 so requesting/checking for permissions");

                String permissionDeniedStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("permissionDeniedDoNotAskAgainStatus", "000");
                String newCallLogPermissionStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("newCallLogPermissionStatus", "0");

                ArrayList<String> permissionList = new ArrayList<>();
                ArrayList<String> askAgainPermissionList;
                // only add Calldorado permissions if optin is accepted and indicated to do so by the boolean
                if (CalldoradoApplication.getInstance(context).getClientConfig().getOptInAccepted() && includeCalldoPermissions && !(context instanceof OptInActivity)
                        && !(context instanceof SettingsActivity)) {
                    // On Android 9+ the call-log permission goes first in the list. Its separately
                    // stored status character is prepended so that index i of the string still
                    // matches index i of the list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        permissionList.add(Manifest.permission.READ_CALL_LOG);
                        permissionDeniedStatus = newCallLogPermissionStatus + permissionDeniedStatus;
                    }
                    permissionList.add(Manifest.permission.READ_PHONE_STATE);
                    permissionList.add(Manifest.permission.WRITE_CONTACTS);
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                } else {
                    // Without the SDK's own permissions the status starts empty, and each custom
                    // permission below pads one '0'.
                    permissionDeniedStatus = "";
                }

                // custom permissions passed in are added here.
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.size(); i++) {
                        if (!permissionList.contains(requestedPermissions.get(i))) {
                            permissionList.add(requestedPermissions.get(i));
                            // Pads so that the string is at least as long as the list. Example on
                            // Android 9+: "0"+"000" has length 4, and one new custom permission
                            // makes the list 5 long, so "0" is appended.
                            if (permissionDeniedStatus.length() < permissionList.size()) {
                                permissionDeniedStatus += "0";
                            }
                        }
                    }
                }

                //clones our permissions list. we will use this to determine if we should request permissions.
                askAgainPermissionList = (ArrayList<String>) permissionList.clone();
                String newDoNotAskAgainStatus = "";
                // a do-not-ask-again status ('2') stays while the permission is still missing; granted permissions leave the ask-again list.
                for (int i = 0; i < permissionList.size(); i++) {
                    // Example with status "0120" and list [call log, phone, contacts, location].
                    // The call log is missing with '0', so it becomes '1' and stays to be asked.
                    // Phone is granted with '1', so it becomes '0' and is removed. Contacts are
                    // missing with '2', so they keep '2' and are removed. Location is granted with
                    // '0', so it is removed. The result is "1020" with ask list [call log].
                    if (permissionDeniedStatus.charAt(i) == '2') {
                        if (!PermissionObject.hasPermission(context.getApplicationContext(), permissionList.get(i))) {
                            newDoNotAskAgainStatus += "2";
                        } else {
                            newDoNotAskAgainStatus += "0";
                        }
                        askAgainPermissionList.remove(permissionList.get(i));
                    } else if (permissionDeniedStatus.charAt(i) == '0') {
                        if (PermissionObject.hasPermission(context.getApplicationContext(), permissionList.get(i))) {
                            askAgainPermissionList.remove(permissionList.get(i));
                        } else {
                            newDoNotAskAgainStatus += "1";
                            continue;
                        }
                        newDoNotAskAgainStatus += "0";
                    } else if (permissionDeniedStatus.charAt(i) == '1') {
                        if (!PermissionObject.hasPermission(context.getApplicationContext(), permissionList.get(i))) {
                            newDoNotAskAgainStatus += "1";
                        } else {
                            askAgainPermissionList.remove(permissionList.get(i));
                            newDoNotAskAgainStatus += "0";
                        }
                    } else {
                        newDoNotAskAgainStatus += "0";
                    }

                }
                Logger.debug(TAG, "handlePermissons() newDoNotAskAgainStatus = " + newDoNotAskAgainStatus + ", askAgainPermissionList=" + askAgainPermissionList.toString());

                // The overlay settings action is appended after the clone and the loop. It
                // therefore never gets a status character or an ask-again entry, but it does reach
                // the check activity in calldoradoPermissions.
                if (includeCalldoPermissions && !fromSearch && (EventTracker.isOverlayRequired(context))) {
                    permissionList.add(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    permissionList.size();
                }

                // By precedence the tail reads "phone state granted AND (auto-start needed OR
                // (overlay not declined AND overlay not yet allowed))". Any entry left in the
                // ask-again list is enough on its own.
                if (!askAgainPermissionList.isEmpty() || (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                        && (autoStart || !CalldoradoApplication.getInstance(context).getClientConfig().isOverlayDeclined()
                        && !(Settings.canDrawOverlays(context))))) {
                    String packageName;
                    try {
                        // A class and a no-argument method are looked up by names that
                        // decodeString builds from table seeds. The method is invoked on the
                        // context, and its String result is used here only in the log line.
                        byte tableValue = (byte) encodedStrings[38];
                        byte lengthSeed = (byte) tableValue;
                        Class<?> targetClass = Class.forName(decodeString(tableValue, lengthSeed, (byte) (lengthSeed + 1)));
                        byte methodSeed = (byte) (decodeKey & 7);
                        packageName = (String) targetClass.getMethod(decodeString(methodSeed, (byte) methodSeed, (byte) encodedStrings[38]), (Class<?>[]) null)
                                .invoke(context, (Object[]) null);
                    } catch (Throwable e) {
                        // Invocation failures arrive wrapped, so the underlying cause is rethrown
                        // when present, and the throwable itself otherwise. Both leave unchecked
                        // and stop the request.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw rethrow(cause);
                        }
                        throw rethrow(e);
                    }
                    Logger.debug(TAG, "handlePermissions()  One or more permissions missing: permissionList.size() = "
                            + permissionList.size() + ",      packageName = " + packageName + ",     askAgainPermissionList.size = "
                            + askAgainPermissionList.size());
                    startPermissionCheckActivity(context, null, permissionList, includeCalldoPermissions, isAndroid6NewPopUp, askAgainPermissionList, autoStart, false);

                } else {
                    //if all the permissions have been granted, then returns the callback
                    Logger.debug(TAG, "sending a callback with no feedback on permissions");
                    returnCallbackData(context, new String[0], new int[0]);
                }
            }
        } else {
            if (autoStart) {
                startPermissionCheckActivity(context, null, null, includeCalldoPermissions, true, null, true, true);
                return;
            }
            // otherwise return the callback with no feedback
            returnCallbackData(context, new String[0], new int[0]);
        }
    }


    /**
     * Every argument travels to PermissionCheckActivity as an intent extra. The caller package
     * name comes from the same reflective lookup as in handlePermissionRequest and is computed
     * before the guard below.
     */
    public static void startPermissionCheckActivity(final Context context, ArrayList<PermissionObject> customPermissionList, ArrayList<String> calldoradoPermissions,
                                                    boolean willIncludeCalldoPermissions, boolean isNewPopUp, ArrayList<String> askAgainPermissionList, boolean autoStart, boolean onlyAutoStart) {

        Intent intent = new Intent(context, PermissionCheckActivity.class);

        intent.putExtra("requestPermissionActivity", isNewPopUp);
        intent.putExtra("willIncludeCalldoPermissions", willIncludeCalldoPermissions);
        String callerPackageName;
        try {
            byte tableValue = (byte) encodedStrings[38];
            byte lengthSeed = (byte) tableValue;
            Class<?> targetClass = Class.forName(decodeString(tableValue, lengthSeed, (byte) (lengthSeed + 1)));
            byte methodSeed = (byte) (decodeKey & 7);
            callerPackageName = (String) targetClass.getMethod(decodeString(methodSeed, (byte) methodSeed, (byte) encodedStrings[38]), (Class<?>[]) null)
                    .invoke(context, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
        intent.putExtra("callerPackageName", callerPackageName);
        intent.putExtra("calldoradoPermissions", calldoradoPermissions);
        intent.putExtra("customPermissions", customPermissionList);
        intent.putExtra("askAgainPermissionList", askAgainPermissionList);
        intent.putExtra("fromSearch", fromSearch); //always false
        intent.putExtra("shouldAskForAutoRun", autoStart);
        intent.putExtra("shouldOnlyAskForAutoRun", onlyAutoStart);

        intent.putExtra("from", TAG);
        // If the config says a check is already running and no setPermissionsAndHandle call is in
        // progress, nothing is launched and no callback is answered.
        if (CalldoradoApplication.getInstance(context).getClientConfig().isPermissionCheckRunning() && !handlingPermissions) {
            Logger.error(TAG, "Permission check already running and only one instance can be active at a time ");
            return;
        }
        // NEW_TASK lets the start succeed from a non-Activity context; MULTIPLE_TASK allows a
        // separate task for the check screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // The activity saved by initCalldorado is preferred over the given context, even when
        // that context is itself an Activity.
        if (currentActivity != null) {
            currentActivity.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The opt-in flag comes from the config, or from the external opt-in when the host app
     * supplies its own, and defaults to false without an application instance. The full callback
     * wins over the overlay callback, and whichever fires is cleared so each registration is
     * answered once.
     */
    public static void returnCallbackData(final Context context, String[] permissionNames, int[] permissionStatus) {
        Logger.debug(TAG, "returning Callback data to local app.   permissionNames = " + Arrays.toString(permissionNames)
                + ",      permissionStatus = " + Arrays.toString(permissionStatus));

        boolean optInAccepted = false;
        if (CalldoradoApplication.getInstance(context) != null) {
            optInAccepted = CalldoradoApplication.getInstance(context).getClientConfig().getOptInAccepted();
            if (CalldoradoApplication.getInstance(context).hasExternalOptin()) {
                optInAccepted = CalldoradoApplication.getInstance(context).getClientConfig().isExternalOptinAccepted();
            }
        }
        if (fullCallback != null) {
            fullCallback.onPermissionResult(optInAccepted, permissionNames, permissionStatus);
            fullCallback = null;
        } else if (overlayCallback != null) {

            // The overlay answer is true only when the first status is PERMISSION_GRANTED; null or
            // empty arrays give false.
            if (permissionStatus != null && permissionStatus.length > 0 && permissionStatus[0] == PackageManager.PERMISSION_GRANTED) {
                overlayCallback.onOverlayResult(true);
            } else {
                overlayCallback.onOverlayResult(false);
            }
            overlayCallback = null;
        } else
            Logger.debug(TAG, "All callbacks are null. sending callback aborted");
    }


    /**
     * Stores the opt-in start time and logs its distance from the init time. The source travels
     * both as its name and as its ordinal.
     */
    public static void startLocalOptin(Context context, Calldorado.OptinSource source) {

        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        config.setOptinTiming(System.currentTimeMillis());
        Logger.debug("timing", "optin start activity " + (config.getOptinTiming() - config.getInitTiming()));

        Logger.debug(TAG, "startLocalOptin");
        Intent intent = new Intent(context, OptInActivity.class);
        intent.putExtra("from", source.toString());
        intent.putExtra("origin", source.ordinal());
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
        }
        context.startActivity(intent);
    }

    /**
     * Index into the stored "permissionDeniedDoNotAskAgainStatus" string: phone state 0, contacts
     * 1, location 2. Every other permission, including the call log kept in its own preference,
     * gives -1.
     */
    public static int getPermissionIndex(String permissionName) {
        if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)) return 0;
        if (permissionName.equals(Manifest.permission.WRITE_CONTACTS)) return 1;
        if (permissionName.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) return 2;
        return -1;
    }

    public static boolean isRuntimePermissionTarget(Activity context) {
        // True only on an Android 6+ device for an app targeting API 23 or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && EventTracker.getTargetSdkVersion(context) >= 23;
    }

    public static boolean hasAllPermissions(Context context) {
        // Above API 27 the call-log permission must also pass. Each permission passes when
        // shouldSkipPermission says it needs no further asking.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (shouldSkipPermission(context, Manifest.permission.WRITE_CONTACTS) &&
                    shouldSkipPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                    shouldSkipPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    shouldSkipPermission(context, Manifest.permission.READ_CALL_LOG)) {
                return true;
            }
        } else if (shouldSkipPermission(context, Manifest.permission.WRITE_CONTACTS) &&
                shouldSkipPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                shouldSkipPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        }
        return false;
    }

    public static boolean shouldSkipPermission(Context context, String permission) {

        // Permissions without a stored index start at "1", so they pass only when granted or not
        // declared in the manifest.
        String permissionDeniedStatus = "1";
        if (CalldoradoPermissionHandler.getPermissionIndex(permission) != -1) {
            // Example: with stored "020", WRITE_CONTACTS reads index 1, '2', so it is skipped even
            // if it is not granted.
            permissionDeniedStatus = String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("permissionDeniedDoNotAskAgainStatus", "000").charAt(CalldoradoPermissionHandler.getPermissionIndex(permission)));
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && permission.equals(Manifest.permission.READ_CALL_LOG)) {
            permissionDeniedStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("newCallLogPermissionStatus", "0");
        }

        // Skipped when granted, marked do-not-ask-again ('2') or absent from the app's manifest.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED || permissionDeniedStatus.equals("2") || !EventTracker.isPermissionDeclared(context, permission);
    }

    public static void setPermissionsAndHandle(final Context context, final ArrayList<String> permissionNames, final boolean includeCalldoPermissions,
                                               final Calldorado.CalldoradoFullCallback callback) {
        // The callback is replaced and handlingPermissions lets the launch bypass the
        // running-check guard. The extra permissions are stored before the request reads them.
        fullCallback = callback;
        handlingPermissions = true;
        requestedPermissions = permissionNames;

        handlePermissionRequest(context, includeCalldoPermissions);
    }

    // The opt-in screen, OptInActivity.

    /**
     * Set once the opt-in screen has handed on to the permission request; the screen clears it
     * when it closes.
     */
    public static boolean permissionsHandled = false;

    public static boolean isPermissionsRequested() {
        // Reports the flag set by handlePermissionsWithSource.
        return permissionsHandled;
    }

    /**
     * The activity the SDK was started from; the opt-in screen continues from it.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static Calldorado.OptInPresentationType getOptInPresentationType(Context context) {
        String type = CalldoradoApplication.getInstance(context).getClientConfig().getDialogType();
        // An unknown name makes valueOf throw IllegalArgumentException, and a null name throws
        // NullPointerException. Both are RuntimeExceptions, so both fall back to ServerControlled.
        try {
            return Calldorado.OptInPresentationType.valueOf(type);
        } catch (RuntimeException e) {
            return Calldorado.OptInPresentationType.ServerControlled;
        }
    }

    /**
     * The handler's own permission request is off while the opt-in screen's pager asks for the
     * permissions page by page.
     */
    public static boolean isDisabled() {
        // False until initCalldorado has stored an activity; after that it depends on the
        // configured presentation type being Pager.
        return currentActivity != null
                && getOptInPresentationType(currentActivity) == Calldorado.OptInPresentationType.Pager;
    }

    /**
     * Whether the opt-in explains the permissions it leads to (the opt-in dialog is to be shown).
     */
    public static boolean loadOptInEnabled(Context context) {
        return CalldoradoApplication.getInstance(context).getClientConfig().getShowOptInDialog();
    }

    /**
     * The SDK's permissions still missing, in the order handlePermissionRequest asks for them.
     */
    public static ArrayList<String> getPermissionList(Context context) {
        // Built in the same order as handlePermissionRequest (call log first on Android 9+), then
        // filtered by PermissionObject to those not granted.
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        return PermissionObject.getNotGrantedPermissions(context, permissions);
    }

    /**
     * After the opt-in was answered: the SDK's permissions are asked for from the host's activity.
     */
    public static void handlePermissionsWithSource(Activity activity, boolean showRationale,
                                                   ArrayList<String> permissions, String source) {
        // The rationale flag and list go only to the log. The actual request is rebuilt by
        // handlePermissionRequest from the config, with the SDK's permissions included.
        Logger.debug(TAG, "handlePermissionsWithSource: " + source + ", showRationale = " + showRationale
                + ", missing = " + permissions);
        permissionsHandled = true;
        handlePermissionRequest(activity, true);
    }

    /**
     * Holds two int states; STATE_VALUES lists both, and handlePermissionRequest compares the
     * constants directly.
     */
    public static final class PermissionState {
        protected PermissionState() {
        }

        private static final int[] STATE_VALUES;
        public static final int STATE_ONE = 1;
        public static final int STATE_TWO = 2;

        static {
            STATE_VALUES = new int[]{STATE_ONE, STATE_TWO};
        }
    }

    // Rebuilds an obfuscated string from the encoded table.
    private static String decodeString(int lengthSeed, int offsetSeed, short startSeed) {
        // The output length is 23 minus 9 times lengthSeed. The first byte is 103 minus 6 times
        // startSeed, and reading starts at table index 4 plus 22 times offsetSeed.
        int delta = 103 - startSeed * 6;
        byte[] table = encodedStrings;
        int value = offsetSeed * 22 + 4;
        int length = 23 - lengthSeed * 9;
        byte[] result = new byte[length];
        int index = value;
        int count = 0;
        if (table != null) {
            value = delta;
            result[count++] = (byte) value;
            if (count == length) {
                return new String(result, 0);
            }
            delta = table[index];
        }
        while (true) {
            // Each following byte is the previous byte plus the current table entry minus 8, and
            // the index advances one step per byte.
            value = value + delta - 8;
            index++;
            result[count++] = (byte) value;
            if (count == length) {
                break;
            }
            delta = table[index];
        }
        // The String constructor with a high byte of 0 maps each byte to the char with the same
        // low eight bits.
        return new String(result, 0);
    }

    private static void initEncodedData() {
        // Fills the table and key used by decodeString; called only from the static initializer.
        encodedStrings = new byte[]{71, 30, 126, 24, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27,
                4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        decodeKey = 81;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so checked throwables pass through undeclared.
        // The RuntimeException return type lets callers write "throw rethrow(e)" so the statement
        // reads as a throw.
        throw (T) thrown;
    }

}
