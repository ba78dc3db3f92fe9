/*
 * Checks DatabaseManager's note storage through its singleton, with a user saved in UserSession
 * before each test. Book notes are inserted, one is updated in place and one deleted, and counts
 * by page, by book and grouped by page are compared. A resource note saved under one account is
 * read back, then found missing after another account logs in.
 */
package com.zaldaza.cloudclass.university.db;

import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.cloudclass.university.model.ResNoteVO;
import com.zaldaza.cloudclass.university.model.UserVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What is saved is there when read back, for its own account only, until it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private static void logIn(String account) {
        // Logging in again with a different account is how the second test switches owner.
        UserVO user = new UserVO();
        user.setStuId(account);
        user.setTelphone(account);
        UserSession.save(user);
    }

    private static BookNoteVO note(String id, int page, int time) {
        BookNoteVO note = new BookNoteVO();
        note.setId(id);
        note.setBookId("book1");
        note.setPage(page);
        note.setCreateTime(time);
        note.setNoteContent("note " + id);
        return note;
    }

    @Before
    public void setUp() {
        logIn("13800000000");
    }

    @Test
    public void bookNotesAreKeptByPageAndUpdated() {
        DatabaseManager db = DatabaseManager.getInstance();
        db.insertBookNote(note("n1", 3, 100));
        db.insertBookNote(note("n2", 3, 200));
        db.insertBookNote(note("n3", 5, 300));
        // Same id as n1 with a new time and text: the update replaces n1, so the book still holds
        // 3 notes, 2 of them on page 3.
        BookNoteVO changed = note("n1", 3, 400);
        changed.setNoteContent("changed");
        db.updateBookNote(changed);

        List<BookNoteVO> page3 = db.getBookNotesByPage("book1", 3);
        assertEquals(2, page3.size());
        assertEquals("changed", page3.get(0).getNoteContent());
        assertEquals(3, db.getAllBookNotes("book1").size());
        // get(5) picks the page-5 group, which holds only n3.
        assertEquals(1, db.getBookNotes("book1").get(5).size());

        db.deleteBookNote("n2");
        assertEquals(1, db.getBookNotesByPage("book1", 3).size());
    }

    @Test
    public void anotherAccountSeesNoneOfIt() {
        ResNoteVO note = new ResNoteVO();
        note.setId("r1");
        note.setResId("res1");
        note.setDocId("doc1");
        note.setContent("page note");
        DatabaseManager.getInstance().saveResNote(note);
        assertEquals("page note", DatabaseManager.getInstance().getNotesByDoc("res1", "doc1").get(0).getContent());

        // Switching the session account alone hides res1's note; nothing is deleted.
        logIn("13900000000");
        assertTrue(DatabaseManager.getInstance().getResNotes("res1").isEmpty());
    }
}
