/*
 * Wraps one AutoScrollViewPager, built in code to fill the frame, around a single
 * BannerPageAdapter. setBanners is the only way data gets in, and it also decides whether the
 * pager keeps turning.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaldaza.cloudclass.university.adapter.BannerPageAdapter;
import com.zaldaza.cloudclass.university.model.Banner;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation's banners, turning by themselves every 4 s and round again while there is
 * more than one.
 */
public class BannerViewPage extends FrameLayout {

    private final AutoScrollViewPager viewPager;
    /**
     * Made once with the view and never replaced, so setBanners only swaps the data inside it.
     */
    private final BannerPageAdapter adapter = new BannerPageAdapter();

    public BannerViewPage(Context context) {
        this(context, null);
    }

    public BannerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new AutoScrollViewPager(context);
        addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setAdapter(adapter);
        viewPager.setInterval(4000);
        viewPager.setCycle(true);
    }

    public void setBanners(List<Banner> banners) {
        // Copies the caller's list so later changes to that list don't reach the adapter
        // unnoticed; null becomes an empty list.
        adapter.setNewData(banners == null ? new ArrayList<Banner>() : new ArrayList<>(banners));
        // With zero or one banner there is nothing to turn to, so scrolling stops; 3 banners start
        // it, 1 stops it.
        if (adapter.getCount() > 1) {
            viewPager.startAutoScroll();
        } else {
            viewPager.stopAutoScroll();
        }
    }
}
