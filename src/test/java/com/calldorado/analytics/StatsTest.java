package com.calldorado.analytics;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calldorado.android.CalldoradoApplication;

import net.beltaza.standins.StatsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's stats: queued by StatsReceiver, uploaded to the stats server, kept when that fails. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private Application app;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitUploads();
        server = new StatsServer();
        CalldoradoApplication.getInstance(app).getClientConfig().setStatsUrl(server.url());
        assertTrue(StatsManager.deleteData(app));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Waits until the upload thread has done what was handed to it. */
    private static void awaitUploads() throws Exception {
        StatsCommunicationService.uploader.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(30, TimeUnit.SECONDS);
    }

    private List<String> queued() {
        List<String> events = new ArrayList<>();
        for (StatModel stat : StatsDatabase.getInstance(app).getStats(Long.MAX_VALUE, 1000)) {
            events.add(stat.getEvent());
        }
        return events;
    }

    private static List<String> names(StatsServer.Upload upload) {
        List<String> events = new ArrayList<>();
        for (Map<String, String> event : upload.events) {
            events.add(event.get("event"));
        }
        return events;
    }

    @Test
    public void eventsOfACallReachTheServerInOneBatchOnTheDailyAlarm() throws Exception {
        StatsReceiver.reportWicEvent(app, "wic_a_search_during_call");
        StatsReceiver.reportAdEvent(app, "ad_shown", "unit-1");

        new StatsReceiver().onReceive(app, new Intent("ACTION_DAILY_ALARM"));
        awaitUploads();

        List<StatsServer.Upload> uploads = server.getUploads();
        assertEquals(1, uploads.size());
        StatsServer.Upload upload = uploads.get(0);
        assertEquals(CalldoradoApplication.getSdkVersion(), upload.header.get("version"));
        assertEquals(Arrays.asList("wic_a_search_during_call", "ad_shown"), names(upload));
        assertEquals("unit-1", upload.events.get(1).get("adunitid"));
        assertTrue(queued().isEmpty());
        // the alarm is armed again for the next day
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(StatsReceiver.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aFailedUploadKeepsTheEvents() throws Exception {
        server.close();
        StatsReceiver.reportRawEvent(app, "aftercall_click_call");

        StatsReceiver.dispatchPendingStats(app);
        awaitUploads();

        assertEquals(Arrays.asList("aftercall_click_call"), queued());
    }

    @Test
    public void wifiConnectingSendsTheQueue() throws Exception {
        StatsReceiver.reportEventList(app, new ArrayList<>(Arrays.asList("first_optin_shown", "phone_accept")));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        awaitUploads();

        assertEquals(1, server.getUploads().size());
        assertEquals(Arrays.asList("first_optin_shown", "phone_accept"), names(server.getUploads().get(0)));
        assertTrue(queued().isEmpty());
    }

    @Test
    public void connectivityChangeOnADeviceWithoutWifiKeepsTheQueue() {
        StatsReceiver.reportRawEvent(app, "aftercall_click_call");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, queued().size());
    }

    @Test
    public void activeUserEventsAreQueuedOncePerDayAndMonth() {
        StatsReceiver.reportDailyActiveUser(app);
        StatsReceiver.reportDailyActiveUser(app);

        assertEquals(Arrays.asList("ActiveUsers", "MonthlyActiveUsers"), queued());
    }

    @Test
    public void deleteDataEmptiesTheQueue() {
        StatsReceiver.reportRawEvent(app, "aftercall_click_call");
        assertEquals(1, queued().size());

        assertTrue(StatsManager.deleteData(app));

        assertTrue(queued().isEmpty());
    }
}
