// Stand-in for the LeCloud video SDK (com.letvcloud.cmf.MediaPlayer): the SDK's media player type; only its size listener is used.
package com.letvcloud.cmf;

public class MediaPlayer {
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }
}
