/*
 * Two-page screen: a pager with the live list fragment and the course list fragment, two text
 * labels that act as tabs, and an underline half the screen wide. setupView sizes the underline,
 * builds both fragments and the pager adapter, and colors the labels for page 0. Clicking a label
 * moves the pager. onPageSelected records the page and recolors the labels, and onPageScrolled
 * slides the underline using the recorded page. The menu item opens the live history screen.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.zybaseandroid.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表的页面
 *
 */
public class LiveListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvLiveList)
    TextView tvLiveList;
    @BindView(R.id.tvLessonCentral)
    TextView tvLessonCentral;
    @BindView(R.id.tabLine)
    View tabLine;

    /**
     * Used both as the underline's width and as its left margin when page 1 is shown.
     */
    private int mHalfScreenWidth;// 屏幕宽度的1/2
    /**
     * Changed only in onPageSelected, so during a drag it still holds the page the drag started
     * from.
     */
    private int mCurrentPageIndex;// 当前页
    private int unSelectColor = Color.parseColor("#555555");
    private int selectColor = Color.parseColor("#29befd");

    /**
     * List order sets the page indices: 0 is the live list and 1 is the course list. onClick and
     * updateIndicatorColor depend on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context){
        Intent intent = new Intent(context, LiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // 设置标题
        toolbar.setTitle("直播");
    }

    @Override
    protected void setupView() {
        // For example, a 1080 px wide screen gives 540, so each label's underline covers half the
        // width.
        mHalfScreenWidth = DensityUtil.getScreenWidth(mContext) / 2;
        ViewGroup.LayoutParams lp = tabLine.getLayoutParams();
        lp.width = mHalfScreenWidth;
        tabLine.setLayoutParams(lp);
        fragments.add(LiveListFragment.newInstance());
        fragments.add(CourseListFragment.newInstance());

        // getItem returns the instances built above rather than creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0);
        // Colors the labels for page 0 directly instead of waiting for onPageSelected.
        updateIndicatorColor(true);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.tvLessonCentral, R.id.tvLiveList})
    public void onClick(View view) {
        // Each label maps to a fixed page index; any other view id does nothing.
        switch (view.getId()) {
            case R.id.tvLessonCentral:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvLiveList:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * true highlights the live label and greys the course label; false does the opposite.
     */
    private void updateIndicatorColor(boolean isLive) {
        tvLiveList.setTextColor(isLive ? selectColor : unSelectColor);
        tvLessonCentral.setTextColor(isLive ? unSelectColor : selectColor);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 取得tabLine的布局参数
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
        // Only a drag from page 0 or back to page 0 moves the line. Both formulas reduce to
        // mHalfScreenWidth * positionOffset. With 540 and offset 0.5 the margin is 270; with offset 0.25
        // it is 135.
        if (mCurrentPageIndex == 0 && position == 0)// 0->1
        {
            // 取得tabLine滚动距离
            // position是当前的positionOffset是偏移了多少的百分比
            ll.leftMargin = (int) (mCurrentPageIndex * mHalfScreenWidth + mHalfScreenWidth
                    * positionOffset);
        } else if (mCurrentPageIndex == 1 && position == 0) // 1->0
        {
            // Dragging back from page 1 with offset 0.75 gives 540 + (0.75 − 1) × 540 = 405.
            ll.leftMargin = (int) (mCurrentPageIndex * mHalfScreenWidth + (positionOffset - 1)
                    * mHalfScreenWidth);
        }
        // Runs on every scroll callback, so when neither branch matches, the unchanged margin is
        // applied again.
        tabLine.setLayoutParams(ll);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex = position;
        // Only page 0 counts as live; every other index highlights the course label.
        updateIndicatorColor(position==0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The history item opens the live mode of the class list and consumes the event; other
        // items go to the base class.
        switch (item.getItemId()) {
            case R.id.action_history:
                //我的直播历史
                ClassListActivity.startToLive(mContext);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
