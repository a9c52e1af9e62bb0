/*
 * Lists the kinds of database failure, plus NOT_DB_ERROR for errors that are not from the
 * database.
 */
package com.calldorado.sdk.framework;

enum DbErrorType {
    DB_DISK_FULL, DB_DISK_MALFORMED, DB_DISK_IO_ERROR,
    DB_LOCKED, DB_CANTOPEN, DB_READ_ONLY, DB_SQL_EXCEPTION, DB_SQL_CONSTRAINT_EXCEPTION, NOT_DB_ERROR
}
