// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.base.BaseMediaDataVideoView): a black video area over a player, passing the
// player's events to the VideoViewListener; as the player never plays here, the events are its failures.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

/**
 * Shows only a black area with no video drawn in it, unlike the SDK's view, which shows the
 * playing video; because this stub's player never plays, the listener hears only that player's
 * failures.
 */
public abstract class BaseMediaDataVideoView extends RelativeLayout implements IMediaDataVideoView {
    private final BaseMediaDataPlayer player;
    private VideoViewListener videoViewListener;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        player = createPlayer(context);
        player.setOnPlayStateListener(new OnPlayStateListener() {
            @Override
            public void videoState(int state, Bundle data) {
                notifyPlayerEvent(state, data);
            }
        });
        player.setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
            @Override
            public void onMediaDataPlayerEvent(int event, Bundle data) {
                if (data.getInt("status_code") != 600001) {
                    notifyPlayerEvent(event, data);
                }
            }
        });
    }

    protected abstract BaseMediaDataPlayer createPlayer(Context context);

    /** Tells the listener of a player event or of media data that could not be had. */
    private void notifyPlayerEvent(int event, Bundle bundle) {
        if (videoViewListener != null) {
            videoViewListener.onStateResult(event, bundle);
        }
    }

    @Override
    public void setDataSource(Bundle bundle) {
        player.setDataSourceByMediaData(bundle);
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    /**
     * In this stub, start() on the player does nothing, so neither onStart nor onResume makes
     * anything play.
     */
    @Override
    public void onStart() {
        player.start();
    }

    @Override
    public void onResume() {
        player.start();
    }

    @Override
    public void onPause() {
        player.pause();
    }

    @Override
    public void onDestroy() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void resetPlayer() {
        player.stop();
        player.reset();
    }

    @Override
    public void setCacheWatermark(int high, int low) {
        player.setCacheWatermark(high, low);
    }

    @Override
    public void setMaxDelayTime(int maxDelayTime) {
        player.setMaxDelayTime(maxDelayTime);
    }

    @Override
    public void setCachePreSize(int preSize) {
        player.setCachePreSize(preSize);
    }

    @Override
    public void setCacheMaxSize(int maxSize) {
        player.setCacheMaxSize(maxSize);
    }
}
