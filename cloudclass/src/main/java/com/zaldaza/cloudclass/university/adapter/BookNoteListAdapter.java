/*
 * Shows book notes grouped into sections: header rows display a page label, and item rows show a
 * note's creation time and content. The no-argument constructor picks the note and title layouts
 * and starts with an empty list. The base section adapter sends header rows to convertHead and all
 * other rows to convert.
 */
package com.zaldaza.cloudclass.university.adapter;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.BookNoteSection;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookNoteListAdapter extends BaseSectionQuickAdapter<BookNoteSection, BaseViewHolder> {


    public BookNoteListAdapter() {
        this(R.layout.item_book_note, R.layout.item_book_note_title, new ArrayList<>());
    }

    public BookNoteListAdapter(int layoutResId, int sectionHeadResId, List<BookNoteSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, BookNoteSection item) {
        helper.setText(R.id.text_page_num, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookNoteSection item) {
        BookNoteVO note = item.t;
        // Clicks on the edit and content views reach the adapter's child-click listener instead of
        // being handled here.
        helper.setText(R.id.text_note_time, DateUtil.formatTime(note.getCreateTime()))
                .setText(R.id.text_note_content, note.getNoteContent())
                .addOnClickListener(R.id.text_note_edit).addOnClickListener(R.id.text_note_content);
    }
}
