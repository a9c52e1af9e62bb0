/*
 * Edits one note, either passed in as the serializable NOTE_DATA extra or created fresh, and hands
 * it back to the caller as an activity result. Save, delete, the up button and back all lead to
 * finish(). Save and the confirm dialog return RESULT_OK with the trimmed text, while delete
 * returns RESULT_FIRST_USER with the note as it arrived. The saveOnPause flag ties these exits to
 * onPause. Each exit clears the flag and removes the noteFromPause draft before finishing, while
 * any other pause writes the note as JSON into the NoteSharedPref preferences together with the
 * edit flag from the launching intent.
 */
package net.beltaza.notes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Date;

public class EditNoteActivity extends android.support.v7.app.AppCompatActivity {
    EditText editText ;

    Note note ;
    /**
     * Text the editor started with, compared in saveOrConfirmExit to tell whether anything
     * changed; it stays empty for a new note, so leaving a blank new note just closes the screen.
     */
    String originalText = "" ;
    private boolean homePressed ;
    private SharedPreferences.Editor prefsEditor;
    /**
     * True while the screen is in the foreground; each explicit exit sets it false before finish()
     * so the onPause that follows does not store a draft of a note that was just saved, deleted or
     * discarded.
     */
    private boolean saveOnPause = true ;
    private boolean isEditing = false ;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // One editor for the private preferences file is kept for the activity's lifetime and
        // reused by every draft write and removal.
        prefsEditor = getSharedPreferences("NoteSharedPref", android.content.Context.MODE_PRIVATE).edit();


        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        editText = (EditText) findViewById(R.id.editText1) ;
        note = (Note)getIntent().getSerializableExtra("NOTE_DATA") ;
        if(note != null) {
            editText.setText(note.getContent());
            // Read back from the view rather than the note, so the later equality check compares
            // the view's text with the view's text.
            originalText = editText.getText().toString();
            // Places the cursor after the last character.
            editText.setSelection(editText.getText().length());
            getSupportActionBar().setTitle("Edit Note");

        }
        else{
            // Not editing, Creating new note
            note = new Note() ;
            // Only a new note gets a creation time; an existing note keeps its own.
            note.setCreatedAt(new Date());
            getSupportActionBar().setTitle("Add Note");
        }
        // Status bar colouring needs API 21, so older devices keep the theme's default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        if (id == R.id.action_save) {
            if (hasText()){
                saveOnPause = false;
                // commit() writes synchronously, so the draft is gone before finish() leads to the
                // pause.
                prefsEditor.remove("noteFromPause").commit() ;
                setResultWithNote();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                finish();
            }
            else{
                showEmptyNoteWarning();
            }
            return true;
        }
        else if(id == R.id.action_share){
            shareNote(this);
            return true;
        }
        else if (id == R.id.action_delete) {
            // Deletion needs no text check; RESULT_FIRST_USER lets the caller tell it apart from a
            // save.
            saveOnPause = false ;
            prefsEditor.remove("noteFromPause").commit() ;
            setResultDeleted();
            finish();
            return true;


        }
        else if (id == android.R.id.home) {
            homePressed = true;
            saveOrConfirmExit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by back and the up button, with three cases. If the text is unchanged, no result is
     * set, so the caller sees the default RESULT_CANCELED. If the text changed and is non-blank, a
     * dialog asks whether to save. If it changed but is blank, including whitespace only, the
     * warning is shown and the user stays on this screen.
     */
    public void saveOrConfirmExit() {

        // Final local copy of the same view so the dialog listeners can read it.
        final EditText editText = (EditText)findViewById(R.id.editText1);

        String editTextStr = editText.getText().toString() ;
        if ( originalText.equals(editTextStr) ){
            saveOnPause = false ;
            prefsEditor.remove("noteFromPause").commit() ;
            finish();
        }

        else if (hasTextIn(editText)){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.Save_title)
                    .setMessage(R.string.Save_message)
                    .setPositiveButton(R.string.Delete_button_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveOnPause = false ;
                            prefsEditor.remove("noteFromPause").commit() ;
                            setResultWithText(editText);
                            finish();
                        }
                    }).setNegativeButton(R.string.Delete_button_no, new DialogInterface.OnClickListener() {
                // Choosing no discards the edits and sets no result.
                public void onClick(DialogInterface dialog, int which) {
                    saveOnPause = false ;
                    prefsEditor.remove("noteFromPause").commit() ;
                    finish();
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        else{
            showEmptyNoteWarning();
        }
    }

    public void shareNote(Context context){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,editText.getText().toString());
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "Share Note"));
    }

    /**
     * Content is trimmed before it is returned, so leading and trailing whitespace and blank lines
     * are dropped.
     */
    void setResultWithNote(){
        note.setContent( editText.getText().toString().trim() ) ;
        note.setUpdatedAt(new Date());
        Intent data = new Intent();
        data.putExtra("NOTE_DATA", note) ;
        setResult(RESULT_OK, data);
    }

    void setResultWithText(EditText e_text){
        note.setContent( e_text.getText().toString().trim() ) ;
        note.setUpdatedAt(new Date());
        Intent data = new Intent();
        data.putExtra("NOTE_DATA", note) ;
        setResult(RESULT_OK, data);
    }

    void setResultDeleted(){
        Intent data = new Intent();
        data.putExtra("NOTE_DATA", note) ;
        setResult(Activity.RESULT_FIRST_USER, data);
    }

    /**
     * Whitespace-only text counts as empty: a text of two spaces and a newline trims to length 0
     * and returns false.
     */
    boolean hasText() {
        String textStr = editText.getText().toString().trim();
        return textStr.length() != 0;
    }

    boolean hasTextIn(EditText e_text) {
        String textStr = e_text.getText().toString().trim();
        return textStr.length() != 0;
    }

    void showEmptyNoteWarning(){

        Toast toast= Toast.makeText(getApplicationContext(),
                "Please add some text", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, dpToPx(70));
        toast.show();
    }

    @Override
    public void onBackPressed(){
        saveOrConfirmExit();
    }

    /**
     * Uses the system display density and truncates toward zero: 70 dp at density 2.75 gives
     * 192.5, returned as 192.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    @Override
    protected void onResume() {
        super.onResume();
        saveOnPause = true ;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Intent intent = getIntent() ;
        // Stored with the draft below; it defaults to false when the launching intent has no edit
        // extra.
        boolean isEditing = intent.getBooleanExtra("edit", false) ;
        if(saveOnPause) {
            Log.d("NoteSaveonPause", "onPause: starts");
            Gson gson = new Gson();
            // Updates the held note itself, so a later result carries the same content and
            // timestamp.
            note.setContent(editText.getText().toString().trim());
            note.setUpdatedAt(new Date());

            String json = gson.toJson(note);
            Log.d("NoteSaveonPause", note.getContent());
            Log.d("NoteSaveonPause", json);
            prefsEditor.putString("noteFromPause", json);
            Log.d("onPause", "onPause: edit" + isEditing);
            if (isEditing)
                prefsEditor.putBoolean("edit", true);
            else prefsEditor.putBoolean("edit", false);
            prefsEditor.commit();
            // Cleared after one write; onResume sets it again so the next pause stores the draft.
            saveOnPause = false ;
        }
    }
}
