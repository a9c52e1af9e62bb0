/*
 * Runs network quality tests and gathers their results into a Bundle supplied by the caller. Each
 * entry point clears the ThroughputTest stop flag, refuses to run until FrameworkState reports
 * initialization, sends a result broadcast, and wraps each QosTestHelper phase in
 * QosTestUtils.setTestRunning(true) and setTestRunning(false). runThroughputTest runs the first
 * download phase, then the server tests on all URLs, then an optional ping, and holds a class-wide
 * lock the whole time. runServerResponseTest runs a single server response phase and an optional
 * ping, and fills the throughput fields with placeholders. runConnectionTest only runs a timed
 * test and returns that helper's Bundle unchanged.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.os.Bundle;

class ThroughputTester
{
    /**
     * The only lock in this class, used only by runThroughputTest, so one throughput run can
     * execute at a time; the other two entry points do not wait on it.
     */
    private static final Object LOCK = new Object();

    /**
     * Returns the filled resultBundle, or null if either test phase reports the stopped key; the
     * bundle is modified in place, so on a null return it still holds the network info written
     * before the stop.
     */
    static Bundle runThroughputTest(final ConnectionType connectionType,
                                    final long serverTime,
                                    final NetworkRequest networkRequest,
                                    final int resultType,
                                    final int subModeId,
                                    Bundle resultBundle)
            throws TUException
    {
        // The stop flag is cleared before the lock is taken, so a stop left over from an earlier
        // run does not end this one at once.
        ThroughputTest.setStopped(false);
        synchronized (LOCK)
        {
            //ensure the framework is initialized
            if (!FrameworkState.isInitialized())
                throw new TUException("Initialization Exception. Please initialize the SDK.");

            // The time saved below is the server time converted to device time and stored as a
            // decimal string.
            Context context = TestConfig.getAppContext();
            //save the test time as last throughput test time in preferences
            String str = Long.toString(TimeUtils.toDeviceTime(serverTime));
            SdkPrefs.setString(TestConfig.getAppContext(), "TTQoS: LAST_THROUGHPUT_TEST_TIME", str);

            // create the urls
            String[] urls = QosTestUtils.buildThroughputUrls(networkRequest);

            // put network information to result bundle
            ThroughputTest.putNetworkInfo(resultBundle, context);

            // TRUE here against FALSE in the other two entry points, so the broadcast tells
            // receivers whether a throughput run started.
            ThroughputTest.sendResultBroadcast(Boolean.TRUE);

            QosTestHelper qosTestHelper = new QosTestHelper();

            //start throughput tests
            QosTestUtils.setTestRunning(true);
            // Stats are reset once, before the first phase, so the upload phase adds to the same
            // counters and is not reset again.
            QosTestHelper.resetStats();
            // The first phase uses only the third URL built above, while the server tests below
            // receive the whole array; buildThroughputUrls must therefore return at least three
            // entries.
            Bundle downloadBundle = qosTestHelper.runSrTest(networkRequest, urls[2]);
            QosTestUtils.setTestRunning(false);

            // A missing stopped or packet-loss key reads as false, so a phase that wrote neither
            // counts as completed with no loss.
            boolean isDownloadTestStopped = downloadBundle.getBoolean(TestConfig.getQosTestStoppedKey(), false);
            boolean packetLossDetected = downloadBundle.getBoolean(TestConfig.getPacketLossKey(), false);
            if (isDownloadTestStopped)
            {
                return null;
            }

            QosTestUtils.setTestRunning(true);
            Bundle uploadBundle = qosTestHelper.runServerTests(context, networkRequest, urls);
            QosTestUtils.setTestRunning(false);
            boolean isUploadTestStopped = uploadBundle.getBoolean(TestConfig.getQosTestStoppedKey(), false);
            // Packet loss is OR-ed across phases, so loss seen in either phase marks the whole
            // result.
            packetLossDetected = uploadBundle.getBoolean(TestConfig.getPacketLossKey(), false) || packetLossDetected;

            // Status 2 is written without running the ping when the upload phase stopped or RTT is
            // disabled; otherwise the ping's bundle supplies the status.
            if (isUploadTestStopped || !networkRequest.getRttConfig().isEnabled())
            {
                resultBundle.putInt(TestConfig.getQosTestStatusKey(), 2);
            }
            else
            {
                Bundle roughRttBundle = qosTestHelper.runPingTest(networkRequest.getRttConfig());
                resultBundle.putAll(roughRttBundle);
            }

            // A status of 1 from the ping is also counted as packet loss; a missing status reads
            // as 0, which does not count.
            packetLossDetected = packetLossDetected || resultBundle.getInt(TestConfig.getQosTestStatusKey(), 0) == 1;

            //generate QoSResult
            resultBundle.putLong(TestConfig.getTimeKey(), serverTime);
            // Two times are stored: the server time given by the caller and the device's clock at
            // the moment the result is built.
            resultBundle.putLong(TestConfig.getTimestampKey(), System.currentTimeMillis());
            resultBundle.putBoolean(TestConfig.getHasThroughputKey(), true);
            resultBundle.putBoolean(TestConfig.getPacketLossKey(), packetLossDetected);
            resultBundle.putInt(TestConfig.getSubIdKey(), resultType);

            //put throughput results
            resultBundle.putAll(downloadBundle);
            resultBundle.putAll(uploadBundle);

            //subMode
            resultBundle.putInt(TestConfig.getTriggerKey(), subModeId);

            // The server id is parsed as a decimal int; a non-numeric id throws
            // NumberFormatException, which this method does not catch.
            RequestTimings requestTimings = new RequestTimings(ServerRegistry
                    .getServer(Integer.parseInt(networkRequest.getServerId())));
            resultBundle.putDouble(TestConfig.getServerLatitudeKey(), requestTimings.getLatitude());
            resultBundle.putDouble(TestConfig.getServerLongitudeKey(), requestTimings.getLongitude());


            //put traffic statistics
            ThroughputTest.putTrafficStats(resultBundle, connectionType);
        }
        // Returned after the lock is released; the caller gets the same Bundle instance it passed
        // in.
        return resultBundle;
    }

    /**
     * Like runThroughputTest but with a single server response phase and no lock, so it can run
     * alongside a throughput run; returns null when that phase reports the stopped key.
     */
    static Bundle runServerResponseTest(final ConnectionType connectionType,
                                        final long serverTime,
                                        final NetworkRequest networkRequest,
                                        final int resultType,
                                        final int subModeId,
                                        Bundle resultBundle)
            throws TUException
    {
        ThroughputTest.setStopped(false);

        // ensure the framework is initialized
        if (!FrameworkState.isInitialized())
            throw new TUException("Initialization Exception. Please initialize the SDK.");

        final Context context = TestConfig.getAppContext();
        //save the test time as last server response test time in preferences
        String str = Long.toString(TimeUtils.toDeviceTime(serverTime));
        SdkPrefs.setString(TestConfig.getAppContext(), "TTQoS: LAST_SERVER_RESPONSE_TEST_TIME", str);

        // create the urls
        String url = QosTestUtils.buildServerResponseUrl(networkRequest);

        //put network information to result bundle
        ThroughputTest.putNetworkInfo(resultBundle, context);

        ThroughputTest.sendResultBroadcast(Boolean.FALSE);

        QosTestHelper qosTestHelper = new QosTestHelper();

        //start server response test
        QosTestUtils.setTestRunning(true);
        QosTestHelper.resetStats();
        Bundle roughRttBundle = qosTestHelper.runSrTest(networkRequest, url);
        QosTestUtils.setTestRunning(false);

        // The flag read here is the stopped key, so a true value ends the run with a null result.
        boolean isRoughTestValid = roughRttBundle.getBoolean(TestConfig.getQosTestStoppedKey(), false);
        boolean packetLossDetected = roughRttBundle.getBoolean(TestConfig.getPacketLossKey(), false);

        if (isRoughTestValid)
            return null;


        // With RTT disabled no ping runs and status 2 is written instead, the same value the
        // throughput path uses when it skips the ping.
        if (networkRequest.getRttConfig().isEnabled())
            resultBundle.putAll(qosTestHelper.runPingTest(networkRequest.getRttConfig()));
        else
            resultBundle.putInt(TestConfig.getQosTestStatusKey(), 2);

        packetLossDetected = packetLossDetected || resultBundle.getInt(TestConfig.getQosTestStatusKey(), 0) == 1;

        //generate QoSResult
        resultBundle.putInt(TestConfig.getQosTestDlTpStatusKey(), 2);
        resultBundle.putInt(TestConfig.getQosTestUlTpStatusKey(), 2);
        resultBundle.putLong(TestConfig.getTimeKey(), serverTime);
        resultBundle.putLong(TestConfig.getTimestampKey(), System.currentTimeMillis());
        resultBundle.putBoolean(TestConfig.getHasThroughputKey(), false);
        resultBundle.putBoolean(TestConfig.getPacketLossKey(), packetLossDetected);
        resultBundle.putInt(TestConfig.getSubIdKey(), resultType);

        //put server response results
        resultBundle.putAll(roughRttBundle);

        //put empty bundles as throughput results
        resultBundle.putAll(QosTestHelper.emptyStatsBundle(false, false));

        //subMode
        resultBundle.putInt(TestConfig.getTriggerKey(), subModeId);

        // No server location is looked up here, so both coordinates take TUException's default
        // value.
        resultBundle.putDouble(TestConfig.getServerLatitudeKey(), TUException.getDefaultValue());
        resultBundle.putDouble(TestConfig.getServerLongitudeKey(), TUException.getDefaultValue());

        //put traffic statistics
        ThroughputTest.putTrafficStats(resultBundle, connectionType);

        return resultBundle;
    }

    /**
     * Clears both the stop flag and the cancel listener, then runs only the timed test; no
     * preferences, network info, traffic stats or timestamps are added, and the helper's Bundle is
     * returned as is.
     */
    static Bundle runConnectionTest(final QosRecord qosRecord, boolean followRedirect)
            throws TUException
    {
        ThroughputTest.setStopped(false);
        ThroughputTest.setCancelListener(null);

        // ensure the framework is initialized
        if (!FrameworkState.isInitialized())
            throw new TUException("Initialization Exception. Please initialize the SDK.");

        Context context = TestConfig.getAppContext();

        ThroughputTest.sendResultBroadcast(Boolean.FALSE);

        QosTestHelper qosTestHelper = new QosTestHelper();

        QosTestUtils.setTestRunning(true);
        Bundle connectionTestBundle = qosTestHelper.runTimedTest(context, qosRecord,
                followRedirect);
        QosTestUtils.setTestRunning(false);

        return connectionTestBundle;
    }
}
