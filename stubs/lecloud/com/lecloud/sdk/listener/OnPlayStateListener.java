// Stand-in for the LeCloud video SDK (com.lecloud.sdk.listener.OnPlayStateListener): player events (205 = play error, 208 = prepared, ...).
package com.lecloud.sdk.listener;

import android.os.Bundle;

public interface OnPlayStateListener {
    void videoState(int state, Bundle data);
}
