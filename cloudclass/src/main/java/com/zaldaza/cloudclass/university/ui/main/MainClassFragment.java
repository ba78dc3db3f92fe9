/*
 * Shows the user's courses as swipeable pages: an applied-courses page always, and a
 * purchased-net-classes page only when UserSession enables net classes. setupView reads the
 * current user and calls initView. initView builds the pages and their titles, sets up the pager
 * and chooses between a tab strip and a fixed label. With one page the tabs are hidden and a label
 * with a divider line shows instead. lazyLoadData broadcasts a "my_class" notification for other
 * observers; this fragment's own handler acts on no tag.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description：主界面的我的课
 */
public class MainClassFragment extends BaseFragment implements IObserver {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.text_applyclass)
    TextView textApplyclass;
    @BindView(R.id.view_line)
    View viewLine;

    private final String APPLY_COURSE = "已报课程";
    private final String BUY_NETWORK_CLASS = "已购网课";
    private UserVO userVO;
    /**
     * Kept in step with titles: initView appends a page and its title together, so index i of each
     * list describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MainClassFragment() {
    }

    public static MainClassFragment newInstance() {
        Bundle args = new Bundle();
        MainClassFragment fragment = new MainClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_class;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        userVO = UserSession.getUser();
        initView();
    }

    private void initView() {
        ApplyClassFragment applyClassFragment = ApplyClassFragment.newInstance();
        fragments.add(applyClassFragment);
        titles.add(APPLY_COURSE);
        if (UserSession.isNetClassEnabled()){
            BuyNetClassFragment buyNetClassFragment = BuyNetClassFragment.newInstance();
            titles.add(BUY_NETWORK_CLASS);
            fragments.add(buyNetClassFragment);
        }
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        // A limit of 3 exceeds the two pages this fragment can hold, so no page is torn down when
        // the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pageAdapter);
        if (1 == titles.size()) {
            tabLayout.setVisibility(View.GONE);
            textApplyclass.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            textApplyclass.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            // Tabs split the screen evenly: on a 360 dp wide screen with two titles each tab is
            // 360 / 2 = 180 dp. Zero padding keeps the pair from overflowing that width.
            tabLayout.setTabWidth(DensityUtil.getScreenWidthDp(mContext)/titles.size());
            tabLayout.setTabPadding(0);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        NotificationCenter.getInstance().post("my_class", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupToolbar(View rootView) {
        super.setupToolbar(rootView);
        DensityUtil.adjustToolbar(getActivity(), toolbar);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("我的课程");

    }

    @Override
    public void notification(String tag, Object object) {
        switch (tag) {

        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
    }

}
