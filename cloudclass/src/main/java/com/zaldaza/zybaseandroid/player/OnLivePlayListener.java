/*
 * Callbacks that the live video view forwards to its host when they occur.
 */
package com.zaldaza.zybaseandroid.player;

public interface OnLivePlayListener {
    void onLiveFinish();

    void onFastReply(String voiceDuration);

    void onPositionChange(long position);
}
