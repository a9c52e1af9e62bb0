package com.calldorado.android.actionreceiver;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import callerid.CallHistoryProvider;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdLoadingJobService;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.service.CalldoradoCommunicationService;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.data.AdConfig;
import com.calldorado.data.AdZoneList;
import com.calldorado.data.Search;
import com.calldorado.permissions.services.InitService;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import lookupserver.LookupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls reach the SDK as the phone sends them: phone-state broadcasts to the app, the caller
 * search through the lookup server stand-in, the result stored, the after-call screen at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    private Application app;
    private ClientConfig config;
    private LookupServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        config = CalldoradoApplication.getInstance(app).getClientConfig();
        server = startLookupServer(config);
    }

    @After
    public void tearDown() throws Exception {
        awaitRequests();
        server.stop();
    }

    @Test
    public void incomingCallFromAContactIsAnsweredFromTheContacts() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4522334455");

        assertEquals("Anna Berg", Search.getName(config.getContactSearch()));
        assertNull(config.getServerSearch());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void incomingCallFromAKnownNumberStoresTheServersAnswerAndEndsOnTheAfterCallScreen() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+45 35 20 10 00");
        awaitServerSearch();

        Search search = config.getServerSearch();
        assertEquals("Harbour Bakery", Search.getName(search));
        assertTrue(Search.getFirstItem(search).isBusiness());
        assertEquals("Copenhagen", Search.getFirstItem(search).getAddresses().get(0).getCity());
        assertNull(config.getContactSearch());
        CallHistoryProvider history = new CallHistoryProvider(app);
        assertTrue(history.isIncoming());
        assertFalse(history.isCompleted());

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+45 35 20 10 00");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        assertTrue(history.isCompleted());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calldorado.android.ui.CallerIdActivity", started.getComponent().getClassName());
        assertEquals("+45 35 20 10 00", started.getStringExtra("phone"));
    }

    @Test
    public void incomingCallFromAnUnknownNumberStoresTheEmptyAnswer() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4599999999");
        awaitServerSearch();

        assertFalse(Search.hasResult(config.getServerSearch()));
        assertEquals(100, config.getServerSearch().getStatus());
        assertEquals("ERROR_SERVER_NO_RESULT", lastSearchAnswer().getStringExtra("errorString"));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void outgoingCallIsRecordedAndSearched() throws Exception {
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+4540112233"));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        awaitServerSearch();

        assertEquals("Mette Larsen", Search.getName(config.getServerSearch()));
        CallHistoryProvider history = new CallHistoryProvider(app);
        assertFalse(history.isIncoming());
        assertEquals("+4540112233", history.getPhoneNumber());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void unreachableServerAnswersWithTheErrorString() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        pointAt(config, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4535201000");
        await(() -> lastSearchAnswer() != null);

        assertEquals("ERROR_SERVER_UNREACHABLE", lastSearchAnswer().getStringExtra("errorString"));
        assertNull(config.getServerSearch());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void aHandshakeThatFailsIsTriedAgainAtTheNextInit() throws Exception {
        InitService.sendInit(app, "test");
        await(config::getCfgSrvHandshakeEX);
        String guid = config.getGuid();
        config.setCfgSrvHandshakeEX(false);
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        pointAt(config, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
        InitService.sendInit(app, "test");
        await(config::getTryHandshakeAgain);

        assertFalse(config.getCfgSrvHandshakeEX());
        pointAt(config, server.getUrl());
        InitService.sendInit(app, "test");
        await(config::getCfgSrvHandshakeEX);
        assertEquals(guid, config.getGuid());
        assertFalse(config.getTryHandshakeAgain());
    }

    @Test
    public void theSdkStartFetchesTheAdListAndTheAfterCallScreenShowsItsAd() throws Exception {
        InitService.sendInit(app, "test");
        await(() -> !config.getAdZones().isEmpty());
        AdZoneList zones = CalldoradoApplication.getInstance(app).getAdContainer().getAdZoneList();
        assertEquals(2, zones.getZoneByName("completed_in_phonebook_business_bottom").getProfiles().size());
        config.markFirstTimeDialogShown();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4535201000");
        awaitServerSearch();
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // the system runs the ad job the call's end scheduled: it hands its action to the service
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(AdLoadingJobService.class.getName())) {
                Robolectric.buildService(AdLoadingService.class, new Intent(job.getExtras().getString("action")))
                        .create().startCommand(0, 1);
            }
        }
        CallerIdActivity screen = Robolectric.buildActivity(CallerIdActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();

        ViewGroup slot = screen.findViewById(R.id.cdo_ad_container);
        assertTrue(slot.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void manualContactIsCarriedToTheServer() throws Exception {
        String contact = "{\"name\":\"Ole Dahl\",\"phone\":\"+4512345678\"}";
        send(new Intent("com.calldorado.android.intent.CONTACT_MANUAL").putExtra("contact-manual-data", contact));
        await(() -> !server.getRecorded("/contact-manual").isEmpty());

        assertEquals(contact, server.getRecorded("/contact-manual").get(0).getString("contact-manual-data"));
    }

    /** Starts the lookup stand-in with the directory and the ad list, and points the SDK at it. */
    public static LookupServer startLookupServer(ClientConfig config) throws Exception {
        LookupServer server = LookupServer.start(new File("stubs/lookupserver/directory.json"),
                new File("stubs/lookupserver/adzones.json"));
        pointAt(config, server.getUrl());
        return server;
    }

    private static void pointAt(ClientConfig config, String url) {
        config.setServerAddress(new AdConfig("0", "0", new ArrayList<>(Collections.singletonList(url))));
        config.setServerAddressesPointer(0);
    }

    private void phoneState(String state, String number) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private Intent lastSearchAnswer() {
        Intent answer = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.SCRAPPING_COMM_END".equals(intent.getAction())) {
                answer = intent;
            }
        }
        return answer;
    }

    private void awaitServerSearch() throws Exception {
        await(() -> config.getServerSearch() != null);
    }

    /** Waits up to 20 s for the condition, running the main looper's tasks as they come. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper.idleMainLooper();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits until the requests sent so far have been exchanged: one left running past its test
     * would store its outcome in that test's torn-down preferences and stall the sender.
     */
    public static void awaitRequests() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CalldoradoCommunicationService.afterPending(done::countDown);
        assertTrue("requests still pending", done.await(20, TimeUnit.SECONDS));
    }

    /** The phone's contacts: one contact, found by PhoneLookup with any spelling of its number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.LOOKUP_KEY, ContactsContract.PhoneLookup.DISPLAY_NAME});
            if (uri.getLastPathSegment().replaceAll("[^0-9]", "").equals("4522334455")) {
                cursor.addRow(new Object[]{"7", "lookup-7", "Anna Berg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
