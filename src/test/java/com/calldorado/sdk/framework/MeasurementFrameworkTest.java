package com.calldorado.sdk.framework;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import net.beltaza.standins.ExportServer;
import net.beltaza.standins.RegistrationServer;
import net.beltaza.standins.TestServers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The measurement framework's jobs against the stand-ins on loopback: registration at start, a
 * throughput and a server-response test into TNData, and the export.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementFrameworkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * The process-wide settings object and local broadcasts are made anew for this test's
     * application (a receiver is handed the context they were made with). The framework starts
     * only up to API 28: the device reports 28.
     */
    @Before
    public void freshState() throws Exception {
        Field updater = UpdaterProvider.class.getDeclaredField("updater");
        updater.setAccessible(true);
        updater.set(null, null);
        ReflectionHelpers.setStaticField(LocalBroadcaster.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        FrameworkState.setCallState(0);
    }

    @After
    public void stopEngine() {
        AnalyticsEngine.stop(true, true, true, false);
        DatabaseManager.setExporting(false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
    }

    /** The setting that points the framework at this machine: the "tut" configuration. */
    private void configure(JSONObject settings) {
        new ContextConfigStore(app).set("tut", settings.toString());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static int rows(String table) {
        return (int) DatabaseUtils.queryNumEntries(FrameworkState.getDatabase(), table);
    }

    private static int qosRows(int trigger) {
        return (int) DatabaseUtils.queryNumEntries(FrameworkState.getDatabase(), DatabaseTables.QOS_TABLE,
                "TQ27 = ?", new String[]{String.valueOf(trigger)});
    }

    /**
     * Engine started with a checked key, its start connection recorded. Each test that starts it
     * runs only the measurement it names: the start runs none.
     */
    private void startEngine() throws Exception {
        FrameworkState.setApplication(app);
        AutomationConfig.setServerResponseTestOverCellularEnabled(false);
        AutomationConfig.setServerResponseTestOverWifiEnabled(false);
        SdkPrefs.setString(app, RegistrationClient.KEY_VALID_UNTIL, String.valueOf(System.currentTimeMillis() + 60000));
        AnalyticsEngine.startEngine("deployment-key", app);
        await(() -> FrameworkState.getCallState() > 0);
    }

    /** The README's example: initialisation with a key, then the start's measurement cycle. */
    @Test
    public void initialisationWithKeyRegistersAndRunsAMeasurementCycle() throws Exception {
        try (RegistrationServer registration = new RegistrationServer(3600000, "app-key");
             TestServers servers = new TestServers(64 * 1024)) {
            new ContextConfigStore(app).set("tut", new JSONObject()
                    .put("tutRegistrationUrl", registration.registrationUrl())
                    .put("tutDeploymentCheckUrl", registration.tokenCheckUrl())
                    .put("tests", new JSONArray().put(new JSONObject()
                            .put("testId", "7").put("testType", "1").put("serverId", "1")
                            .put("downloadServer", servers.baseUrl()).put("uploadServer", servers.baseUrl())
                            .put("host", "127.0.0.1")))
                    .toString());
            // the switches are kept in the preferences of the application the framework is given
            FrameworkState.setApplication(app);
            AutomationConfig.setThroughputOverWifiEnabled(true);
            AutomationConfig.setThroughputOverCellularEnabled(true);

            AnalyticsSDK.getInstance().initializeWithApiKey("app-key", app);

            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            await(() -> scheduler.getPendingJob(11195028) != null);
            assertEquals("net.beltaza.notes", registration.registeredPackages().get(0));
            assertEquals("com.pritavex.sdk.framework.TutelaSDKService",
                    scheduler.getPendingJob(11195028).getService().getClassName());
            await(() -> qosRows(EventType.OnStart.getCode()) == 1);
            // the QoS row's [throughput, video] flags
            assertEquals("[true,false]", DatabaseUtils.stringForQuery(FrameworkState.getDatabase(),
                    "SELECT TQ31 FROM " + DatabaseTables.QOS_TABLE, null));
        }
    }

    @Test
    public void refusedKeyGetsNoDeploymentKeyAndBacksOff() throws Exception {
        try (RegistrationServer server = new RegistrationServer(3600000, "app-key")) {
            configure(new JSONObject().put("tutRegistrationUrl", server.registrationUrl())
                    .put("tutDeploymentCheckUrl", server.tokenCheckUrl()));

            RegistrationClient.register(app, "unknown-key");

            await(() -> SdkPrefs.getLastSdkFailTime(app) != null);
            assertTrue(server.registeredPackages().isEmpty());
            assertNull(SdkPrefs.getDeploymentKey(app));
        }
    }

    private static NetworkRequest testDefinition(TestServers servers) throws Exception {
        return new NetworkRequest(new JSONObject().put("testId", "7").put("testType", "1").put("serverId", "1")
                .put("downloadServer", servers.baseUrl()).put("uploadServer", servers.baseUrl())
                .put("host", "127.0.0.1").put("packetCount", "5").put("packetInterval", "20")
                .put("receiveTimeout", "3").put("downloadTimeout", "3").put("uploadTimeout", "3"));
    }

    @Test
    public void throughputTestStoresItsResult() throws Exception {
        try (TestServers servers = new TestServers(512 * 1024)) {
            ShadowTrafficStats.setTotalRxBytes(1000);
            ShadowTrafficStats.setTotalTxBytes(1000);
            startEngine();
            int trigger = EventType.OnThroughputTimer.getCode();

            new QosTestScheduler.ThroughputTestRunnable(FrameworkState.getCallState(), trigger,
                    testDefinition(servers), "").run();

            assertEquals(1, qosRows(trigger));
            assertTrue(servers.uploadedBytes() > 0);
        }
    }

    @Test
    public void serverResponseTestStoresItsResult() throws Exception {
        try (TestServers servers = new TestServers(1024)) {
            startEngine();
            int trigger = EventType.OnServerResponseTimer.getCode();

            new QosTestScheduler.ServerResponseTestRunnable(FrameworkState.getCallState(), trigger,
                    testDefinition(servers), "").run();

            assertEquals(1, qosRows(trigger));
            assertFalse(ThroughputHelper.isDisabled());
        }
    }

    @Test
    public void connectionStartingBeforeTheLastIsNotStored() throws Exception {
        startEngine();
        Bundle older = new Bundle();
        older.putInt("db_insert_type", 1);
        older.putBoolean("FROM_CONNECTIVITY_RECEIVER", true);
        older.putLong("C4", System.currentTimeMillis() - 60000);

        new DbInsertRunnable(older).run();

        assertEquals(1, rows(DatabaseTables.CONNECTION_TABLE));
    }

    @Test
    public void exportUploadsTheDatabaseAndClearsIt() throws Exception {
        try (ExportServer server = new ExportServer()) {
            configure(new JSONObject().put("tutExportLogServerUrl", server.exportUrl()));
            startEngine();
            final boolean[] exported = {false};
            LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    exported[0] = intent.getBooleanExtra(EventKeys.getExportSuccessKey(), false);
                }
            }, new IntentFilter(EventKeys.getExportCompleteKey()));

            AnalyticsEngine.triggerEvent(EventType.OnExport, System.currentTimeMillis());

            await(() -> exported[0]);
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploads().get(0)));
            ZipEntry entry = zip.getNextEntry();
            assertEquals(DatabaseTables.DATABASE_NAME, entry.getName());
            assertEquals(0, rows(DatabaseTables.CONNECTION_TABLE));
        }
    }

    @Test
    public void aFailedExportKeepsTheDatabase() throws Exception {
        String closedUrl;
        try (ExportServer server = new ExportServer()) {
            closedUrl = server.exportUrl();
        }
        configure(new JSONObject().put("tutExportLogServerUrl", closedUrl));
        startEngine();
        final boolean[] done = {false};
        LocalBroadcaster.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = !intent.getBooleanExtra(EventKeys.getExportSuccessKey(), true);
            }
        }, new IntentFilter(EventKeys.getExportCompleteKey()));

        AnalyticsEngine.triggerEvent(EventType.OnExport, System.currentTimeMillis());

        await(() -> done[0]);
        assertTrue(rows(DatabaseTables.CONNECTION_TABLE) > 0);
    }
}
