/*
 * Drives page turns with one Runnable posted on the view's own message queue: startAutoScroll
 * clears any pending copy and posts it after interval ms, and each run turns one page and posts
 * itself again. autoScroll gates every run, so stopAutoScroll both clears the flag and removes the
 * post. dispatchTouchEvent pauses and resumes through the same two methods, and detaching drops
 * the pending post.
 */
package com.zaldaza.zybaseandroid.widget.autoScrollViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can turn its pages by itself every interval ms. At the last page it goes back
 * to the first when cycling, else it stops there. With stopScrollWhenTouch a touch pauses the
 * turning until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;
    private boolean cycle;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private boolean pausedByTouch;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // A run that slips through after a stop, or with no adapter, ends the chain by not
            // posting again.
            if (!autoScroll || getAdapter() == null) {
                return;
            }
            int next = getCurrentItem() + 1;
            // With 5 pages and page 4 showing, next is 5: cycling wraps it to 0, otherwise
            // auto-scroll switches off.
            if (next >= getAdapter().getCount()) {
                if (!cycle) {
                    autoScroll = false;
                    return;
                }
                next = 0;
            }
            setCurrentItem(next, true);
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        autoScroll = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // pausedByTouch records that this touch, not the caller, stopped the turning, so the
            // lift only restarts what the touch paused.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The autoScroll flag is left as is, so startAutoScroll must be called again after
        // reattaching.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
