/*
 * Abstract base for fragments that show a fixed tab strip over a swipeable CustomViewPager.
 * Subclasses supply the top tab titles, optional second-row titles, whether that row shows, and
 * one fragment per page. initView sets up pager scrolling, attaches an adapter over the fragment
 * list, and links the tabs to it. It then gives each tab a two-line custom view and installs a
 * listener that keeps the top text's selected state and the pager position in step with the tabs.
 * initControl lets students open on a subclass-chosen page.
 */
package com.dorronor.qicourse.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.views.CustomViewPager;
import com.dorronor.qicourse.views.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabVpFragment extends TitleFragment {

    @BindView(R.id.tl_fragment_recreate)
    TabLayout tlFragmentRecreate;
    @BindView(R.id.vp_fragment_recreate)
    CustomViewPager vpFragmentRecreate;
    /**
     * Backs the pager adapter. The anonymous adapter reads this field on each call, so it sees the
     * list returned by setFragmentList.
     */
    private List<Fragment> fragmentList;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recreate, container, false);
    }

    public CustomViewPager getViewPager() {
        return vpFragmentRecreate;
    }

    /**
     * 设置主要tab数据
     *
     * @return
     */
    protected abstract List<String> setTitData();

    /**
     * 设置次要tab数据
     *
     * @return
     */
    protected List<String> setTitDataBottom() {
        return new ArrayList<String>();
    }

    /**
     * 设置是否多一行tab
     *
     * @return
     */
    protected Boolean setBottom() {
        return false;
    }

    /**
     * 设置fragment
     *
     * @return
     */
    protected abstract List<Fragment> setFragmentList();

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // Offscreen limit and scroller are set up before the adapter is attached.
        setViewPager();
        fragmentList = new ArrayList<>();
        final List<String> titList = setTitData();
        final List<String> titListBottom = setTitDataBottom();
        final Boolean bottom = setBottom();
        fragmentList = setFragmentList();
        vpFragmentRecreate.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Creates one tab per adapter page. titList may not be longer than fragmentList, or
        // getTabAt returns null and setCustomView throws.
        tlFragmentRecreate.setupWithViewPager(vpFragmentRecreate);

        for (int i = 0; i < titList.size(); i++) {
            TabLayout.Tab tab = tlFragmentRecreate.getTabAt(i);
            tab.setCustomView(R.layout.fragment_tab_basetabvp);
            TextView topText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_basetabvp_top);
            topText.setText(titList.get(i));

            TextView bottomText = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_basetabvp_bottom);
            // With the second row on, titListBottom needs an entry for every top title: 4 titles
            // with 3 bottom entries fail at i = 3. Bottom text is red, yellow, green and blue for
            // tabs 0 to 3; later tabs keep the layout's style. Only in this branch is tab 0's top
            // text pre-marked selected.
            if (bottom) {
                bottomText.setText(titListBottom.get(i));
                bottomText.setVisibility(View.VISIBLE);
                if (i == 0) {
                    tab.getCustomView().findViewById(R.id.tv_tab_basetabvp_top).setSelected(true);
                    bottomText.setTextAppearance(getActivity(), R.style.style_text_24px_red_da4c3a);
                }
                if (i == 1) {
                    bottomText.setTextAppearance(getActivity(), R.style.style_text_24px_yellow_ffae00);
                }
                if (i == 2) {
                    bottomText.setTextAppearance(getActivity(), R.style.style_text_24px_green_2eda00);
                }
                if (i == 3) {
                    bottomText.setTextAppearance(getActivity(), R.style.style_text_24px_blue_0090ff);
                }
            } else {
                bottomText.setVisibility(View.GONE);
            }

        }
        // Selection toggles the top text's selected state so its selector styling follows the
        // current tab. The pager is also moved here, smooth-scrolling to the tab's position.
        tlFragmentRecreate.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.tv_tab_basetabvp_top).setSelected(true);
                }
                tab.select();
                vpFragmentRecreate.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.tv_tab_basetabvp_top).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // All tabs share the width equally and the strip does not scroll, so it suits a small
        // fixed number of titles.
        tlFragmentRecreate.setTabGravity(TabLayout.GRAVITY_FILL);
        tlFragmentRecreate.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initControl() {
        // Non-students stay on page 0. Students jump without animation to getCurrentIndex(), which
        // defaults to 0.
        if (MyApp.isStudent()) {
            vpFragmentRecreate.setCurrentItem(getCurrentIndex(), false);
        }
    }

    public void setViewPager() {

        // Keeps up to three pages on each side alive, so with four tabs none of the fragments is
        // destroyed while swiping.
        vpFragmentRecreate.setOffscreenPageLimit(3);
        vpFragmentRecreate.setScrollEnabled(true);
        ViewPagerScroller mScroller = new ViewPagerScroller(getActivity());
        // Animated page changes, such as the tab listener's setCurrentItem(position, true), take
        // 500 ms.
        mScroller.setScrollDuration(500);
        mScroller.initViewPagerScroll(vpFragmentRecreate);
    }

    /**
     * Override to pick the page a student starts on. The value must be a valid page index.
     */
    protected int getCurrentIndex() {
        return 0;
    }

}
