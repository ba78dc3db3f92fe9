/*
 * Scroller that makes every scroll it starts last scrollDuration milliseconds, whatever length is
 * asked for; initViewPagerScroll puts it into a ViewPager so page changes use that duration.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 切换页面的动画时长.
 */
public class ViewPagerScroller extends Scroller {
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is dropped.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * Puts this scroller in place of the pager's own one.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reaches the pager's private field by reflection; if that fails the trace is printed
            // and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
