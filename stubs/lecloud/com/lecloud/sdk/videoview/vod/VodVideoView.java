// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.vod.VodVideoView): the on-demand video view (nothing plays).
package com.lecloud.sdk.videoview.vod;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.player.vod.VodPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class VodVideoView extends BaseMediaDataVideoView {
    public VodVideoView(Context context) {
        super(context);
    }

    @Override
    protected BaseMediaDataPlayer createPlayer(Context context) {
        return new VodPlayer(context);
    }
}
