/*
 * Play/pause button that only chooses its two drawables; state switching is handled by
 * BasePlayBtn.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.base.BasePlayBtn;

/**
 * @category Custom player start/pause button.
 *
 */
public class ZYLivePlayBtn extends BasePlayBtn {
    public ZYLivePlayBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZYLivePlayBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYLivePlayBtn(Context context) {
        super(context);
    }

    /**
     * The play id returns the stop drawable and the pause id returns the start drawable.
     */
    @Override
    protected int getPlayResId() {
        return R.drawable.ic_player_stop;
    }

    @Override
    protected int getPauseResId() {
        return R.drawable.ic_player_start;
    }
}
