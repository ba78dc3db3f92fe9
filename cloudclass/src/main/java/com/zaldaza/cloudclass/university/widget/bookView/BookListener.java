package com.zaldaza.cloudclass.university.widget.bookView;

import android.view.View;

import com.zaldaza.cloudclass.university.model.BookNoteVO;

import java.util.List;

/**
 * Pdf页面交互接口
 */
public interface BookListener {

    /**
     * 点击事件
     */
    void onClick();

    /**
     * 长按事件
     */
    void onLongClick(View textView, float x, float y);

    /**
     * 获取笔记内容
     */
    List<BookNoteVO> getBookNote(int pageNum);

    /**
     * 笔记点击事件
     */
    void onBookMarkClick(BookNoteVO note);
}
