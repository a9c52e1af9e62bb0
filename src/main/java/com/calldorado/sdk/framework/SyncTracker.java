package com.calldorado.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Where the open connection stands: its start (SCTS, seconds) and end (ECTS, 0 while open).
 */
class SyncTracker {

    static Bundle getTimestamps() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("SUCCESS", false);
        SQLiteDatabase db = FrameworkState.getDatabase();
        if (db == null) {
            return bundle;
        }
        Cursor cursor = db.query(DatabaseTables.CONNECTION_TABLE, new String[]{"C4", "T11"}, null, null, null,
                null, "_id DESC", "1");
        try {
            if (cursor.moveToFirst()) {
                bundle.putBoolean("SUCCESS", true);
                bundle.putLong("SCTS", cursor.getLong(0));
                bundle.putLong("ECTS", cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return bundle;
    }

    /** 1 when the activity starts within the open connection, 0 when before it. */
    static int getSyncStatus(long activityStartTimeInSec) {
        return activityStartTimeInSec >= getTimestamps().getLong("SCTS", Long.MAX_VALUE) ? 1 : 0;
    }
}
