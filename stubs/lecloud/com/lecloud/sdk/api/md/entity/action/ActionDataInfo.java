// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.ActionDataInfo): a live action's state, play information and configuration.
package com.lecloud.sdk.api.md.entity.action;

import java.io.Serializable;

/**
 * Its three parts are fixed by the constructor, unchecked for null, and only read back.
 */
public class ActionDataInfo implements Serializable {
    private final ActionLvInfo lvInfo;
    private final ActionPlayInfo actionPlayInfo;
    private final ActionPlayConfig actionLiveConfig;

    public ActionDataInfo(ActionLvInfo lvInfo, ActionPlayInfo actionPlayInfo, ActionPlayConfig actionLiveConfig) {
        this.lvInfo = lvInfo;
        this.actionPlayInfo = actionPlayInfo;
        this.actionLiveConfig = actionLiveConfig;
    }

    public ActionLvInfo getLvInfo() {
        return lvInfo;
    }

    public ActionPlayInfo getActionPlayInfo() {
        return actionPlayInfo;
    }

    public ActionPlayConfig getActionLiveConfig() {
        return actionLiveConfig;
    }
}
