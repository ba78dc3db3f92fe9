package com.zaldaza.zybaseandroid.videoplayer;

import android.util.Log;

/**
 * The player's state changes, in the log under the tag "ZYVideoPlayer".
 */
public class PlayerLog {

    public static void log(String message) {
        Log.d("ZYVideoPlayer", message);
    }
}
