package net.beltaza.notes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The storage rules the notes jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NoteDaoTest {
    private final NoteDao dao = new NoteDao(RuntimeEnvironment.getApplication());

    private Note note(String content, long created, long updated) {
        Note note = new Note();
        note.setContent(content);
        note.setCreatedAt(new Date(created));
        note.setUpdatedAt(new Date(updated));
        return note;
    }

    @Test
    public void insertSetsIdAndKeepsDatesToTheMillisecond() {
        Note note = note("a", 1234, 5678);
        dao.insertNote(note);
        assertTrue(note.getId() > 0);
        Note read = dao.getAllNotes().get(0);
        assertEquals(note.getId(), read.getId());
        assertEquals(1234, read.getCreatedAt().getTime());
        assertEquals(5678, read.getUpdatedAt().getTime());
    }

    @Test
    public void sameCreationTimeIsRefused() {
        dao.insertNote(note("a", 1000, 1000));
        Note clash = note("b", 1000, 2000);
        dao.insertNote(clash);
        assertEquals(Long.valueOf(-1), clash.getId());
        assertEquals(1, dao.getAllNotes().size());
    }

    @Test
    public void updateKeepsCreationTimeAndReorders() {
        Note first = note("first", 1000, 1000);
        dao.insertNote(first);
        dao.insertNote(note("second", 2000, 2000));
        first.setContent("first edited");
        first.setCreatedAt(new Date(9999));
        first.setUpdatedAt(new Date(3000));
        dao.updateNote(first);
        Note top = dao.getAllNotes().get(0);
        assertEquals("first edited", top.getContent());
        assertEquals(1000, top.getCreatedAt().getTime());
    }

    @Test
    public void deleteOfANeverSavedNoteMatchesNothing() {
        dao.insertNote(note("kept", 1000, 1000));
        dao.deleteNote(note("never saved", 2000, 2000));
        assertEquals(1, dao.getAllNotes().size());
    }
}
