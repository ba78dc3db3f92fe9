// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.VideoViewListener): player and media data events of a video view.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);

    /** Picks a rate type from the offered ones (key -> label). */
    String onGetVideoRateList(LinkedHashMap<String, String> rates);
}
