/*
 * Shows a book's notes in a two-column list grouped under page headers, read from the local
 * database either for one page or for the whole book. Arguments from newInstance are read back in
 * processExtraData, and setupView builds the list and loads the notes. Loading and the change
 * notifications pass the shared note list through groupData, which sorts it, inserts headers,
 * hands the sections to the adapter and toggles the empty layout. Tapping a note's edit control
 * opens the note dialog; in whole-book mode tapping its text offers to return its page to the
 * calling activity.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.BookNoteListAdapter;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.BookNoteSection;
import com.zaldaza.cloudclass.university.model.BookNoteVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookPageNoteFragment extends BaseFragment implements IObserver {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.text_empty_describe)
    TextView textEmptyDescribe;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;


    private BookNoteListAdapter adapter;
    /**
     * True lists every note of the book and enables jumping to a note's page; false lists only the
     * notes of page.
     */
    private boolean isAllPageNote;

    private String bookId;
    private int page;
    /**
     * Holds the raw notes; groupData sorts this list in place, and the change notifications edit
     * and regroup this same list.
     */
    private List<BookNoteVO> list = new ArrayList<>();

    public BookPageNoteFragment() {
    }

    /**
     * @param bookId         教材id
     * @param page           当前页码
     * @param isAllPageNotes 是否显示所有笔记
     */
    public static BookPageNoteFragment newInstance(String bookId, int page, boolean isAllPageNotes) {
        Bundle fragmentBundle = new Bundle();
        BookPageNoteFragment fragment = new BookPageNoteFragment();
        // These keys must match the ones read back in processExtraData.
        fragmentBundle.putString("bookId", bookId);
        fragmentBundle.putInt("page", page);
        fragmentBundle.putBoolean("isAllPageNote", isAllPageNotes);

        fragment.setArguments(fragmentBundle);
        return fragment;
    }


    @Override
    protected void processExtraData(Bundle arguments) {
        super.processExtraData(arguments);
       
        bookId = arguments.getString("bookId");
        page = arguments.getInt("page");
        isAllPageNote = arguments.getBoolean("isAllPageNote");
        
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_book_page_notice;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new BookNoteListAdapter();
        recycleView.setAdapter(adapter);
        // Must come after setAdapter, because groupData pushes the sections into adapter.
        loadData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final BookNoteSection section = (BookNoteSection) adapter.getItem(position);
                switch (view.getId()) {
                case R.id.text_note_edit:
                    BookNoteDialog.start(mActivity, section.t);
                    break;
                case R.id.text_note_content:
                    // Page headers and single-page mode ignore this tap, so the jump is offered
                    // only for notes while all the book's notes are shown.
                    if (!isAllPageNote | section.isHeader) return;
                    // Pages are stored from zero, so a note on page 4 is offered as 第5页, while the
                    // result extra carries the stored 4.
                    MessageUtil.showConfirmDialog(String.format("跳转到第%d页", section.t.getPage() + 1),
                            new CB() {
                                @Override
                                public void callBack() {
                                    Intent intent = new Intent();
                                    intent.putExtra("page", ((BookNoteVO) section.t).getPage());
                                    mActivity.setResult(Activity.RESULT_OK, intent);
                                    mActivity.finish();
                                }
                            });
                    break;
                }
            }
        });
    }

    private void loadData() {
        if (isAllPageNote) {
            list = DatabaseManager.getInstance().getAllBookNotes(bookId);
        } else {
            list = DatabaseManager.getInstance().getBookNotesByPage(bookId, page);
        }
        groupData(list);
    }

    // 笔记展示时按页码分组显示
    private void groupData(List<BookNoteVO> list) {

        // Orders by page ascending and, within a page, by createTime descending, so the newest
        // note of each page comes first; e.g. (page 2, time 5), (page 0, time 1), (page 2, time 9)
        // sort to page 0, then page 2 time 9, then page 2 time 5.
        Collections.sort(list, new Comparator<BookNoteVO>() {

            @Override
            public int compare(BookNoteVO bookNoteVO, BookNoteVO t1) {
                int i = bookNoteVO.getPage() - t1.getPage();
                if (i == 0) return t1.getCreateTime() - bookNoteVO.getCreateTime();
                return i;
            }
        });

        List<BookNoteSection> data = new ArrayList<>();
        // Starting at -1 makes the first note always open a header, and a header is added each
        // time the page changes; e.g. pages 0, 0, 2 give header 第1页, two notes, header 第3页, one
        // note.
        int prePage = -1;
        for (int i = 0; i < list.size(); i++) {
            BookNoteVO bookNoteVO = list.get(i);
            if (prePage != bookNoteVO.getPage()) {
                prePage = bookNoteVO.getPage();
                data.add(new BookNoteSection(true, "第" + (prePage + 1) + "页"));
            }
            data.add(new BookNoteSection(bookNoteVO));
        }
        adapter.setNewData(data);
        // Runs after setNewData so the empty layout matches the list just shown, including after a
        // notification removes the last note.
        setLayoutEmpty();
    }

    // 显示笔记空布局
    private void setLayoutEmpty() {
        // With no sections the empty message replaces the list; otherwise the list is shown and
        // the empty layout hidden.
        List<BookNoteSection> data = adapter.getData();
        if (data == null || data.size() == 0) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("没有笔记数据");
            recycleView.setVisibility(View.GONE);
        } else {
            layoutEmptyRootView.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        }
    }

    //注册笔记变更通知
    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().addObserver("delete_book_note", this);
        NotificationCenter.getInstance().addObserver("add_book_note", this);
        NotificationCenter.getInstance().addObserver("update_book_note", this);
    }

    //解除笔记变更通知
    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("delete_book_note", this);
        NotificationCenter.getInstance().removeObserver("add_book_note", this);
        NotificationCenter.getInstance().removeObserver("update_book_note", this);
    }

    @Override
    public void notification(String id, Object data) {
        // All three notifications are cast to BookNoteVO; removal and lookup rely on its equals to
        // find the stored note.
        BookNoteVO noteVO = (BookNoteVO) data;
        switch (id) {
        case "delete_book_note":
            list.remove(noteVO);
            groupData(list);
            break;
        case "add_book_note":
            // The note is appended and the whole list re-sorted and regrouped, so it lands under
            // its page header.
            list.add(noteVO);
            groupData(list);
            break;
        case "update_book_note":
            int i = list.indexOf(noteVO);
            // An update for a note not in the list is ignored and nothing is redrawn.
            if (i != -1) {
                list.set(i, noteVO);
                groupData(list);
            }
            break;
        }
    }

}
