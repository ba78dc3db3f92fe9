// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.status.ActionStatus): the state of a live action (0 not started, 1 live, 3 ended).
package com.lecloud.sdk.api.status;

public class ActionStatus {
    private final int status;

    public ActionStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
