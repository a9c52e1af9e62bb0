package com.calldorado.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.callerid.LocalStrings;

import com.calldorado.Calldorado;
import com.calldorado.analytics.StatModel;
import com.calldorado.analytics.StatsDatabase;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ui.debugDialogItems.DebugActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's settings screen as the host opens it through Calldorado.createSettingsActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        CalldoradoApplication.getInstance(app).getClientConfig().setOptInAccepted(true);
    }

    private ActivityController<SettingsActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Calldorado.createSettingsActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** In debug config a double tap on the header's icon (shown once the server sent one) opens the debug screen. */
    @Test
    public void headerDoubleTapOpensTheDebugScreenInDebugConfig() {
        CalldoradoApplication.getInstance(app).getClientConfig().setDebugConfig(true);
        XMLAttributes.getInstance(app).setCustomIcon(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.DEFAULT));
        SettingsActivity activity = open().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, LocalStrings.getStrings(app).appIconLabel,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View icon = found.get(0);
        icon.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        icon.performClick();

        assertEquals(DebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchTurnedOffIsStoredAsTheSetting() {
        ActivityController<SettingsActivity> controller = open();
        tap(controller.get(), 8302);

        controller.pause().stop();

        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
        assertFalse(config.getSetting().isMissedCall());
        assertTrue(config.getSetting().isCompletedCall());
    }

    /** Without the overlay permission the real-time switch starts off; turning it on asks for it. */
    @Test
    public void realTimeSwitchAsksForTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity activity = open().get();
        assertFalse(((CompoundButton) activity.findViewById(8301)).isChecked());

        tap(activity, 8301);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
    }

    @Test
    public void everyCallScreenOffShowsTheOptOutDialog() {
        SettingsActivity activity = open().get();
        for (int id : new int[]{8301, 8302, 8303, 8304, 8308}) {
            tap(activity, id);
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(LocalStrings.getStrings(app).reoptinDialogMessage,
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(CalldoradoApplication.getInstance(app).getClientConfig().getUserOptOut());
    }

    private List<String> queuedStats() {
        List<String> events = new ArrayList<>();
        for (StatModel stat : StatsDatabase.getInstance(app).getStats(Long.MAX_VALUE, 1000)) {
            events.add(stat.getEvent());
        }
        return events;
    }

    /** Reset data empties the stats queue; only the revoked consent is reported afterwards. */
    @Test
    public void resetDataEmptiesTheStats() {
        StatsReceiver.reportRawEvent(app, "aftercall_click_call");
        SettingsActivity activity = open().get();
        assertTrue(queuedStats().contains("aftercall_click_call"));

        tap(activity, 8114);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("user_consent_revoked_by_user"), queuedStats());
    }

    @Test
    public void licencesOpen() {
        SettingsActivity activity = open().get();
        tap(activity, 8116);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        LicensesActivity licences = Robolectric.buildActivity(LicensesActivity.class, started).setup().get();
        assertEquals(LocalStrings.getStrings(app).licensesText,
                ((TextView) licences.findViewById(R.id.textView)).getText().toString());
    }
}
