/*
 * On-demand video control bar. Its views are bound here, while the base class supplies the
 * behaviour. Compared with the live bar it adds a seek bar and a time text view and has no reply
 * button.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.base.BasePlayerSeekBar;
import com.zaldaza.zybaseandroid.player.base.TextTimerView;

/**
 * 点播的屏幕控制器
 *
 */

public class ZYLargeVodMediaController extends ZYBaseVodMediaController {

    public ZYLargeVodMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZYLargeVodMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYLargeVodMediaController(Context context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        // Each cast requires the matching id in the layout to be that exact type. Unlike the live
        // bar, this one starts in the zoom-out state.
        mBasePlayBtn = (ZYLivePlayBtn) findViewById(R.id.vnew_play_btn);
        mBaseChgScreenBtn = (ZYChgScreenBtn) findViewById(R.id.vnew_chg_btn);
        mBaseRateTypeBtn = (ZYRateTypeBtn) findViewById(R.id.vnew_rate_btn);
        mBasePlayerSeekBar = (BasePlayerSeekBar) findViewById(R.id.vnew_seekbar);
        mTextTimerView = (TextTimerView) findViewById(R.id.vnew_text_duration_ref);
        mBaseChgScreenBtn.showZoomOutState();
    }
}
