// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.vod.VodPlayer): the on-demand player (see BaseMediaDataPlayer: nothing plays).
package com.lecloud.sdk.player.vod;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

public class VodPlayer extends BaseMediaDataPlayer {
    public VodPlayer(Context context) {
        super(context);
    }

    @Override
    protected int mediaDataEvent() {
        return 6000;
    }
}
