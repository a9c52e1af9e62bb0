package net.beltaza.notes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The notes list: newest first, an add action, a tap opens the note in EditNoteActivity.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity {
    static final int REQUEST_NOTE = 1;

    private NoteDao noteDao;
    private ArrayAdapter<Note> adapter;
    private boolean sdkLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        noteDao = new NoteDao(this);

        adapter = new ArrayAdapter<Note>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getContent());
                return view;
            }
        };
        ListView list = (ListView) findViewById(R.id.notes_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, EditNoteActivity.class);
                intent.putExtra("NOTE_DATA", adapter.getItem(position));
                intent.putExtra("edit", true);
                startActivityForResult(intent, REQUEST_NOTE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreDraft();
        refresh();
        // The first run shows the opt-in screen, which hands the consent to the SDK; the SDK
        // starts once it has been shown, so also on the return from it.
        if (!Optin.isOptinShown(this)) {
            startActivity(new Intent(this, Optin.class));
        } else if (!sdkLaunched) {
            sdkLaunched = true;
            CalldoradoLauncher.launch(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivityForResult(new Intent(this, EditNoteActivity.class), REQUEST_NOTE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTE && data != null) {
            Note note = (Note) data.getSerializableExtra("NOTE_DATA");
            if (resultCode == RESULT_OK) {
                store(note, note.getId() != null);
            } else if (resultCode == RESULT_FIRST_USER && note.getId() != null) {
                noteDao.deleteNote(note);
            }
        }
        refresh();
    }

    /**
     * A draft under "noteFromPause" means the editor was paused and never came back; its "edit"
     * flag tells whether it updates a stored note or is a new one. A blank draft is dropped, as
     * the editor stores no empty note.
     */
    void restoreDraft() {
        SharedPreferences prefs = getSharedPreferences("NoteSharedPref", MODE_PRIVATE);
        String json = prefs.getString("noteFromPause", null);
        if (json != null) {
            Note note = new Gson().fromJson(json, Note.class);
            if (!note.getContent().trim().isEmpty()) store(note, prefs.getBoolean("edit", false));
            prefs.edit().remove("noteFromPause").commit();
        }
    }

    private void store(Note note, boolean update) {
        if (update) noteDao.updateNote(note);
        else noteDao.insertNote(note);
    }

    void refresh() {
        ArrayList<Note> notes = noteDao.getAllNotes();
        adapter.clear();
        // A null list is a failed read: show none.
        if (notes != null) adapter.addAll(notes);
    }
}
