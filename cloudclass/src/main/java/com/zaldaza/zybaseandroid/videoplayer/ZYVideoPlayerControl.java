/*
 * Defines the contract between the player view and its controller and gesture code. It covers
 * playback commands, state queries, switches between normal, tiny and full-screen modes, and
 * position and buffering readings.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * <pre>
 * 视频播放控制接口
 * 提供各种方法修改状态
 * </pre>
 */

public interface ZYVideoPlayerControl {


    void start(); //开始播放

    void pause(); //暂停播放

    void resetPlayer(); //重置播放器

    void restart(); //重新播放

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isNormalToTiny();

    boolean isTinyToTiny();

    boolean isNormal();

    boolean isFullScreen();

    boolean isTiny();

    boolean isTinyWindow();

    boolean isSeeking();

    void setSeeking(boolean seeking);

    void enterFullScreen();

    boolean exitFullScreen();

    void enterTinyWindow(); //进入小窗口播放

    void enterTinyWindow(Context context); //进入小窗口播放

    void setReturnNormalVisibility(int visibility);

    void removeTinyWindow();

    boolean exitTinyWindow();

    void release();

    boolean isLive();

    boolean isLocal();

    boolean isCanDownload();

    void clickDownload();

    void onRateSelect(int postion);

    /**
     * ZYVideoGestureControl attaches its touch listener to the view returned here.
     */
    ZYVideoPlayerController getController(); //获取播放控制器controller

    /**
     * Its layout params must be FrameLayout.LayoutParams, because the gesture code casts them to
     * move the tiny window by its margins.
     */
    FrameLayout getView();

    long getCurrentPosition();

    long getDuration();

    int getBufferPercentage();


    void seekTo(long pos);


    void showMessage(CharSequence message);
}
