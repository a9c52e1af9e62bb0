/*
 * Decides which active network tests (throughput, server response, video) to queue, runs them, and
 * stores their results. startQosTest is the entry point: under a lock it picks tests and puts
 * runnables on NetworkQueue. Each runnable checks again, when it runs, whether the time slot is
 * open, whether the subscription id still matches the call state, and whether quota allows it,
 * then calls ThroughputTester. Throughput and server-response results come back as Bundles to
 * insertQosResult, which filters them through isQosEligible before writing a QosRow; video results
 * go to DbInsertRunnable instead. The static videoTestInProgress flag and the FrameworkState
 * settings, including the single responseTest object whose params each start overwrites, are
 * shared across calls and threads.
 */
package com.calldorado.sdk.framework;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class QosTestScheduler {
    /**
     * Tag passed to DebugLog for every message here except one info line in insertQosResult.
     */
    private static final String logTag = "TNAT_SDK_ActiveMeasurements";
    /**
     * Set once the allowed time has passed and the timer has been reset, so only the first late
     * caller of acquireVideoTestSlot resets and registers; cleared again by any call made inside
     * the allowed time.
     */
    private static boolean videoTestInProgress = false;
    /**
     * Monitor for startQosTest, so two triggers cannot choose and enqueue tests at the same time.
     */
    private static final Object lock = new Object();

    /**
     * Setting true makes the next late acquireVideoTestSlot call skip the timer reset and
     * registration; setting false lets it run them.
     */
    protected static void setVideoTestInProgress(boolean value) {
        videoTestInProgress = value;
    }

    /**
     * Insert the given QoS data into the Database
     */
    static void insertQosResult(Bundle eventData) {
        //insert Bundle Data into QOSObject

        try {
            // N_MR1 is API 25, so the listener hears of results only on API 26 and above; it is
            // told before any filtering, even if the result is then dropped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && SdkRunningMonitor.getListener() != null) {
                SdkRunningMonitor.getListener().onResultsStart();
            }

            // Results are discarded when the connection table has nothing to attach them to.
            if (DatabaseUtilities.isNotInTable(ConnectionConditions.CONNECTION_TABLE))
                return;
            DebugLog.info(logTag, "QoS results in, attempting to insert.");
            // region Parsing Bundle Extras
            // Getting general info of the Throughput test
            boolean isThroughputTest = eventData.getBoolean(TestConfig.getHasThroughputKey());
            // Timestamp and trigger are read first because only they are needed to reject the
            // result before the full parse.
            long timestamp = DataConverter.normalizeTime(eventData.getLong(TestConfig.getTimeKey()));
            int trigger = eventData.getInt(TestConfig.getTriggerKey());

            if (!isQosEligible(timestamp, trigger)) {
                return;
            }

            DebugLog.info("NATSDK","ReceivedData hasThroughput="+isThroughputTest + ", at Time: " + System.currentTimeMillis());
            long startTime = eventData.getLong(TestConfig.getStartTimeKey());

            boolean hasVideo = eventData.getBoolean(TestConfig.getHasVideoKey());

            // Throughputs, ping and jitter arrive as doubles and are truncated toward zero by the
            // cast, e.g. 12.9 becomes 12.
            long download = (long) eventData.getDouble(TestConfig.getDownloadThroughputKey());
            long upload = (long) eventData.getDouble(TestConfig.getUploadThroughputKey());
            long ping = (long) eventData.getDouble(TestConfig.getQosTestAvgKey());
            long jitter = (long) eventData.getDouble(TestConfig.getAvgJittKey());

            // The start time is normalized only here, after the eligibility check, which uses the
            // event timestamp instead.
            startTime = DataConverter.normalizeTime(startTime);



            double mean_response = eventData.getDouble(TestConfig.getAvgLatKey());
            double min_response = eventData.getDouble(TestConfig.getMinLatKey());
            double max_response = eventData.getDouble(TestConfig.getMaxLatKey());
            double std_response = eventData.getDouble(TestConfig.getStdKey());
            double p90_response = eventData.getDouble(TestConfig.getP90Key());
            double p95_response = eventData.getDouble(TestConfig.getP95Key());
            int samples = eventData.getInt(TestConfig.getPacketsSentKey());

            // Duration, received bytes, lost packets and byte times are truncated the same way
            // through Double.longValue; sent bytes keep their fraction.
            long restime_response = Double.valueOf(eventData.getDouble(TestConfig.getDurationKey())).longValue();
            double sent_bytes = eventData.getDouble(TestConfig.getUploadThroughputBytesKey());
            long received_bytes = Double.valueOf(eventData.getDouble(TestConfig.getDownloadThroughputBytesKey())).longValue();
            long response_code = Double.valueOf(eventData.getDouble(TestConfig.getPacketsLostKey())).longValue();
            double response_loss_rate = eventData.getDouble(TestConfig.getPacketLostPercentKey());
            int response_avg_retries = eventData.getInt(TestConfig.getRetriesKey());
            int pl = eventData.getInt(TestConfig.getQosTestSrStatusKey());
            double response_std_rtt = eventData.getDouble(TestConfig.getRttKey());
            double response_std_rtt_var = eventData.getDouble(TestConfig.getRttVarKey());
            long response_std_first_byte_time = Double.valueOf(eventData.getDouble(TestConfig.getFirstByteKey())).longValue();
            long response_std_last_byte_time = Double.valueOf(eventData.getDouble(TestConfig.getLastByteKey())).longValue();

            String host = eventData.getString(TestConfig.getDltpDnsKey());
            String hostport = eventData.getString(TestConfig.getHostPortKey());
            String server = eventData.getString(TestConfig.getServerResponseDnsKey());
            String serverport = eventData.getString(TestConfig.getServerPortKey());
            String ip = eventData.getString(TestConfig.getServerResponseIpKey());
            String ipport = eventData.getString(TestConfig.getIpPortKey());


            // Each name is stored together with its port, e.g. "[example.org,443]"; a missing
            // value is concatenated as the text "null", giving "[null,null]".
            host = "[" + host + "," + hostport + "]";
            server = "[" + server + "," + serverport + "]";
            ip = "[" + ip + "," + ipport + "]";


            // Absent service state and network types read as 0 rather than an error value.
            int serviceState = eventData.getInt(TestConfig.getNetKey1(), 0);
            int dataNetworkType = eventData.getInt(TestConfig.getNetKey2(), 0);
            int voiceNetworkType = eventData.getInt(TestConfig.getNetKey3(), 0);
            // Only the first two entries of bands and channels reach the row.
            int[] bands = eventData.getIntArray(TestConfig.getBandsKey());
            int cids = eventData.getInt(TestConfig.getCellKey());
            int lac = eventData.getInt(TestConfig.getLacKey());
            int[] channels = eventData.getIntArray(TestConfig.getChannelsKey());
            int size = eventData.getInt(TestConfig.getSubIdKey());

            // Absent signal and code values read as TUException.getInvalidValue(). The
            // state keys further down default to getErrorValue() instead.
            double signalStrength4gLevel1 = eventData.getDouble(TestConfig.getTpKey1(), TUException.getInvalidValue());
            double signalStrength4gLevel2 = eventData.getDouble(TestConfig.getTpKey2(), TUException.getInvalidValue());
            double signalStrength4gLevel3 = eventData.getDouble(TestConfig.getTpKey3(), TUException.getInvalidValue());
            double signalStrength3gLevel1 = eventData.getDouble(TestConfig.getTpKey4(), TUException.getInvalidValue());
            double signalStrength3gLevel2 = eventData.getDouble(TestConfig.getTpKey5(), TUException.getInvalidValue());
            double signalStrength3gLevel3 = eventData.getDouble(TestConfig.getTpKey6(), TUException.getInvalidValue());
            int service1stLevel = eventData.getInt(TestConfig.getErrKey1(), TUException.getInvalidValue());
            int service2ndLevel = eventData.getInt(TestConfig.getErrKey2(), TUException.getInvalidValue());
            int service3rdLevel = eventData.getInt(TestConfig.getErrKey3(), TUException.getInvalidValue());
            // An absent error type defaults to 2, which selects the branch that stores
            // invalid-value labels.
            int errorType = eventData.getInt(TestConfig.getErrTypeKey(), 2);
            int cid1stLevelType = eventData.getInt(TestConfig.getCodeKey1(), TUException.getInvalidValue());
            int cid2ndLevelType = eventData.getInt(TestConfig.getCodeKey2(), TUException.getInvalidValue());

            String label1stLevel = "";
            String label2ndLevel = "";
            String label3rdLevel = "";

            // With error type 2 the label keys are not read at all; each label becomes the invalid
            // value as a string.
            if (errorType == 2) {
                label1stLevel = String.valueOf(TUException.getInvalidValue());
                label2ndLevel = String.valueOf(TUException.getInvalidValue());
                label3rdLevel = String.valueOf(TUException.getInvalidValue());
            } else {
                label1stLevel = eventData.getString(TestConfig.getLabelKey1());
                label2ndLevel = eventData.getString(TestConfig.getLabelKey2());
                label3rdLevel = eventData.getString(TestConfig.getLabelKey3());
            }

            // The four extras use literal keys and default to the error value, matching the
            // network-state keys below.
            int uiExtra = eventData.getInt("uI_extra", TUException.getErrorValue());
            int dsExtra = eventData.getInt("dS_extra", TUException.getErrorValue());
            int nrExtra = eventData.getInt("nR_extra", TUException.getErrorValue());
            int cStateExtra = eventData.getInt("cState_extra", TUException.getErrorValue());

            int endState1 = eventData.getInt(NetworkStateKeys.getEndState1Key(), TUException.getErrorValue());
            int endState2 = eventData.getInt(NetworkStateKeys.getEndState2Key(), TUException.getErrorValue());
            int endState3 = eventData.getInt(NetworkStateKeys.getEndState3Key(), TUException.getErrorValue());

            int startState1 = eventData.getInt(NetworkStateKeys.getStartState1Key(), TUException.getErrorValue());
            int startState2 = eventData.getInt(NetworkStateKeys.getStartState2Key(), TUException.getErrorValue());
            int startState3 = eventData.getInt(NetworkStateKeys.getStartState3Key(), TUException.getErrorValue());

            int dataNetworkType1 = eventData.getInt(NetworkStateKeys.getDataNetworkType1Key(), TUException.getErrorValue());
            int dataNetworkType2 = eventData.getInt(NetworkStateKeys.getDataNetworkType2Key(), TUException.getErrorValue());
            int dataNetworkType3 = eventData.getInt(NetworkStateKeys.getDataNetworkType3Key(), TUException.getErrorValue());

            int voiceNetworkType1 = eventData.getInt(NetworkStateKeys.getVoiceNetworkType1Key(), TUException.getErrorValue());
            int voiceNetworkType2 = eventData.getInt(NetworkStateKeys.getVoiceNetworkType2Key(), TUException.getErrorValue());
            int voiceNetworkType3 = eventData.getInt(NetworkStateKeys.getVoiceNetworkType3Key(), TUException.getErrorValue());

            // A missing country code defaults to the error value in text form.
            String iso = eventData.getString(NetworkStateKeys.getIsoKey(), String.valueOf(TUException.getErrorValue()));

            // No default here, so the location is null when the key is absent.
            String currentLocation = eventData.getString(NetworkStateKeys.getCurrentLocationKey());
            // endregion

            // region QosRow Creation
            QosRow qosRow = new QosRow(
                    size, isThroughputTest, timestamp, startTime, hasVideo, download,
                    upload, ping, jitter, response_std_first_byte_time, response_std_last_byte_time, trigger, mean_response,
                    min_response, max_response, std_response, p90_response, p95_response,
                    samples, restime_response, sent_bytes, received_bytes, response_code, response_loss_rate,
                    response_avg_retries, pl, response_std_rtt, response_std_rtt_var, host, server, ip,
                    serviceState, dataNetworkType, voiceNetworkType,
                    endState1, endState2, endState3, startState1,
                    startState2, startState3, dataNetworkType1, dataNetworkType2, dataNetworkType3,
                    voiceNetworkType1, voiceNetworkType2, voiceNetworkType3, iso,
                    currentLocation, cids, bands[0], bands[1], lac, channels[0], channels[1],
                    signalStrength4gLevel1, signalStrength4gLevel2,
                    signalStrength4gLevel3, signalStrength3gLevel1, signalStrength3gLevel2,
                    signalStrength3gLevel3, service1stLevel, service2ndLevel, service3rdLevel,
                    errorType, label1stLevel, label2ndLevel, label3rdLevel, cid1stLevelType,
                    cid2ndLevelType,
                    uiExtra, dsExtra, nrExtra, cStateExtra);
            // endregion

            InsertDataHelper.insertQosRow(qosRow, FrameworkState.getSettings().qosInsertSetting, true);
        } catch (Exception e) {
            // Any failure while parsing or inserting, such as a missing key in the bundle, is
            // logged under code 190 and the result is dropped.
            DebugLog.error(190, logTag, "Error in QoS Update Receiver", e);
        }
    }

    /**
     * decide, based on the time constraints, if the next QOS bunch can be done
     * @return true if the time interval of a bunch of QOS has been surpassed
     */
    static boolean isQosEligible(long incomingEventTime, int incomingEventCode) {
        // A result must not be older than the earliest connection timestamp, and none is accepted
        // while that timestamp is unset (the error value).
        long lastTimeUpdate = ConnectionConditions.getMinTimestamp();

        if (lastTimeUpdate == TUException.getErrorValue()) {
            return false;
        }

        if (incomingEventTime < lastTimeUpdate) {
            return false;
        }

        // With no earlier QoS test in the table the result is accepted at once.
        long lastQosBunchStartTime = QosTable.getLastTestStart();
        if (lastQosBunchStartTime == TUException.getErrorValue()) {
            return true;
        }

        // Results that started before the last stored test are out of order and rejected.
        if (incomingEventTime < lastQosBunchStartTime) {
            return false;
        }

        int lastTrigger = QosTable.getLastTestTrigger();

        // A stored trigger of -1 means no trigger comparison is possible, so the result is
        // accepted.
        if (lastTrigger == -1) {
            return true;
        }

        // The spacing rule applies only when the incoming trigger equals the last one; different
        // triggers always pass.
        EventType lastEvent = EventType.fromCode(lastTrigger);
        EventType incomingEvent = EventType.fromCode(incomingEventCode);

        // only do checks if last trigger == current trigger
        if (lastEvent != null && lastEvent.equals(incomingEvent)) {
            int qosInterval = -1;

            // Only the three timer- or location-driven triggers have an interval; any other
            // matching trigger is accepted without a time check.
            switch (incomingEvent) {
                case OnServerResponseTimer:
                    qosInterval = FrameworkState.getSettings().serverResponseInterval;
                    break;
                case OnThroughputTimer:
                    qosInterval = FrameworkState.getSettings().throughputInterval;
                    break;
                case LocationChange:
                    qosInterval = FrameworkState.getSettings().locationInterval;
                    break;
                default:
                    return true;
            }

            // Example: last start 1000, incoming 1050, interval 60 gives elapsed 50 < 60, so
            // rejected; incoming 1060 gives 60, so accepted.
            long elapsed = incomingEventTime - lastQosBunchStartTime;

            // An elapsed time of zero is rejected even when the configured interval is zero or
            // negative, so the same instant cannot be stored twice.
            if (elapsed < qosInterval || elapsed == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * find a random video test
     * the test can be same as last test but configuration may vary
     *
     * @return a test
     */
    static QosRecord selectVideoTest(int lastTestChecksum, int lastTestConfigVersion, boolean freeProvider) {

        // No configured video records means there is nothing to choose.
        int qosSize = FrameworkState.getSettings().qosRecords.size();
        if (qosSize == 0) {
            return null;
        }

        // Seeded with the current time; the scan below starts at a random index so repeated calls
        // do not always favour the first record.
        Random random = new Random(System.currentTimeMillis());

        int randomNumber = random.nextInt(FrameworkState.getSettings().qosRecords.size());
        // Counts visited records so the circular scan stops after exactly qosSize records.
        int attempts = 0;

        // try to find a new provider record
        for (int i = randomNumber; i < qosSize; ++i) {
            // Example with 3 records and start index 2: the loop visits 2, wraps, then visits 0
            // and 1 before attempts reaches 3.
            ++attempts;
            QosRecord record = FrameworkState.getSettings().qosRecords.get(i);
            // A record qualifies if it differs from the last one run, has a status above the
            // stored run count, or has status 0; on a free provider (Wi-Fi in VideoTestRunnable)
            // the time quota check is skipped.
            if ((lastTestChecksum != record.computeChecksum()
                    || lastTestConfigVersion < record.getStatus()
                    || record.getStatus() == 0)
                    && (freeProvider || QuotaGate.checkTimeLimit(FrameworkState.getContext(), record.getTime(), false))) {
                return record;
            }
            // Stops once every record has been visited once, whether or not the scan wrapped.
            if (attempts == qosSize) {
                break;
            }
            // reset i to search again
            if (i == qosSize - 1) {
                // Set to -1 because the loop increment turns it into 0, restarting from the first
                // record.
                i = -1;
            }
        }

        // On a free provider the quota fallback below would add nothing, since quota was not
        // checked in the first pass.
        if (freeProvider) {
            return null;
        }

        // pick a record where no quota is exceeded
        for (QosRecord record : FrameworkState.getSettings().qosRecords) {
            // Fallback ignores the checksum and run count and takes the first record, in list
            // order, whose time quota still allows a test.
            if (QuotaGate.checkTimeLimit(FrameworkState.getContext(), record.getTime(), false)) {
                return record;
            }
        }

        // no eligible video available
        return null;
    }

        /**
     * Picks a random allowed test from the test map.
     *
     * @return NetworkRequest object or null if the random pick fails
     */
    private static NetworkRequest pickRandomTest() {
        // Any exception during selection, such as an unparsable server id inside isTestAllowed, is
        // logged and ends in null.
        try {
            // The test map is built from the stored configuration only when it is missing or
            // empty, and the result is stored back in FrameworkState for later calls.
            if (FrameworkState.getEventListeners() == null || FrameworkState.getEventListeners().isEmpty()) {
                FrameworkState.setEventListeners(ConfigUpdater2.buildTestMap(ConfigLoader.load(FrameworkState.getContext(), null), FrameworkState.getSettings().responseTest));
            }
            // Loading can still yield an empty map, and then no throughput test is possible.
            if (FrameworkState.getEventListeners() == null || FrameworkState.getEventListeners().isEmpty()) {
                return null;
            }

            // The copy has fresh lists holding the same request objects, so removing rejected
            // tests below does not change the shared map.
            Map<String, List<NetworkRequest>> mapCopy = copyTestMap(FrameworkState.getEventListeners());


            // Try as many times as there are entries in the test map.
            for (int i = 0; i < FrameworkState.getEventListeners().size(); i++) {
                // Each pass picks one random key; every test under it is either returned or
                // removed, and the key is removed once its list is empty, so each pass uses up one
                // key and the pass count equals the key count.
                Random random = new Random();
                // Once every key has been removed nextInt(0) throws IllegalArgumentException,
                // which the catch below turns into null.
                int pos = random.nextInt(mapCopy.size());
                List<String> keys = new ArrayList<String>(mapCopy.keySet());

                if (keys.isEmpty()) {
                    return null;
                }

                String randomKey = keys.get(pos);
                // Iterates over a snapshot so removals from the copy do not shift the indices
                // being walked.
                List<NetworkRequest> values = new ArrayList<NetworkRequest>(mapCopy.get(randomKey));


                for (int j = 0; j < values.size(); j++) {
                    // Determines if the test can be performed or not.
                    if (isTestAllowed(values.get(j))) {
                        // The first allowed test under the chosen key is returned; the others
                        // under that key are not looked at.
                        return values.get(j);
                    } else { // The test can't be performed. Removes it from the copy.
                        mapCopy.get(randomKey).remove(values.get(j));
                        // remove the key of the arraylist if empty
                        if (mapCopy.get(randomKey).size() == 0) {
                            // Removing an empty key keeps later random picks on keys that still
                            // have tests.
                            mapCopy.remove(randomKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.info(logTag, "Error trying to find a random test: " + e.getMessage());
            return null;
        }

        // Reached only when every key was tried and none held an allowed test.
        return null;
    }

    /**
     * Copies the map and each of its lists.
     */
    private static Map<String, List<NetworkRequest>> copyTestMap(Map<String, List<NetworkRequest>> map) {
        // Shallow per list: the NetworkRequest objects are shared with the original map.
        Map<String, List<NetworkRequest>> mapCopy = new HashMap<String, List<NetworkRequest>>();

        for (Map.Entry<String, List<NetworkRequest>> entry : map.entrySet()) {
            mapCopy.put(entry.getKey(), new ArrayList<NetworkRequest>(entry.getValue()));
        }

        return mapCopy;
    }

    /**
     * start a qos test
     * @return isStarted
     */
    static boolean startQosTest(final int lastTestSubscriptionId, boolean isThroughputTest, boolean isResponseTest, final boolean hasVideo,
                                final boolean isThroughputTest2, final int trigger, final long currentTime) {
        // Serializes starts so queue order and the shared responseTest params are set by one
        // trigger at a time.
        synchronized (lock) {
            try {
                // A ConnectionChange trigger proceeds only when its time equals the framework's
                // last check time; otherwise nothing is queued and false is returned.
                if (!(trigger == EventType.ConnectionChange.getCode() && currentTime != FrameworkState.getLastCheckTime()))
                {
                    // The location is taken once and given to every queued runnable as its tag.
                    String currentLocation = CurrentLocationTracker.getCurrentLocation();

                    NetworkRequest randomTest = null;
                    long normalizedCurrentTime = DataConverter.normalizeTime(currentTime);

                    // A throughput test is only looked for when requested and when the throughput
                    // traffic filter says one is due.
                    if (isThroughputTest && NetworkFilter.isDue(FrameworkState.getContext(), normalizedCurrentTime, TrafficTagType.ThroughputTAG)) {
                        randomTest = QosTestScheduler.pickRandomTest();
                    }

                    // A throughput test takes priority: when one is found, no server-response test
                    // is queued for this trigger.
                    if (randomTest != null) {
                        // Request sizes, durations, thread counts and ping settings always come
                        // from the current settings, overwriting whatever the request held.
                        randomTest.setParams(new RequestParams(FrameworkState.getSettings().requestDownloadSize, FrameworkState.getSettings().requestUploadSize,
                                FrameworkState.getSettings().requestDownloadDuration, FrameworkState.getSettings().requestUploadDuration,
                                FrameworkState.getSettings().requestDownloadThreads, FrameworkState.getSettings().requestUploadThreads,
                                FrameworkState.getSettings().requestPingCount, FrameworkState.getSettings().requestPingTimeout));
                        DebugLog.info(logTag, "Adding to Queue: Throughput test at time: " + System.currentTimeMillis());
                        NetworkQueue.enqueue(new ThroughputTestRunnable(lastTestSubscriptionId, trigger, randomTest, currentLocation), "THROUGHPUT_TEST");
                    } else if (isResponseTest) {
                        // The server-response test is the single shared request from settings, so
                        // its params are replaced on each start.
                        NetworkRequest serverResponseTest = FrameworkState.getSettings().responseTest;
                        serverResponseTest.setParams(new RequestParams(FrameworkState.getSettings().requestDownloadSize, FrameworkState.getSettings().requestUploadSize,
                                FrameworkState.getSettings().requestDownloadDuration, FrameworkState.getSettings().requestUploadDuration,
                                FrameworkState.getSettings().requestDownloadThreads, FrameworkState.getSettings().requestUploadThreads,
                                FrameworkState.getSettings().requestPingCount, FrameworkState.getSettings().requestPingTimeout));
                        if (NetworkFilter.isTestAllowed(serverResponseTest, FrameworkState.getContext(), normalizedCurrentTime, TrafficTagType.ResponseTAG)) {
                            DebugLog.info(logTag, "Adding to Queue: Server Response test at time: " + System.currentTimeMillis());
                            // The urgent flag is set by ThroughputTestRunnable after a quota
                            // failure; the fallback goes to the front of the queue and returns
                            // before any video test is considered.
                            if (isThroughputTest2) {
                                NetworkQueue.pushFirst(new ServerResponseTestRunnable(lastTestSubscriptionId, trigger, serverResponseTest, currentLocation), "SERVER_RESPONSE_TEST");
                                return true;
                            } else {
                                NetworkQueue.enqueue(new ServerResponseTestRunnable(lastTestSubscriptionId, trigger, serverResponseTest, currentLocation), "SERVER_RESPONSE_TEST");
                            }
                        } else {
                            // When the response test is not allowed, or no test was chosen at all,
                            // an event is still recorded for the trigger.
                            AnalyticsEngine.recordEvent(currentTime, false, true, EventType.fromCode(trigger), false, lastTestSubscriptionId);
                        }
                    } else {
                        AnalyticsEngine.recordEvent(currentTime, false, true, EventType.fromCode(trigger), false, lastTestSubscriptionId);
                    }

                    // Video is queued independently of the throughput or response choice, but its
                    // permission is checked through the response test request with the video
                    // traffic tag.
                    if (hasVideo
                            && FrameworkState.getSettings().qosRecords.size() > 0
                            && NetworkFilter.isTestAllowed(FrameworkState.getSettings().responseTest,
                            FrameworkState.getContext(), normalizedCurrentTime, TrafficTagType.VideoTAG)
                            && DataConverter.checkValue(FrameworkState.getSettings().videoTest, true, null)) {
                        DebugLog.info(logTag, "Adding to Queue: VIDEO test at time: " + System.currentTimeMillis());
                        NetworkQueue.enqueue(new VideoTestRunnable(lastTestSubscriptionId), "VIDEO_TEST");
                    }
                    // True once the tests are chosen, even if none was queued.
                    return true;
                }
            } catch (Exception e) {
                // Exceptions are logged with the throughput flag and reported as a failed start.
                DebugLog.error(logTag, "Error occurred while doing QoS with. Had_TP?: " + String.valueOf(isThroughputTest), e);
                return false;
            }

        }
        return false;
    }


    // region inner classes
    protected static class ThroughputTestRunnable implements Runnable {
        /**
         * Trigger code, subscription id captured at queue time, the request to run, and the
         * location string used as the tag.
         */
        int triggerType;
        int subscriptionId;
        NetworkRequest test;
        String testTag;

        ThroughputTestRunnable(int subscriptionId, int triggerType, NetworkRequest test, String testTag) {
            this.triggerType = triggerType;
            this.subscriptionId = subscriptionId;
            this.test = test;
            this.testTag = testTag;
        }

        @Override
        public void run() {
            // A null request is ignored, though startQosTest only queues found requests.
            if (test == null) {
                return;
            }

            // When the time slot has passed, the test is skipped.
            if (acquireVideoTestSlot()) {
                return;
            }

            // This time is both the staleness check and the start time passed to the tester.
            long checkTime = System.currentTimeMillis();

            // TP test was triggered by state or event change (not timer)
            if (triggerType == EventType.OnStart.getCode() || triggerType == EventType.ConnectionChange.getCode()) {
                // Event-driven tests queued before a newer check are dropped when they finally
                // run; timer-driven ones are not.
                if (checkTime < FrameworkState.getLastCheckTime()) {
                    return;
                }
            }

            try {
                // A changed call state since queuing makes the result invalid for this
                // subscription.
                if (subscriptionId != FrameworkState.getCallState()) {
                    return;
                }

                // check that test is still available (quota limit may have been reached in the meantime)
                final boolean quotaCheck = QuotaGate.checkRequest(FrameworkState.getContext(), ServerRegistry.getServer(Integer.parseInt(test.getServerId())), true);

                // On failure the request is released, and a server-response test is pushed to the
                // front of the queue instead, with throughput and video off.
                if (!quotaCheck) {
                    RequestTracker.releaseRequest(FrameworkState.getContext(), test);

                    // fall back to an urgent server response test
                    QosTestScheduler.startQosTest(subscriptionId, false, true, false, true,triggerType, checkTime);
                    return;
                }
                // The request bundle carries the current connection and cell identifiers; the
                // location tag is added so insertQosResult can store it.
                Bundle requestBundle = SdkStateChecker.buildRequestBundle(FrameworkState.getContext(), ConnectionType.fromConnectionType(FrameworkState.getConnectionType()),
                        FrameworkState.getDataHandler(),FrameworkState.getLastCheckTime(), FrameworkState.getMccValue(),
                        FrameworkState.getMncValue(), FrameworkState.getCidValue(), FrameworkState.getLacValue());
                requestBundle.putString(NetworkStateKeys.getCurrentLocationKey(), testTag);

                // The test time is stored before running, so a test that fails partway still
                // counts as run for time checks.
                ConfigLoader.storeTestTime(FrameworkState.getContext(), test.getTestId(),
                        DataConverter.normalizeTime(System.currentTimeMillis()));

                // test allowed?
                if (!ThroughputHelper.isDisabled()) {
                    // Listener start notice is limited to API 26 and above, as in insertQosResult.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && SdkRunningMonitor.getListener() != null) {
                        SdkRunningMonitor.getListener().onTestStart();
                    }
                    // run the test
                    Bundle testResultsBundle = ThroughputTester.runThroughputTest(ConnectionType.fromConnectionType(FrameworkState.getConnectionType()), checkTime, test, subscriptionId,
                            triggerType, requestBundle);

                    // A null bundle from the tester means nothing is stored.
                    if (testResultsBundle != null) {
                        QosTestScheduler.insertQosResult(testResultsBundle);
                    }
                }
            }
            catch (TUException e) {
                // TUException is logged as a warning; other exceptions as errors with the stack
                // trace.
                DebugLog.warn(logTag, " throughput test error 1" + e.getMessage());
            }
            catch (Exception e) {
                DebugLog.error(logTag, " throughput test error 2", e);
            }
        }
    }

    /**
     * Runs one server-response test under the same slot, staleness and subscription checks as the
     * throughput runnable, but with a limit-based quota check and no stored test time.
     */
    protected static class ServerResponseTestRunnable implements Runnable {
        int triggerType;
        int subscriptionId;
        NetworkRequest test;
        String testTag;

        ServerResponseTestRunnable(int subscriptionId, int triggerType, NetworkRequest test, String testTag) {
            this.triggerType = triggerType;
            this.subscriptionId = subscriptionId;
            this.test = test;
            this.testTag = testTag;
        }

        @Override
        public void run() {
            try {
                // Everything, including the slot check, is inside the try, so unexpected failures
                // are logged rather than thrown to the queue.
                if (test == null) {
                    return;
                }

                if (acquireVideoTestSlot()) {
                    return;
                }

                long checkTime = System.currentTimeMillis();

                // response test was triggered by state or event change (not timer)
                if ( triggerType == EventType.OnStart.getCode() || triggerType == EventType.ConnectionChange.getCode()) {
                    // Same rule as for throughput: an event-driven test older than the last check
                    // is dropped.
                    if (checkTime < FrameworkState.getLastCheckTime()) {
                        return;
                    }
                }

                if (subscriptionId != FrameworkState.getCallState()) {
                    return;
                }

                // The limits are parsed as ints; a non-numeric value throws and is logged by the
                // generic catch.
                boolean quotaCheck = QuotaGate.checkLimits(FrameworkState.getContext(),
                        Integer.parseInt(test.getDownloadLimit()),
                        Integer.parseInt(test.getUploadLimit()));

                // test allowed?
                if (!quotaCheck) {
                    // A quota refusal still records an event for the trigger, as startQosTest does
                    // when a test is refused.
                    AnalyticsEngine.recordEvent(checkTime, false, true, EventType.fromCode(triggerType), false, subscriptionId);
                    return;
                }
                Bundle requestBundle = SdkStateChecker.buildRequestBundle(FrameworkState.getContext(),
                        ConnectionType.fromConnectionType(FrameworkState.getConnectionType()), FrameworkState.getDataHandler(),FrameworkState.getLastCheckTime(),
                        FrameworkState.getMccValue(), FrameworkState.getMncValue(), FrameworkState.getCidValue(), FrameworkState.getLacValue());
                requestBundle.putString(NetworkStateKeys.getCurrentLocationKey(), testTag);

                // When the helper reports disabled, the bundle is built but no test runs and
                // nothing is inserted.
                if (!ThroughputHelper.isDisabled()) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && SdkRunningMonitor.getListener() != null) {
                        SdkRunningMonitor.getListener().onTestStart();
                    }
                    Bundle testResultsBundle = ThroughputTester.runServerResponseTest(ConnectionType.fromConnectionType(FrameworkState.getConnectionType()), checkTime, test, subscriptionId,
                            triggerType, requestBundle);

                    if (testResultsBundle != null) {
                        QosTestScheduler.insertQosResult(testResultsBundle);
                    }
                }
            }
            catch (TUException e) {
                DebugLog.error(logTag, " server Response Runnable error 1 " , e);
            }
            catch (Exception e) {
                DebugLog.error(logTag, " server Response Runnable error 2 " , e);
            }
        }
    }

    /**
     * Chooses a video record, updates the stored run history, checks the time quota and event
     * timestamps, runs the test, and queues the result with quota figures for a database insert.
     */
    protected static class VideoTestRunnable implements Runnable {
        /**
         * Subscription id at queue time, compared with the call state before running.
         */
        final int subscriptionId;

        VideoTestRunnable(int subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        @Override
        public void run() {
            // Same time-slot gate as the other runnables, checked before anything else.
            if (acquireVideoTestSlot()) {
                return;
            }

            if (subscriptionId != FrameworkState.getCallState()) {
                // subscriptionId has changed, interrupt
                return;
            }

            // Settings may have changed since queuing, so the record list is checked again.
            if (FrameworkState.getSettings().qosRecords.size() == 0) {
                // no qos records, interrupt
                return;
            }

            // Wi-Fi and Wi-Fi roaming count as a free provider, which skips the time quota while
            // selecting a record.
            boolean isWifi = FrameworkState.getConnectionType() == ConnectionType.WIFI.getCode()
                    || FrameworkState.getConnectionType() == ConnectionType.WIFI_ROAMING.getCode();

            try {
                long startTime = System.currentTimeMillis();
                // v_test0 holds the checksum of the last record run and v_test1 a run counter for
                // it; both default to 0.
                int lastTestChecksum = SharedPrefs.getIntWithDefault(FrameworkState.getContext(), "v_test0", 0);
                int lastTestConfigVersion = SharedPrefs.getIntWithDefault(FrameworkState.getContext(), "v_test1", 0);

                QosRecord record = QosTestScheduler.selectVideoTest(lastTestChecksum, lastTestConfigVersion, isWifi);

                if (record != null) {
                    // A new record resets the counter to 1; the same record with status 0 also
                    // resets it to 1; otherwise it increments, e.g. 2 becomes 3, which feeds the
                    // status comparison in selectVideoTest.
                    if (lastTestChecksum != record.computeChecksum()) {
                        SharedPrefs.putInt(FrameworkState.getContext(), "v_test0", record.computeChecksum());
                        SharedPrefs.putInt(FrameworkState.getContext(), "v_test1", 1);
                    } else {
                        if (record.getStatus() == 0) {
                            SharedPrefs.putInt(FrameworkState.getContext(), "v_test1", 1);
                        } else {
                            SharedPrefs.putInt(FrameworkState.getContext(), "v_test1", lastTestConfigVersion + 1);
                        }
                    }

                    // check that data limit is not exceeded
                    boolean quotaExceed = QuotaGate.checkTimeLimit(FrameworkState.getContext(), record.getTime(), true);

                    // The run history is already updated when this check refuses the test, so the
                    // refused record still counts as run.
                    if (!quotaExceed) {
                        // not ok, so interrupt
                        return;
                    }

                    // The start event must be recorded before reading the last event time, which
                    // is compared with this start time just below.
                    AnalyticsEngine.recordEvent(startTime, false, true, EventType.VideoStart, false, subscriptionId);
                    int startState = FrameworkState.getLastRecordedState();
                    long timeCheck = FrameworkState.getLastEventTime();

                    // If the recorded event time does not match the normalized start, usage is
                    // still recorded against the record's time and the test is abandoned.
                    if (DataConverter.normalizeTime(startTime) != timeCheck) {
                        DebugLog.debug(logTag, "Video TEST: QOS START TIMESTAMP MISMATCH: " + startTime + ", " + timeCheck);
                        QuotaGate.recordUsage(FrameworkState.getContext(), record.getTime());
                        return;
                    }

                    // Stored only after the timestamp check passes, so an abandoned test does not
                    // update the last video time.
                    NetworkFilter.setLastVideoTime(FrameworkState.getContext(), DataConverter.normalizeTime(startTime));

                    Bundle videoTestParams = ThroughputTester.runConnectionTest(record, isWifi);
                    // Insert type 4 marks the bundle for the insert runnable.
                    videoTestParams.putInt("db_insert_type", 4);

                    long endTime = System.currentTimeMillis();
                    // The end event uses the current call state, which may differ from the
                    // subscription checked at start.
                    AnalyticsEngine.recordEvent(endTime, false, true, EventType.VideoEnd, false, FrameworkState.getCallState());

                    int endState = FrameworkState.getLastRecordedState();
                    long endTimeCheck = FrameworkState.getLastUpdateTime();

                    // A mismatched end timestamp does not drop the result; only the end state is
                    // replaced with the error value.
                    if (DataConverter.normalizeTime(endTime) != endTimeCheck) {
                        DebugLog.debug(logTag, "Video TEST: QOS END NOT INSERTED TIMESTAMP MISMATCH: " + endTime + ", " + endTimeCheck);
                        // mark the end state as invalid
                        endState = TUException.getErrorValue();
                    }
                    videoTestParams.putInt(TestConfig.getStartStateKey(), startState);
                    videoTestParams.putInt(TestConfig.getEndStateKey(), endState);

                    // add quota values
                    long limit = UpdaterProvider.getUpdater(FrameworkState.getContext()).getVideoMonthlyCellularQuota();
                    // Limit and remaining video cellular quota are added to every inserted video
                    // result.
                    long remaining = MonthlyCellQuota.getRemainingVideoQuota(FrameworkState.getContext(), limit);
                    videoTestParams.putLong(TestConfig.getCellQuotaKey(), limit);
                    videoTestParams.putLong(TestConfig.getCellRemainingKey(), remaining);
                    // The stored start time is divided by 1000 before storing, e.g. 5000 becomes
                    // 5.
                    videoTestParams.putLong(TestConfig.getVidStartKey(), MonthlyCellQuota.getStoredTimestamp(FrameworkState.getContext(),
                            "MonthlyCellQuotaVidStartTime") / 1000L);

                    // Insertion runs as a separate task, unlike throughput and response results,
                    // which are inserted directly.
                    DbInsertRunnable dbInsertRunnable = new DbInsertRunnable(videoTestParams);
                    InsertDataHelper.spawnInsertTask(dbInsertRunnable);
                } else {
                    DebugLog.info(logTag, "No Video Config available.");
                }
            } catch (TUException e) {
                DebugLog.error(logTag, "Video Test TUException.", e);
            } catch (Exception e) {
                DebugLog.error(logTag, "Video Test Exception.", e);
            }
        }
    }

    /**
     * Checks whether active tests must be skipped.
     * Once the allowed time has passed, the first call resets the timer and registers again.
     * @return false while the current time is within the allowed time, true otherwise
     */
    static boolean acquireVideoTestSlot() {
        // Compares the current time with the next allowed time from analytics.
        long nextVideoTestTime = AnalyticsEngine.getNextAllowedTime(FrameworkState.getContext());
        // Within the allowed time the flag is cleared, so the next expiry will reset and register
        // again.
        if (System.currentTimeMillis() <= nextVideoTestTime) {
            videoTestInProgress = false;
            return false;
        }
        // Only the first caller after expiry resets the timer and registers; later callers just
        // get true while the flag stays set.
        if (!videoTestInProgress) {
            videoTestInProgress = true;
            AnalyticsEngine.resetVideoTimer(FrameworkState.getContext());
            RegistrationClient.register(FrameworkState.getApplication(), FrameworkState.getSessionId(), false, true);
        }
        // True tells the runnables to skip their test.
        return true;
    }

    /**
     * check if the test is allowed
     *
     * @return true if allowed else false
     */
    private static boolean isTestAllowed(NetworkRequest networkRequest) {
        // Either network readiness or data readiness is enough; only when both fail is the test
        // refused.
        if (!SdkStateChecker.isNetworkReady(FrameworkState.getContext()) && !SdkStateChecker.isDataReady(FrameworkState.getContext())) {
            return false;
        }
        // Normalized the same way as the times passed to NetworkFilter in startQosTest.
        long normalizeTime = DataConverter.normalizeTime(System.currentTimeMillis());
        // Checks run in order and stop at the first false: allowed network, payload value, time
        // validity, request validity, then the server's quota with the false flag, whereas the
        // throughput runnable later passes true.
        return NetworkFilter.isAllowedNetwork(networkRequest) && DataConverter.checkValue(DataConverter.parseValue(networkRequest.getPayload()), true, null)
                && RequestTracker.isTimeValid(FrameworkState.getContext(), normalizeTime, networkRequest)
                && RequestTracker.isRequestValid(FrameworkState.getContext(), networkRequest)
                && QuotaGate.checkRequest(FrameworkState.getContext(), ServerRegistry.getServer(Integer.parseInt(networkRequest.getServerId())), false);
    }
    // endregion inner classes
}
