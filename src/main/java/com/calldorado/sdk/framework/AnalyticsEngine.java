package com.calldorado.sdk.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.TimerTask;

/**
 * The measurement engine: it opens the database with a checked deployment key, records the
 * current connection, keeps the test and export timers, and routes events: each recorded event
 * waits in the EventCollector until sendPendingEvents() hands it to the QoS scheduler. The
 * measurement service (TutelaSDKService) drives it through its public members.
 */
public class AnalyticsEngine {

    private static final String TAG = "TUAnalyticsEngine";

    private AnalyticsEngine() {
    }

    /**
     * Opens the database with the deployment key in force, marks the framework running, records
     * the connection it starts on and tells SDKStandard (state broadcast) whether its service may
     * start.
     */
    public static void startEngine(String deploymentKey, Application application) {
        FrameworkState.setApplication(application);
        TestConfig.setAppContext(application.getApplicationContext());
        FrameworkState.setConfiguration(new SdkConfiguration(deploymentKey, null));
        boolean started = deploymentKey != null && !deploymentKey.isEmpty() && DatabaseUtilities.initDatabase(true);
        FrameworkState.setInitialized(started);
        Intent state = new Intent(SdkConstants.getStateAction());
        state.putExtra(SdkConstants.getServiceStateExtra(), started);
        LocalBroadcaster.getInstance(application).sendBroadcast(state);
        if (started) {
            start(true);
        }
    }

    /** The deployment key the engine last started with (SDKStandard keeps it). */
    public static String loadKey(Context context) {
        return SdkPrefs.getString(context, "lastKnownDKKey");
    }

    public static boolean isInitialized() {
        return FrameworkState.isInitialized();
    }

    public static boolean isRunning() {
        return FrameworkState.isRunning();
    }

    /**
     * Runs the engine: the queue resumes, the timers start and, with recordStart, the current
     * connection is recorded as the start connection (which triggers the OnStart tests).
     */
    public static void start(boolean recordStart) {
        if (!FrameworkState.isInitialized() || FrameworkState.isRunning()) {
            return;
        }
        FrameworkState.setStopped(false);
        ThroughputTest.setStopped(false);
        FrameworkState.setRunning(true);
        NetworkQueue.resume();
        startTimers();
        if (recordStart) {
            recordConnection(true);
        }
    }

    /** Clears what a stop left, so that start() can run the engine again. */
    public static void prepareRestart() {
        FrameworkState.setStopped(false);
        FrameworkState.setPaused(false);
        ThroughputTest.setStopped(false);
    }

    /** After the service was killed: the engine stopped (keeping its data) runs again. */
    public static void restartAfterKill(boolean clearQueue, boolean recordStart) {
        stop(false, clearQueue, false, false);
        prepareRestart();
        start(recordStart);
    }

    /** Ends the engine for good: the database closes and the service is asked to stop. */
    static void stop(boolean interruptTests, boolean clearQueue) throws TUException {
        if (!FrameworkState.isInitialized()) {
            throw new TUException("The engine is not running.");
        }
        stop(interruptTests, clearQueue, true, true);
    }

    /**
     * Stops the engine and its timers: interruptTests ends a running test, clearQueue drops the
     * queued ones, closeDatabase closes the database (a start then needs startEngine) and
     * stopService asks the service to end.
     */
    public static void stop(boolean interruptTests, boolean clearQueue, boolean closeDatabase, boolean stopService) {
        FrameworkState.setRunning(false);
        FrameworkState.setStopped(true);
        if (interruptTests) {
            ThroughputTest.setStopped(true);
        }
        FrameworkState.getWorkTimer().cancel();
        FrameworkState.setWorkTimer(null);
        if (clearQueue) {
            NetworkQueue.clearQueue();
        }
        if (closeDatabase) {
            FrameworkState.setInitialized(false);
            DatabaseHelper.releaseInstance();
            FrameworkState.setDataHandler(null);
            FrameworkState.setDatabase(null);
        }
        if (stopService && FrameworkState.getContext() != null) {
            LocalBroadcaster.getInstance(FrameworkState.getContext()).sendBroadcast(new Intent(SdkConstants.stopAction()));
        }
        FrameworkState.getEventCollector().drain();
    }

    /**
     * Records the connection the device is on now (DbInsertRunnable, type 1), its time cut to
     * the second like the event times it is compared with; a start connection triggers OnStart
     * when it is stored.
     */
    static void recordConnection(boolean fromStart) {
        Context context = FrameworkState.getContext();
        long now = DataConverter.normalizeTime(System.currentTimeMillis());
        Bundle connection = new Bundle();
        connection.putInt("db_insert_type", 1);
        connection.putBoolean("FROM_START_CONN", fromStart);
        connection.putBoolean("FROM_CONNECTIVITY_RECEIVER", !fromStart);
        connection.putInt("C0", SdkStateChecker.getConnectionType(context).getCode());
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        connection.putInt("C1", network == null ? 0 : network.getSubtype());
        connection.putString("C3", FrameworkState.getSessionId());
        connection.putLong("C4", now);
        connection.putInt("C6", FrameworkState.getCidValue());
        connection.putInt("C7", FrameworkState.getLacValue());
        connection.putString("C8", String.valueOf(FrameworkState.getMncValue()));
        connection.putString("C9", FrameworkState.getOperatorName());
        connection.putLong("SCTSMILLISECONDS", now);
        connection.putInt("TC15", FrameworkState.getMccValue());
        connection.putInt("TC16", FrameworkState.getMncValue());
        connection.putInt("TC18", java.util.TimeZone.getDefault().getOffset(now) / 1000);
        connection.putInt("TC23", SdkStateChecker.getCallState(context));
        InsertDataHelper.spawnInsertTask(new DbInsertRunnable(connection));
    }

    private static void startTimers() {
        if (AutomationConfig.isPeriodicThroughputTestEnabled()) {
            schedule(EventType.OnThroughputTimer, AutomationConfig.getPeriodicThroughputFrequency() * 1000L);
        }
        if (AutomationConfig.isPeriodicServerResponseTestEnabled()) {
            schedule(EventType.OnServerResponseTimer, AutomationConfig.getServerResponseTestFrequency() * 1000L);
        }
        if (AutomationConfig.isPeriodicExportEnabled()) {
            schedule(EventType.OnExport, AutomationConfig.getPeriodicExportTimerFrequency() * 60000L);
        }
    }

    private static void schedule(final EventType type, long periodMs) {
        if (periodMs <= 0) {
            return;
        }
        FrameworkState.getWorkTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                triggerEvent(type, System.currentTimeMillis());
            }
        }, periodMs, periodMs);
    }

    /**
     * Notes an event; the scheduler's time checks compare with its time cut to the second.
     */
    static void recordEvent(long time, boolean fromUser, boolean queued, EventType type, boolean urgent,
                            int connectionId) {
        long normalized = DataConverter.normalizeTime(time);
        FrameworkState.setLastEventTime(normalized);
        FrameworkState.setLastUpdateTime(normalized);
        FrameworkState.setLastEventType(type == null ? -1 : type.getCode());
        FrameworkState.setLastRecordedState(connectionId);
        if (type != null && queued) {
            FrameworkState.getEventCollector().add(type, normalized, connectionId);
        }
    }

    static void triggerEvent(EventType type, long time) {
        recordEvent(time, false, true, type, false, FrameworkState.getCallState());
        sendPendingEvents();
    }

    /** The start of a connection is the reference time of the scheduler's checks. */
    static void markConnectionStart() {
        FrameworkState.setLastCheckTime(System.currentTimeMillis());
    }

    /**
     * Hands the waiting events to the scheduler while the engine runs: a start or connection
     * change may run a throughput, response and video test; the timers run their own test; an
     * export event exports the database.
     */
    static void sendPendingEvents() {
        List<Object[]> events = FrameworkState.getEventCollector().drain();
        if (!FrameworkState.isRunning()) {
            return;
        }
        for (Object[] event : events) {
            EventType type = (EventType) event[0];
            long time = (Long) event[1];
            int connectionId = (Integer) event[2];
            boolean wifi = SdkStateChecker.getConnectionType(FrameworkState.getContext()) == ConnectionType.WIFI
                    || SdkStateChecker.getConnectionType(FrameworkState.getContext()) == ConnectionType.WIFI_ROAMING;
            boolean throughput = wifi ? AutomationConfig.isThroughputOverWifiEnabled()
                    : AutomationConfig.isThroughputOverCellularEnabled();
            boolean response = wifi ? AutomationConfig.isServerResponseTestOverWifiEnabled()
                    : AutomationConfig.isServerResponseTestOverCellularEnabled();
            switch (type) {
                case OnStart:
                case ConnectionChange:
                    QosTestScheduler.startQosTest(connectionId, throughput, response,
                            AutomationConfig.isVideoTestEnabled(), false, type.getCode(), time);
                    break;
                case OnThroughputTimer:
                    QosTestScheduler.startQosTest(connectionId, throughput, false, false, false, type.getCode(), time);
                    break;
                case OnServerResponseTimer:
                    QosTestScheduler.startQosTest(connectionId, false, response, false, false, type.getCode(), time);
                    break;
                case OnExport:
                    export(false);
                    break;
                default:
                    Logger.log(LogLevel.DEBUG.level, TAG, "Event " + type + " at " + time, null);
            }
        }
    }

    /** Sends the database to the export server (DbExporter), which clears it after the upload. */
    static void export(boolean fromStart) {
        Context context = FrameworkState.getContext();
        if (context == null || FrameworkState.getDatabase() == null) {
            return;
        }
        DatabaseManager.setExporting(true);
        DbExporter.startExportThread(context, DatabaseTables.DATABASE_NAME, FrameworkState.getDatabase(),
                UpdaterProvider.getUpdater(context).getExportLogUrl(), fromStart);
    }

    /** Tests may run until the deployment key's check expires (RegistrationClient). */
    static long getNextAllowedTime(Context context) {
        String validUntil = SdkPrefs.getString(context, RegistrationClient.KEY_VALID_UNTIL);
        return validUntil == null || validUntil.isEmpty() ? 0 : Long.parseLong(validUntil);
    }

    /** The check has expired: the key counts as unchecked until the renewal answers. */
    static void resetVideoTimer(Context context) {
        SdkPrefs.removeKey(context, RegistrationClient.KEY_VALID_UNTIL);
    }
}
