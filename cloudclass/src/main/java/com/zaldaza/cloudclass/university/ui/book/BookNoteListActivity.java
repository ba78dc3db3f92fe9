/*
 * Shows a book's notes in two swipeable tabs: one for the page the reader came from and one for
 * the whole book. It also offers adding a note to that page. The caller passes the EBook and page
 * in the intent and starts this screen for a result with BOOK_NOTE_SELECT. processExtraData reads
 * them, setupView builds the two fragments, and the add menu item opens AddBookNoteActivity with
 * the same book and page.
 */
package com.zaldaza.cloudclass.university.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BookNoteListActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult, so the caller can recognize this screen's
     * result.
     */
    public static final int BOOK_NOTE_SELECT = 1045;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private final String CURRENT_PAGE_NOTE = "当前";
    private final String ALL_PAGE_NOTE = "全部";

    private EBook eBook;
    private int page;

    public static void start(Activity context, EBook eBook, int page) {
        Intent intent = new Intent(context, BookNoteListActivity.class);
        intent.putExtra("eBook", eBook);
        intent.putExtra("page", page);
        context.startActivityForResult(intent, BOOK_NOTE_SELECT);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        eBook = getIntent().getParcelableExtra("eBook");
        // A missing page extra defaults to 0.
        page = getIntent().getIntExtra("page", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_note_list);
    }

    @Override
    protected void setupView() {
        super.setupView();
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<>();
        // The first tab lists notes of the given page (flag false). The second passes page 0 with
        // flag true for the whole book. Titles and fragments are added in the same order, current
        // then all.
        Fragment currentPageNote = BookPageNoteFragment.newInstance(eBook.getId(), page, false);
        titles.add(CURRENT_PAGE_NOTE);
        fragments.add(currentPageNote);
        fragments.add(BookPageNoteFragment.newInstance(eBook.getId(), 0, true));
        titles.add(ALL_PAGE_NOTE);
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 keeps both fragments alive while swiping between the two tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pageAdapter);
        // The tabs split the screen width evenly; on a 1080-pixel-wide screen, each of the two
        // tabs and its indicator is 540 pixels.
        tabLayout.setTabWidth(DensityUtil.getScreenWidth(mContext) / titles.size());
        tabLayout.setIndicatorWidth(DensityUtil.getScreenWidth(mContext) / titles.size());
        tabLayout.setTabPadding(0);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("笔记");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_add_note);
        // The add action shows only while the current-page tab (index 0) is selected, since a new
        // note is created for that page.
        if (viewPager.getCurrentItem() == 0) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_note_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_note:
                AddBookNoteActivity.start(this, eBook, page);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
