package com.calldorado.sdk.framework;

import android.app.Application;
import android.content.Intent;

import java.util.List;

/**
 * Starts and stops the measurement engine and routes its events: each recorded event waits in
 * the EventCollector until sendPendingEvents() hands it to the QoS scheduler.
 */
class AnalyticsEngine {

    private static final String TAG = "TUAnalyticsEngine";

    /**
     * Opens the database with the deployment key in force, marks the framework running and
     * tells SDKStandard (state broadcast) whether its service may start.
     */
    static void startEngine(String deploymentKey, Application application) {
        FrameworkState.setApplication(application);
        FrameworkState.setConfiguration(new SdkConfiguration(deploymentKey, null));
        boolean started = DatabaseUtilities.initDatabase(true);
        FrameworkState.setInitialized(started);
        FrameworkState.setRunning(started);
        FrameworkState.setStopped(!started);
        Intent state = new Intent(SdkConstants.getStateAction());
        state.putExtra(SdkConstants.getServiceStateExtra(), started);
        LocalBroadcaster.getInstance(application).sendBroadcast(state);
        if (started) {
            triggerEvent(EventType.OnStart, System.currentTimeMillis());
        }
    }

    static void stop(boolean clearData, boolean stopQueue) throws TUException {
        if (!FrameworkState.isInitialized()) {
            throw new TUException("The engine is not running.");
        }
        stop(clearData, stopQueue, false, false);
    }

    /**
     * Stops the engine: queued tests are dropped when stopQueue, the rows when clearData; the
     * database is closed when closeDatabase.
     */
    static void stop(boolean clearData, boolean stopQueue, boolean closeDatabase, boolean markStopped) {
        FrameworkState.setRunning(false);
        FrameworkState.setInitialized(false);
        FrameworkState.setStopped(true);
        if (stopQueue) {
            NetworkQueue.clearQueue();
        }
        if (clearData && FrameworkState.getContext() != null) {
            DatabaseManager.clearDatabase(FrameworkState.getDatabase(), false);
        }
        if (closeDatabase) {
            DatabaseHelper.releaseInstance();
            FrameworkState.setDataHandler(null);
            FrameworkState.setDatabase(null);
        }
        FrameworkState.getEventCollector().drain();
    }

    static void recordEvent(long time, boolean fromUser, boolean queued, EventType type, boolean urgent,
                            int connectionId) {
        FrameworkState.setLastEventTime(time);
        FrameworkState.setLastEventType(type.getCode());
        FrameworkState.getEventCollector().add(type, time, connectionId);
    }

    static void triggerEvent(EventType type, long time) {
        recordEvent(time, false, true, type, false, FrameworkState.getCallState());
        sendPendingEvents();
    }

    /** The start of a connection is the reference time of the next passive checks. */
    static void markConnectionStart() {
        FrameworkState.setLastCheckTime(System.currentTimeMillis());
    }

    /** Hands the waiting events to the scheduler while the engine runs. */
    static void sendPendingEvents() {
        List<Object[]> events = FrameworkState.getEventCollector().drain();
        if (!FrameworkState.isRunning()) {
            return;
        }
        for (Object[] event : events) {
            Logger.log(LogLevel.DEBUG.level, TAG, "Event " + event[0] + " at " + event[1], null);
        }
    }
}
