/*
 * Shows one saved book note so it can be reviewed, edited or deleted. The note arrives in the
 * intent under "bookNote"; onCreate binds the views, and initView fills the editor and the
 * creation time. Editing away from the stored text reveals the save label and relabels delete as
 * cancel, so the delete label does two jobs, chosen by its text. Saving updates the note and posts
 * "update_book_note"; deleting removes it by id and posts "delete_book_note". Both then close the
 * screen.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

public class BookNoteDialog extends Activity {
    @BindView(R.id.text_note_create)
    TextView textNoteCreate;
    @BindView(R.id.edit_note_content)
    EditText editNoteContent;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.text_note_save)
    TextView textNoteSave;
    @BindView(R.id.text_note_delete)
    TextView textNoteDelete;

    private BookNoteVO bookNote;
    /**
     * Note content as it was when the view was filled. The text watcher compares each edit against
     * it.
     */
    private String noteContent;

    public static void start(Activity context, BookNoteVO bookNote) {
        Intent intent = new Intent(context, BookNoteDialog.class);
        intent.putExtra("bookNote", bookNote);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookNote = getIntent().getParcelableExtra("bookNote");
        setContentView(R.layout.activity_book_note_dialog);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only a note with an id gets its content, caret, creation time and watcher. For a note
        // without one, the views stay as laid out and noteContent stays null.
        if (bookNote.getId() != null) {
            editNoteContent.setText(bookNote.getNoteContent());
            // Puts the caret after the last character so typing continues the existing note.
            editNoteContent.setSelection(bookNote.getNoteContent().length());
            textNoteCreate.setText(DateUtil.formatTime(bookNote.getCreateTime()));
            noteContent = bookNote.getNoteContent();
            editNoteContent.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Example: stored "abc" and the user types "abcd". The trimmed text differs,
                    // so save appears and delete reads "取消" (cancel). Editing back to "abc" hides
                    // save again.
                    if (noteContent.equals(editNoteContent.getText().toString().trim())) {
                        textNoteSave.setVisibility(View.GONE);
                    } else {
                        textNoteSave.setVisibility(View.VISIBLE);
                        textNoteDelete.setText("取消");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @OnClick({R.id.text_note_save, R.id.text_note_delete, R.id.image_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close image goes through onBackPressed rather than finish, so it behaves like
            // the back key.
            case R.id.image_close_dialog:
                onBackPressed();
                break;
            case R.id.text_note_save:
                saveBookNote();
                break;
            case R.id.text_note_delete:
                // With the "取消" label, initView resets the editor to the stored content, which
                // makes the watcher hide save again. The caret is moved back to the end, and the
                // label returns to "删除" (delete). With any other label, the note is deleted.
                if ("取消".equals(textNoteDelete.getText())) {
                    initView();
                    KeyboardUtil.hideKeyboard(this);
                    editNoteContent.setSelection(bookNote.getNoteContent().length());
                    textNoteDelete.setText("删除");
                } else {
                    DatabaseManager.getInstance().deleteBookNote(bookNote.getId());
                    NotificationCenter.getInstance().postNotification("delete_book_note", bookNote);
                    finish();
                }
                break;
        }
    }

    private void saveBookNote() {
        final String content = editNoteContent.getText().toString().trim();
        // Empty trimmed text is rejected with a toast. Unlike AddBookNoteActivity, this save
        // always updates and never assigns a new id.
        if ("".equals(content)) {
            Toast.makeText(this, "笔记内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            bookNote.setNoteContent(content);
            // The creation time is overwritten with the save time, cast to int to fit
            // setCreateTime.
            bookNote.setCreateTime((int) DateUtil.getCurrentTime());
            DatabaseManager.getInstance().updateBookNote(bookNote);
            NotificationCenter.getInstance().postNotification("update_book_note", bookNote);
            finish();
        }
    }

}
