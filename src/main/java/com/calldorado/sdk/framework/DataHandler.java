package com.calldorado.sdk.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the framework's database TNData; a new file gets the tables of DatabaseTables. Its version
 * is the one DatabaseUtilities.initDatabase checks (SdkSettings.getMinApiLevel()).
 */
class DataHandler extends SQLiteOpenHelper {

    DataHandler(Context context) {
        super(context, DatabaseTables.DATABASE_NAME, null, SdkSettings.getMinApiLevel());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseTables.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseTables.createTables(db);
    }
}
