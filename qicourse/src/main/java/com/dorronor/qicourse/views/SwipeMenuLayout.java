/*
 * Row that hides menu views to the right of its content and shows them by scrolling itself
 * sideways. Measuring gives the first child the full width and fixes the menus to its height.
 * Layout sets all children side by side from the left. Touch handling turns horizontal drags into
 * scrollX, clamped between 0 and the menus' total width, and a release animates to fully open or
 * closed.
 */
package com.dorronor.qicourse.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单布局: 第一个子View是内容, 其余子View是右侧菜单; 向左滑出菜单, 向右滑或 smoothClose() 收起.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean swipeEnable = true;
    /**
     * Distance in pixels a finger must move before a drag is taken from the children.
     */
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * Off: the menu cannot be swiped out (an open one is closed).
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Jumps straight to closed, with no animation.
        if (!swipeEnable) scrollTo(0, 0);
    }

    public void setCanScroll(boolean canScroll) {
        setSwipeEnable(canScroll);
    }

    /**
     * Sum of the measured widths of every child after the first that is not GONE; this is the
     * furthest the row scrolls.
     */
    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menus take their own layout width, capped at the row width, and exactly the
            // content's height.
            int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width);
            menu.measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are placed left to right, so the menus start at the right edge, outside the
            // view until it scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move is taken only once it passes the slop and is more horizontal than
                // vertical, so vertical list scrolls still reach the parent.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // lastX is reset here so the first drag step does not jump by the slop
                    // distance.
                    lastX = ev.getX();
                    // Stops the parent from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // When no child takes the down, returning true is what brings the later moves
                // here.
                return swipeEnable;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnable) return false;
                dragging = true;
                // A finger moving left raises scrollX and reveals more of the menu.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Example: with menus 160 px wide, a release at 90 opens fully and a release
                    // at 70 closes.
                    if (getScrollX() > menuWidth() / 2) smoothExpand();
                    else smoothClose();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int target) {
        // Cancelled first so two animations never move the row at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    private void smoothExpand() {
        smoothScrollTo(menuWidth());
    }

    public void smoothClose() {
        smoothScrollTo(0);
    }
}
