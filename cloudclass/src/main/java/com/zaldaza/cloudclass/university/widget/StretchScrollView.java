/*
 * A ScrollView that lets its first child be pulled past either end and then springs it back. While
 * the outer scroll sits at the top or the bottom, move events shift the child's own scroll by 0.6
 * of the finger travel, up to a limit of 100 dp. On release, a Handler steps the child's offset
 * back to zero every 20 ms. OnScrollListener reports the outer scroll position, while
 * OnMoveListener reports the pull offset during a drag and the remaining offset during the return.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.zaldaza.zybaseandroid.util.DensityUtil;

public class StretchScrollView extends ScrollView {


    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnMoveListener {
        void onScroll(int distanceY,int scrollY);
    }

    private static final int MSG_REST_POSITION = 1;

    //滑动系数
    private static final float SCROLL_RATIO = 0.6f;

    // 最大滑动距离
    private static float MAX_SCROLL_HEIGHT = 400;

    //touch结束滑动
    private boolean mTouchStop = false;

    //记录上次触摸的位置
    private float mTouchY;

    /**
     * The first child, captured in onFinishInflate. Stretch handling is skipped while it is null.
     */
    private View mChildRootView;

    /**
     * The child's offset that remains to be undone during the spring-back.
     */
    private int mScrollY = 0;

    /**
     * The step removed per tick, fixed at ACTION_UP. It has the same sign as the offset.
     */
    private int mScrollDy = 0;

    private OnScrollListener onScrollListener;
    private OnMoveListener onMoveListener;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Ticks stop once the offset reaches zero, or when a new drag has cleared mTouchStop.
            if (MSG_REST_POSITION == msg.what &&
                    mScrollY != 0 && mTouchStop) {

                // Each tick removes mScrollDy, a tenth of the offset at release (at least 1px). Example: offset
                // 250 gives steps of 25, so ten ticks 20 ms apart take about 200 ms.
                mScrollY = mScrollY - mScrollDy;

                // If the step crosses zero, the offset snaps to exactly zero. For example, a
                // release at 25 gives a step of 2, and after 1 the next value would be -1, which
                // becomes 0.
                if ((mScrollDy < 0 && mScrollY > 0)
                        || (mScrollDy > 0 && mScrollY < 0)) {
                    mScrollY = 0;
                }
                if(onMoveListener!=null){
                    onMoveListener.onScroll(0,mScrollY);
                }

                mChildRootView.scrollTo(0, mScrollY);
                // Reschedules itself. The tick that follows a zero offset fails the check above,
                // which ends the loop.
                sendEmptyMessageDelayed(MSG_REST_POSITION, 20);
            }
        }

    };

    public StretchScrollView(Context context) {
        super(context);
        init();
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //关闭边缘滑动发光效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The limit is static, so all instances share it. Each constructor resets it to 100 dp
        // converted for its context.
        MAX_SCROLL_HEIGHT = DensityUtil.dip2px(getContext(), 100);
    }

    @Override
    protected void onFinishInflate() {

        // Only the first child is stretched.
        if (getChildCount() > 0) {
            mChildRootView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The down position is recorded here so the first move has a start point even when a child
        // handles the down event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mChildRootView != null) {
            doTouchEvent(ev);
        }

        // Normal ScrollView scrolling still runs after the stretch handling.
        return super.onTouchEvent(ev);
    }

    private void doTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //手指离开后恢复移动
            case MotionEvent.ACTION_UP:
                mScrollY = mChildRootView.getScrollY();
                if (0 != mScrollY) {
                    mTouchStop = true;
                    // The step is a tenth of the offset, truncated toward zero, with at least 1 px
                    // in magnitude. For example, an offset of -7 gives a step of -1.
                    mScrollDy = (int) (mScrollY / 10.0f);
                    if (mScrollDy == 0) {
                        mScrollDy = mScrollY > 0 ? 1 : -1;
                    }
                    mHandler.sendEmptyMessage(MSG_REST_POSITION);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float y = ev.getY();

                //处理滑动
                int dy = (int) (mTouchY - y);
                mTouchY = y;

                if (isNeedMove()) {

                    //MAX_SCROLL_HEIGHT设置最大滑动距离
                    int scrollY = mChildRootView.getScrollY();
                    // The limit is checked before scrolling, so the last step can end slightly
                    // beyond it.
                    if (scrollY < MAX_SCROLL_HEIGHT &&
                            scrollY > -MAX_SCROLL_HEIGHT) {

                        mChildRootView.scrollBy(0, (int) (dy * SCROLL_RATIO));
                        // Stops a spring-back in progress: the handler's next tick fails its
                        // mTouchStop check.
                        mTouchStop = false;
                        if(onMoveListener !=null) {
                            onMoveListener.onScroll( mChildRootView.getScrollY(),0);
                        }
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * 判断是否需要滑动
     */
    private boolean isNeedMove() {

        //contentView高度与自身高度之差
        int offset = mChildRootView.getMeasuredHeight() - getHeight();
        // Stretching is allowed only at the outer top (0) or at the bottom, where the outer scroll
        // equals the child height minus this view's height.
        int scrollY = getScrollY();

        return scrollY == 0 ||
                scrollY == offset;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the outer view's vertical scroll, not the child's stretch offset.
        if (onScrollListener != null)
            onScrollListener.onScroll(t);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * The shared limit in pixels, valid once any instance has been constructed.
     */
    public float getMaxScrollHeight() {
        return MAX_SCROLL_HEIGHT;
    }
}
