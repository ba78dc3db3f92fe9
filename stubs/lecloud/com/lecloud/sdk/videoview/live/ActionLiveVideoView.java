// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.live.ActionLiveVideoView): the live action video view over an
// ActionLivePlayer (nothing plays).
package com.lecloud.sdk.videoview.live;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class ActionLiveVideoView extends BaseMediaDataVideoView {

    public ActionLiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected BaseMediaDataPlayer createPlayer(Context context) {
        return new ActionLivePlayer(context);
    }
}
