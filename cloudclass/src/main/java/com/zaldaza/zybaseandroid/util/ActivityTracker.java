/*
 * Holds a single static MediaPlayer. play releases any previous player, then builds a new one for
 * the path, prepares it synchronously and starts it. stopPlay and onPause act only while the
 * player is playing. release frees the player and clears the field, so later calls see null and do
 * nothing.
 */
package com.zaldaza.zybaseandroid.util;

import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time; a new clip stops the one playing.
 */
public class ActivityTracker {

    private static MediaPlayer player;

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(listener);
            player.prepare();
            player.start();
        } catch (Exception e) {
            release();
            if (listener != null) listener.onCompletion(null);
        }
    }

    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        play(path, listener);
    }

    public static void stopPlay() {
        if (player != null && player.isPlaying()) player.stop();
    }

    public static void stopPlaying() {
        stopPlay();
    }

    public static void onPause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public static void onDestroy() {
        release();
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
