package com.calldorado.android.ui.wic;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.callerid.LocalStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.actionreceiver.CallFlowTest;
import com.calldorado.android.notifications.ReminderTask;
import com.calldorado.android.ui.Dialogs.DialogHandler;
import com.calldorado.data.BlockedNumbers;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;
import com.calldorado.permissions.PermissionCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-call overlay as the call handler drives it through WICController. */
@RunWith(RobolectricTestRunner.class)
public class WICControllerTest {

    private static final String NUMBER = "+4512345678";

    private Application app;
    private WICController controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = WICController.getInstance(app);
    }

    /** The local broadcast bus outlives a test's app: the overlay of this test leaves it. */
    @After
    public void tearDown() {
        controller.removeWic(false, "test end");
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static Search search(String name) {
        Search search = new Search();
        Item item = new Item();
        item.setName(name);
        Phone phone = new Phone();
        phone.setNumber(NUMBER);
        ArrayList<Phone> phones = new ArrayList<>();
        phones.add(phone);
        item.setPhones(phones);
        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        search.setItems(items);
        search.setNumber(NUMBER);
        return search;
    }

    private static View find(View root, Object tag, String text) {
        if (tag != null && tag.equals(root.getTag())) {
            return root;
        }
        if (text != null && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tag, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call shows the overlay and the search result puts the caller's name on it. */
    private View ringingWithName(boolean incoming) {
        controller.showWic(incoming, NUMBER);
        idle();
        controller.setSearch(search("Jane Doe"));
        idle();
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
    }

    /**
     * The phone's SMS service as far as SmsManager asks it while splitting a text: subscription 1,
     * no IMS.
     */
    private static void smsServiceWithOneSubscription() throws Exception {
        Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        Binder binder = new Binder();
        Object service = Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[]{iSms},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getReturnType() == boolean.class ? (Object) false : (Object) 1);
        ShadowServiceManager.addBinderService("isms", iSms.asSubclass(IInterface.class), (IInterface) service);
    }

    private static ListView firstList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ringingPhoneShowsOverlayWithCallersNameUntilTheCallEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(CallFlowTest.Contacts.class, ContactsContract.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4522334455");

        assertEquals(1, windows().size());
        assertNotNull(find(windows().get(0), null, "Anna Berg"));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        assertTrue(windows().isEmpty());
    }

    @Test
    public void smsQuickActionSendsChosenReplyToCaller() throws Exception {
        smsServiceWithOneSubscription();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        View overlay = ringingWithName(true);

        find(overlay, 5, null).performClick();
        idle();
        // The caller hangs up while the reply is being chosen: the overlay waits for it.
        controller.onCallEnded();
        idle();
        assertTrue(windows().contains(overlay));

        DialogLayout dialog = (DialogLayout) windows().get(windows().size() - 1);
        ListView replies = firstList(dialog);
        replies.getAdapter().getView(0, null, replies).performClick();
        idle();

        // SEND_SMS is asked through the permission screen in its SMS mode; granted, the screen
        // hands the answer back to the overlay, which sends.
        Intent asked = shadowOf(app).getNextStartedActivity();
        ActivityController<PermissionCheckActivity> screenController =
                Robolectric.buildActivity(PermissionCheckActivity.class, asked).setup();
        PermissionCheckActivity screen = screenController.get();
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        screenController.pause().stop().destroy();
        idle();

        ShadowSmsManager.TextMultipartParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(NUMBER, sent.getDestinationAddress());
        assertEquals(LocalStrings.getStrings(app).callLaterMessage, sent.getParts().get(0));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void spamCallerIsShownAsSpam() {
        controller.showWic(true, NUMBER);
        idle();
        Search spam = search("Jane Doe");
        spam.getItems().get(0).setSpam(true);

        controller.setSearch(spam);
        idle();

        assertNotNull(find(windows().get(0), null, LocalStrings.getStrings(app).spamCallerLabel));
    }

    @Test
    public void wicTypeASmsReplyIsHostedByAnActivityAndCancelBringsTheOverlayBack() {
        CalldoradoApplication.getInstance(app).getClientConfig().setWicType("a");
        CalldoradoApplication.getInstance(app).getClientConfig().setUseOverlayWic(false);
        View overlay = ringingWithName(true);
        WICLayoutA wic = (WICLayoutA) ((ViewGroup) overlay).getChildAt(0);
        assertNotNull(find(overlay, null, "Jane Doe"));

        find(wic, null, "SMS").performClick();
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(WicDialogActivity.class.getName(), host.getComponent().getClassName());
        WicDialogActivity activity = Robolectric.buildActivity(WicDialogActivity.class, host).setup().get();
        assertEquals(View.INVISIBLE, wic.getVisibility());

        find(wic.getSmsLayout(), null, LocalStrings.getStrings(app).cancelAction).performClick();
        idle();

        assertEquals(View.VISIBLE, wic.getVisibility());
        assertTrue(activity.isFinishing());
    }

    private static Bitmap picture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The SMS and silence quick actions draw icons of their own, not one missing-glyph box. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smsAndSilenceQuickActionsLookDifferent() {
        View overlay = ringingWithName(true);

        assertFalse(picture(find(overlay, 5, null)).sameAs(picture(find(overlay, 6, null))));
    }

    @Test
    public void silenceQuickActionMutesTheRingerUntilTheCallEnds() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        View overlay = ringingWithName(true);

        find(overlay, 6, null).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));

        controller.onCallEnded();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
    }

    /** The telecom service as the test sees it: it records that the call was ended. */
    @Implements(TelecomManager.class)
    public static class EndCallRecorder extends ShadowTelecomManager {
        static boolean ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended = true;
            return true;
        }
    }

    @Test
    @Config(shadows = EndCallRecorder.class)
    public void endCallQuickActionEndsTheCall() {
        EndCallRecorder.ended = false;
        View overlay = ringingWithName(false);

        find(overlay, 8, null).performClick();

        assertTrue(EndCallRecorder.ended);
    }

    @Test
    public void slidingListenerSlidesAgainAfterARelease() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        WICLayoutType layout = new WICLayoutType(app);
        WicTouchListener2 listener = new WicTouchListener2(app, window, window.getAttributes(), null, layout);
        for (int dx : new int[] {50, 30}) {
            long down = SystemClock.uptimeMillis();
            listener.onTouch(layout, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
            listener.onTouch(layout, MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 100 + dx, 200, 0));
            assertEquals(dx, layout.getTranslationX(), 0f);
            listener.onTouch(layout, MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100 + dx, 200, 0));
        }
    }

    @Test
    public void horizontalSwipeRemovesOverlay() {
        View overlay = ringingWithName(true);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        long down = SystemClock.uptimeMillis();

        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int step = 1; step <= 10; step++) {
            overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE,
                    50 + step * width * 0.07f, 300, 0));
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 50 + width * 0.7f, 300, 0));
        idle();

        assertTrue(windows().isEmpty());
    }

    @Test
    @Config(shadows = EndCallRecorder.class)
    public void blockingTheCallerStoresTheNumberAndEndsTheCall() {
        EndCallRecorder.ended = false;
        ringingWithName(true);

        // What the block quick action does for a caller who is not a contact.
        WICLayout.getInstance().blockCaller();

        assertTrue(new BlockedNumbers(app).getNumbers().containsKey(NUMBER));
        assertTrue(EndCallRecorder.ended);
    }

    @Test
    public void reminderDialogSchedulesReminderForChosenDelay() {
        DialogHandler.showReminderDialog(app, new DialogHandler.ReminderCallback() {
            @Override
            public void onReminderSet(long millis) {
                new ReminderTask(app, NUMBER, millis, null).execute();
            }

            @Override
            public void onCancel() {
            }
        });
        View dialog = windows().get(windows().size() - 1);
        ListView options = firstList(dialog);
        long before = System.currentTimeMillis();

        options.getAdapter().getView(1, null, options).performClick();
        find(dialog, null, LocalStrings.getStrings(app).setReminderAction).performClick();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 30 * 60 * 1000);
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30 * 60 * 1000);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void customReminderTimeEarlierThanNowMeansTomorrow() {
        final long[] chosen = new long[1];
        DialogHandler.showReminderDialog(app, new DialogHandler.ReminderCallback() {
            @Override
            public void onReminderSet(long millis) {
                chosen[0] = millis;
            }

            @Override
            public void onCancel() {
            }
        });
        View dialog = windows().get(windows().size() - 1);
        ListView options = firstList(dialog);

        // Picked twice, an hour before the time the picker opened on: the custom option shows the
        // last pick only.
        int openedOn = -1;
        for (int pick = 0; pick < 2; pick++) {
            options.getAdapter().getView(3, null, options).performClick();
            View pickerWindow = windows().get(windows().size() - 1);
            TimePicker picker = firstPicker(pickerWindow);
            if (openedOn < 0) {
                openedOn = picker.getCurrentHour();
            }
            picker.setCurrentHour((openedOn + 23) % 24);
            find(pickerWindow, null, LocalStrings.getStrings(app).saveAction).performClick();
        }
        String label = ((TextView) options.getAdapter().getView(3, null, options).findViewById(2001)).getText().toString();
        find(dialog, null, LocalStrings.getStrings(app).setReminderAction).performClick();

        assertEquals(23 * 3600 * 1000L, chosen[0]);
        assertEquals(1, label.split("\\(").length - 1);
    }

    private static TimePicker firstPicker(View root) {
        if (root instanceof TimePicker) {
            return (TimePicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TimePicker found = firstPicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
