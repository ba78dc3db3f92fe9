/*
 * Rotates the hosting Activity and resizes this layout in response to messages on mHandler, which
 * is handed to an OrientationSensorUtils created on attach. Codes 1 to 4 each pick a fixed
 * orientation. requestedOrientation applies that orientation and tells the listener whether it is
 * landscape. It then either stretches the layout to screen size in full screen or restores the
 * size it captured on the first request. The helper is enabled on attach and disabled on detach.
 */
package com.zaldaza.zybaseandroid.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaldaza.zybaseandroid.orientation.OrientationSensorUtils;
import com.zaldaza.zybaseandroid.util.DensityUtil;

/**
 * 用于监听手机摇晃并进行屏幕旋转的View
 */
public class GravityRelativeLayout extends RelativeLayout {
    private OrientationSensorUtils mOrientationSensorUtils;
    private boolean mUseGravitySensor = true;//是否使用摇晃手机进行全屏切换的功能
    private int width = -1;//记忆控件当前宽高便于复原
    private int height = -1;
    private boolean alwaysFullScreen;// 是否永远全屏 默认否
    private OnScreenChangeListener onScreenChangeListener;

    public GravityRelativeLayout(Context context) {
        super(context);
    }

    public GravityRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GravityRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created only once, so a view that is detached and reattached reuses the same helper. The
        // context is cast directly, so it must be an Activity.
        if (mOrientationSensorUtils == null)
            mOrientationSensorUtils = new OrientationSensorUtils((Activity) getContext(), mHandler);
        // The flag is read only here, so changing it later does not enable or disable the helper
        // until the next attach.
        if (mUseGravitySensor) {
            mOrientationSensorUtils.enable();
        }
    }

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * view, and messages run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 3 lead to the landscape branch of requestedOrientation, and 2 and 4 to
            // the portrait branch. Any other code changes nothing.
            switch (msg.what) {
                case 1:
                    //横屏 反向旋转
                    requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                case 2:
                    //竖屏 反向
                    requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case 3:
                    /** 横屏 横向 正向旋转*/
                    requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 4:
                    /** 竖屏 竖向*/
                    requestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void requestedOrientation(int orientation) {
        if (!mUseGravitySensor) return;
        // The size is captured once, before any branch below overwrites it. For example, a height
        // of 200 px is kept here and put back when portrait follows landscape.
        if (width == -1 || height == -1) {
            width = getLayoutParams().width;
            height = getLayoutParams().height;
        }
        // When the context is not an Activity the method returns here, but the size has already
        // been captured.
        if (!(getContext() instanceof Activity)) return;
        ((Activity) getContext()).setRequestedOrientation(orientation);

        // Both landscape directions report true to the listener before the params are set to the
        // screen size.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ) {
            if (onScreenChangeListener != null)
                onScreenChangeListener.orientationChange(true);
            getLayoutParams().height = DensityUtil.getScreenHeight(getContext());
            getLayoutParams().width = DensityUtil.getScreenWidth(getContext());
            DensityUtil.setFullScreen((Activity) getContext(), true);
        } else {
            if (onScreenChangeListener != null)
                onScreenChangeListener.orientationChange(false);
            // In portrait, alwaysFullScreen keeps the full-screen size; otherwise the captured
            // size is restored.
            if (alwaysFullScreen) {
                getLayoutParams().height = DensityUtil.getScreenHeight(getContext());
                getLayoutParams().width = DensityUtil.getScreenWidth(getContext());
                DensityUtil.setFullScreen((Activity) getContext(), true);
            } else {
                getLayoutParams().height = height;
                getLayoutParams().width = width;
                DensityUtil.setFullScreen((Activity) getContext(), false);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationSensorUtils != null) {
            mOrientationSensorUtils.disable();
        }
        // Drops every pending message so that no orientation change is applied after detach.
        mHandler.removeCallbacksAndMessages(null);
    }


    public boolean ismUseGravitySensor() {
        return mUseGravitySensor;
    }

    /**
     * This also gates requestedOrientation at once: while false, incoming messages are ignored
     * even if the helper is still enabled.
     */
    public void setmUseGravitySensor(boolean mUseGravitySensor) {
        this.mUseGravitySensor = mUseGravitySensor;
    }


    public boolean isAlwaysFullScreen() {
        return alwaysFullScreen;
    }

    public void setAlwaysFullScreen(boolean alwaysFullScreen) {
        this.alwaysFullScreen = alwaysFullScreen;
    }


    public OnScreenChangeListener getOnScreenChangeListener() {
        return onScreenChangeListener;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }

    public interface OnScreenChangeListener {
        void orientationChange(boolean isLandscape);
    }
}
