/*
 * Exports a database by archiving it into a temporary zip, copying that zip to a file named with a
 * timestamp, and uploading the copy. The outcome is reported in a Bundle of three boolean flags.
 * startExportThread runs this work on a new thread through ExportDbRunnable. That runnable clears
 * the database after a successful upload, marks exporting as finished and sends a local broadcast.
 * exportDatabase runs the same export synchronously and just returns the Bundle.
 */
package com.calldorado.sdk.framework;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.File;

final class DbExporter {
    private static final String TAG = "TUExportDB";
    private static final String EXPORT_RESULT_FLAG = "Export_Result_Flag";
    private static final String CONNECTIVITY_ISSUE_FLAG = "CONNECTIVITY_ISSUE_Flag";
    private static final String DB_CLEAR_REQUEST_FLAG = "DB_CLEAR_REQUEST_Flag";

    /**
     * Thread creation can fail with InternalError or OutOfMemoryError. That is logged as a
     * warning, and then no export, database clear or broadcast happens.
     */
    protected static void startExportThread(Context context,
                                            String databaseName,
                                            SQLiteDatabase database,
                                            String server_url,
                                            boolean fromStart) {
        try {
            Thread exportDBThread = new Thread(new ExportDbRunnable(new ExportParams(
                    context, databaseName, database, server_url, fromStart)));
            exportDBThread.start();
        } catch (InternalError e) {
            Logger.log(LogLevel.WARNING.consoleValue,
                    TAG,
                    "InternalError while starting exportDB thread.",
                    null);
        } catch (OutOfMemoryError e) {
            Logger.log(LogLevel.WARNING.consoleValue,
                    TAG,
                    "OOM while starting exportDB thread.",
                    null);
        }
    }

    /**
     * Synchronous variant: unlike the thread path it neither clears the database nor broadcasts,
     * so the caller must act on the returned flags.
     */
    protected static Bundle exportDatabase(Context context,
                                           String databaseName,
                                           String server_url,
                                           boolean fromStart) {
        return performExport(context, databaseName, server_url, fromStart);
    }

    private static Bundle performExport(Context context,
                                        String databaseName,
                                        String server_url,
                                        boolean fromStart) {
        // Every return path sets all three flags: export result, connectivity issue and database
        // clear request.
        final Bundle bundle = new Bundle();
        boolean uploadResult = false;
        try {

            // Seconds, not milliseconds, name the copy. For example, a clock of 1234567 ms with
            // database name "db" gives "db_1234.zip".
            final long secondsSinceUnixEpoch = System.currentTimeMillis() / 1000L;

            // When fromStart is true no new archive is made, so this relies on a TEMPZIP.zip left
            // in the files directory by an earlier archive.
            if (!fromStart) {
                DataConverter.archiveDatabase(context, databaseName);
            }

            final File dbFile = new File(
                    (context.getFilesDir() + "/" + "TEMPZIP.zip"));

            // A missing zip reports all flags false. So no connectivity problem is signalled and
            // the database is not cleared.
            if (!dbFile.exists() || !dbFile.isFile()) {
                DataConverter.deleteTempFiles(context, null);
                bundle.putBoolean(EXPORT_RESULT_FLAG, false);
                bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, false);
                bundle.putBoolean(DB_CLEAR_REQUEST_FLAG, false);
                return bundle;
            }

            final String filePath = context.getFilesDir()
                    + "/" + databaseName + "_" + secondsSinceUnixEpoch + ".zip";

            final File deviceFile = new File(filePath);

            // A failed copy is handled like a missing zip: temp files are removed and all flags
            // are false.
            if (!DataConverter.copyFile(dbFile, deviceFile)) {
                DataConverter.deleteTempFiles(context, null);
                bundle.putBoolean(EXPORT_RESULT_FLAG, false);
                bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, false);
                bundle.putBoolean(DB_CLEAR_REQUEST_FLAG, false);
                return bundle;
            }

            // A copy that is absent or zero bytes long is treated as a failure too, so an empty
            // file is never uploaded.
            if (!deviceFile.exists() || deviceFile.length() == 0L) {
                DataConverter.deleteTempFiles(context, null);
                bundle.putBoolean(EXPORT_RESULT_FLAG, false);
                bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, false);
                bundle.putBoolean(DB_CLEAR_REQUEST_FLAG, false);
                return bundle;
            }

            uploadResult = DbUploader.uploadFile(
                    context, server_url, databaseName, deviceFile, false);

            // On success all temp files are deleted; a failed deletion is only logged and does not
            // change the result.
            if (uploadResult) {
                bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, false);
                if (!DataConverter.deleteTempFiles(context, null)) {
                    Logger.log(LogLevel.WARNING.fileValue,
                            TAG,
                            "Could not delete dbFile 2)",
                            null);
                }
            } else {
                // A failed upload is reported as a connectivity issue, and the temp zip's path is
                // passed along to the deletion.
                bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, true);
                if (!DataConverter.deleteTempFiles(context, dbFile.getAbsolutePath())) {
                    Logger.log(LogLevel.WARNING.fileValue,
                            TAG,
                            "Could not delete temp files 3",
                            null);
                }
            }
            bundle.putBoolean(EXPORT_RESULT_FLAG, uploadResult);
            // Set only when the upload succeeded, so the runnable keeps the database after a
            // failed upload.
            bundle.putBoolean(DB_CLEAR_REQUEST_FLAG, uploadResult);
            return bundle;

        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.fileValue,
                    TAG,
                    "Exception during Exporting files: "+e.getMessage(),
                    e);
            // Cleanup has its own try, so a failure while deleting cannot escape and the bundle is
            // still returned.
            try {
                if (!DataConverter.deleteTempFiles(context, null)) {
                    Logger.log(LogLevel.WARNING.fileValue,
                            TAG,
                            "Could not delete temp files 4",
                            null);
                }
            } catch (Exception exception) {
                Logger.log(LogLevel.ERROR.fileValue,
                        TAG,
                        "Could not delete temp files 5."
                        ,exception);
            }
            bundle.putBoolean(EXPORT_RESULT_FLAG, false);
            bundle.putBoolean(CONNECTIVITY_ISSUE_FLAG, true);
            bundle.putBoolean(DB_CLEAR_REQUEST_FLAG, uploadResult);
            return bundle;
        }
    }

    /**
     * The exporting state is reset only on success; after a failure it is left as it was, but the
     * broadcast is sent either way. Exceptions are logged.
     */
    private static void handleExportResult(Context context,
                                           Boolean exportSuccess,
                                           Boolean fromStart) {
        try {
            if (exportSuccess) {
                DatabaseManager.setExporting(false);
            }
            sendExportBroadcast(context, exportSuccess, fromStart);
        } catch (Exception e) {
            Logger.log(LogLevel.WARNING.fileValue,
                    TAG,
                    "Warning: " + e.getMessage(),
                    e);
        }
    }

    /**
     * Posts the completion event through LocalBroadcaster, carrying the success flag and the
     * fromStart flag under EventKeys names.
     */
    private static void sendExportBroadcast(Context context,
                                              boolean exportResult,
                                              boolean fromStart) {
        Intent intent = new Intent();
        intent.setAction(EventKeys.getExportCompleteKey());
        intent.putExtra(EventKeys.getExportSuccessKey(), exportResult);
        intent.putExtra(EventKeys.getExportFromStartKey(), fromStart);
        LocalBroadcaster.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Background body of startExportThread: export, then optional database clear, then result
     * handling, all on the worker thread.
     */
    static class ExportDbRunnable implements Runnable {

        private ExportParams params;

        protected ExportDbRunnable(ExportParams params) {
            this.params = params;
        }

        @Override
        public void run() {
            try {
                // This always passes false, so the thread path always archives afresh.
                // params.fromStart only travels through the bundle to the broadcast.
                Bundle bundle = performExport(
                        params.context,
                        params.dbName,
                        params.serverUrl,
                        false);
                bundle.putBoolean("FROM_START", params.fromStart);

                // The database is cleared only after a successful upload. A failed clear is
                // logged, and the result is still handled and broadcast.
                if (bundle.getBoolean(DB_CLEAR_REQUEST_FLAG, false)) {
                    try {
                        DatabaseManager.clearDatabase(params.database, true);
                    } catch (Exception e) {
                        Logger.log(LogLevel.ERROR.fileValue,
                                TAG,
                                "Cannot clear DB after manual export attempt",
                                e);
                    }
                }

                ExportResult result = new ExportResult(bundle, params);
                Bundle bundle1 = result.bundle;
                boolean exportSuccess = bundle1.getBoolean(EXPORT_RESULT_FLAG, false);
                final boolean fromStart = bundle1.getBoolean("FROM_START", false);

                // The success and fromStart values come back out of the bundle they were just
                // stored in; missing keys default to false.
                handleExportResult(result.params.context, exportSuccess, fromStart);
            } catch (Exception e) {
                Logger.log(LogLevel.ERROR.fileValue,
                        TAG,
                        "Exception during manual export(ExportDBRunnable).",
                        e);
            }
        }
    }
}
