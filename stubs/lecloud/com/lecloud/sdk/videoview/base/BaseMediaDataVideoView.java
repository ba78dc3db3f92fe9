// Stand-in for the LeCloud video SDK (com.lecloud.sdk.videoview.base.BaseMediaDataVideoView): a black video area over a player, passing the
// player's events to the VideoViewListener; as the player never plays here, the events are its failures.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public abstract class BaseMediaDataVideoView extends RelativeLayout implements IMediaDataVideoView {
    protected IMediaDataPlayer player;
    private VideoViewListener videoViewListener;

    public BaseMediaDataVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        BaseMediaDataPlayer basePlayer = createPlayer(context);
        player = basePlayer;
        basePlayer.setOnPlayStateListener(new OnPlayStateListener() {
            @Override
            public void videoState(int state, Bundle data) {
                notifyPlayerEvent(state, data);
            }
        });
        basePlayer.setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
            @Override
            public void onMediaDataPlayerEvent(int event, Bundle data) {
                if (data.getInt("status_code") != 600001) {
                    onInterceptMediaDataError(event, data);
                }
            }
        });
    }

    protected abstract BaseMediaDataPlayer createPlayer(Context context);

    private BaseMediaDataPlayer basePlayer() {
        return (BaseMediaDataPlayer) player;
    }

    /** Every player event; tells the listener. */
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        if (videoViewListener != null) {
            videoViewListener.onStateResult(event, bundle);
        }
    }

    /** The media data could not be had; tells the listener. */
    protected void onInterceptMediaDataError(int event, Bundle bundle) {
        if (videoViewListener != null) {
            videoViewListener.onStateResult(event, bundle);
        }
    }

    @Override
    public void setDataSource(Bundle bundle) {
        basePlayer().setDataSourceByMediaData(bundle);
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    @Override
    public void onStart() {
        basePlayer().start();
    }

    @Override
    public void onResume() {
        basePlayer().start();
    }

    @Override
    public void onPause() {
        basePlayer().pause();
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
        return basePlayer().getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        basePlayer().seekTo(position);
    }

    @Override
    public void resetPlayer() {
        player.stop();
        player.reset();
    }

    @Override
    public void setCacheWatermark(int high, int low) {
        basePlayer().setCacheWatermark(high, low);
    }

    @Override
    public void setMaxDelayTime(int maxDelayTime) {
        basePlayer().setMaxDelayTime(maxDelayTime);
    }

    @Override
    public void setCachePreSize(int preSize) {
        basePlayer().setCachePreSize(preSize);
    }

    @Override
    public void setCacheMaxSize(int maxSize) {
        basePlayer().setCacheMaxSize(maxSize);
    }
}
