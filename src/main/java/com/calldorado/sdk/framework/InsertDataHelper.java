package com.calldorado.sdk.framework;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Writes one record into a TNData table. Each insert returns a Bundle with "Success", "MESSAGE"
 * and, for a connection, "CONN_ID" (the new row id, or -1).
 */
class InsertDataHelper {

    private static final String TAG = "TUInsertDataHelper";

    /** Runs the insert on the framework's database thread. */
    static void spawnInsertTask(DbInsertRunnable task) {
        FrameworkState.getDbExecutor().execute(task);
    }

    static Bundle insertWifiData(Bundle scan, String location, long timeStamp) {
        ContentValues values = new ContentValues();
        values.put("TIMESTAMP", timeStamp);
        values.put("BSSID", scan.getString("BSSID", ""));
        values.put("SSID", scan.getString("SSID", ""));
        values.put("RSSI", scan.getInt("RSSI"));
        values.put("FREQUENCY", scan.getInt("FREQUENCY"));
        values.put("LOCATION", location == null ? "" : location);
        values.put("CAPABILITIES", scan.getString("CAPABILITIES", ""));
        return insert(DatabaseTables.WIFI_VISIBILITY_TABLE, values);
    }

    static Bundle insertConnection(int connectionType, int connectionSubType, String connectionId, long timeStamp,
                                   long duration, int cid, int lac, String mnc, String simOperator,
                                   long connectionEndTimestamp, long bytesReceived, int tc15, int tc16,
                                   int simCountryId, int timezoneOffset, int wifiState, int dataState,
                                   int roamingState, int dataActivity, int callState) {
        ContentValues values = new ContentValues();
        values.put("C0", connectionType);
        values.put("C1", connectionSubType);
        values.put("C3", connectionId);
        values.put("C4", timeStamp);
        values.put("C5", duration);
        values.put("C6", cid);
        values.put("C7", lac);
        values.put("C8", mnc);
        values.put("C9", simOperator);
        values.put("T11", connectionEndTimestamp);
        values.put("T12", bytesReceived);
        values.put("TC15", tc15);
        values.put("TC16", tc16);
        values.put("TC17", simCountryId);
        values.put("TC18", timezoneOffset);
        values.put("TC19", wifiState);
        values.put("TC20", dataState);
        values.put("TC21", roamingState);
        values.put("TC22", dataActivity);
        values.put("TC23", callState);
        return insert(DatabaseTables.CONNECTION_TABLE, values);
    }

    /**
     * Writes a QoS result into the QoS table: CID is the connection, Q0 the event time and TQ27
     * the trigger (what isQosEligible and QosTable read back); the other values go into the
     * remaining columns by type. rowLimit above 0 keeps the table at that many rows, oldest out;
     * notify sends the QoS action broadcast.
     */
    static Bundle insertQosRow(QosRow r, int rowLimit, boolean notify) {
        int invalid = TUException.invalidValue();
        ContentValues values = QosTable.buildValues(r.connectionId, r.timestamp, r.download, r.upload, r.host,
                r.samples, (int) r.packetsLost, String.valueOf(r.jitter), r.server, r.ip, r.firstByteTime,
                r.lastByteTime, r.responseTime, r.ping, r.iso, System.currentTimeMillis(), r.currentLocation,
                r.startTime, r.meanResponse, r.maxResponse, r.packetLossStatus, r.receivedBytes, (long) r.sentBytes,
                (long) r.minResponse, r.avgRetries, r.serviceState, r.dataNetworkType, r.voiceNetworkType, r.errorType,
                r.service1, r.service2, r.service3, r.cidType1, r.cidType2, r.label1, (long) r.stdResponse,
                (long) r.p90Response, r.trigger, (long) r.p95Response, r.label2, r.label3,
                "[" + r.hasThroughput + "," + r.hasVideo + "]", r.cellId, r.lac,
                "[" + r.rtt + "," + r.rttVar + "," + r.lossRate + "]", r.band1, r.band2, r.channel1, r.channel2,
                r.startState1, r.startState2, r.startState3,
                "[" + r.signal4g1 + "," + r.signal4g2 + "," + r.signal4g3 + "]",
                "[" + r.signal3g1 + "," + r.signal3g2 + "," + r.signal3g3 + "]",
                "[" + r.dataNetworkType1 + "," + r.dataNetworkType2 + "," + r.dataNetworkType3 + "]",
                "[" + r.voiceNetworkType1 + "," + r.voiceNetworkType2 + "," + r.voiceNetworkType3 + "]",
                r.endState1, r.endState2, r.endState3, String.valueOf(r.samples), invalid, invalid, invalid,
                r.uiExtra, r.dsExtra, r.nrExtra, r.callStateExtra);
        Bundle result = insert(DatabaseTables.QOS_TABLE, values);
        SQLiteDatabase db = FrameworkState.getDatabase();
        if (rowLimit > 0 && db != null) {
            db.execSQL("DELETE FROM " + DatabaseTables.QOS_TABLE + " WHERE _id NOT IN (SELECT _id FROM "
                    + DatabaseTables.QOS_TABLE + " ORDER BY _id DESC LIMIT ?)", new Object[]{rowLimit});
        }
        if (notify && result.getBoolean("Success") && FrameworkState.getContext() != null) {
            LocalBroadcaster.getInstance(FrameworkState.getContext())
                    .sendBroadcast(new android.content.Intent(TestConfig.getQosTpActionKey()));
        }
        return result;
    }

    /** The arguments in QosTable.buildValues' order. */
    static Bundle insertQosData(int cid,
                                long startTime,
                                double dlKbps,
                                double ulKbps,
                                String downloadUrl,
                                int packetsTotal,
                                int packetsLost,
                                String jitters,
                                String dlStart,
                                String ulStart,
                                long timeFirstByte,
                                long timeAllDown,
                                long timeAllUp,
                                long totalTime,
                                String serverIp,
                                long currentTime,
                                String qoe,
                                long qualityTime,
                                double qoeDl,
                                double qoeUl,
                                int qoeStar,
                                long sigCd1,
                                long sigCd2,
                                long sigCd3,
                                int sigCd4,
                                int networkType,
                                int supportedNetwork,
                                int preferredNetwork,
                                int lastAttemptFailType,
                                int failReason,
                                int uiTraffic,
                                int nativeTraffic,
                                int cdTraffic,
                                int mobileTraffic,
                                String interactionId,
                                long tqCD,
                                long samplingPeriod,
                                int uiQosTrigger,
                                long qosTestCount,
                                String SN5,
                                String SN6,
                                String SN7,
                                int SN3,
                                int SN4,
                                String actBats,
                                int allowRoam,
                                int roamState,
                                int opState,
                                int iterationId,
                                int connId,
                                int tqConnId,
                                int trustedHost,
                                String interaction,
                                String mobileDll,
                                String mobileUl,
                                String tal,
                                int tq52,
                                int tq53,
                                int tq54,
                                String tq55,
                                long matadataSize,
                                long tqtmMS,
                                long tqqpUS,
                                int tqqns,
                                int tqoat,
                                int tqoft,
                                int zdk) {
        return insert(DatabaseTables.QOS_TABLE, QosTable.buildValues(cid, startTime, dlKbps, ulKbps, downloadUrl, packetsTotal, packetsLost, jitters, dlStart, ulStart, timeFirstByte, timeAllDown, timeAllUp, totalTime, serverIp, currentTime, qoe, qualityTime, qoeDl, qoeUl, qoeStar, sigCd1, sigCd2, sigCd3, sigCd4, networkType, supportedNetwork, preferredNetwork, lastAttemptFailType, failReason, uiTraffic, nativeTraffic, cdTraffic, mobileTraffic, interactionId, tqCD, samplingPeriod, uiQosTrigger, qosTestCount, SN5, SN6, SN7, SN3, SN4, actBats, allowRoam, roamState, opState, iterationId, connId, tqConnId, trustedHost, interaction, mobileDll, mobileUl, tal, tq52, tq53, tq54, tq55, matadataSize, tqtmMS, tqqpUS, tqqns, tqoat, tqoft, zdk));
    }

    /** The arguments in VideoQosValues.buildValues' order. */
    static Bundle insertVideo(int qosIdStart,
                               int qosIdEnd,
                               int testType,
                               int lat,
                               int lon,
                               int networkType,
                               long appTimestamp,
                               int speed,
                               int testDuration,
                               int totalDuration,
                               int result,
                               long qosTimestamp,
                               int app_id,
                               String networkInfo,
                               double sysUptime,
                               String connectionUuid,
                               String sysTime,
                               String locationManagerTs,
                               int position,
                               long testStartAppTs,
                               long playDuration,
                               long firstFrameDelay) {
        return insert(DatabaseTables.VTABLE_TABLE, VideoQosValues.buildValues(qosIdStart, qosIdEnd, testType, lat, lon, networkType, appTimestamp, speed, testDuration, totalDuration, result, qosTimestamp, app_id, networkInfo, sysUptime, connectionUuid, sysTime, locationManagerTs, position, testStartAppTs, playDuration, firstFrameDelay));
    }

    private static Bundle insert(String table, ContentValues values) {
        Bundle result = new Bundle();
        SQLiteDatabase db = FrameworkState.getDatabase();
        long rowId = -1;
        try {
            rowId = db == null ? -1 : db.insertOrThrow(table, null, values);
        } catch (Exception e) {
            DebugLog.logError(TAG, "Insert into " + table + " failed", e);
        }
        result.putBoolean("Success", rowId != -1);
        result.putString("MESSAGE", rowId != -1 ? table + " row " + rowId : table + " insert failed");
        result.putInt("CONN_ID", (int) rowId);
        return result;
    }
}
