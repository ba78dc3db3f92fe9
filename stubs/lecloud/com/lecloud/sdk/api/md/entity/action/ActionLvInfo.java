// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.ActionLvInfo): the state of a live action (0 not started, 1 live, 3 ended).
package com.lecloud.sdk.api.md.entity.action;

import java.io.Serializable;

public class ActionLvInfo implements Serializable {
    private final int activityState;

    public ActionLvInfo(int activityState) {
        this.activityState = activityState;
    }

    public int getActivityState() {
        return activityState;
    }
}
