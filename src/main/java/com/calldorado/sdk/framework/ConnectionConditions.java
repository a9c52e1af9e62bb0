package com.calldorado.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Rules for the Connection table: a new connection row must not start before the last one.
 */
class ConnectionConditions {

    static final String CONNECTION_TABLE = DatabaseTables.CONNECTION_TABLE;
    static final String tableName = CONNECTION_TABLE;

    /** Start time (C4) of the newest connection row; 0 with none. */
    static long getMinTimestamp() {
        SQLiteDatabase db = FrameworkState.getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = db.query(CONNECTION_TABLE, new String[]{"C4"}, null, null, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    static boolean meetsConditions(Bundle connection) {
        return connection.getLong("C4") >= getMinTimestamp();
    }
}
