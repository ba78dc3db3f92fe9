// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): a scrollable row of title tabs bound to a
// ViewPager (titles from its adapter), with an indicator that follows the pages, badges, and a tap listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float pageOffset;
    /**
     * The 20 dp padding stays even when a tab width is set; the library defaults the padding to 0
     * in that case.
     */
    private float tabPaddingDp = 20;
    private float tabWidthDp;
    private float indicatorWidthDp;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only the scroll view in this stub; the library also reads its own tab and
     * indicator attributes from them.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The indicator colour is fixed in this stub; the library sets it from an attribute or
        // setIndicatorColor.
        indicatorPaint.setColor(CommonTabLayout.SELECTED_COLOR);
    }

    /** Left and right padding of each title, in dp. */
    public void setTabPadding(float tabPadding) {
        this.tabPaddingDp = tabPadding;
        updateTabStyles();
    }

    /** Width of each tab in dp; 0 lets a tab wrap its title. */
    public void setTabWidth(float tabWidth) {
        this.tabWidthDp = tabWidth;
        updateTabStyles();
    }

    /** Width of the indicator in dp; 0 makes it as wide as the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidthDp = indicatorWidth;
        invalidate();
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            // A null page title becomes an empty tab here; the library calls toString on it and so
            // throws NullPointerException.
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            tab.addView(CommonTabLayout.createBadge(getContext()));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = tabWidthDp > 0
                    ? new LinearLayout.LayoutParams(CommonTabLayout.dp(getContext(), tabWidthDp), ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            int pad = CommonTabLayout.dp(getContext(), tabPaddingDp);
            tab.setPadding(pad, 0, pad, 0);
            ((TextView) tab.getChildAt(0)).setTextColor(i == currentTab ? CommonTabLayout.SELECTED_COLOR : CommonTabLayout.UNSELECTED_COLOR);
        }
        invalidate();
    }

    /** Selects a tab by moving the pager. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void showMsg(int position, int num) {
        if (position < tabsContainer.getChildCount()) {
            CommonTabLayout.showBadge((FrameLayout) tabsContainer.getChildAt(position), num);
        }
    }

    public void hideMsg(int position) {
        if (position < tabsContainer.getChildCount()) {
            ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1).setVisibility(GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        pageOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keeps the current tab in view, centred where the row allows.
            int target = (int) (tab.getLeft() + positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            left += pageOffset * (next.getLeft() - left);
            right += pageOffset * (next.getRight() - right);
        }
        if (indicatorWidthDp > 0) {
            float centre = (left + right) / 2;
            float half = CommonTabLayout.dp(getContext(), indicatorWidthDp) / 2f;
            left = centre - half;
            right = centre + half;
        }
        int height = CommonTabLayout.dp(getContext(), 2);
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
