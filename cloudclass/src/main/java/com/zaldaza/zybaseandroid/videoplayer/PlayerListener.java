package com.zaldaza.zybaseandroid.videoplayer;

import java.util.LinkedHashMap;

/**
 * A ZYVideoPlayerListener for a screen that only keeps the resume position: the other events
 * (position ticks, quick replies, downloads, end of a live) are ignored.
 */
public abstract class PlayerListener implements ZYVideoPlayerListener {

    @Override
    public void onPositionChange(long position) {
    }

    @Override
    public void onFastReply(String str) {
    }

    @Override
    public void onDownloadClick(String hdvUrl, String title, LinkedHashMap<String, String> parmas, String videoId) {
    }

    @Override
    public void onLiveFinish() {
    }
}
