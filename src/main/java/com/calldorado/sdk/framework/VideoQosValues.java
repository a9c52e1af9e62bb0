/*
 * Builds one ContentValues row for the video QoS table by mapping the method's arguments onto
 * fixed column names. The names are string constants held here for other code to share.
 * buildValues puts each argument under exactly one key: QoSIDStart and QoSIDEnd first, then TV0 to
 * TV19 in parameter order.
 */
package com.calldorado.sdk.framework;

import android.content.ContentValues;

public class VideoQosValues {

    static final String VIDEO_TABLE_NAME = "TNAT_DBTABLE_VIDEO";

    /**
     * TV13 to TV19 receive the last seven parameters: the connection id, system time, location
     * timestamp, position and three test timings.
     */
    static final String COLUMN_TV13 = "TV13";
    static final String COLUMN_TV14 = "TV14";
    static final String COLUMN_TV15 = "TV15";
    static final String COLUMN_TV16 = "TV16";
    static final String COLUMN_TV17 = "TV17";
    static final String COLUMN_TV18 = "TV18";
    static final String COLUMN_TV19 = "TV19";

    static final String COLUMN_QOS_ID_START = "QoSIDStart";
    static final String COLUMN_QOS_ID_END = "QoSIDEnd";
    static final String COLUMN_TV0 = "TV0";
    static final String COLUMN_TV1 = "TV1";
    static final String COLUMN_TV2 = "TV2";
    static final String COLUMN_TV3 = "TV3";
    static final String COLUMN_TV4 = "TV4";
    static final String COLUMN_TV5 = "TV5";
    static final String COLUMN_TV6 = "TV6";
    static final String COLUMN_TV7 = "TV7";
    static final String COLUMN_TV8 = "TV8";
    static final String COLUMN_TV9 = "TV9";
    static final String COLUMN_TV10 = "TV10";
    static final String COLUMN_TV11 = "TV11";
    static final String COLUMN_TV12 = "TV12";
    /**
     * Taken from DatabaseTables.VTABLE_TABLE, separately from VIDEO_TABLE_NAME.
     */
    static final String DB_ALIAS = DatabaseTables.VTABLE_TABLE;

    /**
     * No argument is checked, and a null String argument is stored as SQL NULL by ContentValues.
     * The row is returned for the caller to insert.
     */
    static ContentValues buildValues(int qosIdStart, int qosIdEnd, int testType, int lat, int lon, int networkType, long appTimestamp, int speed, int testDuration, int totalDuration, int result, long qosTimestamp, int app_id, String networkInfo, double sysUptime, String connectionUuid, String sysTime, String locationManagerTs, int position, long testStartAppTs, long playDuration, long firstFrameDelay) {
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_QOS_ID_START, qosIdStart);
        cv.put(COLUMN_QOS_ID_END, qosIdEnd);
        cv.put(COLUMN_TV0, testType);
        cv.put(COLUMN_TV1, lat);
        cv.put(COLUMN_TV2, lon);
        cv.put(COLUMN_TV3, networkType);
        cv.put(COLUMN_TV4, appTimestamp);
        cv.put(COLUMN_TV5, speed);
        cv.put(COLUMN_TV6, testDuration);
        cv.put(COLUMN_TV7, totalDuration);
        cv.put(COLUMN_TV8, result);
        cv.put(COLUMN_TV9, qosTimestamp);
        cv.put(COLUMN_TV10, app_id);
        cv.put(COLUMN_TV11, networkInfo);
        // sysUptime is a double, so TV12 holds a floating value while the neighbouring columns
        // hold integers, longs or text.
        cv.put(COLUMN_TV12, sysUptime);
        cv.put(COLUMN_TV13, connectionUuid);
        cv.put(COLUMN_TV14, sysTime);
        cv.put(COLUMN_TV15, locationManagerTs);
        cv.put(COLUMN_TV16, position);
        cv.put(COLUMN_TV17, testStartAppTs);
        cv.put(COLUMN_TV18, playDuration);
        cv.put(COLUMN_TV19, firstFrameDelay);

        return cv;
    }
}
