/*
 * Helpers that open, reset and read the SQLite database through the connection stored in
 * FrameworkState. initDatabase creates the DatabaseHelper on first use, opens a writable database
 * and stores it back into FrameworkState. resetDatabase drops the tables listed in dropTables or,
 * failing that, deletes the file, then reopens it and rebuilds the schema with
 * DatabaseTables.createTables. The remaining methods read SyncTracker timestamps, query
 * DatabaseManager, and turn cursor errors into log lines instead of exceptions.
 */
package com.calldorado.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

class DatabaseUtilities {

    private static final String    TAG = "TNAT_DB_UtilityFunctions";


    /**
     * Returns true only when the opened database's version equals SdkSettings.getMinApiLevel(). A
     * different version returns false even though the database is already stored in
     * FrameworkState, and so does any exception. The createTables flag only selects how the error
     * is logged: the full exception when true, just its message when false.
     */
    static boolean initDatabase(final boolean createTables) {
        try {
            DebugLog.log(TAG, "Initialize databases ");

            if (FrameworkState.getDataHandler() == null) {
                FrameworkState.setDataHandler(DatabaseHelper.getInstance(FrameworkState.getContext()));
            }

            FrameworkState.setDatabase(FrameworkState.getDataHandler().getWritableDatabase());
            if (FrameworkState.getDatabase().getVersion() == SdkSettings.getMinApiLevel()) {

                return true;
            }
        } catch (Exception e) {
            if (createTables) {
                DebugLog.error(TAG, "Error initializing database-1", e);
            } else {
                DebugLog.error(TAG, "Error initializing database-2", e.getMessage());
            }
            return false;
        }
        return false;
    }


    static int getSyncStatus(final long activityStartTimeInSec) {
        // -1 signals incomplete sync timestamps; otherwise SyncTracker supplies the status for the
        // given start time in seconds.
        if (isSyncComplete() == false) {
            return -1;
        }
        return SyncTracker.getSyncStatus(activityStartTimeInSec);
    }


    static boolean isSyncComplete() {
        final Bundle timestampBundle = SyncTracker.getTimestamps();

        if (!timestampBundle.getBoolean("SUCCESS")) {
            return false;
        }
        final long timewarpSCTS = timestampBundle.getLong("SCTS", -1);
        final long timewarpECTS = timestampBundle.getLong("ECTS", -1);

        // True only when SUCCESS is set, SCTS is present and not -1, and ECTS is exactly 0; SCTS
        // 500 with ECTS 0 passes, while ECTS 5, or a missing ECTS read as -1, fails.
        if (timewarpSCTS == -1 || timewarpECTS == -1 || timewarpECTS != 0) {
            return false;
        }

        return true;
    }


    static boolean isTimestampValid(final long timestamp) {
        return DeviceTable.updateUploadTime(timestamp);

    }


    static boolean isNotInTable(final String tableName) {
        // A zero or negative row count both count as empty.
        return DatabaseManager.getRowCount(FrameworkState.getDatabase(),tableName) <= 0;
    }


    static boolean existsInTable(final String tableName, final String primaryKeyValue) {
        return DatabaseManager.hasEntry(FrameworkState.getDatabase(), tableName,
                primaryKeyValue);
    }


    static boolean resetDatabase() {


        boolean dropSuccess = true;
        boolean deleteSuccess = true;

        boolean dbInitialized;

        // A version mismatch returns false without an exception and so also leads to the delete
        // path below.
        dbInitialized = DatabaseUtilities.initDatabase(false);
        if (dbInitialized) {
            try {
                final SQLiteDatabase databaseWrapper = FrameworkState.getDatabase();
                if (databaseWrapper == null) {
                    return false;
                }
                // An exception from any DROP statement stops dropTables partway; dropSuccess then
                // falls back to deleting the whole file.
                DatabaseUtilities.dropTables(databaseWrapper);
            } catch (final Exception e) {
                dropSuccess = false;
            }
        }

        // If failed try delete database
        if (!dbInitialized || !dropSuccess) {
            // Delete database
            if (FrameworkState.getContext().getDatabasePath(DatabaseTables.DATABASE_NAME).exists()) {
                deleteSuccess = FrameworkState.getContext().deleteDatabase(DatabaseTables.DATABASE_NAME);
            }
            // Clearing both FrameworkState fields makes the next initDatabase call
            // DatabaseHelper.getInstance again instead of reusing the stored handler.
            DatabaseHelper.releaseInstance();
            FrameworkState.setDataHandler(null);
            FrameworkState.setDatabase(null);
        }

        // deleteSuccess stays true when dropping worked or no file existed, so the schema is
        // rebuilt in those cases too; the result reflects only the delete, not createTables.
        if (deleteSuccess) {
            dbInitialized = DatabaseUtilities.initDatabase(false);
            if (!dbInitialized) {
                return false;
            }
            // create Database
            final SQLiteDatabase dbWrapper = FrameworkState.getDatabase();
            if (dbWrapper == null) {
                return false;
            }

            DatabaseTables.createTables(dbWrapper);
        }

        return deleteSuccess;
    }


    protected static void dropTables(final SQLiteDatabase dbWrapper) {


        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.DEVICE_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.CONNECTION_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.QOS_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.WIFI_VISIBILITY_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.VTABLE_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.APP_DATA_USAGE_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.CELL_VISIBILITY_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.CALL_INFO_TABLE);

        dbWrapper.execSQL("DROP TABLE IF EXISTS  " + DatabaseTables.APP_PERFORMANCE_TABLE);

        DebugLog.log(TAG,"DROPPING TABLES.");
    }




    protected static void closeCursor(final Cursor cursor) {
        try {
            // Null or already closed cursors are skipped; an exception from close is logged, not
            // rethrown.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (final Exception e) {
            Logger.log(LogLevel.DEBUG.level, TAG,  "Exception during cursor closure.", e);
        }
    }


    protected static String getStringSafe(final Cursor cursor, final int columnIndex) {
        try {
            // Returns null both for an SQL NULL and when reading fails, for example on an invalid
            // column index, so callers cannot tell the two apart.
            return !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null;
        } catch (final Exception e) {
            DebugLog.error(TAG, "Error retrieving String safe value of cursor", e);
            return null;
        }
    }


}
