/*
 * Writes and reads rows of the QoS test table through the database that FrameworkState supplies.
 * buildValues packs one test result into a ContentValues row keyed by the column constants below.
 * The three readers each query only the newest row (highest _id) and return one value, or a small
 * Bundle, parsed from its text. Every failure path, whether isNotInTable reports true, there is no
 * database, the table is empty, the text is empty or a parse or query throws, falls back to
 * TUException.getErrorValue() or -1 rather than throwing, and the cursor is closed in a finally
 * block.
 */
package com.calldorado.sdk.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

class QosTable
{

    static final String TABLE_NAME = "TNAT_DBTABLE_QoS";

    static final String COLUMN_CID = "CID";
    static final String COLUMN_Q0 = "Q0";
    static final String COLUMN_Q1 = "Q1";
    static final String COLUMN_Q2 = "Q2";
    static final String COLUMN_Q3 = "Q3";
    static final String COLUMN_Q4 = "Q4";
    static final String COLUMN_Q5 = "Q5";
    static final String COLUMN_Q6 = "Q6";
    static final String COLUMN_T1 = "T1";
    static final String COLUMN_T2 = "T2";
    static final String COLUMN_T3 = "T3";
    static final String COLUMN_T4 = "T4";
    static final String COLUMN_T5 = "T5";
    static final String COLUMN_T6 = "T6";
    static final String COLUMN_T10 = "T10";
    static final String COLUMN_CD = "CD";
    static final String COLUMN_TQ11 = "TQ11";
    static final String COLUMN_TQ13 = "TQ13";
    static final String COLUMN_TQ14 = "TQ14";
    static final String COLUMN_TQ15 = "TQ15";
    static final String COLUMN_TQ16 = "TQ16";
    static final String COLUMN_TQ17 = "TQ17";
    static final String COLUMN_TQ18 = "TQ18";
    static final String COLUMN_TQ19 = "TQ19";
    static final String COLUMN_TQ20 = "TQ20";
    static final String COLUMN_TQ21 = "TQ21";
    static final String COLUMN_TQ22 = "TQ22";
    static final String COLUMN_TQ23 = "TQ23";
    static final String COLUMN_TQ24 = "TQ24";
    static final String COLUMN_TQ25 = "TQ25";
    static final String COLUMN_TQ26 = "TQ26";
    static final String COLUMN_TQ27 = "TQ27";
    static final String COLUMN_TQ28 = "TQ28";
    static final String COLUMN_TQ29 = "TQ29";
    static final String COLUMN_TQ30 = "TQ30";
    static final String COLUMN_TQ31 = "TQ31";
    static final String COLUMN_TQ32 = "TQ32";
    static final String COLUMN_TQ33 = "TQ33";
    static final String COLUMN_TQ34 = "TQ34";
    static final String COLUMN_TQ35 = "TQ35";
    static final String COLUMN_TQ36 = "TQ36";
    static final String COLUMN_TQ37 = "TQ37";
    static final String COLUMN_TQ38 = "TQ38";
    static final String COLUMN_TQ39 = "TQ39";
    static final String COLUMN_TQ40 = "TQ40";
    static final String COLUMN_TQ41 = "TQ41";
    static final String COLUMN_TQ42 = "TQ42";
    static final String COLUMN_TQ43 = "TQ43";
    static final String COLUMN_TQ44 = "TQ44";
    static final String COLUMN_TQ45 = "TQ45";
    static final String COLUMN_TQ46 = "TQ46";
    static final String COLUMN_TQ47 = "TQ47";
    static final String COLUMN_TQ48 = "TQ48";
    static final String COLUMN_TQ49 = "TQ49";
    static final String COLUMN_TQ50 = "TQ50";
    static final String COLUMN_TQ51 = "TQ51";
    static final String COLUMN_TQ52 = "TQ52";
    static final String COLUMN_TQ53 = "TQ53";
    static final String COLUMN_TQ54 = "TQ54";
    static final String COLUMN_TQ55 = "TQ55";
    static final String COLUMN_TQ56 = "TQ56";
    static final String COLUMN_TQ57 = "TQ57";
    static final String COLUMN_TQ58 = "TQ58";
    static final String COLUMN_TQ59 = "TQ59";
    static final String COLUMN_TQ60 = "TQ60";
    static final String COLUMN_TQ61 = "TQ61";
    static final String COLUMN_TQ62 = "TQ62";

    /**
     * Every query in this class targets this name from DatabaseTables, which the readers combine
     * with hard-coded "_id" ordering.
     */
    static final String tableName = DatabaseTables.QOS_TABLE;

    /**
     * Each argument goes to exactly one column, but parameter order does not follow column
     * numbers. For example, failReason lands in TQ36, the four traffic values in TQ37 to TQ40,
     * interactionId in TQ41, and tqCD in TQ25. No column TQ12 is written. Doubles, ints and longs
     * keep their numeric types and strings stay text, and _id is left for the database.
     */
    static ContentValues buildValues(int cid, long startTime,
                                     double dlKbps, double ulKbps,
                                     String downloadUrl, int packetsTotal,
                                     int packetsLost,
                                     String jitters, String dlStart,
                                     String ulStart, long timeFirstByte,
                                     long timeAllDown,
                                     long timeAllUp, long totalTime,
                                     String serverIp, long currentTime,
                                     String qoe, long qualityTime,
                                     double qoeDl, double qoeUl,
                                     int qoeStar, long sigCd1,
                                     long sigCd2, long sigCd3,
                                     int sigCd4, int networkType,
                                     int supportedNetwork,
                                     int preferredNetwork,
                                     int lastAttemptFailType,
                                     int failReason, int uiTraffic,
                                     int nativeTraffic,
                                     int cdTraffic, int mobileTraffic,
                                     String interactionId,
                                     long tqCD, long samplingPeriod,
                                     int uiQosTrigger,
                                     long qosTestCount, String SN5, String SN6,
                                     String SN7, int SN3, int SN4,
                                     String actBats,
                                     int allowRoam, int roamState,
                                     int opState, int iterationId,
                                     int connId, int tqConnId,
                                     int trustedHost, String interaction,
                                     String mobileDll, String mobileUl,
                                     String tal, int tq52,
                                     int tq53, int tq54,
                                     String tq55, long matadataSize,
                                     long tqtmMS, long tqqpUS,
                                     int tqqns, int tqoat,
                                     int tqoft, int zdk)
    {
        ContentValues values = new ContentValues();
        values.put(QosTable.COLUMN_CID, cid);
        values.put(QosTable.COLUMN_Q0, startTime);
        values.put(QosTable.COLUMN_Q1, dlKbps);
        values.put(QosTable.COLUMN_Q2, ulKbps);
        values.put(QosTable.COLUMN_Q3, downloadUrl);
        values.put(QosTable.COLUMN_Q4, packetsTotal);
        values.put(QosTable.COLUMN_Q5, packetsLost);
        values.put(QosTable.COLUMN_Q6, jitters);
        values.put(QosTable.COLUMN_T1, dlStart);
        values.put(QosTable.COLUMN_T2, ulStart);
        values.put(QosTable.COLUMN_T3, timeFirstByte);
        values.put(QosTable.COLUMN_T4, timeAllDown);
        values.put(QosTable.COLUMN_T5, timeAllUp);
        values.put(QosTable.COLUMN_T6, totalTime);
        values.put(QosTable.COLUMN_T10, serverIp);
        values.put(QosTable.COLUMN_CD, currentTime);
        values.put(QosTable.COLUMN_TQ11, qoe);
        values.put(QosTable.COLUMN_TQ13, qualityTime);
        values.put(QosTable.COLUMN_TQ14, qoeDl);
        values.put(QosTable.COLUMN_TQ15, qoeUl);
        values.put(QosTable.COLUMN_TQ16, qoeStar);
        values.put(QosTable.COLUMN_TQ17, sigCd1);
        values.put(QosTable.COLUMN_TQ18, sigCd2);
        values.put(QosTable.COLUMN_TQ19, sigCd3);
        values.put(QosTable.COLUMN_TQ20, sigCd4);
        values.put(QosTable.COLUMN_TQ21, networkType);
        values.put(QosTable.COLUMN_TQ22, supportedNetwork);
        values.put(QosTable.COLUMN_TQ23, preferredNetwork);
        values.put(QosTable.COLUMN_TQ24, lastAttemptFailType);
        // Column numbers jump here from TQ24 to TQ36; the TQ25 to TQ35 values are put further
        // down.
        values.put(QosTable.COLUMN_TQ36, failReason);
        values.put(QosTable.COLUMN_TQ37, uiTraffic);
        // cdTraffic is put before nativeTraffic, but since ContentValues keeps no order, each
        // still lands only in its own column (TQ39 and TQ38).
        values.put(QosTable.COLUMN_TQ39, cdTraffic);
        values.put(QosTable.COLUMN_TQ38, nativeTraffic);
        values.put(QosTable.COLUMN_TQ40, mobileTraffic);
        values.put(QosTable.COLUMN_TQ41, interactionId);
        values.put(QosTable.COLUMN_TQ25, tqCD);
        values.put(QosTable.COLUMN_TQ26, samplingPeriod);
        values.put(QosTable.COLUMN_TQ27, uiQosTrigger);
        values.put(QosTable.COLUMN_TQ28, qosTestCount);
        values.put(QosTable.COLUMN_TQ29, SN5);
        values.put(QosTable.COLUMN_TQ30, SN6);
        values.put(QosTable.COLUMN_TQ31, SN7);
        values.put(QosTable.COLUMN_TQ32, SN3);
        values.put(QosTable.COLUMN_TQ33, SN4);
        values.put(QosTable.COLUMN_TQ34, actBats);
        values.put(QosTable.COLUMN_TQ35, allowRoam);
        values.put(QosTable.COLUMN_TQ42, roamState);
        values.put(QosTable.COLUMN_TQ43, opState);
        values.put(QosTable.COLUMN_TQ44, iterationId);
        values.put(QosTable.COLUMN_TQ45, connId);
        values.put(QosTable.COLUMN_TQ46, tqConnId);
        values.put(QosTable.COLUMN_TQ47, trustedHost);
        values.put(QosTable.COLUMN_TQ48, interaction);
        values.put(QosTable.COLUMN_TQ49, mobileDll);
        values.put(QosTable.COLUMN_TQ50, mobileUl);
        values.put(QosTable.COLUMN_TQ51, tal);
        values.put(QosTable.COLUMN_TQ52, tq52);
        values.put(QosTable.COLUMN_TQ53, tq53);
        values.put(QosTable.COLUMN_TQ54, tq54);
        values.put(QosTable.COLUMN_TQ55, tq55);
        values.put(QosTable.COLUMN_TQ56, matadataSize);
        values.put(QosTable.COLUMN_TQ57, tqtmMS);
        values.put(QosTable.COLUMN_TQ58, tqqpUS);
        values.put(QosTable.COLUMN_TQ59, tqqns);
        values.put(QosTable.COLUMN_TQ60, tqoat);
        values.put(QosTable.COLUMN_TQ61, tqoft);
        values.put(QosTable.COLUMN_TQ62, zdk);
        return values;
    }


    /**
     * Returns Q0 of the newest row as a long, or TUException.getErrorValue() when it cannot.
     */
    static long getLastTestStart()
    {
        long startTime = TUException.getErrorValue();

        if (DatabaseUtilities.isNotInTable(tableName))
        {
            return startTime;
        }

        Cursor cursor = null;

        try
        {
            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                return startTime;
            }

            // Ordering by _id descending with LIMIT 1 selects only the row inserted last.
            String query = "Select " + COLUMN_Q0 + " FROM " +
                    tableName + " ORDER BY " +
                    "_id DESC LIMIT 1";

            cursor = db.rawQuery(query, new String[0]);

            if (cursor != null && cursor.moveToFirst())
            {
                int col = cursor.getColumnIndex(COLUMN_Q0);
                // A missing column gives -1 from getColumnIndex, which would make the read throw,
                // so the default is returned first.
                if (col == -1)
                {
                    return startTime;
                }
                String startTimeStr = DatabaseUtilities.getStringSafe(cursor, col);
                // NULL or empty text means no start time was stored, so the error value is
                // returned instead of letting parseLong throw.
                if (startTimeStr == null || startTimeStr.equals(""))
                {
                    return TUException.getErrorValue();
                }

                // Non-numeric text makes parseLong throw; the catch below logs it and resets
                // startTime to the error value.
                startTime = Long.parseLong(startTimeStr);
            }
        }
        catch (Exception e)
        {
            DebugLog.logError("TNAT_DBTABLE_QoS", "Error retrieving start of last qos" + " test",
                    e);
            // Resetting here matters because startTime may not have been assigned yet when an
            // early step threw.
            startTime = TUException.getErrorValue();
        }
        finally
        {
            DatabaseUtilities.closeCursor(cursor);
        }

        return startTime;
    }

    /**
     * Returns the TQ27 value of the newest row as an int, or -1 whenever isNotInTable reports
     * true, there is no database, the table is empty, the value is missing or empty, or parsing
     * throws.
     */
    static int getLastTestTrigger()
    {
        if (DatabaseUtilities.isNotInTable(tableName))
        {
            return -1;
        }

        Cursor cursor = null;

        try
        {
            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                return -1;
            }

            String query = "Select " + COLUMN_TQ27 + " FROM " +
                    tableName + " ORDER BY " +
                    "_id DESC LIMIT 1";

            cursor = db.rawQuery(query, new String[0]);

            if (cursor != null && cursor.moveToFirst())
            {
                int col = cursor.getColumnIndex(COLUMN_TQ27);
                if (col == -1)
                {
                    return -1;
                }
                // This reads the raw string straight from the cursor, unlike getLastTestStart
                // which goes through getStringSafe.
                String startTimeStr = cursor.getString(col);
                if (startTimeStr == null || startTimeStr.equals(""))
                {
                    return -1;
                }

                // The return runs before the finally block, which still closes the cursor.
                return Integer.parseInt(startTimeStr);
            }
        }
        catch (Exception e)
        {
            DebugLog.logError("TNAT_DBTABLE_QoS", "Error retrieving the last qos test trigger",
                    e);
        }
        finally
        {
            DatabaseUtilities.closeCursor(cursor);
        }

        // Reached after an empty table or a caught exception, so both cases give -1.
        return -1;
    }

    /**
     * Returns a Bundle that holds keys "CID" (int) and "CD" (long) on every path, taken from the
     * newest row or set to TUException.getErrorValue(). Callers can therefore read both keys
     * without first checking that they exist.
     */
    static Bundle getLastConnInfo()
    {
        Bundle bundle = new Bundle();

        long startTime = TUException.getErrorValue();
        int connID = TUException.getErrorValue();

        // Both keys are filled with error values here, so callers still find them.
        if (DatabaseUtilities.isNotInTable(tableName))
        {
            bundle.putInt(COLUMN_CID, TUException.getErrorValue());
            bundle.putLong(COLUMN_CD, TUException.getErrorValue());
            return bundle;
        }

        Cursor cursor = null;

        try
        {

            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                bundle.putInt(COLUMN_CID, TUException.getErrorValue());
                bundle.putLong(COLUMN_CD, TUException.getErrorValue());
                return bundle;
            }

            // Selects CID first and CD second; getString(0) and getString(1) below depend on this
            // order.
            String query = "Select " + COLUMN_CID + ", " + COLUMN_CD + " FROM " +
                    tableName + " ORDER BY " +
                    "_id DESC LIMIT 1";

            cursor = db.rawQuery(query, new String[0]);

            if (cursor.moveToFirst())
            {
                String connIdStr = cursor.getString(0);
                String startTimeStr = cursor.getString(1);

                // NULL or empty text falls back to the error value; otherwise the text must parse
                // as a long, e.g. "1700" becomes 1700.
                startTime = (startTimeStr == null || startTimeStr.equals("")) ?
                        TUException.getErrorValue() : Long.parseLong(startTimeStr);

                // If either parse throws, nothing has been written to the bundle yet, so the catch
                // below supplies both error values.
                connID = (connIdStr == null || connIdStr.equals("")) ?
                        TUException.getErrorValue() : Integer.parseInt(connIdStr);
            }
            else
            {
                // An empty table still returns both keys, holding the error values that startTime
                // and connID were given at the start.
                bundle.putInt(COLUMN_CID, connID);
                bundle.putLong(COLUMN_CD, startTime);
                return bundle;
            }

            // Reached only after both values parsed or fell back, so the pair always comes from
            // the same row.
            bundle.putInt(COLUMN_CID, connID);
            bundle.putLong(COLUMN_CD, startTime);
        }
        catch (Exception e)
        {
            DebugLog.logError("TNAT_DBTABLE_QoS", "Error retrieving start and connID of last " +
                    "qos test", e);
            // fall back to default values
            bundle.putInt(COLUMN_CID, TUException.getErrorValue());
            bundle.putLong(COLUMN_CD, TUException.getErrorValue());
        }
        finally
        {
            // Closes the cursor on the early returns too, including the empty-table branch above.
            DatabaseUtilities.closeCursor(cursor);
        }


        return bundle;
    }

}
