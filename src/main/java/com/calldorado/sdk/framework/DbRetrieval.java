package com.calldorado.sdk.framework;

import android.database.Cursor;

/**
 * Retrieves stored data from the database (DB)
 */
class DbRetrieval {

    private static final String TAG = "TNAT_DB_Retrieval";

    /**
     * Retrieves data of connections made
     *
     * @return Cursor with connection data, or null on error
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static Cursor getConnectionData() throws TUException {
        // Throws TUException when the framework is not running, so null is returned only for a
        // read error.
        if (FrameworkState.isRunning()) {
            try {
                return DatabaseManager.
                        queryAll(FrameworkState.getDatabase(), DatabaseTables.CONNECTION_TABLE);
            } catch (Exception e) {
                // The caller owns any returned cursor and must close it.
                DebugLog.logError(TAG, " get connection data error  ", e);
                // any error while reading yields null.
                return null;
            }
        }
        throw new TUException("Initialization Exception. Please initialize the SDK.");
    }

    /**
     * @return Cursor with device data, or null on error
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static Cursor getDeviceData() throws TUException {
        if (FrameworkState.isRunning()) {
            try {
                return DatabaseManager
                        .queryAll(FrameworkState.getDatabase(), DatabaseTables.DEVICE_TABLE);
            } catch (Exception e) {
                DebugLog.logError(TAG, " get device  data error  ", e);
                // any error while reading yields null.
                return null;

            }
        }
        throw new TUException("Initialization Exception. Please initialize the SDK.");
    }

    /**
     * Retrieves data from the QoS DB table
     *
     * @return cursor with data
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static Cursor getTableData() throws TUException {
        if (FrameworkState.isRunning()) {
            // There is no catch here, unlike getConnectionData, so query errors reach the caller.
            return DatabaseManager.queryAll(FrameworkState.getDatabase(), DatabaseTables.QOS_TABLE);
        } else {
            throw new TUException("Initialization Exception. Please initialize the SDK.");
        }
    }

    /**
     * @return cursor with the VTABLE table data
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static Cursor getLogData() throws TUException {
        if (FrameworkState.isRunning()) {
            return DatabaseManager.queryAll(FrameworkState.getDatabase(), DatabaseTables.VTABLE_TABLE);
        } else {
            throw new TUException("Initialization Exception. Please initialize the SDK.");
        }
    }

    /**
     * @return two dimensional String array of all QoS values from all rows.
     * Uses the getTableData method to retrieve the database cursor. Gets all cursor values
     * with extractAllCursorValues static method and finally it closes the cursor
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static String[][] getTableRows() throws TUException {
        if (FrameworkState.isRunning()) {
            String[][] data;
            Cursor cursor = getTableData();
            // The cursor is closed only after all values are copied into the array, so the
            // returned data does not depend on it.
            data = DatabaseManager.extractAllCursorValues(cursor);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return data;
        } else {
            throw new TUException("Initialization Exception. Please initialize the SDK.");
        }

    }

    /**
     * @return Data of wifi visibility events stored in DB
     * @throws TUException if the SDK is not initialized before retrieving data
     */
    static Cursor getEventData() throws TUException {
        if (FrameworkState.isRunning()) {
            return DatabaseManager.queryAll(FrameworkState.getDatabase(), DatabaseTables.WIFI_VISIBILITY_TABLE);
        }
        throw new TUException("Initialization Exception. Please initialize the SDK.");
    }

    /**
     * @param startIndex row to start reading from
     * @param size number of rows to read
     * @return Cursor with connection data
     */
    static Cursor getConnectionPage(int startIndex, int size) throws TUException {
        // No running check is made here, unlike the full-table reads.
        return DatabaseManager
                .queryRange(FrameworkState.getDatabase(), DatabaseTables.CONNECTION_TABLE, startIndex, size);
    }

    /**
     * @param startIndex row to start reading from
     * @param size number of rows to read
     * @return Cursor with qos data
     */
    static Cursor getTablePage(int startIndex, int size) throws TUException {
        return DatabaseManager
                .queryRange(FrameworkState.getDatabase(), DatabaseTables.QOS_TABLE, startIndex, size);
    }

    /**
     * @param startIndex row to start reading from
     * @param size number of rows to read
     * @return Cursor with event data
     */
    static Cursor getEventPage(int startIndex, int size) throws TUException {
        return DatabaseManager
                .queryRange(FrameworkState.getDatabase(), DatabaseTables.WIFI_VISIBILITY_TABLE, startIndex, size);
    }

    /**
     * @return int number of rows in the connection table
     */
    static int getConnectionCount() {
        // No running check is made here.
        return DatabaseManager.countRows(FrameworkState.getDatabase(), DatabaseTables.CONNECTION_TABLE);
    }

    /**
     * @return int number of rows in the qos table
     */
    static int getTableCount() {
        return DatabaseManager.countRows(FrameworkState.getDatabase(), DatabaseTables.QOS_TABLE);
    }

    /**
     * @return int number of rows in the event table
     */
    static int getEventCount() {
        return DatabaseManager.countRows(FrameworkState.getDatabase(), DatabaseTables.WIFI_VISIBILITY_TABLE);
    }

}
