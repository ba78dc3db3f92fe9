// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.IMediaDataActionPlayer): a player of a LeCloud live action.
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

public interface IMediaDataActionPlayer extends IMediaDataPlayer {
    /** Whether the live action is running (state 1). */
    boolean actionAvailable();

    /** The first live stream of the action that is live (state 1), or null. */
    LiveInfo getFirstEnableLive(ActionLiveAuthInfo authInfo);

    /** Whether a live stream of the action is chosen to play. */
    boolean machineInUse();

    void resetLiveId();

    void setActionStatusListener(ActionStatusListener listener);

    void setTimeShiftListener(ItimeShiftListener listener);
}
