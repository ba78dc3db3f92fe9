/*
 * Full-screen toggle button whose icons come from two drawables. The base class decides when each
 * icon is drawn.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.base.BaseChgScreenBtn;

/**
 * @category Custom player screen changing button.
 *
 */
public class ZYChgScreenBtn extends BaseChgScreenBtn {

    public ZYChgScreenBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZYChgScreenBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYChgScreenBtn(Context context) {
        super(context);
    }

    /**
     * Supplies ic_player_small for the zoom-out state and ic_player_large for the zoom-in state.
     */
    @Override
    protected int getZoomOutResId() {
        return R.drawable.ic_player_small;
    }

    @Override
    protected int getZoomInResId() {
        return R.drawable.ic_player_large;
    }

}
