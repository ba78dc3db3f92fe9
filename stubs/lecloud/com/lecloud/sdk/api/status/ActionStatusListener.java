// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.status.ActionStatusListener): told when a live action's state changes.
package com.lecloud.sdk.api.status;

public interface ActionStatusListener {
    void onChange(ActionStatus status);
}
