package com.calldorado.manual_search;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.calldorado.Calldorado;
import com.calldorado.CalldoradoHelper;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.actionreceiver.CallFlowTest;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.permissions.services.InitService;

import lookupserver.LookupServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A host app's manual search: the number looked up in the contacts or at the lookup server
 * stand-in, the progress reported to the search's listener, the after-call screen with the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSearchTest {

    private static final String CALLER_SCREEN = "com.calldorado.android.ui.CallerIdActivity";

    private Application app;
    private ClientConfig config;
    private LookupServer server;
    private Activity host;
    private final List<String> events = new ArrayList<>();

    private final CDOSearchProcessListener listener = new CDOSearchProcessListener() {
        @Override
        public void onSearchSent() {
            events.add("sent");
        }

        @Override
        public void onSearchSuccess() {
            events.add("success");
        }

        @Override
        public void onSearchFailed(String error) {
            events.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The manager and the permission handler keep the first context or activity they are
        // given, for the process; each test has a new app.
        clearStatic(ManualSearchManager.class, "instance");
        clearStatic(CalldoradoPermissionHandler.class, "currentActivity");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.setupContentProvider(CallFlowTest.Contacts.class, ContactsContract.AUTHORITY);
        config = CalldoradoApplication.getInstance(app).getClientConfig();
        server = CallFlowTest.startLookupServer(config);
        config.setCfgSrvHandshakeEX(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        CallFlowTest.awaitRequests();
        server.stop();
    }

    @Test
    public void hostSearchForAKnownNumberShowsTheLoadingScreenThenTheCallerScreen() throws Exception {
        Calldorado.search(host, new CDOPhoneNumber("+4535201000"));

        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        CallFlowTest.await(screen::isFinishing);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CALLER_SCREEN, started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("screen_type", 0));
        assertTrue(started.getBooleanExtra("isBusiness", false));
        assertEquals("+4535201000", started.getStringExtra("searchNumber"));
        JSONObject item = new JSONObject(started.getStringExtra("search")).getJSONArray("items").getJSONObject(0);
        assertEquals("Harbour Bakery", item.getString("name"));
        assertFalse(config.getBypassActionRec());
    }

    @Test
    public void theSdkStartShakesHandsWithTheServerSoThatASearchPassesTheGate() throws Exception {
        config.setCfgSrvHandshakeEX(false);
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4535201000"), listener, false);
        assertEquals(0, searchesSent());

        InitService.sendInit(app, "test");
        CallFlowTest.await(config::getCfgSrvHandshakeEX);
        assertNotEquals("0", config.getGuid());
        assertFalse(config.getTryHandshakeAgain());

        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4535201000"), listener, false);
        CallFlowTest.await(() -> events.size() == 2);
        assertEquals(Arrays.asList("sent", "success"), events);
    }

    @Test
    public void unknownNumberFromTheOverlayIsReportedAsNoResultAndStillOpensTheCallerScreen() throws Exception {
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4599999999"), listener, true);
        CallFlowTest.await(() -> events.size() == 2);

        assertEquals(Arrays.asList("sent", "ERROR_SERVER_NO_RESULT"), events);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CALLER_SCREEN, started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("screen_type", 0));
        assertTrue(started.getBooleanExtra("triggeredFromWic", false));
        JSONObject item = new JSONObject(started.getStringExtra("search")).getJSONArray("items").getJSONObject(0);
        assertEquals("+4599999999", item.getJSONArray("phones").getJSONObject(0).getString("number"));
    }

    @Test
    public void aContactIsFoundLocallyWhenContactsMayBeWritten() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4522334455"), listener, false);

        assertEquals(Arrays.asList("sent", "success"), events);
        assertEquals(0, searchesSent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CALLER_SCREEN, started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isInContacts", false));
    }

    @Test
    public void badInputIsReportedAndNothingIsSearched() {
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber(" "), listener, false);
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("#*#"), listener, false);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("ERROR_PHONE_NUMBER_EMPTY", "ERROR_PHONE_NUMBER_INVALID"), events);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void searchesOverThePerMinuteLimitAreRefused() throws Exception {
        config.setSearchThrottle(1);
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4540112233"), listener, false);
        CalldoradoHelper.startManualSearch(host, new CDOPhoneNumber("+4535201000"), listener, false);
        CallFlowTest.await(() -> events.size() == 3);

        assertEquals(Arrays.asList("ERROR_SEARCH_LIMIT_PER_MINUTE_REACHED", "sent", "success"), events);
        assertEquals(1, searchesSent());
    }

    @Test
    public void lastCallSearchAsksForContactsFirstThenSearchesTheNewestCallLogNumber() throws Exception {
        Calldorado.openSettings(host);
        assertEquals("com.calldorado.permissions.PermissionCheckActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        Calldorado.openSettings(host);

        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        CallFlowTest.await(screen::isFinishing);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CALLER_SCREEN, started.getComponent().getClassName());
        assertEquals("+4540112233", started.getStringExtra("searchNumber"));
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private int searchesSent() {
        int sent = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calldorado.android.intent.SEARCH".equals(intent.getAction())) {
                sent++;
            }
        }
        return sent;
    }

    /** The call log: two calls, the newer one from +4540112233, in the order asked for. */
    public static class Calls extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER});
            boolean newestFirst = (CallLog.Calls.DATE + " DESC").equals(sort);
            cursor.addRow(new Object[]{newestFirst ? "+4540112233" : "+4535201000"});
            cursor.addRow(new Object[]{newestFirst ? "+4535201000" : "+4540112233"});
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
