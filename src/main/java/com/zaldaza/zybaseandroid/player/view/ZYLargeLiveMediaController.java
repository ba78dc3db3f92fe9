/*
 * Live-stream control bar holding play, screen-toggle, rate and reply buttons. onInitView binds
 * them from the layout, setLetvUIListener forwards one listener to each. show and hide switch
 * their visibility depending on isLandscape. Position, duration and buffer updates are accepted
 * but ignored because this bar has no progress display.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.LetvUIListener;

import java.util.List;

/**
 * 直播的屏幕控制器
 *
 */

public class ZYLargeLiveMediaController extends ZYBaseMediaController {

    /**
     * Reply button, shown in landscape only. hide never touches it, so its visibility is left to
     * setLandscape, setPortrait and show.
     */
    private ZYReplyBtn replyBtn;

    public ZYLargeLiveMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZYLargeLiveMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYLargeLiveMediaController(Context context) {
        super(context);
    }

    /***********************************************************map-view***********************************************************/
    @Override
    protected void onInitView() {
        // The casts require these ids in the layout to be exactly these view types. The bar starts
        // in the zoom-in state.
        replyBtn = (ZYReplyBtn) findViewById(R.id.vnew_reply_btn);
        mBasePlayBtn = (ZYLivePlayBtn) findViewById(R.id.vnew_play_btn);
        mBaseChgScreenBtn = (ZYChgScreenBtn) findViewById(R.id.vnew_chg_btn);
        mBaseRateTypeBtn = (ZYRateTypeBtn) findViewById(R.id.vnew_rate_btn);
        mBaseChgScreenBtn.showZoomInState();
    }

    @Override
    public void setLetvUIListener(LetvUIListener mLetvUIListener) {
        this.mLetvUIListener = mLetvUIListener;
        // The listener is stored even when null, but only a non-null one is passed down, and only
        // to buttons already found by onInitView.
        if (mLetvUIListener != null) {
            if (null != mBasePlayBtn) {
                mBasePlayBtn.setLetvUIListener(mLetvUIListener);
            }
            if (null != mBaseChgScreenBtn) {
                mBaseChgScreenBtn.setLetvUIListener(mLetvUIListener);
            }
            if (null != mBaseRateTypeBtn) {
                mBaseRateTypeBtn.setLetvUIListener(mLetvUIListener);
            }
            if (null != replyBtn) {
                replyBtn.setLetvUIListener(mLetvUIListener);
            }
        }
    }

    @Override
    public void setRateTypeItems(List<String> rateTypes, String currentRateType) {
        if (null != mBaseRateTypeBtn) {
            mBaseRateTypeBtn.setRateTypeItems(rateTypes, currentRateType);
        }
    }

    @Override
    public void setPlayState(boolean p_IsPlaying) {
        if (null != mBasePlayBtn) {
            mBasePlayBtn.setPlayState(p_IsPlaying);
        }
    }

    /**
     * The live controller has no position, duration or buffer display, so these three updates do
     * nothing.
     */
    @Override
    public void setCurrentPosition(long position) {

    }

    @Override
    public void setDuration(long duration) {

    }

    @Override
    public void setBufferPercentage(long percent) {

    }

    @Override
    protected void setLandscape(boolean bIsFull) {
        super.setLandscape(bIsFull);
        // The reply button appears in landscape and is hidden in portrait; the base class handles
        // the remaining layout first.
        replyBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setPortrait(boolean bIsFull) {
        super.setPortrait(bIsFull);
        replyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void hide() {
        setBackgroundColor(Color.TRANSPARENT);
        // Everything goes invisible first; the play button is then restored only in landscape, so
        // full screen keeps it reachable.
        mBasePlayBtn.setVisibility(View.INVISIBLE);
        mBaseChgScreenBtn.setVisibility(View.INVISIBLE);
        mBaseRateTypeBtn.setVisibility(View.INVISIBLE);
        if(isLandscape){ //全屏的话保留播放按钮
            mBasePlayBtn.setVisibility(View.VISIBLE);
        }else{
            mBasePlayBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void show() {
        // The 50% black overlay marks the visible state. In portrait the rate and reply buttons
        // stay hidden, while in landscape the reply button keeps whatever setLandscape gave it.
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.black_alpha_50));
        mBasePlayBtn.setVisibility(View.VISIBLE);
        mBaseChgScreenBtn.setVisibility(View.VISIBLE);
        if (isLandscape) { //全屏
            mBasePlayBtn.setVisibility(View.VISIBLE);
            mBaseRateTypeBtn.setVisibility(View.VISIBLE);
        } else {
            mBaseRateTypeBtn.setVisibility(View.INVISIBLE);
            replyBtn.setVisibility(View.INVISIBLE);
        }
    }

}
