// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.live.ActionLiveVideoView): the live action video view (nothing plays). The
// hooks for media data success, action/live state and ads are where subclasses react; here they are reached
// only by the failures the player reports.
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

import java.util.List;

public class ActionLiveVideoView extends BaseMediaDataVideoView {

    public ActionLiveVideoView(Context context) {
        super(context);
        ((ActionLivePlayer) player).setActionStatusListener(new ActionStatusListener() {
            @Override
            public void onChange(ActionStatus status) {
                processActionStatus(status.getStatus());
            }
        });
    }

    @Override
    protected BaseMediaDataPlayer createPlayer(Context context) {
        return new ActionLivePlayer(context);
    }

    public void setTimeShiftListener(ItimeShiftListener listener) {
        ((ActionLivePlayer) player).setTimeShiftListener(listener);
    }

    /** Moves a time-shifted live stream to the given time; with nothing playing there is nothing to move. */
    public void seekTimeShift(long time) {
    }

    /** The index of the default rate type in the offered list; 0 when it is not there. */
    protected int onInterceptSelectDefiniton(List<String> vtypes, String defaultVtype) {
        int index = vtypes.indexOf(defaultVtype);
        return index < 0 ? 0 : index;
    }

    /** The live action's state changed (0 not started, 1 live, 3 ended). */
    protected void processActionStatus(int action) {
    }

    /** The chosen live stream's state changed. */
    protected void processLiveStatus(int live) {
    }

    /** The live action's media data arrived (event 6003, status 600001). */
    protected void onInterceptActionMediaDataSuccess(int event, Bundle bundle) {
    }

    /** A live stream's media data arrived; bundle "data" holds its LiveInfo. */
    protected void onInterceptLiveMediaDataSuccess(int event, Bundle bundle) {
    }

    /** Advertisement events (7005 start, 7007 countdown, 7006/7008 end); no ads here. */
    protected void onInterceptAdEvent(int event, Bundle bundle) {
    }
}
