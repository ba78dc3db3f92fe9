/*
 * Callbacks the player reports to its host: resume positions per URL, position ticks, quick
 * replies, download requests and live-stream end.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import java.util.LinkedHashMap;

public interface ZYVideoPlayerListener {
    long getLastPosition(String url);

    void setLastPosition(String url, long position);

    void onPositionChange(long position);

    void onFastReply(String str);

    void onDownloadClick(String hdvUrl, String title, LinkedHashMap<String, String> parmas, String videoId);

    void onLiveFinish();
}
