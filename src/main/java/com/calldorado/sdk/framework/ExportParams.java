/*
 * Immutable holder that carries the context, database name, open database, upload URL and
 * fromStart flag from startExportThread into the export runnable.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class ExportParams {

    final Context context;
    final String dbName;
    final SQLiteDatabase database;
    final String serverUrl;
    /**
     * Only forwarded to the completion broadcast.
     */
    final boolean fromStart;

    ExportParams(Context context, String dbName,
                 SQLiteDatabase database, String serverUrl, boolean fromStart) {
        this.context = context;
        this.dbName = dbName;
        this.database = database;
        this.serverUrl = serverUrl;
        this.fromStart = fromStart;
    }
}
