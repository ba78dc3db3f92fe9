// Stand-in for the LeCloud video SDK (com.lecloud.sdk.listener.MediaDataPlayerListener): the result of asking the cloud for a video's media
// data (event 6000 on demand, 6003 live action; bundle "status_code" 600001 = success).
package com.lecloud.sdk.listener;

import android.os.Bundle;

public interface MediaDataPlayerListener {
    void onMediaDataPlayerEvent(int event, Bundle data);
}
