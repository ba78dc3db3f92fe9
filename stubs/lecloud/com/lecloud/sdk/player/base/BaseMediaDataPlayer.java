// Stand-in for the LeCloud video SDK (com.lecloud.sdk.player.base.BaseMediaDataPlayer). There is no LeCloud service here and nothing
// plays: asking for media data answers, a moment later, with the service's failure (status 600004), and a
// direct source answers with a play error (event 205), as a real player does when the cloud cannot be used.
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.letvcloud.cmf.MediaPlayer;

public abstract class BaseMediaDataPlayer implements IMediaDataPlayer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_ERROR = 4;

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayStateListener playStateListener;
    private MediaDataPlayerListener mediaDataListener;
    private Bundle mediaData;
    private String path;
    private int status = STATUS_IDLE;

    protected BaseMediaDataPlayer(Context context) {
        this.context = context;
    }

    /** The media data event this player's kind answers with (6000 on demand, 6003 live action). */
    protected abstract int mediaDataEvent();

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnMediaDataPlayerListener(MediaDataPlayerListener listener) {
        this.mediaDataListener = listener;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        // No video frame ever arrives, so the size never changes.
    }

    public void setDataSourceByMediaData(Bundle bundle) {
        mediaData = bundle;
        path = null;
        requestMediaData();
    }

    public void setDataSource(String path) {
        this.path = path;
        mediaData = null;
        failPlay();
    }

    @Override
    public void setDataSourceByRate(String rateType) {
        failPlay();
    }

    private void requestMediaData() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = STATUS_ERROR;
                if (mediaDataListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status_code", 600004);
                    bundle.putInt("stats_code", 0);
                    mediaDataListener.onMediaDataPlayerEvent(mediaDataEvent(), bundle);
                }
            }
        });
    }

    private void failPlay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                status = STATUS_ERROR;
                if (playStateListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status_code", 0);
                    playStateListener.videoState(205, bundle);
                }
            }
        });
    }

    @Override
    public void retry() {
        if (mediaData != null) {
            requestMediaData();
        } else if (path != null) {
            failPlay();
        }
    }

    public void clearDataSource() {
        mediaData = null;
        path = null;
        status = STATUS_IDLE;
    }

    public void setDisplay(Surface surface) {
    }

    public void start() {
    }

    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        clearDataSource();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        clearDataSource();
    }

    public void seekTo(long position) {
    }

    public void seekToLastPostion(long position) {
    }

    public long getCurrentPosition() {
        return 0L;
    }

    public long getDuration() {
        return 0L;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /** Buffer tuning of the live stream (ms); nothing is buffered here. */
    public void setCacheWatermark(int high, int low) {
    }

    public void setMaxDelayTime(int maxDelayTime) {
    }

    public void setCachePreSize(int preSize) {
    }

    public void setCacheMaxSize(int maxSize) {
    }
}
