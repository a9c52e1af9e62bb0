/*
 * Creates and versions the SQLite database that holds the notes table used by NoteDao. A version
 * change discards the table and builds it again from scratch.
 */
package net.beltaza.notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/* Database helper which creates the notes database and its schema */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The database file name and schema version 1 are fixed here, so raising the version runs
        // onUpgrade on existing installs.
        super(context, "notepad.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // The unique constraint on created_at makes a second insert with the same creation
        // millisecond fail, so each stored note needs a distinct creation time.
        arg0.execSQL("create table notes(_id integer primary key autoincrement, "
                + "content text not null, created_at bigint not null, updated_at bigint not null, unique (created_at));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase archive, int arg1, int arg2) {
        Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + arg1
                + " to " + arg2 + ", which will destroy all old data");
        // Existing notes are dropped, not migrated, and onCreate then builds an empty table.
        archive.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(archive);
    }
}
