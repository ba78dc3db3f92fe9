package com.zaldaza.zybaseandroid.videoplayer;

import android.app.Activity;

/**
 * The one video player that plays at a time. A player that starts pauses the one playing before
 * it; back first takes a full-screen or tiny-window player back to its place; a screen that comes
 * to the front releases a player another screen left behind.
 */
public class ZYVideoPlayerManager {

    private static final ZYVideoPlayerManager INSTANCE = new ZYVideoPlayerManager();

    private ZYVideoPlayer current;

    public static ZYVideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrent(ZYVideoPlayer player) {
        current = player;
    }

    /** Pauses the current player before a player starts (a paused one resumes afterwards). */
    public void stopOthers() {
        if (current != null) {
            current.pause();
        }
    }

    /** Called when activity comes to the front: a player of another screen is released. */
    public void attach(Activity activity) {
        if (current != null && PlayerUtils.getActivity(current.getContext()) != activity) {
            current.release();
            current = null;
        }
    }

    /** true when back was used to leave full screen or the tiny window. */
    public boolean onBackPressed() {
        if (current == null) {
            return false;
        }
        if (current.isFullScreen()) {
            return current.exitFullScreen();
        }
        if (current.isTinyWindow()) {
            return current.exitTinyWindow();
        }
        return false;
    }
}
