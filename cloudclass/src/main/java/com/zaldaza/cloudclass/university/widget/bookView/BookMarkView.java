/*
 * Shows a half-transparent marker image for one note and hands that note to the registered
 * BookListener when clicked. It precomputes positioning offsets from the drawable size plus its
 * fixed 10 px padding.
 */
package com.zaldaza.cloudclass.university.widget.bookView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.BookNoteVO;

/**
 * 笔记标注
 */
public class BookMarkView extends AppCompatImageView {

    private Context context;
    private BookNoteVO note;
    int offsetX;
    int offsetY;

    private BookListener bookListener;

    public BookMarkView(Context context) {
        super(context);
        init(context);
    }

    public BookMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setImageResource(R.drawable.ic_note_mark);
        setPadding(10, 10, 10, 10);
        setAlpha(0.5f);

        // With 10 px of padding on every side, offsetX is half the padded width and offsetY
        // reaches from the top edge to the drawable's bottom edge: a 24 px drawable gives 22 and
        // 34.
        offsetX = (getDrawable().getIntrinsicWidth() + 20) / 2;
        offsetY = getDrawable().getIntrinsicHeight() + 10;

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setBookListener are dropped; the note passed is null if setNote
                // was never called.
                if (bookListener != null) {
                    bookListener.onBookMarkClick(note);
                }
            }
        });
    }

    public void setBookListener(BookListener listener) {
        this.bookListener = listener;
    }

    public void setNote(BookNoteVO note) {
        this.note = note;
    }

    public BookNoteVO getNote() {
        return note;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
