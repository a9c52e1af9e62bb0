/*
 * Process-wide static holder for the framework's runtime state: cached network and cell values,
 * timestamps, lifecycle flags, timers, the database handle, executors and the application context.
 * The class has no instance state. Almost every member is a plain static getter or setter, and
 * only a few fields are volatile. Several getters create their object on first use: the executors,
 * which are also recreated after shutdown, plus the work timer, the settings, the event collector
 * and the database, which is reopened under DB_LOCK. setConfiguration keeps the first non-null
 * value, and setApplication also replaces the stored context.
 */
package com.calldorado.sdk.framework;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class FrameworkState {

    static final String LOG_TAG = "TNATLogs";
    private static   String sessionId = "";
    /**
     * volatile, so a write on one thread is visible to reads on others. The non-volatile static
     * fields carry no such guarantee.
     */
    private static  volatile int callState;

    private static int connectionType = ConnectionType.UNKNOWN.getCode();
    private static int networkSubtype = 0;
    private static String operatorName = "";
    private static String simCountry = "";
    private static String wifiSsid = "";

    private static long lastCheckTime = 0;
    private static int mccValue = TUException.invalidValue();
    private static int mncValue = TUException.invalidValue();
    private static int lacValue = TUException.invalidValue();
    private static int cidValue = TUException.invalidValue();
    /**
     * These two start at -1, while the time fields start at 0 rather than a TUException sentinel.
     */
    private static int lastRecordedState = -1;
    private static long lastEventTime = 0;
    private static int lastEventType = -1;
    private static long lastUpdateTime = 0;
    private static boolean wakeLockHeld = false;
    /**
     * A java.util.Timer starts its own background thread when constructed, so both timer threads
     * exist once the class is loaded. Only workTimer is recreated by its getter.
     */
    private static Timer mainTimer = new Timer();
    private static volatile Timer workTimer = new Timer();

    private static boolean running = false;

    private static volatile boolean foreground = false;

    private static volatile boolean screenOn = false;

    /**
     * Both timestamps start at the TUException.missingValue() sentinel. lastValue below holds the
     * same sentinel widened to a double.
     */
    private static long startTimestamp = TUException.missingValue();
    private static long endTimestamp = TUException.missingValue();
    private static ConfigUpdater2 settings;

    private static SdkConfiguration configuration;

    private static Context appContext;
    private static LocationHandler locationHandler;
    private static boolean initialized;
    private static SQLiteDatabase database;
    /**
     * Guards the check-and-reopen sequence in getDatabase.
     */
    private static final Object DB_LOCK = new Object();
    private static DataHandler dataHandler;
    private static LocationInfo locationInfo = null;
    private static BroadcastReceiver timeReceiver;
    private static boolean ready = false;
    private static Application application = null;
    private static double lastValue = TUException.missingValue();
    private static volatile boolean active = false;
    private static EventCollector eventCollector = null;

    /**
     * Stays null until setEventListeners is called, and the getter does not create a map.
     */
    private static Map<String, List<NetworkRequest>> eventListeners = null;

    private static boolean stopped = false;
    private static boolean paused = false;

    private static ExecutorService dbExecutor;
    private static ExecutorService generalExecutor;

    /**
     * synchronized, so concurrent first calls cannot create two executors. A shut-down executor is
     * replaced on the next call, and with a single thread, tasks run in submission order.
     */
    static synchronized ExecutorService getDbExecutor() {
        if (dbExecutor == null || dbExecutor.isShutdown()) {
            dbExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("TUDb"));
        }

        return dbExecutor;
    }

    /**
     * Same lazy creation and replacement rule as getDbExecutor, with a separate thread named with
     * the "TUGen" prefix.
     */
    static synchronized ExecutorService getGeneralExecutor() {
        if (generalExecutor == null || generalExecutor.isShutdown()) {
            generalExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("TUGen"));
        }

        return generalExecutor;
    }

    /**
     * Names threads with the prefix, a dash and a counter. Each executor gets a new factory, so
     * numbering restarts at 0 whenever an executor is recreated.
     */
    static class NamedThreadFactory implements ThreadFactory {
        private int threadCount = 0;
        private String namePrefix;

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(final Runnable r) {
            // The post-increment makes the first thread's suffix 0, as in "TUDb-0". A
            // single-thread executor only asks for another thread if its worker dies.
            return new Thread(r, namePrefix + "-" + (threadCount++));
        }
    }

    protected static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        FrameworkState.foreground = foreground;
    }
    public static boolean isScreenOn() {
        return screenOn;
    }

    public static void setScreenOn(boolean screenOn) {
        FrameworkState.screenOn = screenOn;
    }

    static double getLastValue() {
        return lastValue;
    }

    static void setLastValue(final double lastValue) {
        FrameworkState.lastValue = lastValue;
    }

    static boolean isActive() {
        return active;
    }

    static void setActive(boolean active) {
        FrameworkState.active = active;
    }

    static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    static void setLocationInfo(final LocationInfo locationInfo) {
        FrameworkState.locationInfo = locationInfo;
    }

    static int getCallState() {
        return callState;
    }

    static void setCallState(final int callState) {
        FrameworkState.callState = callState;
    }

    static long getStartTimestamp() {
        return startTimestamp;
    }

    static void setStartTimestamp(final long startTimestamp) {
        FrameworkState.startTimestamp = startTimestamp;
    }

    static long getEndTimestamp() {
        return endTimestamp;
    }

    static void setEndTimestamp(final long endTimestamp) {
        FrameworkState.endTimestamp = endTimestamp;
    }

    static SdkConfiguration getConfiguration() {
        return configuration;
    }

    // The configuration is only taken the first time it is set
    static void setConfiguration(final SdkConfiguration configuration) {
        // A null argument leaves the field null, so a later call can still set it. A value once
        // stored cannot be replaced or cleared.
        if (FrameworkState.configuration == null) {
            FrameworkState.configuration = configuration;
        }
    }

    static int getConnectionType() {
        return connectionType;
    }

    static void setConnectionType(final int connectionType) {
        FrameworkState.connectionType = connectionType;
    }

    static String getOperatorName() {
        return operatorName;
    }

    static void setOperatorName(final String operatorName) {
        FrameworkState.operatorName = operatorName;
    }

    static String getSimCountry() {
        return simCountry;
    }

    static void setSimCountry(final String simCountry) {
        FrameworkState.simCountry = simCountry;
    }

    static String getWifiSsid() {
        return wifiSsid;
    }

    static void setWifiSsid(final String wifiSsid) {
        FrameworkState.wifiSsid = wifiSsid;
    }

    static void setNetworkSubtype(final int networkSubtype) {
        FrameworkState.networkSubtype = networkSubtype;
    }

    static int getNetworkSubtype() {
        return networkSubtype;
    }

    static long getLastCheckTime() {
        return lastCheckTime;
    }

    static void setLastCheckTime(long lastCheckTime) {
        FrameworkState.lastCheckTime = lastCheckTime;
    }

    static int getMccValue() {
        return mccValue;
    }

    static void setMccValue(int mccValue) {
        FrameworkState.mccValue = mccValue;
    }

    static int getMncValue() {
        return mncValue;
    }

    static void setMncValue(int mncValue) {
        FrameworkState.mncValue = mncValue;
    }

    static int getCidValue() {
        return cidValue;
    }

    static void setCidValue(int cidValue) {
        FrameworkState.cidValue = cidValue;
    }

    static int getLacValue() {
        return lacValue;
    }

    static void setLacValue(int lacValue) {
        FrameworkState.lacValue = lacValue;
    }

    static int getLastRecordedState() {
        return lastRecordedState;
    }

    static void setLastRecordedState(int lastRecordedState) {
        FrameworkState.lastRecordedState = lastRecordedState;
    }

    static long getLastEventTime() {
        return lastEventTime;
    }

    static void setLastEventTime(long lastEventTime) {
        FrameworkState.lastEventTime = lastEventTime;
    }

    static int getLastEventType() {
        return lastEventType;
    }

    static void setLastEventType(int lastEventType) {
        FrameworkState.lastEventType = lastEventType;
    }

    static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    static void setLastUpdateTime(long lastUpdateTime) {
        FrameworkState.lastUpdateTime = lastUpdateTime;
    }

    static BroadcastReceiver getTimeReceiver() {
        return timeReceiver;
    }

    static void initTimeReceiver() {
        // Only the first call creates the receiver, so the time passed to it is fixed at that
        // moment and later calls keep it.
        if (timeReceiver == null) {
            timeReceiver = new TimeReceiver(System.currentTimeMillis());
        }
    }

    static Timer getMainTimer() {
        return mainTimer;
    }

    static void setMainTimer(final Timer mainTimer) {
        FrameworkState.mainTimer = mainTimer;
    }

    static Timer getWorkTimer() {
        // Only a null field triggers a new Timer. A cancelled timer set earlier is returned as it
        // is.
        if (workTimer == null) {
            workTimer = new Timer();
        }

        return workTimer;
    }

    static void setWorkTimer(final Timer workTimer) {
        FrameworkState.workTimer = workTimer;
    }

    protected static ConfigUpdater2 getSettings() {
        // Created through setSettings, so the first call stores a default ConfigUpdater2 that
        // later setSettings calls can replace.
        if (settings == null) {
           setSettings(new ConfigUpdater2());
        }
        return settings;
    }

    protected static void setSettings(final ConfigUpdater2 settings) {
        FrameworkState.settings = settings;
    }

    protected static Context getContext() {
        // The application's context wins when an application is set. The appContext field is only
        // returned before setApplication is called, or after setAppContext sets it directly.
        if (getApplication() == null) {
            return appContext;
        }
        return getApplication().getApplicationContext();
    }

    protected static void setAppContext(final Context appContext) {
        FrameworkState.appContext = appContext;
    }

    static LocationHandler getLocationHandler() {
        return locationHandler;
    }

    static void setLocationHandler(final LocationHandler locationHandler) {
        FrameworkState.locationHandler = locationHandler;
    }


    protected static boolean isInitialized() {
        return initialized;
    }

    protected static void setInitialized(final boolean initialized) {
        FrameworkState.initialized = initialized;
    }


    // Reopens the database first when it is missing or closed
    protected static SQLiteDatabase getDatabase() {
        synchronized(DB_LOCK) {
            // The field is read again after initDatabase(true), so the result is whatever that
            // call left in it.
            if (database == null || !database.isOpen()) {
                DatabaseUtilities.initDatabase(true);
            }
            return database;
        }
    }

    static void setDatabase(final SQLiteDatabase database) {
        FrameworkState.database = database;
    }

    static DataHandler getDataHandler() {
        return dataHandler;
    }

    static void setDataHandler(final DataHandler dataHandler) {
        FrameworkState.dataHandler = dataHandler;
    }

    static void setRunning(final boolean running) {
        FrameworkState.running = running;
    }

    protected static boolean isRunning() {
        return running;
    }

    static String getSessionId() {
        return sessionId;
    }

    static void setSessionId(final String sessionId) {
        FrameworkState.sessionId = sessionId;
    }

    static boolean isReady() {
        return ready;
    }

    static void setReady(final boolean ready) {
        FrameworkState.ready = ready;
    }

    static Application getApplication() {
        return application;
    }

    static void setApplication(final Application application) {
        FrameworkState.application = application;
        // Replaces any context set by setAppContext. A null argument stores null in application
        // and then throws NullPointerException on this line.
        appContext = application.getApplicationContext();
    }

    static EventCollector getEventCollector() {
        // Created on first call and kept for later calls.
        if(eventCollector == null) {
            eventCollector = new EventCollector();
        }
        return eventCollector;

    }

    protected static boolean isWakeLockHeld() {
        return wakeLockHeld;
    }

    protected static void setWakeLockHeld(boolean wakeLockHeld) {
        FrameworkState.wakeLockHeld = wakeLockHeld;
    }

    static Map<String, List<NetworkRequest>> getEventListeners() {
        return eventListeners;
    }

    static void setEventListeners(Map<String, List<NetworkRequest>> eventListeners) {
        FrameworkState.eventListeners = eventListeners;
    }

    protected static boolean isStopped() {
        return stopped;
    }

    protected static void setStopped(boolean stopped) {
        FrameworkState.stopped = stopped;
    }

    protected static boolean isPaused() {
        return paused;
    }

    protected static void setPaused(boolean paused) {
        FrameworkState.paused = paused;
    }
}
