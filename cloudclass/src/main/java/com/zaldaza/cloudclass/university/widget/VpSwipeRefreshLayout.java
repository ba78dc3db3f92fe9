/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children, such as a ViewPager. It
 * records where each gesture starts. Once horizontal travel passes the system touch slop and
 * exceeds vertical travel, it marks the gesture as horizontal and declines to intercept for the
 * rest of it. The flag is reset on down, up and cancel.
 */
package com.zaldaza.cloudclass.university.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float startY;
    private float startX;

    // 记录ViewPager是否拖拽的标记
    private boolean mIsVpDragger;


    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The device's scaled touch slop in pixels; horizontal travel must exceed it before a drag
        // counts as horizontal.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false; // 手指移开屏幕的时候，mIsVpDragger要设为false.
                break;

            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false; // ACTION_DOWN的时候设为false
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false; // 如果检测到是ViewPager在拖拽的话，就不拦截点击事件,让子控件拿到点击事件
                }

                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么我们就认为该事件是一个ViewPager拖拽事件
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
        }
        // 不是ViewPager拖拽事件,则按照以前方式处理
        return super.onInterceptTouchEvent(ev);
    }

}
