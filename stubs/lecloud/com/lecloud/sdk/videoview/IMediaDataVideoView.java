// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.IMediaDataVideoView): a view that plays a LeCloud video.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface IMediaDataVideoView {
    /** The video to play: "playMode" 10000 on demand ("uuid", "vuid", "pu") or 10001 live action ("actionId", "pu"). */
    void setDataSource(Bundle bundle);

    void setVideoViewListener(VideoViewListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    boolean isPlaying();

    long getCurrentPosition();

    void seekTo(long position);

    void resetPlayer();

    void setCacheWatermark(int high, int low);

    void setMaxDelayTime(int maxDelayTime);

    void setCachePreSize(int preSize);

    void setCacheMaxSize(int maxSize);
}
