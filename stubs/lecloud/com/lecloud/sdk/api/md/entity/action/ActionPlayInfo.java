// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.ActionPlayInfo): the play information of a live action (its live streams).
package com.lecloud.sdk.api.md.entity.action;

import java.io.Serializable;
import java.util.ArrayList;

public class ActionPlayInfo implements Serializable {
    private final ArrayList<LiveInfo> lives;

    public ActionPlayInfo(ArrayList<LiveInfo> lives) {
        this.lives = lives;
    }

    public ArrayList<LiveInfo> getLives() {
        return lives;
    }
}
