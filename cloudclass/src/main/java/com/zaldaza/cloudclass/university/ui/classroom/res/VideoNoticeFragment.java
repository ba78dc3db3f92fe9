/*
 * Shows and records the user's notes for one resource on the tab beside the video. setupView reads
 * the resource id from the arguments, fills the list from the local database and wires the input
 * box. saveNote is reached from the done button or the keyboard's done action; it stores a new
 * note and appends it to the list. A text watcher enables the done button only while the box has
 * text, and a layout listener added on resume changes the box's line limit as the soft keyboard
 * opens and closes.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.VideoNoteAdapter;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ResNoteVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoNoticeFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText_input)
    EditText editTextInput;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.linearLayout_input)
    LinearLayout linearLayoutInput;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Id of the resource whose notes are listed; it is used both to load notes and to tag each new
     * note.
     */
    private String resId;
    private List<ResNoteVO> notes = new ArrayList<>();
    private VideoNoteAdapter noteAdapter;
    /**
     * The minimum move of the root's bottom edge, in pixels, that counts as the keyboard opening
     * or closing.
     */
    private int keyHeight = 0;

    public static VideoNoticeFragment newInstance(String resId) {
        Bundle args = new Bundle();
        VideoNoticeFragment fragment = new VideoNoticeFragment();
        args.putString("resId", resId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_notice;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        resId = getArguments().getString("resId");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        noteAdapter = new VideoNoteAdapter(notes);
        // The adapter is built on the empty notes list, then setNewData replaces its contents with
        // this resource's stored notes.
        noteAdapter.setNewData(DatabaseManager.getInstance().getResNotes(resId));
        recyclerView.setAdapter(noteAdapter);
        noteAdapter.setEmptyView(DialogUtil.getEmptyView(mContext));

        // For example, a 1920-pixel-high screen gives 640, so the bottom edge must move by more
        // than 640 pixels to count.
        keyHeight = DensityUtil.getScreenHeight(mContext) / 3;
        editTextInput.addTextChangedListener(textWatcher);
        editTextInput.setHorizontallyScrolling(false);
        editTextInput.setMaxLines(4);
        editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveNote();
                }
                // Returning true consumes every editor action, but only the done action saves.
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list closes all open items. Returning false lets the list
                // still scroll and handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    noteAdapter.closeAllItems();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                saveNote();
                break;
        }
    }

    private void saveNote() {
        String content = editTextInput.getText().toString();
        // Whitespace-only text is rejected here even though the watcher enables the button for it,
        // so the user gets an error message instead of a blank note.
        if ("".equals(content.trim())) {
            MessageUtil.showMessage(getDecorView(), "内容不能为空", MessageUtil.TYPE_ERROR);
        } else {
            ResNoteVO resNoteVO = new ResNoteVO();
            resNoteVO.setContent(content);
            resNoteVO.setResId(resId);
            resNoteVO.setCreateTime(DateUtil.currentTime());
            resNoteVO.setId(DialogUtil.generateId());
            resNoteVO.setAccount(UserSession.getAccount());
            DatabaseManager.getInstance().saveResNote(resNoteVO);
            // The note is appended after the existing data, matching the order it was saved in.
            // The list then scrolls toward the new last position.
            noteAdapter.add(noteAdapter.getData().size(), resNoteVO);
            recyclerView.smoothScrollToPosition(noteAdapter.getData().size());
            noteAdapter.notifyDataSetChanged();
            editTextInput.setText("");
        }
        // The keyboard is hidden on both the rejected path and the saved path.
        KeyboardUtil.hideKeyboard(mActivity);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button follows the box on every change: disabled with grey text while empty,
            // enabled with the primary text color otherwise.
            if (TextUtils.isEmpty(editTextInput.getText().toString())) {
                btnDone.setTextColor(ContextCompat.getColor(mContext,
                        R.color.md_grey_500));
                btnDone.setEnabled(false);
                btnDone.setBackgroundResource(R.drawable.bg_rectange);
            } else {
                btnDone.setTextColor(ContextCompat.getColor(mContext,
                        R.color.textColorPrimary));
                btnDone.setEnabled(true);
                btnDone.setBackgroundResource(R.drawable.bg_rectange_unable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        keyBoardListener();
    }

    private void keyBoardListener() {
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A bottom edge that rises by more than keyHeight means the keyboard opened, so
                // the box allows four lines. One that drops by more means it closed, so the box
                // shrinks to one ellipsized line. Zero bottoms, as on a first layout, are ignored.
                // With keyHeight 640, a move from 1800 to 1000 counts as opening.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    editTextInput.setMaxLines(4);
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    editTextInput.setMaxLines(1);
                    editTextInput.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
    }

}
