/*
 * Fragment that builds a ViewPager with a row of dots over it and shows the given image views as
 * pages. setData stores views, infos and listener and binds them if the pager exists; otherwise
 * onCreateView binds later, so either order works. With cycle on and more than two views, page 0
 * and the last page are copies, and a settled pager jumps from them to the real page. Clicks and
 * dots map pager positions back to info indexes, and a main-thread handler runs the auto-advance.
 */
package com.dorronor.qicourse.views.cycleviewpager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: 循环模式下 views 为 [末张, 第1张 … 第n张, 首张] (n+2 个), 翻到两端时跳回对应的真实页;
 * 轮播模式下每隔 time 毫秒翻一页; 底部圆点指示当前页; 点击图片回调 ImageCycleViewListener.
 */
public class CycleViewPager extends Fragment {
    /**
     * Pages in pager order; with cycle on, n + 2 for n infos.
     */
    private final List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean cycle;
    private boolean wheel;
    /**
     * Auto-advance period in milliseconds.
     */
    private int time = 5000;
    private int indicatorGravity = Gravity.RIGHT | Gravity.BOTTOM;
    private ViewPager viewPager;
    private LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after every run, so once started it keeps going until its callbacks are
     * removed; it advances only while wheel is on and there is more than one view.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && wheel && views.size() > 1) {
                // Animated step; on the trailing copy in cycle mode, the idle check in
                // onPageScrollStateChanged jumps back to page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        viewPager = new ViewPager(getActivity());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(getActivity());
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, indicatorGravity));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // at rest on a copy at either end: jump to the real page it copies
                if (state == ViewPager.SCROLL_STATE_IDLE && cycle && views.size() > 2) {
                    int current = viewPager.getCurrentItem();
                    // Example with n = 3 and 5 views: resting on page 0 goes to page 3, and
                    // resting on page 4 goes to page 1, without animation so the jump is not seen.
                    if (current == 0) viewPager.setCurrentItem(views.size() - 2, false);
                    else if (current == views.size() - 1) viewPager.setCurrentItem(1, false);
                }
            }
        });
        // Binds data that arrived before the view was made.
        if (!views.isEmpty()) bind();
        return root;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * views: with cycle on, the last image first and the first image last (n + 2 views).
     */
    public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        this.infos = infos;
        this.listener = listener;
        // Before onCreateView there is no pager, so binding waits for it.
        if (viewPager != null) bind();
    }

    private void bind() {
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (listener != null && !infos.isEmpty()) {
                    // Example with n = 3 and 5 views: position 0 gives -1, which the wrap below
                    // turns into 2; position 4 gives 3, which becomes 0.
                    int real = cycle && views.size() > 2 ? position - 1 : position;
                    real = (real + infos.size()) % infos.size();
                    listener.onImageClick(infos.get(real), real, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view can have only one parent, so it is detached from any earlier container
                // first.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on the first real page.
        viewPager.setCurrentItem(cycle && views.size() > 2 ? 1 : 0, false);
        indicator.removeAllViews();
        int dot = (int) (6 * getResources().getDisplayMetrics().density);
        // One dot per info, not per view, so the copies add no dots.
        for (int i = 0; i < infos.size(); i++) {
            View v = new View(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            lp.setMargins(dot / 2, dot, dot / 2, dot);
            indicator.addView(v, lp);
        }
        showIndicator();
    }

    private void showIndicator() {
        int current = getCurrentPostion();
        // real of -1 or n means a copy is showing; these light the last or the first dot, the ones
        // they copy.
        int real = cycle && views.size() > 2 ? current - 1 : current;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real || (real == indicator.getChildCount() && i == 0) || (real == -1 && i == indicator.getChildCount() - 1) ? Color.WHITE : Color.GRAY);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Removing first keeps only one chain of posts.
        handler.removeCallbacks(next);
        if (wheel) handler.postDelayed(next, time);
    }

    public void setTime(int time) {
        this.time = time;
        // Restarts the timer so the new period applies.
        setWheel(wheel);
    }

    public void setIndicatorCenter() {
        indicatorGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Once the view exists the change is applied at once; otherwise onCreateView reads the new
        // gravity.
        if (indicator != null) {
            ((FrameLayout.LayoutParams) indicator.getLayoutParams()).gravity = indicatorGravity;
            indicator.requestLayout();
        }
    }

    /**
     * The pager's page: with cycle on, real pages are 1..n.
     */
    public int getCurrentPostion() {
        // Returns 0 before the view is created.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-advance so no posts run after the view is gone.
        handler.removeCallbacks(next);
        super.onDestroyView();
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
