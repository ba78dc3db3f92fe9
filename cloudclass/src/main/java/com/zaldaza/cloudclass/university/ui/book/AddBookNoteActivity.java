/*
 * Lets the user write or edit one book note and save it to the local database. Callers build a
 * BookNoteVO, either a fresh one from an EBook and page or an existing note, and pass it in the
 * intent under "bookNote". processExtraData reads it back, and onCreate puts its content in the
 * editor. The save menu action inserts or updates the note depending on whether it has an id,
 * broadcasts "add_book_note" and closes. Pressing back asks before discarding changed text.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;

public class AddBookNoteActivity extends BaseActivity {

    @BindView(R.id.edit_content)
    EditText editContent;
    private BookNoteVO bookNote;
    private String orginText;

    /**
     * Builds a note with no id and no content for the given book and page, so saving it later
     * takes the insert path.
     */
    public static void start(Activity context, EBook eBook, int page) {
        BookNoteVO bookNote = new BookNoteVO();
        bookNote.setBookId(eBook.getId());
        bookNote.setKnowId(eBook.getKnowId());
        bookNote.setPage(page);
        start(context, bookNote);
    }

    public static void start(Context context, BookNoteVO bookNote) {
        Intent intent = new Intent(context, AddBookNoteActivity.class);
        intent.putExtra("bookNote", bookNote);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        bookNote = getIntent().getParcelableExtra("bookNote");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_note);
        // bookNote must already be set here. orginText keeps the starting content so onBackPressed
        // can tell whether the user changed anything.
        orginText = bookNote.getNoteContent();
        editContent.setText(orginText);
    }

    private void saveBookNote() {
        final String content = editContent.getText().toString().trim();
        // Content is trimmed first, so whitespace-only input also gets the "note content cannot be
        // empty" toast and nothing is saved.
        if ("".equals(content)) {
            Toast.makeText(this, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            bookNote.setNoteContent(content);
            bookNote.setCreateTime((int) DateUtil.getCurrentTime());
            // An empty or null id marks a note that is not stored yet: it gets a new id and is
            // inserted. Otherwise the existing note is updated.
            if (TextUtils.isEmpty(bookNote.getId())) {
                bookNote.setId(DialogUtil.generateId());
                DatabaseManager.getInstance().insertBookNote(bookNote);
            } else {
                DatabaseManager.getInstance().updateBookNote(bookNote);
            }
            // Observers registered with NotificationCenter under "add_book_note" receive the saved
            // note before this screen closes.
            NotificationCenter.getInstance().postNotification("add_book_note", bookNote);
            mActivity.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_book_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_book_note:
                saveBookNote();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("笔记");
    }

    @Override
    public void onBackPressed() {
        final String content = editContent.getText().toString().trim();
        // Example: an existing note "abc" left unchanged equals orginText, so back closes at once.
        // Typing "abcd" shows the discard dialog, and its confirm callback finishes the activity.
        // Clearing all text also closes without asking.
        if (!TextUtils.isEmpty(content) && !content.equals(orginText)) {
            DialogUtil.showConfirmDialog("提示", "是否放弃本次编辑的内容？", new CB() {
                @Override
                public void callBack() {
                    AddBookNoteActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

}
