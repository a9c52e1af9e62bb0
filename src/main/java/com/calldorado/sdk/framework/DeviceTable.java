/*
 * Writes and reads device rows in the device table through the database handed out by
 * FrameworkState. buildValues packs the device attributes into a ContentValues row keyed by the
 * column constants. The readers take the newest row (highest _id) for SIM details or the oldest
 * row (lowest _id) for the stored UID, and the writers update one existing row in place. Each
 * database method returns a fallback when FrameworkState has no database and catches exceptions
 * instead of throwing, so callers see failure only through return values or the SUCCESS flag.
 */
package com.calldorado.sdk.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

class DeviceTable
{
    static final String TABLE_NAME = "TNAT_DBTABLE_Device";

    static final String COLUMN_ID = "_id";
    static final String COLUMN_UID = "UID";
    static final String COLUMN_D0 = "D0";
    static final String COLUMN_D1 = "D1";
    static final String COLUMN_D3 = "D3";
    static final String COLUMN_T7 = "T7";
    static final String COLUMN_T8 = "T8";
    static final String COLUMN_T9 = "T9";
    static final String COLUMN_CD = "CD";
    static final String COLUMN_TD10 = "TD10";
    static final String COLUMN_TD11 = "TD11";
    static final String COLUMN_TD12 = "TD12";
    static final String COLUMN_TD13 = "TD13";
    static final String COLUMN_TD14 = "TD14";
    static final String COLUMN_TD16 = "TD16";
    static final String COLUMN_TD17 = "TD17";
    static final String COLUMN_TD18 = "TD18";
    static final String COLUMN_TD19 = "TD19";
    static final String COLUMN_TD20 = "TD20";
    static final String COLUMN_TD21 = "TD21";
    static final String COLUMN_TD22 = "TD22";
    static final String COLUMN_TD23 = "TD23";
    static final String COLUMN_TD24 = "TD24";
    static final String COLUMN_TD25 = "TD25";
    static final String COLUMN_TD26 = "TD26";

    /**
     * Every query and update in this class targets this name, taken from DatabaseTables.
     */
    static final String tableName = DatabaseTables.DEVICE_TABLE;

    /**
     * Maps each argument to exactly one column, with ints and longs kept as numbers and strings as
     * text; _id is not set here. ContentValues keeps no order, so the sequence of puts has no
     * effect on the row.
     */
    static ContentValues buildValues(String uid, String packageName, String model,
                                     String countryIso, String fingerprint,
                                     int apiLevel,
                                     long sdkBuild, long currentTime,
                                     String mcMnc,
                                     long lastConnInfoTime, long startTime,
                                     String activePackages,
                                     String securityData, String adInfo,
                                     String djbHash, String simServiceProvider,
                                     int mnc, int mcc,
                                     int targetVersion,
                                     String startType, int autoStartEnabled,
                                     String referrer, long referrerTime,
                                     String referrerClickTime)
    {

        ContentValues values = new ContentValues();
        values.put(DeviceTable.COLUMN_UID, uid);
        values.put(DeviceTable.COLUMN_D0, packageName);
        values.put(DeviceTable.COLUMN_D1, model);
        values.put(DeviceTable.COLUMN_D3, countryIso);
        values.put(DeviceTable.COLUMN_T7, fingerprint);
        values.put(DeviceTable.COLUMN_T8, apiLevel);
        values.put(DeviceTable.COLUMN_T9, sdkBuild);
        values.put(DeviceTable.COLUMN_CD, currentTime);
        values.put(DeviceTable.COLUMN_TD10, mcMnc);
        values.put(DeviceTable.COLUMN_TD11, lastConnInfoTime);
        values.put(DeviceTable.COLUMN_TD12, startTime);
        values.put(DeviceTable.COLUMN_TD13, activePackages);
        values.put(DeviceTable.COLUMN_TD14, securityData);
        values.put(DeviceTable.COLUMN_TD16, adInfo);
        values.put(DeviceTable.COLUMN_TD17, djbHash);
        values.put(DeviceTable.COLUMN_TD18, simServiceProvider);
        values.put(DeviceTable.COLUMN_TD19, mnc);
        values.put(DeviceTable.COLUMN_TD20, mcc);
        values.put(DeviceTable.COLUMN_TD21, targetVersion);
        values.put(DeviceTable.COLUMN_TD22, startType);
        values.put(DeviceTable.COLUMN_TD23, autoStartEnabled);
        values.put(DeviceTable.COLUMN_TD24, referrer);
        values.put(DeviceTable.COLUMN_TD25, referrerTime);
        values.put(DeviceTable.COLUMN_TD26, referrerClickTime);

        return values;
    }


    /**
     * Reads the SIM provider string (TD18) and two ints (TD19, TD20) from the newest row and
     * returns them in a Bundle keyed by those column names, with SUCCESS telling the caller
     * whether the keys are filled.
     */
    static Bundle getLastSimInfo()
    {

        Bundle bundle = new Bundle();

        // When isNotInTable reports true, no query runs and the bundle only carries SUCCESS false.
        if (DatabaseUtilities.isNotInTable(tableName))
        {
            bundle.putBoolean("SUCCESS", false);

        }
        else
        {

            Cursor cursor = null;

            try
            {

                SQLiteDatabase db = FrameworkState.getDatabase();
                // This early return leaves SUCCESS unset; Bundle.getBoolean on a missing key
                // yields false, so a caller reading the flag that way still sees failure.
                if (db == null)
                {
                    return bundle;
                }

                // ORDER BY _id DESC LIMIT 1 picks only the most recently inserted row, so older
                // SIM records are ignored.
                String query =
                        "Select " + COLUMN_TD18 + ", " + COLUMN_TD19 + ", " +
                                COLUMN_TD20 + " FROM " +
                                tableName + " ORDER BY " +
                                COLUMN_ID + " DESC LIMIT 1";

                cursor = db.rawQuery(query, new String[0]);

                // An empty table makes moveToFirst false and lands in the else branch with SUCCESS
                // false.
                if (cursor != null && cursor.moveToFirst())
                {

                    int col19 = cursor.getColumnIndex(COLUMN_TD19);
                    int col20 = cursor.getColumnIndex(COLUMN_TD20);
                    int col18 = cursor.getColumnIndex(COLUMN_TD18);

                    // getColumnIndex gives -1 for a column the result lacks; reading with -1 would
                    // throw, so the method reports failure first.
                    if ((col19 == -1) ||
                            (col20 == -1) ||
                            (col18 == -1))
                    {
                        bundle.putBoolean("SUCCESS", false);
                        return bundle;
                    }

                    // Both values must be plain integer text; for example "01" parses to 1, while
                    // "" or "3a" throws NumberFormatException, which the first catch below turns
                    // into SUCCESS false.
                    int mnc = Integer.parseInt(DatabaseUtilities.getStringSafe(cursor, col19));
                    int mcc = Integer.parseInt(DatabaseUtilities.getStringSafe(cursor, col20));
                    String typeVoice = DatabaseUtilities.getStringSafe(cursor, col18);


                    // Keys reuse the column names, so callers look up "TD19", "TD20" and "TD18" in
                    // the returned bundle.
                    bundle.putInt(COLUMN_TD19, mnc);
                    bundle.putInt(COLUMN_TD20, mcc);
                    bundle.putString(COLUMN_TD18, typeVoice);
                    bundle.putBoolean("SUCCESS", true);
                }
                else
                {
                    bundle.putBoolean("SUCCESS", false);
                }

            }
            catch (NumberFormatException e1)
            {
                // This catch must come before the Exception one, since Java rejects a subclass
                // catch placed after its superclass; a bad number records failure here without
                // logging.
                bundle.putBoolean("SUCCESS", false);

            }
            catch (Exception e)
            {
                DebugLog.logMessage("TNAT_DBTABLE_Device", "Error retrieving a " +
                        "SIM SP, MCC and MNC from DB:" + e.getMessage());
                bundle.putBoolean("SUCCESS", false);
            }
            finally
            {
                // Runs on every path, including the early returns inside the try, so the cursor is
                // closed whenever it was opened.
                DatabaseUtilities.closeCursor(cursor);
            }
        }


        return bundle;
    }


    /**
     * Writes uploadTime into column T9 of the first row that DatabaseManager reports. It returns
     * false only when there is no database or the update throws.
     */
    static boolean updateUploadTime(long uploadTime)
    {
        try
        {
            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                return false;
            }

            int rowId = DatabaseManager.getFirstRowId(db, tableName);
            if (rowId == 0)
            {
                // A row id of 0 is treated as nothing to update and still counts as success.
                return true;
            }

            ContentValues values = new ContentValues();
            values.put(DeviceTable.COLUMN_T9, uploadTime);

            // The id is embedded in the where clause directly instead of passed as a selection
            // argument.
            String where = COLUMN_ID + "='" + rowId + "'";


            // The number of changed rows is not checked, so an update that matches nothing still
            // returns true.
            db.update(tableName, values, where, null);


        }
        catch (Exception dbe)
        {
            DebugLog.logError("TNAT_DBTABLE_Device", "Error updating the Upload " +
                    "timestamp", dbe);

            return false;
        }

        return true;
    }

    /**
     * Returns the UID stored in the oldest row, or the text form of TUException.getErrorValue()
     * when the table check, database or query gives nothing.
     */
    static String getDeviceId()
    {
        // The default is kept when the table check fails, there is no database, the table is empty
        // or the query throws.
        String deviceId = String.valueOf(TUException.getErrorValue());

        if (DatabaseUtilities.isNotInTable(tableName))
        {
            return deviceId;
        }

        Cursor cursor = null;

        try
        {

            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                return deviceId;
            }

            // ASC LIMIT 1 reads the lowest _id, so the UID comes from the first row inserted, not
            // the latest.
            String query =
                    "Select " + COLUMN_UID + " FROM " +
                            tableName + " ORDER BY " +
                            COLUMN_ID + " ASC LIMIT 1";

            cursor = db.rawQuery(query, new String[0]);

            if (cursor != null && cursor.moveToFirst())
            {
                // Index 0 is safe because the query selects only the UID column. If that column
                // holds NULL, getString returns null, and null is what the caller receives instead
                // of the default.
                deviceId = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            DebugLog.logError("TNAT_DBTABLE_Device", "Error retrieving a device ID", e);
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return deviceId;
    }

    /**
     * Overwrites the UID of the row whose _id is 1 and confirms the write by reading it back. It
     * returns true without writing when isNotInTable reports true.
     */
    static boolean setDeviceId(String uid)
    {
        if (DatabaseUtilities.isNotInTable(tableName))
        {
            return true;
        }

        try
        {
            SQLiteDatabase db = FrameworkState.getDatabase();
            if (db == null)
            {
                return false;
            }

            ContentValues values = new ContentValues();
            values.put(DeviceTable.COLUMN_UID, uid);

            // Only the row with _id 1 is targeted; if that row does not exist, no row changes and
            // the check below fails.
            String where = COLUMN_ID + "='" + "1" + "'";

            int result = db.update(tableName, values, where, new String[0]);
            // Anything other than exactly one changed row, including zero, is reported as failure.
            if (result != 1)
            {
                return false;
            }

            // read the ID back to confirm the update
            String retrievedId = DeviceTable.getDeviceId();
            // getDeviceId reads the lowest _id row, so the check passes only when row 1 is that
            // first row and now holds uid.
            return (retrievedId != null && retrievedId.equals(uid));
        }
        catch (Exception dbe)
        {
            DebugLog.logError("TNAT_DBTABLE_Device", "Error updating the Upload " +
                    "timestamp", dbe);

            return false;
        }
    }
}
