/*
 * Reads and writes the notes table through DatabaseHelper. Each method opens its own database
 * handle and closes it before returning, so no connection is kept between calls. Writes run inside
 * a transaction that is marked successful only after the statement completes. Any exception is
 * logged and swallowed rather than passed to the caller.
 */
package net.beltaza.notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class NoteDao {
    private static final String TAG = "c";
    final String contentColumn = "content";
    final String updatedAtColumn = "updated_at";
    private DatabaseHelper dbHelper;

    public NoteDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Notes come back with the most recently updated first. The result is null if the query throws
     * before the list exists, and partial if a row fails to read.
     */
    public ArrayList<Note> getAllNotes() {
        SQLiteDatabase mydatabase = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<Note> notes = null;

        try {
            cursor = mydatabase.query("notes", new String[]{"_id", contentColumn, "created_at", updatedAtColumn},
                    null, null, null, null, updatedAtColumn + " desc");

            notes = new ArrayList<Note>(cursor.getCount());

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop does
            // not run and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Note note = new Note();
                note.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                note.setContent(cursor.getString(cursor.getColumnIndexOrThrow(contentColumn)));
                note.setCreatedAt(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("created_at"))));
                note.setUpdatedAt(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(updatedAtColumn))));

                notes.add(note);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Log.e(TAG, "Could not complete fetch all", e);

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "Couldn't close cursor correctly");
                }
            }
            // The database is closed even after a failure, so each call reopens it through the
            // helper.
            mydatabase.close();
        }
        return notes;
    }

    /**
     * Stores content and both timestamps, then writes the new row id back into the note. A null
     * timestamp throws inside the try and is logged, and the transaction is then rolled back
     * because it was never marked successful.
     */
    public void insertNote(Note note) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(contentColumn, note.getContent());
            values.put("created_at", note.getCreatedAt().getTime());
            values.put(updatedAtColumn, note.getUpdatedAt().getTime());

            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict such
            // as a duplicate created_at, so the note ends up with id -1.
            note.setId(db.insert("notes", null, values));

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, "Could not complete insert [" + note + "]", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Changes only content and updated_at. The creation time in the database is left as first
     * inserted.
     */
    public void updateNote(Note note) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(contentColumn, note.getContent());
            values.put(updatedAtColumn, note.getUpdatedAt().getTime());

            // The id is matched as a string argument, so a note with a null id produces "null" and
            // matches no row.
            db.update("notes", values, "_id = ?", new String[] { String.valueOf(note.getId()) });

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, "Could not complete update [" + note + "]", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removes the row whose _id equals the note's id. Other fields of the note are not used.
     */
    public void deleteNote(Note note) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            db.delete("notes", "_id = ?", new String[] { String.valueOf(note.getId()) });

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e(TAG, "Could not complete delete [" + note + "]", e);

        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
