package com.calldorado.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.beltaza.notes.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's start-up screens: opt-in, permission check with the overlay and autostart steps, re-opt-in. */
@RunWith(RobolectricTestRunner.class)
public class StartupScreensTest {

    private static final String OVERLAY = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
    private static final String[] ASKED = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION, OVERLAY};

    private final Application app = RuntimeEnvironment.getApplication();
    private final String brand = Build.BRAND;

    /** The host's permission callback: how often it came and what with. */
    private static class Callback implements Calldorado.CalldoradoFullCallback {
        int calls;
        String[] names;
        int[] results;

        @Override
        public void onPermissionResult(boolean optIn, String[] names, int[] results) {
            calls++;
            this.names = names;
            this.results = results;
        }
    }

    @Before
    @After
    public void clearHandlerState() {
        // The handler's state is static and outlives the app of an earlier test.
        for (String field : new String[]{"currentActivity", "fullCallback", "requestedPermissions"}) {
            ReflectionHelpers.setStaticField(CalldoradoPermissionHandler.class, field, null);
        }
        ReflectionHelpers.setStaticField(CalldoradoPermissionHandler.class, "handlingPermissions", false);
        CalldoradoPermissionHandler.permissionsHandled = false;
    }

    @After
    public void restoreBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    private ClientConfig config() {
        return CalldoradoApplication.getInstance(app).getClientConfig();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent nextStarted(String className) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                return intent;
            }
        }
        return null;
    }

    /** The next screen started for a result, past the system's permission prompt. */
    private static ShadowActivity.IntentForResult nextForResult(Activity screen) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction()));
        return started;
    }

    /** The notes app starts the SDK with its opt-in switched on: the opt-in dialog shows. */
    private Dialog optInFromTheNotesApp() {
        config().setShowOptInDialog(true);
        config().setOptInAccepted(false);
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("isOptinShown", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the start switched the location library off
        assertTrue(CalldoradoApplication.getInstance(app).getElnezoManager().isGAIDDisabled());
        Intent optIn = nextStarted(OptInActivity.class.getName());
        assertEquals(Calldorado.OptinSource.APP_OPEN.toString(), optIn.getStringExtra("from"));
        Robolectric.buildActivity(OptInActivity.class, optIn).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void optInAcceptAsksForTheSdkPermissions() {
        Dialog dialog = optInFromTheNotesApp();
        button(dialog.getWindow().getDecorView(), "ACCEPT").performClick();

        assertTrue(config().getOptInAccepted());
        assertFalse(dialog.isShowing());
        Intent check = nextStarted(PermissionCheckActivity.class.getName());
        assertEquals(Arrays.asList(ASKED), check.getSerializableExtra("calldoradoPermissions"));
    }

    @Test
    public void optInDeclineStoresTheAnswerAndAsksForNoSdkPermission() {
        Dialog dialog = optInFromTheNotesApp();
        button(dialog.getWindow().getDecorView(), "DENY").performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(config().getOptInAccepted());
        assertTrue(config().isOptInHasBeenShown());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("optinAnswer", true));
        assertNull(nextStarted(PermissionCheckActivity.class.getName()));
        // the answer reached the host's receiver as a Firebase event
        List<String> events = FirebaseAnalytics.getInstance(app).getLoggedNames();
        assertEquals("optin_no", events.get(events.size() - 1));
        assertEquals("response_no", FirebaseAnalytics.getInstance(app).getLoggedParams()
                .get(events.size() - 1).getString("full_text"));
    }

    /** The host asks for the SDK's permissions; the check screen prompts for them. */
    private PermissionCheckActivity checkScreen(Callback callback) {
        config().setOptInAccepted(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Calldorado.requestPermissions(host, new ArrayList<String>(), true, callback);
        Intent check = nextStarted(PermissionCheckActivity.class.getName());
        return Robolectric.buildActivity(PermissionCheckActivity.class, check).setup().get();
    }

    /** Phone granted; location denied; call log and contacts denied with "don't ask again". */
    private void answerPrompts(PermissionCheckActivity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        int denied = PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(request.requestCode, ASKED,
                new int[]{denied, PackageManager.PERMISSION_GRANTED, denied, denied, denied});
    }

    @Test
    public void runtimeResultsAreStoredInTheSlotsTheReadersUse() {
        answerPrompts(checkScreen(new Callback()));

        // phone granted (0), contacts never ask again (2), location denied (1); the call log apart
        assertEquals("021", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("permissionDeniedDoNotAskAgainStatus", null));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("newCallLogPermissionStatus", null));
        assertTrue(CalldoradoPermissionHandler.shouldSkipPermission(app, Manifest.permission.WRITE_CONTACTS));
        assertFalse(CalldoradoPermissionHandler.shouldSkipPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void overlayStepOpensItsSettingsThenTheCallbackComesOnceWithTheResults() {
        Callback callback = new Callback();
        PermissionCheckActivity screen = checkScreen(callback);
        answerPrompts(screen);

        AlertDialog overlayDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalStrings.getStrings(app).overlayPermissionExplanation,
                shadowOf(overlayDialog).getMessage().toString());
        assertEquals(0, callback.calls);
        overlayDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = nextForResult(screen);
        assertEquals(OVERLAY, settings.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        screen.onBackPressed();

        assertEquals(1, callback.calls);
        assertArrayEquals(ASKED, callback.names);
        assertArrayEquals(new int[]{2, 0, 2, 1, 0}, callback.results);
    }

    @Test
    public void overlayStepWithoutASettingsScreenStillCallsBackAndCloses() {
        Callback callback = new Callback();
        PermissionCheckActivity screen = checkScreen(callback);
        answerPrompts(screen);
        shadowOf(app).checkActivities(true);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertEquals(1, callback.calls);
    }

    @Test
    public void autoStartDialogOnAMatchingBrandOpensTheVendorScreen() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "xiaomi");
        PackageInfo security = new PackageInfo();
        security.packageName = "com.miui.securitycenter";
        security.applicationInfo = new ApplicationInfo();
        security.applicationInfo.packageName = security.packageName;
        shadowOf(app.getPackageManager()).installPackage(security);
        shadowOf(app).grantPermissions(ASKED[0], ASKED[1], ASKED[2], ASKED[3]);
        ShadowSettings.setCanDrawOverlays(true);
        Callback callback = new Callback();
        PermissionCheckActivity screen = checkScreen(callback);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalStrings.getStrings(app).autostartInstruction, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult vendor = nextForResult(screen);
        assertEquals(154366743, vendor.requestCode);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", vendor.intent.getComponent().getClassName());
        assertEquals(1, config().getAutoStartRequestCounter());

        shadowOf(screen).receiveResult(vendor.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertEquals(1, callback.calls);
        assertEquals(0, callback.names.length);
    }

    @Test
    public void smsModeKeepsTheAnswerForTheOverlayAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        ArrayList<String> sms = new ArrayList<>(Arrays.asList(Manifest.permission.SEND_SMS));
        Intent intent = new Intent(app, PermissionCheckActivity.class).putExtra("handleSms", true)
                .putExtra("calldoradoPermissions", sms).putExtra("askAgainPermissionList", sms);
        PermissionCheckActivity screen = Robolectric.buildActivity(PermissionCheckActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, request.requestedPermissions);

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, config().getSmsPermissionStatus());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reoptinDialogLeadsToTheOptInAndBackRemindsLaterWithOneCallback() {
        config().setOptInAccepted(false);
        config().setReOptinEnable(true);
        config().setReOptinActivationDate(System.currentTimeMillis() - 1000);
        config().setReOptinDialogConditions("dialog,3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Callback callback = new Callback();
        CalldoradoPermissionHandler.initCalldorado(host, null, callback);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent optIn = nextStarted(OptInActivity.class.getName());
        assertEquals(Calldorado.OptinSource.RE_OPTIN_DIALOG.toString(), optIn.getStringExtra("from"));

        CalldoradoPermissionHandler.initCalldorado(host, null, callback);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(1, callback.calls);
        assertTrue(config().getReOptinActivationDate() > System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
    }
}
