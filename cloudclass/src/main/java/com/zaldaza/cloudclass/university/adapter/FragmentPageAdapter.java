package com.zaldaza.cloudclass.university.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, with the title at the same index as each page's tab title (titles may be
 * null when the pages have no tabs).
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentPageAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
