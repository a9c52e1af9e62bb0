/*
 * Runs one database insert on a worker, described by an extras Bundle whose "db_insert_type" picks
 * a connection (1), QoS (2), Wi-Fi access point (3) or video (4) record. run first gives up when
 * there is no database, and skips the insert while FrameworkState reports the screen on or the app
 * in the foreground. Otherwise it calls the matching InsertDataHelper method, tags the result with
 * the type and passes it to postResult. postResult, on TaskExecutor, copies a successful
 * connection result into FrameworkState and picks an AnalyticsEngine event from flags in that
 * result; QoS inserts also send a local broadcast through broadcastQos.
 */
package com.calldorado.sdk.framework;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.os.Bundle;

import java.util.Locale;

/**
 * Built around one extras Bundle; all work is done in run and in the task that postResult queues.
 */
final class DbInsertRunnable implements Runnable
{

	/**
	 * Tag used for every DebugLog entry written here.
	 */
	private static final String TAG = "TNAT_DB_InsertRunnable";

	/**
	 * Request data, read key by key in run; a key that is absent yields the Bundle default (0, 0L,
	 * false or null) unless a default is passed.
	 */
	Bundle extras;

    /**
     * Keeps a reference to the caller's Bundle, so changes made to it before run executes are seen
     * by run.
     */
    protected DbInsertRunnable(Bundle bundle)
    {
		extras = bundle;
	}

    /**
     * Each exit path decides whether postResult fires; a return before it, or a thrown exception,
     * means no FrameworkState update and no analytics trigger.
     */
    @Override
    public final void run()
    {
		try
		{

			// Without a database nothing is posted, so no analytics event follows this request.
			SQLiteDatabase db = FrameworkState.getDatabase();
			if (db == null)
			{
				DebugLog.log(TAG, "DB instance null. DB insert aborted.");
				return;
			}

			// A missing key gives 0, which reaches the final else branch and is logged as unknown
			// with Success false.
			int type = extras.getInt("db_insert_type",0);
			Bundle bundle = new Bundle();

			// Two skip conditions taken from FrameworkState: screen on and app in the foreground.
			boolean midExport = FrameworkState.isScreenOn();
			boolean midArchive = FrameworkState.isForeground();

			// A QoS record whose "TQ27" equals the ExportStart code ignores the screen-on
			// condition; for example, screen on and app in background with that code leaves both
			// flags false, so the insert goes ahead.
			if(type!=0&&type == 2) {

				int lteTestCaseId = extras.getInt("TQ27");

				if (lteTestCaseId == EventType.ExportStart.getCode()) {
					midExport = false;
				}
			}
			
			// Skip path: postResult(null) returns at once, so only the pending-event flush
			// happens, and for a connection record the framework is also marked inactive.
			if(midExport || midArchive){
				String message = "Mid export, not inserting "+type+" record because of: midExport= " +midExport +" midArchive= "+midArchive;
				if(type!=0&&type == 1){
					FrameworkState.setActive(false);
				}
				DebugLog.log(TAG,message);
				postResult(null);
                AnalyticsEngine.sendPendingEvents();
				return;
			}

			// When "TNData" is allowed, this block posts the still-empty result bundle and then
			// falls through to the type-specific insert below, since it does not return; the empty
			// bundle has no Success or FROM_* flags, so postResult triggers no event for it.
			if(DatabaseManager.isDataAllowed(FrameworkState.getContext(), "TNData")){

				// A connection record syncs against the converted "C4" timestamp here, while the
				// conditions path below uses the raw value.
				if(type!=0&&type == 1){

					long timeStamp = extras.getLong("C4");
					long timeStampLong = DataConverter.convertTimestamp(timeStamp);
					DatabaseUtilities.getSyncStatus(timeStampLong);
				}
				FrameworkState.setActive(false);
				SharedPrefs.setPendingExport(FrameworkState.getContext(), true);
                AnalyticsEngine.sendPendingEvents();
				postResult(bundle);
			}


			// Wi-Fi access point record: the helper receives the whole extras bundle plus its
			// location string and timestamp.
			if(type!=0&&type == 3){

				DebugLog.log(TAG,"*** DB INSERT - wifi AP ***");
				String locationString = extras.getString("Location");
				long timeStamp = extras.getLong("TimeStamp");
				bundle = InsertDataHelper.insertWifiData(extras,locationString,timeStamp);

			} else if(type!=0&&type == 1){

                // These two flags decide, inside postResult, which analytics event follows the
                // insert.
                boolean fromStartConn = extras.getBoolean("FROM_START_CONN");
                boolean fromConnectivityReceiver = extras.getBoolean("FROM_CONNECTIVITY_RECEIVER");

				DebugLog.log(TAG,"*** DB INSERT - CONN data ***");
				int connectionType = extras.getInt("C0");
				int connectionSubType = extras.getInt("C1");
				String connectionId = extras.getString("C3");
				long timeStamp = extras.getLong("C4");
				int cid = extras.getInt("C6");
				int lac = extras.getInt("C7");
				String mnc = extras.getString("C8");
				String simOperator = extras.getString("C9");
				long connectionEndTimestamp = extras.getLong("T11");
				long bytesreceived = extras.getLong("T12");
				int mTC15 = extras.getInt("TC15");
				int mTC16 = extras.getInt("TC16");
				int simCountryId = extras.getInt("TC17");
				int timezoneoffset = extras.getInt("TC18");
				long sctsMilliSeconds = extras.getLong("SCTSMILLISECONDS");
				int wifiState = extras.getInt("TC19");
				int dataState = extras.getInt("TC20");
				int roamingState = extras.getInt("TC21");
				int dataActivity = extras.getInt("TC22");
				int callState = extras.getInt("TC23");

				// Connection changes that are not the start connection must pass
				// ConnectionConditions; a failure posts a Success-false bundle and returns,
				// skipping the row-count lookup, the ConnectionEnd event and setActive(false).
				if (!fromStartConn){
					if (!ConnectionConditions.meetsConditions(extras)){
                        bundle.putBoolean("Success", false);
                        bundle.putString("MESSAGE", "Conditions For Connection insert failed");
                        bundle.putInt("db_insert_type", type);
                        postResult(bundle);
                        return;
					}
					DatabaseUtilities.getSyncStatus(timeStamp);
				} else {
					// The start connection skips the conditions check and marks the connection
					// start in AnalyticsEngine instead.
					AnalyticsEngine.markConnectionStart();
				}

				// Positional call: the fifth argument is always 0L, and the order must match
				// insertConnection's parameter list.
				bundle = InsertDataHelper.insertConnection(connectionType, connectionSubType, connectionId,
						timeStamp, 0L, cid, lac, mnc, simOperator,
						connectionEndTimestamp, bytesreceived, mTC15, mTC16, simCountryId, timezoneoffset,
						wifiState, dataState, roamingState, dataActivity, callState);

                // Copies the request values into the result so postResult can update
                // FrameworkState and pick an event without seeing extras.
                bundle.putBoolean("FROM_CONNECTIVITY_RECEIVER",fromConnectivityReceiver);
                bundle.putBoolean("FROM_START_CONN", fromStartConn);
                bundle.putLong("SCTSMILLISECONDS", sctsMilliSeconds);
                bundle.putInt("C1", connectionSubType);
                bundle.putInt("TC15", mTC15);
                bundle.putInt("TC16", mTC16);
                bundle.putInt("C6", cid);
                bundle.putInt("C7", lac);
                bundle.putInt("C0", connectionType);
                bundle.putString("C9", simOperator);
                // Joined pair of TC15 and TC16, for example 310 and 260 give "310|260", later
                // stored through setSimCountry.
                bundle.putString("TC15TC16", String.format("%d|%d", mTC15, mTC16));

                // An insert that reports -1 falls back to the connection table's row count, with 0
                // raised to 1; for example, -1 and an empty table yield 1.
                int RowCount = bundle.getInt("CONN_ID");
                if (RowCount == -1){
                    RowCount = DatabaseManager.getRowCount(db, DatabaseTables.CONNECTION_TABLE);
                    if (RowCount == 0) {
                        RowCount = 1;
                    }
                }
                // The resolved row id is the value handed to setCallState.
                FrameworkState.setCallState(RowCount);

                //When connection ends
                if (!fromStartConn && RowCount != 1) {
                    AnalyticsEngine.recordEvent(
                            sctsMilliSeconds,
                            false,
                            true,
                            EventType.ConnectionEnd,
                            false,
                            RowCount - 1);
                }

                AnalyticsEngine.sendPendingEvents();
				FrameworkState.setActive(false);

			} else if(type!=0&&type == 2){

				// QoS record: extras are read under their short keys and passed straight through
				// to insertQosData.
				DebugLog.log(TAG,"*** DB INSERT - QOS data for:" + extras.getInt("TQ27") + "***");

				int cid = extras.getInt("CID");
				long qosTimestamp = extras.getLong("Q0");
				double qosDistance = extras.getDouble("Q1");
				double qosValue = extras.getDouble("Q2");
				String qosData = extras.getString("Q3");
				int qosNrOfTests = extras.getInt("Q4");
				int qosTestStatus = extras.getInt("Q5");
				String qosUnit = extras.getString("Q6");

				String lteCellId = extras.getString("T1");
				String lteServingNI = extras.getString("T2");
				long lteLastModified = extras.getLong("T3");
				long lteTimestamp = extras.getLong("T4");
				long timestamp = extras.getLong("T5");
				long LteTimeStamp = extras.getLong("T6");
				String lteMCCMNC = extras.getString("T10");

				// Uses the current time, not a value from extras, converted through DataConverter.
				long hTimestamp = System.currentTimeMillis();
				long hTimestampLong = DataConverter.convertTimestamp(hTimestamp);

				String lteCGI = extras.getString("TQ11");
				long ltePCI = extras.getLong("TQ13");
				double lteFrequency = extras.getDouble("TQ14");
				double lteTimingAdvance = extras.getDouble("TQ15");
				int lteRsPower = extras.getInt("TQ16");
				long lteTxBytes = extras.getLong("TQ17");
				long lteRxBytes = extras.getLong("TQ18");
				long lteLinkSpeed = extras.getLong("TQ19");
				int lteDownloadBW = extras.getInt("TQ20");
				int lteRssi = extras.getInt("TQ21");
				int lteRsrp = extras.getInt("TQ22");
				int lteRsrq = extras.getInt("TQ23");
				int lteCqi = extras.getInt("TQ24");

				int lteRBs = extras.getInt("TQ36");
				int lteRSSI_dBm = extras.getInt("TQ37");
				int lteRSRP_dBm = extras.getInt("TQ39");
				int lteRSRQ_dB = extras.getInt("TQ38");
				int lteRSNR_Db = extras.getInt("TQ40");
				String lteRSSNR_dB = extras.getString("TQ41");

				long test_start = extras.getLong("TQ25");
				long test_stop = extras.getLong("TQ26");
				int lteTestCaseId = extras.getInt("TQ27");

				long lteUpTcpUsed = extras.getLong("TQ28");
				String lteUpUdpBytes = extras.getString("TQ29");
				String lteUpIcmp = extras.getString("TQ30");
				String lteUpConnType = extras.getString("TQ31");
				int lteUpCaTech = extras.getInt("TQ32");
				int lteUpRatType = extras.getInt("TQ33");
				String lteUpInterface = extras.getString("TQ34");
				int lteUpNumConn = extras.getInt("TQ35");

				int lteMimo = extras.getInt("TQ42");
				int lteModuType = extras.getInt("TQ43");
				int lteCa = extras.getInt("TQ44");
				int lteRat = extras.getInt("TQ45");
				int lteDlBw = extras.getInt("TQ46");
				int lteUlBw = extras.getInt("TQ47");

				String lteUlTcp = extras.getString("TQ48");
				String lteUlUdpBytes = extras.getString("TQ49");
				String lteUlIcmp = extras.getString("TQ51");
				String lteUlConnType = extras.getString("TQ50");
				int lteUlCaTech = extras.getInt("TQ52");

				String lteUlInterface = extras.getString("TQ55");

                long ucByteRx = extras.getLong("TQ56");
                long ucByteTx = extras.getLong("TQ57");
                long ucRefreshCycle = extras.getLong("TQ58");

                // These four use TUException.getDefaultInt() as their default when the key is
                // absent, unlike the plain getters above.
                int uI = extras.getInt("uI_extra", TUException.getDefaultInt());
                int dS = extras.getInt("dS_extra", TUException.getDefaultInt());
                int nR = extras.getInt("nR_extra", TUException.getDefaultInt());
                int cState = extras.getInt("cState_extra", TUException.getDefaultInt());

                // Long positional list: several neighbouring arguments share a type (for example
                // TQ38 before TQ39, TQ50 before TQ51), so reordering would not fail to compile but
                // would store values in the wrong columns.
                bundle = InsertDataHelper.insertQosData(cid,qosTimestamp,qosDistance,qosValue,qosData,qosNrOfTests,qosTestStatus,qosUnit,
                        lteCellId,lteServingNI,lteLastModified,lteTimestamp,timestamp,LteTimeStamp,lteMCCMNC,hTimestampLong,lteCGI,ltePCI,
                        lteFrequency,lteTimingAdvance,lteRsPower,lteTxBytes,lteRxBytes,lteLinkSpeed,lteDownloadBW,lteRssi,lteRsrp,lteRsrq,
                        lteCqi,lteRBs,lteRSSI_dBm,lteRSRQ_dB,lteRSRP_dBm,lteRSNR_Db,lteRSSNR_dB,test_start,test_stop,lteTestCaseId,
                        lteUpTcpUsed,lteUpUdpBytes,lteUpIcmp,lteUpConnType,lteUpCaTech,lteUpRatType,lteUpInterface,lteUpNumConn,lteMimo,lteModuType,
                        lteCa,lteRat,lteDlBw,lteUlBw,lteUlTcp,lteUlUdpBytes,lteUlConnType,lteUlIcmp,lteUlCaTech,
                        extras.getInt("TQ53"),extras.getInt("TQ54"),lteUlInterface,
                        ucByteRx,ucByteTx,ucRefreshCycle
                        ,uI,dS,nR,cState);

                // The broadcast uses timing and origin flags from extras, not the insert result,
                // and is sent whether or not the insert succeeded.
                broadcastQos(extras.getLong(TestConfig.getStartTimeKey()),
                        extras.getLong(TestConfig.getEndTimeKey()),
                        extras.getBoolean(TestConfig.getFromStartKey()),
                        extras.getBoolean(TestConfig.getFromConnectivityKey()));

			} else if(type!=0&&type == 4)
			{
                // Video record: every numeric field falls back to TUException.getDefaultInt()
                // except the flag key, which falls back to 8.
                DebugLog.log(TAG, "*** DB INSERT - VIDEO data ***");

                int width = extras.getInt(TestConfig.getWidthKey(), TUException.getDefaultInt());
                int height = extras.getInt(TestConfig.getHeightKey(), TUException.getDefaultInt());
                int framerate = extras.getInt(TestConfig.getFrameRateKey(), TUException.getDefaultInt());
                int bitrate = extras.getInt(TestConfig.getBitrateKey(), TUException.getDefaultInt());
                int stallcount = extras.getInt(TestConfig.getStallCountKey(), TUException.getDefaultInt());
                int stalltime = extras.getInt(TestConfig.getStallTimeKey(), TUException.getDefaultInt());
                long duration = extras.getLong(TestConfig.getDurationKey(), TUException.getDefaultInt());
                int resolution = extras.getInt(TestConfig.getResolutionKey(), TUException.getDefaultInt());
                int startupdelay = extras.getInt(TestConfig.getStartupKey(), TUException.getDefaultInt());
                int bufferdelay = extras.getInt(TestConfig.getBufferKey(), TUException.getDefaultInt());
                int playdelay = extras.getInt(TestConfig.getPlayKey(), TUException.getDefaultInt());
                long contentLoaded = extras.getLong(TestConfig.getLoadKey(), TUException.getDefaultInt());
                int errorcount = extras.getInt(TestConfig.getErrorKey(), TUException.getDefaultInt());
                String qualityScoreRatios = extras.getString(TestConfig.getUrlKey());
                double qualityScore = extras.getDouble(TestConfig.getScoreKey(), TUException.getDefaultInt());
                String TestTag = extras.getString(TestConfig.getTagKey());
                String ListOfRequestedUrls = extras.getString(TestConfig.getListKey());
                String RequestHeaders = extras.getString(TestConfig.getMetaKey());
                int api = extras.getInt(TestConfig.getFlagKey(), 8);

                // Missing strings are replaced so insertVideo never receives null text; headers
                // become a bracketed list of ten default ints.
                if (qualityScoreRatios == null) {
                    qualityScoreRatios = "[]";
                }
                if (TestTag == null) {
                    TestTag = "[]";
                }
                if (ListOfRequestedUrls == null) {
                    ListOfRequestedUrls = "[,]";
                }
                if (RequestHeaders == null) {
                    RequestHeaders = String.format(Locale.ENGLISH, "[%d,%d,%d,%d,%d,%d,%d,%d,%d,%d]",
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt(),
                            TUException.getDefaultInt());
                }

                // Three timestamps with the same default as the numeric fields above.
                long ts = extras.getLong(TestConfig.getTsKey(), TUException.getDefaultInt());
                long ts2 = extras.getLong(TestConfig.getTs2Key(), TUException.getDefaultInt());
                long ts3 = extras.getLong(TestConfig.getTs3Key(), TUException.getDefaultInt());

                bundle = InsertDataHelper.insertVideo(
                    width, height, framerate, bitrate, stallcount, stalltime, duration, resolution,
                    startupdelay, bufferdelay, playdelay, contentLoaded, errorcount,
                    qualityScoreRatios, qualityScore, TestTag, ListOfRequestedUrls, RequestHeaders,
                    api, ts, ts2, ts3);

			}
			else
			{
				// Reached for type 0 and for any value outside 1 to 4; the bundle then has only
				// Success false and the type.
				DebugLog.log(TAG,"*** SKIP DB INSERT ERROR = UNKNOWN ***" + type);
				bundle.putBoolean("Success",false);

			}

			// Every path that reaches here tags the result with its type, because postResult reads
			// it to decide whether FrameworkState is updated.
			bundle.putInt("db_insert_type", type);
			postResult(bundle);
		}
		catch(Exception e)
		{
			// Any exception is logged and swallowed, so the caller gets no result and no event for
			// this request.
			DebugLog.logError(TAG, "Error during DB Insert.", e);
		}
	}

    /**
     * Queues the follow-up work on TaskExecutor, so FrameworkState updates and events happen after
     * run has returned.
     */
    protected final void postResult(final Bundle msgBundle)
    {

    	// Null marks a skipped insert, and nothing is queued.
    	if(msgBundle == null){
    		return;
    	}

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // A result without the key reads as 0, which never updates FrameworkState.
                int dbInsertType = msgBundle.getInt("db_insert_type", 0);

                String insertInfo = " *** DB INSERT DONE: "+ dbInsertType +": "+ msgBundle.getString("MESSAGE") + " ***";
                DebugLog.log(TAG,insertInfo);

                // Adding info about this connection to the FrameworkState object
                if(msgBundle.getBoolean("Success", false) && dbInsertType!=0&&dbInsertType == 1){
                    FrameworkState.setConnectionType(msgBundle.getInt("C0"));
                    FrameworkState.setOperatorName(msgBundle.getString("C9"));
                    FrameworkState.setSimCountry(msgBundle.getString("TC15TC16"));
                    FrameworkState.setNetworkSubtype(msgBundle.getInt("C1"));
                    FrameworkState.setMccValue(msgBundle.getInt("TC15"));
                    FrameworkState.setMncValue(msgBundle.getInt("TC16"));
                    FrameworkState.setCidValue(msgBundle.getInt("C6"));
                    FrameworkState.setLacValue(msgBundle.getInt("C7"));

                    // Traffic counters are re-read for Wi-Fi or mobile types (including roaming);
                    // any other type stores the default value.
                    ConnectionType networkType = ConnectionType.fromCode(FrameworkState.getConnectionType());
                    //reset bytes received/sent
                    try {
                        if (networkType == ConnectionType.WIFI || networkType == ConnectionType.WIFI_ROAMING) {
                            FrameworkState.setEndTimestamp(TrafficStats.getTotalRxBytes());
                            FrameworkState.setStartTimestamp(TrafficStats.getTotalTxBytes());
                        } else if (networkType == ConnectionType.MOBILE || networkType == ConnectionType.MOBILE_ROAMING) {
                            FrameworkState.setEndTimestamp(TrafficStats.getMobileRxBytes());
                            FrameworkState.setStartTimestamp(TrafficStats.getMobileTxBytes());
                        } else {
                            FrameworkState.setEndTimestamp((long) TUException.getDefaultInt());
                            FrameworkState.setStartTimestamp((long) TUException.getDefaultInt());
                        }
                    } catch (Exception e) {
                        FrameworkState.setEndTimestamp((long) TUException.getDefaultInt());
                        FrameworkState.setStartTimestamp((long) TUException.getDefaultInt());
                    }
                }

                // Only one event fires, checked in order: the start connection gives OnStart;
                // otherwise CONN_ID 1 from the connectivity receiver gives OnExport; otherwise
                // ConnectionChange fires if enabled in settings and the result came from the
                // receiver.
                if (msgBundle.getBoolean("FROM_START_CONN", false)) {
                    AnalyticsEngine.triggerEvent(
                            EventType.OnStart,
                            msgBundle.getLong("SCTSMILLISECONDS"));

                } else if (msgBundle.getInt("CONN_ID", -1) == 1 && msgBundle.getBoolean("FROM_CONNECTIVITY_RECEIVER", false)) {
                    AnalyticsEngine.triggerEvent(
                            EventType.OnExport,
                            msgBundle.getLong("SCTSMILLISECONDS"));

                } else if (FrameworkState.getSettings().connectionChangeEnabled && msgBundle.getBoolean("FROM_CONNECTIVITY_RECEIVER", false)) {
                    AnalyticsEngine.triggerEvent(
                            EventType.ConnectionChange,
                            msgBundle.getLong("SCTSMILLISECONDS"));

                }
            }
        });
	}

    /**
     * Tells local listeners that new QoS data exists; the action and extra keys all come from
     * TestConfig, and delivery goes through LocalBroadcaster for the framework context.
     */
    static void broadcastQos(long start, long end, boolean fromstart, boolean fromconn){
        DebugLog.log(TAG, "broadcast new QOS data ");
        Intent intent = new Intent();
        intent.setAction(TestConfig.getQosTpActionKey());
        intent.putExtra(TestConfig.getStartTimeKey(), start);
        intent.putExtra(TestConfig.getEndTimeKey(),end);
        intent.putExtra(TestConfig.getFromStartKey(), fromstart);
        intent.putExtra(TestConfig.getFromConnectivityKey(),fromconn);
        LocalBroadcaster.getInstance(FrameworkState.getContext()).sendBroadcast(intent);
    }
}
