package com.calldorado.sdk.framework;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Reads, counts and clears the tables of TNData.
 */
class DatabaseManager {

    private static final String TAG = "TUDatabaseManager";
    /** Past this size the database asks for an export before taking more rows. */
    static final long DATABASE_SIZE_LIMIT = 5L * 1024 * 1024;

    private static final String[] DATA_TABLES = {DatabaseTables.CONNECTION_TABLE, DatabaseTables.QOS_TABLE,
            DatabaseTables.WIFI_VISIBILITY_TABLE, DatabaseTables.VTABLE_TABLE};

    static Cursor queryAll(SQLiteDatabase db, String table) {
        return db.query(table, null, null, null, null, null, "_id");
    }

    static Cursor queryRange(SQLiteDatabase db, String table, int start, int size) {
        return db.query(table, null, null, null, null, null, "_id", start + "," + size);
    }

    static int countRows(SQLiteDatabase db, String table) {
        return (int) DatabaseUtils.queryNumEntries(db, table);
    }

    /** The row count, or -1 when the table cannot be read. */
    static int getRowCount(SQLiteDatabase db, String table) {
        try {
            return countRows(db, table);
        } catch (Exception e) {
            DebugLog.logError(TAG, "Cannot count " + table, e);
            return -1;
        }
    }

    /** The smallest _id of the table; 0 when it has no row. */
    static int getFirstRowId(SQLiteDatabase db, String table) {
        Cursor cursor = db.query(table, new String[]{"_id"}, null, null, null, null, "_id", "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static boolean hasEntry(SQLiteDatabase db, String table, String id) {
        return DatabaseUtils.queryNumEntries(db, table, "_id = ?", new String[]{id}) > 0;
    }

    /** All rows of the cursor, each as its column values in text. */
    static String[][] extractAllCursorValues(Cursor cursor) {
        if (cursor == null) {
            return new String[0][];
        }
        String[][] values = new String[cursor.getCount()][];
        int row = 0;
        while (cursor.moveToNext()) {
            values[row] = new String[cursor.getColumnCount()];
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                values[row][column] = cursor.getString(column);
            }
            row++;
        }
        return values;
    }

    /**
     * True when the database file has reached DATABASE_SIZE_LIMIT, so that an export is due.
     */
    static boolean isDataAllowed(Context context, String databaseName) {
        File file = context.getDatabasePath(databaseName);
        return file.exists() && file.length() >= DATABASE_SIZE_LIMIT;
    }

    /** Marks an export in progress; inserts wait while it is set (FrameworkState.isScreenOn). */
    static void setExporting(boolean exporting) {
        FrameworkState.setScreenOn(exporting);
    }

    /**
     * Deletes the measured rows (the Device row stays); compact also shrinks the file.
     */
    static void clearDatabase(SQLiteDatabase db, boolean compact) {
        if (db == null) {
            return;
        }
        for (String table : DATA_TABLES) {
            db.delete(table, null, null);
        }
        if (compact) {
            db.execSQL("VACUUM");
        }
    }
}
