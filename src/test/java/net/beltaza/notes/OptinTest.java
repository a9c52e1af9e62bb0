package net.beltaza.notes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import com.calldorado.analytics.StatModel;
import com.calldorado.analytics.StatsDatabase;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import net.beltaza.notes.strings.Localizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes app's onboarding: Optin's steps and the explanation box over the permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class OptinTest {

    private static Optin optin() {
        Optin optin = Robolectric.buildActivity(Optin.class).setup().get();
        ShadowLooper.idleMainLooper();
        return optin;
    }

    /** Taps the start button and lets its collapse animation run to the first step. */
    private static void tapStart(Optin optin) {
        optin.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String[] requested(Optin optin) {
        ShadowActivity.PermissionsRequest request = shadowOf(optin).getLastRequestedPermission();
        return request == null ? null : request.requestedPermissions;
    }

    private static void deny(Optin optin, String permission) {
        optin.onRequestPermissionsResult(11, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> stats() {
        List<String> events = new ArrayList<>();
        for (StatModel stat : StatsDatabase.getInstance(RuntimeEnvironment.getApplication()).getStats(100000, 100)) {
            events.add(stat.getEvent());
        }
        return events;
    }

    @Test
    public void firstRunShowsOptinThenStartsTheSdk() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent optin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Optin.class.getName(), optin.getComponent().getClassName());
        assertFalse(stats().contains("sdk_init_call"));

        Robolectric.buildActivity(Optin.class, optin).setup();
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(stats().contains("sdk_init_call"));
    }

    @Test
    public void eeaUserContinuesOnlyWithBothBoxes() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        Optin optin = optin();
        assertTrue(Optin.isOptinShown(optin));
        CustomCheckBox privacy = optin.findViewById(R.id.privacy_policy_cb);
        assertEquals(View.VISIBLE, privacy.getVisibility());

        privacy.performClick();
        tapStart(optin);
        assertNull(requested(optin));
        assertFalse(Optin.isOptinAccepted(optin));

        optin.findViewById(R.id.end_user_tv).performClick();
        tapStart(optin);
        assertTrue(Optin.isOptinAccepted(optin));
        assertEquals(View.VISIBLE, optin.findViewById(R.id.tv_check).getVisibility());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, requested(optin));
        Intent box = shadowOf(optin).getNextStartedActivity();
        assertEquals(PermissionOverlayActivity.class.getName(), box.getComponent().getClassName());
        assertEquals(Localizer.getStrings(optin).phoneExplanation, box.getStringExtra("explanation_text"));
    }

    private static String tapOpens(Optin optin, int id) {
        View view = optin.findViewById(id);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        Intent opened = shadowOf(optin).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    @Test
    public void eeaDocumentTextsOpenTheirAddresses() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        Optin optin = optin();
        shadowOf(optin).clearNextStartedActivities();
        assertEquals("http://legal.calldorado.com/privacy-policy", tapOpens(optin, R.id.privacy_policy_link));
        assertEquals("http://legal.calldorado.com/usage-and-privacy-terms/", tapOpens(optin, R.id.end_user_link_tv));
    }

    @Test
    public void nonEeaUserGetsStartedWithTheLicenceLinks() {
        // No SIM or network country: not an EEA user.
        Optin optin = optin();
        assertEquals(View.GONE, optin.findViewById(R.id.privacy_policy_cb).getVisibility());
        TextView text = optin.findViewById(R.id.text);
        Spanned licence = (Spanned) text.getText();
        ClickableSpan[] links = licence.getSpans(0, licence.length(), ClickableSpan.class);
        assertEquals("Terms of Service", licence.subSequence(licence.getSpanStart(links[0]), licence.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", licence.subSequence(licence.getSpanStart(links[1]), licence.getSpanEnd(links[1])).toString());

        tapStart(optin);
        assertTrue(Optin.isOptinAccepted(optin));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, requested(optin));
    }

    @Test
    public void aDeniedPermissionMovesOnToTheNextStep() {
        Optin optin = optin();
        tapStart(optin);
        deny(optin, Manifest.permission.READ_PHONE_STATE);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, requested(optin));
        assertTrue(optin.getSharedPreferences("MyPref", 0).getBoolean(Manifest.permission.READ_PHONE_STATE, false));

        deny(optin, Manifest.permission.WRITE_CONTACTS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.continue_button).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requested(optin));

        shadowOf(optin).clearNextStartedActivities();
        deny(optin, Manifest.permission.ACCESS_FINE_LOCATION);
        // The newest start comes first: the hint, then the settings screen under it.
        assertEquals(OverlayOverlay.class.getName(), shadowOf(optin).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ShadowActivity.IntentForResult overlay = shadowOf(optin).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(101, overlay.requestCode);

        // Back from the settings screen without the grant: that was the last step.
        shadowOf(optin).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        assertTrue(optin.isFinishing());
    }

    @Test
    public void theEndHandsTheConsentToTheSdk() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Optin optin = optin();
        tapStart(optin);
        assertTrue(optin.isFinishing());
        ClientConfig config = CalldoradoApplication.getInstance(optin).getClientConfig();
        // Both documents, in the order of Optin's HashMap, which is not fixed.
        assertTrue(config.isExternalOptinAccepted());
        assertTrue(config.isEulaAccepted());
    }

    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void explanationBoxClosesOnALeftFlingOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOverlayActivity.class)
                .putExtra("explanation_text", "Why we ask");
        PermissionOverlayActivity box = Robolectric.buildActivity(PermissionOverlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = box.findViewById(R.id.root);
        assertEquals("Why we ask", ((TextView) box.findViewById(R.id.tv_explanation)).getText().toString());

        fling(root, 100, 700);
        assertFalse(box.isFinishing());
        fling(root, 700, 100);
        assertTrue(box.isFinishing());
    }
}
