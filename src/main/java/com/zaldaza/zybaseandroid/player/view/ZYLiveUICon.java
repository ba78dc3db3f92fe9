/*
 * Live-player skin container built on the base live UI. init inflates zy_skin_live into the frame
 * and binds the large live controller and top title view. performClick toggles the skin's
 * visibility. The seek and status methods pass through to the base class, or do nothing.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

public class ZYLiveUICon extends ZYBaseLiveUICon {

    public ZYLiveUICon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZYLiveUICon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYLiveUICon(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The base setup runs first. The skin is added before the lookups because findViewById
        // only searches views already attached below this container.
        super.init(context);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated with a null root so that the match-parent params given to addView are the ones
        // applied.
        rlSkin = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.zy_skin_live, null);
        addView(rlSkin, frameLayoutParams);
        mLargeMediaController = (ZYLargeLiveMediaController) findViewById(R.id.large_media_controller);
        mV4TopTitleView = (ZYTopTitleView) findViewById(R.id.top_title_view);
    }

    @Override
    public void setTitle(String p_title){
        // Null or empty titles are ignored, so the previous title stays shown.
        if(!TextUtils.isEmpty(p_title)){
            mV4TopTitleView.setTitle(p_title);
        }
    }
    /***********************************************************map-events***********************************************************/
    @Override
    public boolean performClick() {
        // The soft keyboard is hidden before toggling, so a tap on the video also dismisses text
        // input.
        if (getContext() instanceof Activity) {
            KeyboardUtil.hideKeyboard((Activity) getContext());
        }
        // Once the skin exists, a tap flips between show and hide according to isShow and returns
        // false, so super.performClick is reached only without a skin.
        if(rlSkin != null){
            if (isShow) {
                hide();
            } else {
                show();
            }
            return false;
        }
        return super.performClick();
    }
    @Override
    protected void seekTo(int progress) {
        super.seekTo(progress);
    }
    @Override
    protected void touchUp() {
        super.touchUp();
    }
    /**
     * Live playback has no seek progress to sync, so the duration is ignored.
     */
    @Override
    public void syncSeekProgress(int duration){

    }
    /***********************************************************map-others***********************************************************/
    @Override
    public void processActionStatus(int liveStatus) {
        super.processActionStatus(liveStatus);
    }

}
