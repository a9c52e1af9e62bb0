package com.calldorado.android.actionreceiver;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.XMLAttributes;
import com.calldorado.data.CallerRecord;
import com.calldorado.data.PackageRecord;

import lookupserver.LookupServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's broadcasts besides the call, each sent to the app as another app or the system sends
 * it, and the effect its handler in ActionReceiver's chain leaves behind.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    private static final String SDK = "com.calldorado.android.intent.";

    private Application app;
    private ClientConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        config = CalldoradoApplication.getInstance(app).getClientConfig();
    }

    @After
    public void tearDown() throws Exception {
        CallFlowTest.awaitRequests();
    }

    @Test
    public void bootStartsTheSdkAndPreloadsAnAd() {
        config.setLoadType(4);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals("StartupHelper", lastBroadcast(SDK + "INITSDK").getStringExtra("from"));
        assertEquals("ACTION_DAILY_ALARM", dailyAlarm().getSavedIntent().getAction());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean preload = false;
        for (JobInfo job : jobs.getAllPendingJobs()) {
            preload |= "REBOOT_INTENT".equals(job.getExtras().getString("action"));
        }
        assertTrue(preload);
    }

    @Test
    public void upgradeSetsTheAlarmAgainTellsTheOtherAppsAndResumesTheStart() throws Exception {
        config.setAdid("device-1");
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        assertEquals("ACTION_DAILY_ALARM", dailyAlarm().getSavedIntent().getAction());
        ArrayList<String> senders = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((SDK + "CDOID").equals(intent.getAction())) {
                assertEquals("device-1", intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_4"));
                senders.add(intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_5"));
            }
        }
        // told by the chain's PackageReplacedHandler and by OreoReplacedReceiver
        assertEquals(Arrays.asList("PackageReplacedHandler", "PackageReplacedHandler"), senders);
        // this app's own DeviceIdReceiver hears the upgrade and resumes the SDK's start
        CallFlowTest.await(() -> lastBroadcast(SDK + "INITSDK") != null);
        assertEquals("DeviceIdReceiver", lastBroadcast(SDK + "INITSDK").getStringExtra("from"));
    }

    @Test
    public void deviceIdOfAnotherAppIsCopiedAndAnAppWithoutOneIsAnswered() {
        send(deviceId("device-other", "WaterfallLoader", "com.other.app"));
        assertEquals("device-other", config.getAdid());

        send(deviceId(null, "WaterfallLoader", "com.other.app"));
        Intent answer = lastBroadcast(SDK + "CDOID");
        assertEquals("device-other", answer.getStringExtra("CALLDORADO_PACKAGES_EXTRA_4"));
        assertEquals(app.getPackageName(), answer.getStringExtra("CALLDORADO_PACKAGES_EXTRA_6"));
        assertEquals("com.other.app", answer.getPackage());
    }

    @Test
    public void heartbeatRefreshesTheSendersTimestamp() throws Exception {
        storeSender("clid-b");
        send(new Intent(SDK + "HEARTBEAT").putExtra("clid", "clid-b"));

        assertTrue(config.getPackageInfo().findByClid("clid-b").getTimestamp() > 0);
    }

    /** The package list itself is sealed with a key the code hides: the path stops there. */
    @Test
    public void pacemakerRefreshesTheSendersTimestampBeforeTheHiddenKey() throws Exception {
        storeSender("clid-b");
        Intent pacemaker = new Intent("PACEMAKER").putExtra("CALLDORADO_PACKAGES_EXTRA_3", "clid-b")
                .putExtra("CALLDORADO_PACKAGES_EXTRA", new byte[16]).putExtra("CALLDORADO_PACKAGES_EXTRA_2", new byte[16]);

        assertThrows(ArrayIndexOutOfBoundsException.class, () -> send(pacemaker));
        assertTrue(config.getPackageInfo().findByClid("clid-b").getTimestamp() > 0);
    }

    @Test
    public void prioritySwitchesToTheSentPackageAndRestartsTheSdk() {
        send(new Intent(SDK + "PRIORITY").putExtra("clid", "clid-b").putExtra("spid", "com.other.app"));

        assertEquals("com.other.app", CalldoradoApplication.getInstance(app).getPackageStore()
                .getPriorityPackage().getPackageName());
        assertEquals("PrioritySettingsHandler", lastBroadcast(SDK + "INITSDK").getStringExtra("from"));
    }

    @Test
    public void developerSettingsAreStoredAndCounted() {
        boolean wic = config.getSetting().isWic();
        int version = config.getSettingsVersion();
        send(new Intent(SDK + "PRIORITY").setPackage(app.getPackageName()).putExtra("wic", !wic));

        assertEquals(!wic, config.getSetting().isWic());
        assertEquals(version + 1, config.getSettingsVersion());
    }

    @Test
    public void customIconReplacesTheAppIcon() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        send(new Intent(SDK + "SET_CUSTOM_ICON").putExtra("icon", Base64.encodeToString(png, Base64.DEFAULT)));

        assertArrayEquals(png, XMLAttributes.getInstance(app).getAppIcon());
    }

    @Test
    public void premiumUpdateStartsTheSync() {
        send(new Intent(SDK + "PREMIUMUPDATE"));

        assertEquals(GoogleSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void ratingRequestReachesTheServer() throws Exception {
        LookupServer server = CallFlowTest.startLookupServer(config);
        try {
            send(new Intent(SDK + "SEND_RATING_REQ"));
            CallFlowTest.await(() -> !server.getRecorded("/review").isEmpty());
        } finally {
            server.stop();
        }
    }

    /** The dial address's prefix is one of the strings the code hides: only the number is checked. */
    @Test
    public void makeCallOpensTheDialer() {
        send(new Intent(SDK + "MAKE_CALL").putExtra("phone", "+4512345678"));

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().endsWith("+4512345678"));
    }

    @Test
    public void makeCallFromTheSmsFlowOpensTheAfterCallScreenThatWaited() {
        Robolectric.setupContentProvider(CallFlowTest.Contacts.class, ContactsContract.AUTHORITY);
        send(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4522334455"));
        config.setWillWaitForSms(-1);
        send(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        config.setWillWaitForSms(0);
        send(new Intent(app, ActionReceiver.class).setAction(SDK + "MAKE_CALL").putExtra("shouldTriggerAcFromSms", true));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calldorado.android.ui.CallerIdActivity", started.getComponent().getClassName());
        assertEquals("+4522334455", started.getStringExtra("phone"));
    }

    @Test
    public void wicPositionIsStored() {
        send(new Intent(SDK + "WIC_POSITION").putExtra("wicPosition", 3));

        assertEquals(3, config.getWindowLastWICLocation());
    }

    private void storeSender(String clid) throws Exception {
        PackageRecord record = PackageRecord.fromJson(new JSONObject().put("pkid", "1").put("created", "2026:01:02:03:04:05")
                .put("package", new JSONArray().put(new JSONObject().put("name", "com.other.app").put("clid", clid)
                        .put("apid", "a").put("pacemaker", true))));
        CallerRecord sender = record.findByClid(clid);
        sender.setTimestamp(0);
        config.setPackageInfo(record);
        assertFalse(config.getPackageInfo().findByClid(clid).getTimestamp() > 0);
    }

    private Intent deviceId(String id, String caller, String source) {
        return new Intent(SDK + "CDOID").putExtra("CALLDORADO_PACKAGES_EXTRA_4", id)
                .putExtra("CALLDORADO_PACKAGES_EXTRA_5", caller).putExtra("CALLDORADO_PACKAGES_EXTRA_6", source);
    }

    private static Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    private org.robolectric.shadows.ShadowPendingIntent dailyAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        return shadowOf(alarm.operation);
    }
}
