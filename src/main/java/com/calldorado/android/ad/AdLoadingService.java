/*
 * Runs ad loads on request. onStartCommand maps the intent action to a trigger reason, stops when
 * ads are off or the shared result queue is already full, and otherwise calls loadAd. With a
 * connection, loadAd starts an AdWaterfallObserver, which calls back onAdLoadingFinished with the
 * outcome. Without one, it starts a PollNetworkTask whose onNetworkRestored retries loadAd. Each
 * result goes into the application's ad result queue and a local broadcast announces it. Under
 * load type 4, a TIMER_INTENT alarm is scheduled from the profile's timeout, which re-enters
 * onStartCommand and closes the loop. When config.getCfgQWCB() is true, a default network callback
 * also records connectivity events into a persisted debug list.
 */
package com.calldorado.android.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import app.callerid.AdLoadingListener;
import app.callerid.NetworkModel;
import app.callerid.NetworkModelList;
import app.callerid.NetworkModelListener;

import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.NetworkStateListener;
import com.calldorado.android.PollNetworkTask;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.debugDialogItems.NetworkModelStorage;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.util.EventTracker;

import java.util.UUID;

// Ad loading service. Receives load requests and runs the ad loading waterfall.
public class AdLoadingService extends Service implements AdLoadingListener, NetworkStateListener {
    public static final String LOG_TAG = "AdLoadingService";
    private final IBinder binder = new LocalBinder();
    private int priorityLevel = 2;
    /**
     * Trigger reason used by the next loadAd call. onStartCommand sets it from the intent action
     * and it is kept between calls, so an action with no mapping reuses the previous reason. It
     * starts as RECOVERED.
     */
    private AdResultSet.TriggerReason loadReason = AdResultSet.TriggerReason.RECOVERED;

    /**
     * Start id of the most recent onStartCommand; it is only read back through getStartId.
     */
    private int startId = 0;
    private CalldoradoApplication application;
    private ClientConfig config;
    /**
     * Incremented in loadAd when a waterfall starts and decremented in onAdLoadingFinished. For
     * example, two starts before either finishes give 2, then 1 and 0 as the results arrive.
     */
    private int activeWaterfalls = 0;

    /**
     * Holds the current network poll. startNetworkPoll cancels the previous task before replacing
     * it, so at most one poll is kept.
     */
    private PollNetworkTask pollTask;

    /**
     * Guards registerNetworkCallback so the callback is registered once. onDestroy clears it after
     * unregistering.
     */
    private boolean defaultNetworkCallbackSet = false;
    private ConnectivityManager.NetworkCallback defaultNetworkCallback;

    /**
     * Receives onAdsReady after each non-null result, but only while getCfgQWCB() is true.
     */
    private com.calldorado.android.ad.AdLoadingListener listener;

    /**
     * Loaded lazily from NetworkModelStorage. Each recorded network event is appended here and the
     * whole list is saved back.
     */
    private NetworkModelList debugEvents;
    /**
     * Receives the full debug event list after each recorded network event.
     */
    private NetworkModelListener debugListener;

    @Override
    public void onCreate() {
        super.onCreate();

        // Caches the application singleton for the life of the service. config is read here and
        // read again on every onStartCommand.
        application = CalldoradoApplication.getInstance(this);
        config = application.getClientConfig();
    }

    // After called from a loadRequest (with a load reason), start a waterfall
    // when there is a network, otherwise poll until the network comes back
    private void loadAd() {
        // Connectivity is checked first. Without it, no counter or status changes. The poll later
        // calls onNetworkRestored, which retries this method with whatever loadReason is current
        // at that time.
        if (EventTracker.isConnected(this)) {
            Logger.info(LOG_TAG, "loadAd started with network from " + loadReason.toString());
            // refresh() is called on the business-bottom zone's profile list before the waterfall
            // below reads profiles from that same zone.
            if(config.getCfgQWCB()){
                LocationHelper.loadBusinessBottomAd(this);
            }
            // Counted before the observer is created, because the observer's error path calls
            // onAdLoadingFinished, and its decrement, before its constructor returns.
            activeWaterfalls++;
            Logger.info(LOG_TAG, "activeWaterfalls=" + activeWaterfalls);

            // The trigger name and start time go into the private investigation_prefs file.
            // apply() writes asynchronously, so this step does not block the start path.
            SharedPreferences sharedPrefsInvestigation = getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE);

            SharedPreferences.Editor ed = sharedPrefsInvestigation.edit();
            ed.putString("INVESTIGATION_KEY_TRIGGER_NAME", loadReason.toString());
            ed.putLong("INVESTIGATION_KEY_TRIGGER_TIME_START", System.currentTimeMillis());
            ed.apply();

            // Marks the waterfall as running in the client config, with the current wall-clock
            // time as its start.
            config.setWaterfallRunning(true);
            config.setLastKnownWaterfallStatus("Running...");
            config.setWaterfallLastStartInMillis(System.currentTimeMillis());

            // A local broadcast with no extras, telling in-process receivers of
            // AD_DEBUG_BROADCAST_ACTION that a waterfall has started.
            Intent intent = new Intent("AD_DEBUG_BROADCAST_ACTION");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            // The observer starts the zone load from its constructor and reports through
            // onAdLoadingFinished, so no reference to it needs to be kept.
            new AdWaterfallObserver(this, this, loadReason);
        }
        else
        {
            Logger.info(LOG_TAG, "loadAd no network - starting exponential network poll thread");
            startNetworkPoll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Maps the action to a TriggerReason. END_CALL_INTENT and unknown actions have no branch
        // and leave loadReason at its previous value. A null intent, as delivered on a sticky
        // restart, also leaves it unchanged.
        String action = null;
        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
            if ("REBOOT_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.REBOOT;
            } else if ("INIT_SDK_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.INIT_SDK;
            } else if ("UPGRADE_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.UPGRADE;
            } else if ("TIMER_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.TIMER;
            } else if ("START_CALL_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.CALL;
            } else if ("SEARCH_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.SEARCH;
            } else if (action == null || "SERVICE_RECOVERED_INTENT".equals(action)) {
                loadReason = AdResultSet.TriggerReason.RECOVERED;
            }
        }
        Logger.info(LOG_TAG, "onStartCommand - Start id=" + startId + ", action=" + action + ", flags=" + flags);

        // Stored only for debugging; stopSelf is never called with it here.
        this.startId = startId;

        // Config is re-read on every start, so a changed ads or load-type setting takes effect on
        // the very next request.
        config = CalldoradoApplication.getInstance(this).getClientConfig();
        // With ads off, nothing loads and START_NOT_STICKY is returned whatever the load type is.
        if(!config.getShowAds()){
            Logger.error(LOG_TAG, "Not loading ads, user is premium");
            return START_NOT_STICKY;
        }

        // Debug events are loaded once per instance and the callback registration is attempted on
        // every start. registerNetworkCallback ignores repeat calls once its flag is set.
        if(config.getCfgQWCB()){
            if(debugEvents == null){
                debugEvents = NetworkModelStorage.load(this);
            }
            registerNetworkCallback();
        }

        // END_CALL_INTENT loads only while the queue holds fewer results than the buffer size, and
        // no-fill results are not considered. For example, size 2 with buffer 3 loads, while size
        // 3 with buffer 3 only logs. When offline, it polls instead.
        if ("END_CALL_INTENT".equals(action)) {
            if (EventTracker.isConnected(this)) {
                if (application.getAdResultQueue().size() < application.getAdResultQueue().getBufferTotalSize()) {
                    loadAd();
                } else {
                    String debugText = "Skipping load from END_CALL_INTENT. \n" +
                            " currentAds=" + application.getAdResultQueue().size() + ", bufferTotalSize=" + application.getAdResultQueue().getBufferTotalSize();
                    Logger.warn(LOG_TAG, debugText);
                }
            } else {
                // Polls directly, without calling loadAd, so no investigation or status values are
                // written until the network returns.
                startNetworkPoll();
            }
        } else if (application.getAdResultQueue().size() >= application.getAdResultQueue().getBufferTotalSize() && !application.getAdResultQueue().containsNoFillResults() && !"TIMER_INTENT".equals(action)) {
            // Skip the loading if there are enough pre-loaded ads in the ad buffer (and there has been no nofills)
            String debugText = "Skipping load. \n" +
                    " currentAds=" + application.getAdResultQueue().size() + ", bufferTotalSize=" + application.getAdResultQueue().getBufferTotalSize() +
                    ", activeWaterfalls=" + activeWaterfalls+", containsNoFillResults=" +
                    application.getAdResultQueue().containsNoFillResults() + ", action=" + action;
            // The skip is logged and also sent to EventTracker as a debug message. No poll or
            // timer is started on this path.
            Logger.warn(LOG_TAG, debugText);
            EventTracker.logDebugMessage(this, debugText);
        } else {
            // Any other case loads: the queue is short, it holds a no-fill, or the action is
            // TIMER_INTENT. Timers always load, because the next timer is only scheduled in
            // onAdLoadingFinished; skipping one would end the chain. For example, size 3, buffer
            // 3, no no-fills and INIT_SDK_INTENT skips, but the same state with TIMER_INTENT
            // loads.
            loadAd();
        }

        // Load type 4 returns START_STICKY, so the system may recreate the service and call this
        // method with a null intent. Every other load type returns START_NOT_STICKY.
        return (config.getLoadType() == 4) ?
                START_STICKY : START_NOT_STICKY;
    }

    // Intercept the end result from the AdWaterfallObserver and add outcome to queue
    // Includes both fill and nofill
    @Override
    public void onAdLoadingFinished(AdResultSet newResultSet) {
        // Decremented first, even for the null result from the observer's error path, which
        // balances the increment in loadAd.
        activeWaterfalls--;
        // Fills, no-fills and the null result are all handed to the queue, which receives this
        // service as the context.
        application.getAdResultQueue().addResult(this, newResultSet);
        ComponentName comp = new ComponentName(this, CallerIdActivity.class);

        // Tells in-process receivers of AD_BROADCAST_ACTION that a result was queued. The action
        // is given in the constructor and set again, and the intent also carries the
        // CallerIdActivity component and this package.
        Intent i = new Intent("AD_BROADCAST_ACTION");
        i.setAction("AD_BROADCAST_ACTION");
        i.setComponent(comp);
        i.setPackage(getPackageName());

        LocalBroadcastManager.getInstance(this).sendBroadcast(i);

        Logger.info(LOG_TAG, "onAdLoadingFinished adPriorityQueue size()=" + application.getAdResultQueue().size() +
                ", activeWaterfalls=" + activeWaterfalls);
        if (newResultSet != null) {
            // Schedule the next timer intent from the profile's timeout.
            if ((newResultSet.getLoadedFrom() != AdResultSet.TriggerReason.CALL &&
                    newResultSet.getLoadedFrom() != AdResultSet.TriggerReason.SEARCH) &&
                    config.getLoadType() == 4) {
                // Requires a non-null profile. The delay is that profile's timeout for this
                // result's trigger; for example, 30000 ms places the next TIMER_INTENT 30 s from
                // now.
                long delay = newResultSet.getProfile().getAdTimeout(this, newResultSet.getLoadedFrom());
                scheduleTimerIntent(delay);
            }

            Logger.info(LOG_TAG, "onAdResult==" + newResultSet.toString());

            if(config.getCfgQWCB()){
                if(listener != null){
                    // Signals the bound listener that a non-null result is ready, whether it is a
                    // fill or a no-fill.
                    listener.onAdsReady();
                }
            }

            // A fill updates the debug overview and is tagged "(empty view)" when the adapter has
            // no view. A no-fill records its own status and a stats event that depends on the
            // current connectivity.
            if (newResultSet.isFillSuccess()) {
                String extraButtonString = "";

                if (!newResultSet.hasView()) {
                    extraButtonString += "(empty view)";
                }
                OverviewCalldoradoFragment.setFillResult(config, extraButtonString);
            } else {
                OverviewCalldoradoFragment.setNoFillResult(config);

                if (EventTracker.isConnected(this)) {
                    StatsReceiver.reportEventIfEnabled(this, "waterfall_nofill_has_connection", null);
                } else {
                    StatsReceiver.reportEventIfEnabled(this, "waterfall_nofill_has_no_connection", null);
                }
            }
        } else {
            // A null result arrives at least when AdWaterfallObserver could not find the zone or
            // zone list. It is reported like a no-fill, and no timer is scheduled.
            Logger.error(LOG_TAG, "adResultSet==null - waterfall list might be empty");
            OverviewCalldoradoFragment.setNoFillResult(config);

            if (EventTracker.isConnected(this)) {
                StatsReceiver.reportEventIfEnabled(this, "waterfall_nofill_has_connection", null);
            } else {
                StatsReceiver.reportEventIfEnabled(this, "waterfall_nofill_has_no_connection", null);
            }


        }
    }

    // Start looking to see if the network comes back after it's gone.
    private void startNetworkPoll() {
        // Cancelling any running task first leaves one poll alive, and the new task reports to
        // this service's onNetworkRestored. THREAD_POOL_EXECUTOR lets the poll run alongside other
        // AsyncTasks instead of waiting on the serial executor.
        if (pollTask != null) pollTask.cancel(true);
        pollTask = new PollNetworkTask(this, this);
        pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void scheduleTimerIntent(long delay) {
        // Each call builds the same explicit TIMER_INTENT for this service. With request code 0
        // and FLAG_UPDATE_CURRENT it maps to one PendingIntent, so AlarmManager.set replaces any
        // earlier timer rather than adding a second one.
        Intent alarmIntent = new Intent(this, AdLoadingService.class);
        alarmIntent.setAction("TIMER_INTENT");
        PendingIntent pending = PendingIntent.getService(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so the alarm fires at the next
        // wake after the due time.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pending);
    }

    @Override
    public void onDestroy() {
        Logger.debug(LOG_TAG, "onDestroy");
        // The callback exists only if registerNetworkCallback succeeded. Unregistering and
        // clearing both fields lets a later registerNetworkCallback call register again.
        if (defaultNetworkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (manager != null) manager.unregisterNetworkCallback(defaultNetworkCallback);
            defaultNetworkCallback = null;
            defaultNetworkCallbackSet = false;
        }

        super.onDestroy();
    }

    @Override
    public final void onNetworkRestored(boolean restored) {
        // Called by PollNetworkTask. A false value is ignored; a true value retries loadAd, which
        // checks connectivity again and may start another poll.
        if (restored) {
            Logger.debug(LOG_TAG, "Network restored!");
            loadAd();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder, so bound callers in this process can call the
        // service's public methods directly.
        return binder;
    }

    /**
     * Starts the service with the given action. Any exception from startService is caught, tracked
     * as service_start_error and printed, so the caller never sees it.
     */
    public static void startAction(Context context, String action) {
        Intent attend = new Intent(context, AdLoadingService.class);
        attend.setAction(action);
        try{
            context.startService(attend);
        }catch (Exception e){
            EventTracker.track(context, "service_start_error", EventTracker.EventChannel.crashlytics, "");
            e.printStackTrace();
        }

    }

    /**
     * Works like startAction, but also puts the call state in the CALL_STATE extra.
     */
    public static void startWithCallState(Context c, int callstate, String action) {
        Intent attend = new Intent(c, AdLoadingService.class);

        attend.setAction(action);
        attend.putExtra("CALL_STATE", callstate);
        try{
            c.startService(attend);
        }catch (Exception e){
            EventTracker.track(c, "service_start_error", EventTracker.EventChannel.crashlytics, "");
            e.printStackTrace();
        }
    }

    /**
     * Under load type 4, schedules the next TIMER_INTENT delay ms from now and replaces any
     * pending timer. Any other load type only logs.
     */
    public final void setDebugTime(long delay) {
        Logger.info(LOG_TAG, "Setting debug time to " + delay);
        if (config.getLoadType() == 4) {
            scheduleTimerIntent(delay);
        }
    }

    /**
     * Replaces any earlier listener. A null value stops the onAdsReady calls.
     */
    public final void setListener(com.calldorado.android.ad.AdLoadingListener listener) {
        this.listener = listener;
    }

    // DEBUG
    public final int getStartId() {
        return startId;
    }

    public final int getActiveWaterfalls(){
        return this.activeWaterfalls;
    }

    /**
     * Binder handed out by onBind; getService returns the enclosing running service instance.
     */
    public final class LocalBinder extends Binder {
        public final AdLoadingService getService() {
            return AdLoadingService.this;
        }
    }


    /**
     * Registers, at most once while the flag is set and only on API 26 or later, a default-network
     * callback. That callback logs each change. For available, lost and unavailable events it also
     * appends a timestamped NetworkModel with the network type and speed, saves the full list and
     * passes it to debugListener.
     */
    private void registerNetworkCallback(){
        if(!defaultNetworkCallbackSet){
            if(getSystemService(CONNECTIVITY_SERVICE) != null){
                ConnectivityManager manager =
                        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                    defaultNetworkCallbackSet = true;
                    manager.registerDefaultNetworkCallback(defaultNetworkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public final void onAvailable(final Network network) {
                            super.onAvailable(network);
                            Logger.debug(LOG_TAG, "onAvailable network info = " + network.toString());

                            // Describes the network at the moment of the callback: the network
                            // type, then " Speed:", then the speed figure followed by Kbps.
                            String extra = EventTracker.getNetworkType(AdLoadingService.this) +
                                    " Speed:" + EventTracker.getNetworkSpeed(AdLoadingService.this) + "Kbps";
                            NetworkModel event = new NetworkModel(UUID.randomUUID().toString(),
                                    "onAvailable", extra, null, System.currentTimeMillis());

                            // The list may not be loaded yet, so it is loaded on demand. The whole
                            // list is rewritten to storage on every event.
                            if(debugEvents == null){
                                debugEvents = NetworkModelStorage.load(AdLoadingService.this);
                            }
                            debugEvents.add(event);

                            NetworkModelStorage.save(AdLoadingService.this, debugEvents);

                            if(debugListener != null){
                                debugListener.onModelsReady(debugEvents);
                            }


                        }

                        @Override
                        public final void onLosing(final Network network, final int maxMsToLive) {
                            // Losing only logs the network and its remaining time in milliseconds;
                            // nothing is recorded or saved.
                            super.onLosing(network, maxMsToLive);
                            Logger.debug(LOG_TAG, "onLosing network info = " + network.toString() + "\n" +
                                    "maxMsToLive=" + maxMsToLive);

                        }

                        @Override
                        public final void onLost(final Network network) {
                            super.onLost(network);
                            Logger.debug(LOG_TAG, "onLost network info = " + network.toString());

                            String extra = EventTracker.getNetworkType(AdLoadingService.this) +
                                    " Speed:" + EventTracker.getNetworkSpeed(AdLoadingService.this) + "Kbps";
                            NetworkModel event = new NetworkModel(UUID.randomUUID().toString(),
                                    "onLost", extra, null, System.currentTimeMillis());

                            // Same record-and-save steps as onAvailable, tagged "onLost".
                            if(debugEvents == null){
                                debugEvents = NetworkModelStorage.load(AdLoadingService.this);
                            }
                            debugEvents.add(event);

                            NetworkModelStorage.save(AdLoadingService.this, debugEvents);

                            if(debugListener != null){
                                debugListener.onModelsReady(debugEvents);
                            }

                        }

                        @Override
                        public final void onUnavailable() {
                            // Unavailable has no Network argument, but the current type and speed
                            // are still recorded, tagged "onUnavailable".
                            super.onUnavailable();
                            Logger.debug(LOG_TAG, "onUnavailable");

                            String extra = EventTracker.getNetworkType(AdLoadingService.this) +
                                    " Speed:" + EventTracker.getNetworkSpeed(AdLoadingService.this) + "Kbps";
                            NetworkModel event = new NetworkModel(UUID.randomUUID().toString(),
                                    "onUnavailable", extra, null, System.currentTimeMillis());

                            if(debugEvents == null){
                                debugEvents = NetworkModelStorage.load(AdLoadingService.this);
                            }
                            debugEvents.add(event);

                            NetworkModelStorage.save(AdLoadingService.this, debugEvents);

                            if(debugListener != null){
                                debugListener.onModelsReady(debugEvents);
                            }

                        }

                        @Override
                        public final void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
                            // Capability and link changes are logged only and are not added to
                            // debugEvents.
                            super.onCapabilitiesChanged(network, networkCapabilities);
                            Logger.debug(LOG_TAG, "onCapabilitiesChanged network info = " + network.toString() + "\n" +
                                    "networkCapabilities=" + networkCapabilities.toString());


                        }

                        @Override
                        public final void onLinkPropertiesChanged(final Network network, final LinkProperties linkProperties) {
                            super.onLinkPropertiesChanged(network, linkProperties);
                            Logger.debug(LOG_TAG, "onLinkPropertiesChanged network info = " + network.toString() + "\n" +
                                    "linkProperties=" + linkProperties.toString());

                        }
                    });
                } else {
                    // Reached below API 26 or without a ConnectivityManager. The flag stays false,
                    // so every later call tries again.
                    Logger.info(LOG_TAG, "API version not supported");
                    Logger.info(LOG_TAG, "connectivityManager is " + manager +
                            ", Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                }
            } else {
                Logger.info(LOG_TAG, "Context null");
            }
        }

        // The flag's value is logged on every call, whether or not registration happened.
        Logger.info(LOG_TAG, "isDefaultNetworkCallbackSet = " + defaultNetworkCallbackSet);
    }

    public final void setDebugListener(NetworkModelListener listener) {
        // Replaces any earlier debug listener; it is only called from the network callback.
        debugListener = listener;
    }

    public final NetworkModelList getDebugEvents() {
        // Reloads from storage when the list is null or empty, so an empty in-memory list picks up
        // events saved by earlier instances.
        if(debugEvents == null || debugEvents.isEmpty()){
            debugEvents = NetworkModelStorage.load(this);
        }
        return debugEvents;
    }

    /**
     * Registers only if not yet registered; an existing registration is left as it is.
     */
    public final void refreshNetworkCallback(){
        registerNetworkCallback();
    }
}
