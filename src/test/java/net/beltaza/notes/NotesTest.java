package net.beltaza.notes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes app's jobs, from the list through EditNoteActivity and back. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Note stored(String content, long updated) {
        Note note = new Note();
        note.setContent(content);
        note.setCreatedAt(new Date(updated));
        note.setUpdatedAt(new Date(updated));
        new NoteDao(RuntimeEnvironment.getApplication()).insertNote(note);
        return note;
    }

    private static List<Note> all() {
        return new NoteDao(RuntimeEnvironment.getApplication()).getAllNotes();
    }

    /** Starts the editor the list asked for, as Android would, and hands its result back. */
    private EditNoteActivity openEditor(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditNoteActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditNoteActivity.class, started).setup().get();
    }

    private void returnResult(MainActivity main, EditNoteActivity editor) {
        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        shadowOf(main).receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static void type(EditNoteActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.editText1)).setText(text);
    }

    private static int rows(MainActivity main) {
        return ((ListView) main.findViewById(R.id.notes_list)).getAdapter().getCount();
    }

    @Test
    public void listShowsNotesNewestFirst() {
        stored("older", 1000);
        stored("newer", 2000);
        MainActivity main = main();
        ListView list = (ListView) main.findViewById(R.id.notes_list);
        assertEquals("newer", ((Note) list.getAdapter().getItem(0)).getContent());
        assertEquals(2, rows(main));
    }

    @Test
    public void addNoteFromTheList() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_add);
        EditNoteActivity editor = openEditor(main);
        assertNull(editor.getIntent().getSerializableExtra("NOTE_DATA"));
        type(editor, "  buy milk  ");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        returnResult(main, editor);
        assertEquals(1, rows(main));
        assertEquals("buy milk", all().get(0).getContent());
    }

    @Test
    public void editNoteFromTheList() {
        stored("first", 1000);
        MainActivity main = main();
        ListView list = (ListView) main.findViewById(R.id.notes_list);
        shadowOf(list).performItemClick(0);
        EditNoteActivity editor = openEditor(main);
        assertTrue(editor.getIntent().getBooleanExtra("edit", false));
        assertEquals("first", ((EditText) editor.findViewById(R.id.editText1)).getText().toString());
        type(editor, "second");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        returnResult(main, editor);
        List<Note> notes = all();
        assertEquals(1, notes.size());
        assertEquals("second", notes.get(0).getContent());
        assertEquals(1000, notes.get(0).getCreatedAt().getTime());
    }

    @Test
    public void deleteNoteFromTheList() {
        stored("gone", 1000);
        MainActivity main = main();
        shadowOf((ListView) main.findViewById(R.id.notes_list)).performItemClick(0);
        EditNoteActivity editor = openEditor(main);
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(editor).getResultCode());
        returnResult(main, editor);
        assertEquals(0, rows(main));
        assertTrue(all().isEmpty());
    }

    @Test
    public void shareSendsTheTextThroughAChooser() {
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class).setup().get();
        type(editor, "share me");
        shadowOf(editor).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private EditNoteActivity editorWithUnsavedChange(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_add);
        EditNoteActivity editor = openEditor(main);
        type(editor, "unsaved");
        editor.onBackPressed();
        return editor;
    }

    @Test
    public void savePromptYesSavesTheNote() {
        MainActivity main = main();
        EditNoteActivity editor = editorWithUnsavedChange(main);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        returnResult(main, editor);
        assertEquals("unsaved", all().get(0).getContent());
    }

    @Test
    public void savePromptNoDiscardsTheNote() {
        MainActivity main = main();
        EditNoteActivity editor = editorWithUnsavedChange(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        returnResult(main, editor);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals(0, rows(main));
    }

    @Test
    public void emptyNoteIsNotSavedButWarned() {
        EditNoteActivity editor = Robolectric.buildActivity(EditNoteActivity.class).setup().get();
        type(editor, "   ");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertFalse(editor.isFinishing());
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draftOfAPausedEditorIsStoredByTheList() {
        Note note = stored("before", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class)
                .putExtra("NOTE_DATA", note).putExtra("edit", true);
        ActivityController<EditNoteActivity> editor = Robolectric.buildActivity(EditNoteActivity.class, intent).setup();
        type(editor.get(), "after");
        editor.pause();

        MainActivity main = main();
        assertEquals("after", all().get(0).getContent());
        assertEquals(1, rows(main));
        SharedPreferences prefs = main.getSharedPreferences("NoteSharedPref", 0);
        assertFalse(prefs.contains("noteFromPause"));
    }

    @Test
    public void draftOfAnEditorPausedAgainHoldsTheLaterEdits() {
        ActivityController<EditNoteActivity> editor = Robolectric.buildActivity(EditNoteActivity.class).setup();
        type(editor.get(), "first");
        editor.pause().resume();
        type(editor.get(), "first and more");
        editor.pause();
        main();
        assertEquals("first and more", all().get(0).getContent());
    }

    @Test
    public void draftOfANewNoteIsInsertedUnlessBlank() {
        Robolectric.buildActivity(EditNoteActivity.class).setup().pause();
        MainActivity main = main();
        assertEquals(0, rows(main));
        assertFalse(main.getSharedPreferences("NoteSharedPref", 0).contains("noteFromPause"));

        ActivityController<EditNoteActivity> editor = Robolectric.buildActivity(EditNoteActivity.class).setup();
        type(editor.get(), "new draft");
        editor.pause();
        main();
        assertEquals("new draft", all().get(0).getContent());
    }
}
