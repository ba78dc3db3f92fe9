// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.ActionPlayConfig): the play configuration of a live action.
package com.lecloud.sdk.api.md.entity.action;

import java.io.Serializable;

public class ActionPlayConfig implements Serializable {
}
