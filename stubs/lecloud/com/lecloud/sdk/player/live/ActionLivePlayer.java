// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.live.ActionLivePlayer): the live action player (see BaseMediaDataPlayer:
// nothing plays, so no action state or time shift is ever reported).
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

/**
 * This stub's player drops its action status listener and its time-shift listener, so neither is
 * ever called, unlike the SDK's player, which reports through them.
 */
public class ActionLivePlayer extends BaseMediaDataPlayer implements IMediaDataActionPlayer {
    private ActionLiveAuthInfo authInfo;
    private LiveInfo liveInUse;

    public ActionLivePlayer(Context context) {
        super(context);
    }

    @Override
    protected int mediaDataEvent() {
        return 6003;
    }

    @Override
    public boolean actionAvailable() {
        return authInfo != null && authInfo.getData().getLvInfo().getActivityState() == 1;
    }

    @Override
    public LiveInfo getFirstEnableLive(ActionLiveAuthInfo authInfo) {
        this.authInfo = authInfo;
        liveInUse = null;
        for (LiveInfo live : authInfo.getData().getActionPlayInfo().getLives()) {
            if (live.getStatus() == 1) {
                liveInUse = live;
                break;
            }
        }
        return liveInUse;
    }

    @Override
    public boolean machineInUse() {
        return liveInUse != null;
    }

    @Override
    public void resetLiveId() {
        liveInUse = null;
    }

    @Override
    public void setActionStatusListener(ActionStatusListener listener) {
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
    }
}
