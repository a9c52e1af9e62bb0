/*
 * Defines the SQLite schema: the database file name, the table names, and CREATE TABLE IF NOT
 * EXISTS statements for five tables (Device, Connection, QoS, WifiVisibility and VTable), built
 * once when the class initializes. createTables runs those five statements against a given
 * database. Each statement runs inside its own try block, so one failing statement does not stop
 * the rest, and at most one failure is reported to the log afterwards. DatabaseUtilities uses
 * DATABASE_NAME to locate or delete the file, the table names to drop tables, and createTables to
 * rebuild the schema after a reset.
 */
package com.calldorado.sdk.framework;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

class DatabaseTables {

    /**
     * Log tag passed to DebugLog for both the start message and the failure report in
     * createTables.
     */
    static final String    TAG                      = "TNAT_DB_Tables";

    /**
     * Name handed to Context.getDatabasePath and Context.deleteDatabase in
     * DatabaseUtilities.resetDatabase; renaming it makes resets act on a file with the new name,
     * and a file under the old name is not touched.
     */
    static final String    DATABASE_NAME            = "TNData";

    /**
     * These names are not final, so they are not compile-time constants and static initialization
     * follows textual order: they must stay declared above the CREATE strings, or those strings
     * would read null and build "CREATE TABLE IF NOT EXISTS null (". The CREATE strings capture
     * the names once, while dropTables reads the fields on every call, so assigning a new name at
     * run time would affect dropping but not creating.
     */
    static String DEVICE_TABLE = "Device";
    static String CONNECTION_TABLE = "Connection";
    static String QOS_TABLE = "QoS";
    static String WIFI_VISIBILITY_TABLE = "WifiVisibility";
    static String VTABLE_TABLE = "VTable";

    /**
     * This class has no CREATE statement for these four tables, so createTables never builds them;
     * DatabaseUtilities.dropTables still drops them, and its IF EXISTS keeps that harmless when
     * they are absent.
     */
    static String CALL_INFO_TABLE = "CallInfo";
    static String APP_DATA_USAGE_TABLE = "ApplicationDataUsage";
    static String APP_PERFORMANCE_TABLE = "ApplicationPerformance";
    static String CELL_VISIBILITY_TABLE = "CellVisibility";

    /**
     * Names of tables that Android and SQLite create themselves: android_metadata holds the locale
     * recorded by Android's database layer, and sqlite_sequence stores the highest id issued for
     * each AUTOINCREMENT table, which covers all five tables below. Nothing in this code creates
     * or drops either of them.
     */
    static String ANDROID_METADATA_TABLE = "android_metadata";
    static String SQLITE_SEQUENCE_TABLE = "sqlite_sequence";

    static final String IN_PASSIVE_MODE                       = "IN_PASSIVE_MODE";

    /**
     * Device table: _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and never
     * reuses the id of a deleted row, and all 24 other columns are NOT NULL, so an insert missing
     * any of them fails. Some fragments end in a comma with no space before the next name, which
     * SQLite accepts. Because of IF NOT EXISTS, editing this statement only affects newly created
     * tables; an existing Device table keeps its old columns until it is dropped, for example by
     * DatabaseUtilities.resetDatabase.
     */
    private static String CREATE_DEVICE_TABLE_SQL             =
                                                                      "CREATE TABLE IF NOT EXISTS " + DEVICE_TABLE
                                                                              + " ("
                                                                              + "_id INTEGER PRIMARY KEY autoincrement, "
                                                                              + "UID TEXT not null, " + "D0 TEXT not null, "
                                                                              + "D1 TEXT not null,"
                                                                              + "D3 TEXT not null, " + "T7 TEXT not null, "
                                                                              + "T8 INTEGER not null, "
                                                                              + "T9 INTEGER not null, " + "CD INTEGER not null, "
                                                                              + "TD10 TEXT not null, "
                                                                              + "TD11 INTEGER not null, "
                                                                              + "TD12 INTEGER not null, "
                                                                              + "TD13 TEXT not null, "
                                                                              + "TD14 TEXT not null, " +
                                                                                                                       "TD16 TEXT not null, "
                                                                              + "TD17 TEXT not null, "
                                                                              + "TD18 TEXT not null,"
                                                                              + " TD19 INTEGER not null,"
                                                                              + " TD20 INTEGER not null,"
                                                                              + " TD21 INTEGER not null,"
                                                                              + " TD22 TEXT not null, "
                                                                              + "TD23 INTEGER not null, "
                                                                              + "TD24 TEXT not null, "
                                                                              + "TD25 INTEGER not null, "
                                                                              + "TD26 TEXT not null)";

    /**
     * Connection table: 21 columns including _id. C1, C3, C6, C7, C8 and C9 accept NULL, and the
     * other 14 are NOT NULL. Under SQLite's type-affinity rules the declared type STRING contains
     * none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so C3 gets NUMERIC affinity: text
     * such as '42' written there is stored as the integer 42, while 'abc' stays text.
     */
    private static String CREATE_CONNECTION_TABLE_SQL         =
                                                                      "CREATE TABLE IF NOT EXISTS " + CONNECTION_TABLE
                                                                              + " ("
                                                                              + "_id INTEGER PRIMARY KEY autoincrement, "
                                                                              + "C0 INTEGER not null, " + "C1 INTEGER,"
                                                                              + "C3 STRING, " + "C4 INTEGER not null, "
                                                                              + "C5 INTEGER not null, " + "C6 INTEGER, "
                                                                              + "C7 INTEGER, " + "C8 TEXT, " + "C9 TEXT, "
                                                                              + "T11 INTEGER not null, "
                                                                              + "T12 INTEGER not null, "
                                                                              + "TC15 INTEGER not null, "
                                                                              + "TC16 INTEGER not null, "
                                                                              + "TC17 INTEGER not null, "
                                                                              + "TC18 INTEGER not null, "
                                                                              + "TC19 INTEGER not null, "
                                                                              + "TC20 INTEGER not null, "
                                                                              + "TC21 INTEGER not null, "
                                                                              + "TC22 INTEGER not null, "
                                                                              + "TC23 INTEGER not null)";

    /**
     * QoS table, the widest here: 67 columns after _id, every one NOT NULL, so an insert must
     * supply all of them. Q1, Q2, Q4, TQ14 and TQ15 are declared DOUBLE and get REAL affinity
     * because the type name contains DOUB, so an integer written there is stored as a real number;
     * TEXT columns keep text, and INTEGER columns store whole numbers when the value converts
     * cleanly.
     */
    private static String CREATE_QOS_TABLE_SQL                =
                                                                      "CREATE TABLE IF NOT EXISTS " + QOS_TABLE
                                                                              + " ("
                                                                              + "_id INTEGER PRIMARY KEY autoincrement, "
                                                                              + "CID INTEGER not null, "
                                                                              + "Q0 INTEGER not null, "
                                                                              + "Q1 DOUBLE not null,"
                                                                              + "Q2 DOUBLE not null, "
                                                                              + "Q3 TEXT not null, "
                                                                              + "Q4 DOUBLE not null, "
                                                                              + "Q5 INTEGER not null, "
                                                                              + "Q6 TEXT not null, "
                                                                              + "T1 TEXT not null, "
                                                                              + "T2 TEXT not null, "
                                                                              + "T3 INTEGER not null, "
                                                                              + "T4 INTEGER not null, "
                                                                              + "T5 INTEGER not null, "
                                                                              + "T6 INTEGER not null, "
                                                                              + "T10 TEXT not null, "
                                                                              + "CD INTEGER not null, "
                                                                              + "TQ11 TEXT not null, "
                                                                              + "TQ13 INTEGER not null, "
                                                                              + "TQ14 DOUBLE not null,"
                                                                              + "TQ15 DOUBLE not null, "
                                                                              + "TQ16 INTEGER not null, "
                                                                              + "TQ17 INTEGER not null, "
                                                                              + "TQ18 INTEGER not null, "
                                                                              + "TQ19 INTEGER not null, "
                                                                              + "TQ20 INTEGER not null, "
                                                                              + "TQ21 INTEGER not null, "
                                                                              + "TQ22 INTEGER not null, "
                                                                              + "TQ23 INTEGER not null, "
                                                                              + "TQ24 INTEGER not null, "
                                                                              + "TQ25 INTEGER not null, "
                                                                              + "TQ26 INTEGER not null, "
                                                                              + "TQ27 INTEGER not null, "
                                                                              + "TQ28 INTEGER not null, "
                                                                              + "TQ29 TEXT not null, "
                                                                              + "TQ30 TEXT not null, "
                                                                              + "TQ31 TEXT not null, "
                                                                              + "TQ32 INTEGER not null, "
                                                                              + "TQ33 INTEGER not null, "
                                                                              + "TQ34 TEXT not null, "
                                                                              + "TQ35 INTEGER not null, "
                                                                              + "TQ36 INTEGER not null, "
                                                                              + "TQ37 INTEGER not null, "
                                                                              + "TQ38 INTEGER not null, "
                                                                              + "TQ39 INTEGER not null, "
                                                                              + "TQ40 INTEGER not null, "
                                                                              + "TQ41 TEXT not null, "
                                                                              + "TQ42 INTEGER not null, "
                                                                              + "TQ43 INTEGER not null, "
                                                                              + "TQ44 INTEGER not null, "
                                                                              + "TQ45 INTEGER not null, "
                                                                              + "TQ46 INTEGER not null, "
                                                                              + "TQ47 INTEGER not null, "
                                                                              + "TQ48 TEXT not null, "
                                                                              + "TQ49 TEXT not null,"
                                                                              + "TQ50 TEXT not null, "
                                                                              + "TQ51 TEXT not null, "
                                                                              + "TQ52 INTEGER not null, "
                                                                              + "TQ53 INTEGER not null,"
                                                                              + "TQ54 INTEGER not null, "
                                                                              + "TQ55 TEXT not null, "
                                                                              + "TQ56 INTEGER not null, "
                                                                              + "TQ57 INTEGER not null,"
                                                                              + "TQ58 INTEGER not null, "
                                                                              + "TQ59 INTEGER not null, "
                                                                              + "TQ60 INTEGER not null,"
                                                                              + "TQ61 INTEGER not null,"
                                                                              + "TQ62 INTEGER not null)";

    /**
     * WifiVisibility table: seven NOT NULL columns after _id, with TIMESTAMP, RSSI and FREQUENCY
     * as INTEGER and BSSID, SSID, LOCATION and CAPABILITIES as TEXT; an insert that omits any of
     * them or passes null for one fails with a constraint error.
     */
    private static String CREATE_WIFI_TABLE_SQL               =
                                                                      "CREATE TABLE IF NOT EXISTS "
                                                                              + WIFI_VISIBILITY_TABLE + " ("
                                                                              + "_id INTEGER PRIMARY KEY autoincrement, "
                                                                              + "TIMESTAMP INTEGER not null, "
                                                                              + "BSSID TEXT not null, "
                                                                              + "SSID TEXT not null, "
                                                                              + "RSSI INTEGER not null, "
                                                                              + "FREQUENCY INTEGER not null, "
                                                                              + "LOCATION TEXT not null, "
                                                                              + "CAPABILITIES TEXT not null)";
    /**
     * VTable table: QoSIDStart and QoSIDEnd followed by TV0 to TV19, 22 NOT NULL columns after
     * _id. TV12 is DOUBLE, TV11 and TV13 to TV15 are TEXT, and the other fifteen TV columns are
     * INTEGER. No FOREIGN KEY clause is declared, so SQLite enforces no link between QoSIDStart or
     * QoSIDEnd and rows of the QoS table.
     */
    private static String CREATE_VTABLE_SQL                   =
                                                                      "CREATE TABLE IF NOT EXISTS " + VTABLE_TABLE
                                                                              + " ("
                                                                              + "_id INTEGER PRIMARY KEY autoincrement, "
                                                                              + "QoSIDStart INTEGER not null, "
                                                                              + "QoSIDEnd INTEGER not null, "
                                                                              + "TV0 INTEGER not null, "
                                                                              + "TV1 INTEGER not null, " +
                                                                              "TV2 INTEGER not null, " +
                                                                              "TV3 INTEGER not null, " +
                                                                              "TV4 INTEGER not null, " +

                                                                              "TV5 INTEGER not null, " +
                                                                              "TV6 INTEGER not null, " +
                                                                              "TV7 INTEGER not null, " +
                                                                              "TV8 INTEGER not null, " +
                                                                              "TV9 INTEGER not null, " +
                                                                              "TV10 INTEGER not null, " +
                                                                              "TV11 TEXT not null, " +
                                                                              "TV12 DOUBLE not null, " +
                                                                              "TV13 TEXT not null, " +
                                                                              "TV14 TEXT not null, " +
                                                                              "TV15 TEXT not null, " +
                                                                              "TV16 INTEGER not null," +
                                                                              "TV17 INTEGER not null," +
                                                                              "TV18 INTEGER not null," +
                                                                              "TV19 INTEGER not null)";

    /**
     * Executes the five CREATE statements in the order WifiVisibility, Connection, QoS, Device,
     * VTable. No statement refers to another table, so the order changes nothing in the schema; it
     * only decides which failure gets reported, since later failures overwrite earlier ones. Every
     * SQL exception is caught, so the caller gets no sign of failure beyond the log line. With IF
     * NOT EXISTS on each statement, running this again on a database that already has the tables
     * creates nothing and throws nothing.
     */
    static void createTables(SQLiteDatabase db) {


        DebugLog.log(TAG, "Creating DB Tables");

        // Name of the last table whose statement threw; still null at the end means all five
        // statements ran without an exception.
        String failedTable = null;

        // Stack frames of that same last failure, set together with failedTable in each catch
        // block. Example: if Connection and VTable both fail, both variables end up describing
        // VTable and the Connection failure is never logged.
        StackTraceElement[] trace = null;

        try {
            db.execSQL(CREATE_WIFI_TABLE_SQL);
        } catch (Exception e) {
            // Only the frames are kept, not the exception's message or type, so the log shows
            // where the failure was raised but not SQLite's error text.
            trace = e.getStackTrace();
            failedTable = WIFI_VISIBILITY_TABLE;
        }

        try {
            db.execSQL(CREATE_CONNECTION_TABLE_SQL);
        } catch (Exception e) {
            trace = e.getStackTrace();
            failedTable = CONNECTION_TABLE;
        }

        try {
            db.execSQL(CREATE_QOS_TABLE_SQL);
        } catch (Exception e) {
            trace = e.getStackTrace();
            failedTable = QOS_TABLE;
        }

        try {
            db.execSQL(CREATE_DEVICE_TABLE_SQL);
        } catch (Exception e) {
            trace = e.getStackTrace();
            failedTable = DEVICE_TABLE;
        }
        try {
            db.execSQL(CREATE_VTABLE_SQL);
        } catch (Exception e) {
            trace = e.getStackTrace();
            failedTable = VTABLE_TABLE;
        }


        if (failedTable != null) {
            // Arrays.toString renders the frames as one bracketed, comma-separated string such as
            // "[frame1, frame2]", passed as a single log argument.
            DebugLog.error(TAG, "Error Creating table: " + failedTable, Arrays.toString(trace));
        }
    }
}
