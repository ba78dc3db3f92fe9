/*
 * Shows a draggable floating window that hosts a LeCloud player, either a live or an on-demand
 * view, with an overlay holding a switch button, a play button and a loading animation. The
 * constructor creates the player, inflates the overlay into it, adds the player view to the
 * WindowManager and then hides it. showControls and setDataSource later make the window visible
 * and load a video. A touch drags the window once it moves far enough, and a plain tap toggles
 * play. The playback position is saved per video id in preferences and restored when the player
 * listener receives event 208.
 */
package com.zaldaza.cloudclass.university.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class FloatVideoView
    implements View.OnTouchListener {

    private WindowManager windowManager;
    private LayoutInflater layoutInflater;
    private int screenWidth;
    private int screenHeight;
    private WindowManager.LayoutParams layoutParams;
    // 手指按下x
    int downX;
    // 手指按下y
    int downY;
    /**
     * Recorded on ACTION_DOWN and compared on ACTION_UP.
     */
    private BigDecimal touchDownTime;
    private Context context;
    /**
     * Raw screen coordinates of the previous touch event; each move step is measured from here.
     */
    int lastTouchX;
    int lastTouchY;
    /**
     * Set once a move passes the 10 px threshold. onTouch returns it, so a drag consumes the event
     * and no click follows.
     */
    boolean dragging = false;
    private FrameLayout rootLayout;
    private ImageView switchButton;
    private IMediaDataVideoView player;
    /**
     * vuid of the current source and the key for saved positions; empty until setDataSource is
     * called.
     */
    private String videoId;
    private boolean isLive;
    private ImageView playButton;
    /**
     * Play state as tracked by this class; the player itself is never asked.
     */
    private boolean playing = false;
    /**
     * Set by pausePlayback so that resumePlayback can restart playback that was running before the
     * pause.
     */
    private boolean resumeOnStart = false;
    private OnFloatListener floatListener;
    private View loadingView;
    private VideoViewListener playerListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            // Only the event and status codes listed below are handled; all others are ignored.
            switch (event) {
                case 206:
                    final int status_code = bundle.getInt("status_code");
                    switch (status_code) {
                        case 500005:
                            loadingView.setVisibility(View.GONE);
                            break;
                        // Also hides the loading view. If the float listener's isPlay returns
                        // false, it pauses and shows the play button; with no listener, playback
                        // is left alone.
                        case 500006:
                            loadingView.setVisibility(View.GONE);
                            if (floatListener != null && !floatListener.isPlay()) {
                                if (playButton != null) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                                player.onPause();
                            }
                            break;
                    }
                    break;
                case 208:
                    // Seeks only to a positive position, because getSavedPosition gives -1 without
                    // a video id; it then starts playback and marks it as playing.
                    long videoCurrentPosition = getSavedPosition();
                    if (videoCurrentPosition > 0) {
                        player.seekTo(videoCurrentPosition);
                    }
                    player.onStart();
                    playing = true;
                    rootLayout.bringToFront();
                    break;
            }
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> arg0) {
            return "";
        }
    };

    /**
     * onReturn receives the playing state when the float is stopped; isPlay decides whether
     * playback continues after status 500006.
     */
    public interface OnFloatListener {
        void onReturn(boolean playing);

        boolean isPlay();
    }

    public FloatVideoView(Context context, boolean isLive) {
        this.context = context;
        this.isLive = isLive;
        setupWindow();
    }

    /**
     * The window is half the screen wide with a 16:9 height. For example, a 1080 px width gives
     * 540 by 303 (540*9/16 = 303.75, truncated). It is placed from the top-left at half the screen
     * width and half the screen height.
     */
    private void setupWindow() {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        int type;
        // TYPE_TOAST is used from API 19 on and TYPE_PHONE below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        int width = (int) (0.5 * screenWidth);
        int height = width * 9 / 16;
        // Not focusable and not touch modal, so key input stays with the app underneath and
        // touches outside the float pass through.
        layoutParams = new WindowManager.LayoutParams(width, height, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        layoutParams.x = (int) (0.5 * screenWidth);
        layoutParams.y = screenHeight / 2;

        layoutParams.width = (int) (0.5 * screenWidth);
        layoutParams.height = layoutParams.width * 9 / 16;
        // Must run before the next line, because it creates the player and rootLayout, which are
        // null until then.
        bindListeners();
        rootLayout.bringToFront();
        windowManager.addView(getVideoContainer(), layoutParams);
        // Hides the new window at once. The float listener is still null here, so onReturn is not
        // called.
        stopPlayback();
    }

    /**
     * Order matters: the player must exist before getVideoContainer is used, since the player view
     * itself is the container, and the overlay is added last so it sits above the video.
     */
    private void bindListeners() {
        if (isLive) {
            createLiveView();
        } else {
            createVodView();
        }
        getVideoContainer().setOnTouchListener(this);
        getVideoContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
        inflateLayer();
    }

    /**
     * Pausing saves the position before onPause while the view is still visible, which
     * savePosition requires. The play button shows only while paused.
     */
    private void togglePlay() {
        if (playing) {
            playing = false;
            savePosition();
            player.onPause();
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
        } else {
            playing = true;
            player.onStart();
            if (playButton != null) {
                playButton.setVisibility(View.GONE);
            }
        }
    }

    private void inflateLayer() {
        rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.layout_float_video_layer, null);
        switchButton = (ImageView) rootLayout.findViewById(R.id.image_switch);
        playButton = (ImageView) rootLayout.findViewById(R.id.image_play);
        loadingView = rootLayout.findViewById(R.id.layout_loading);
        ImageView imageView = (ImageView) rootLayout.findViewById(R.id.line_loading);
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopPlayback calls onReturn with the state before stopping.
                stopPlayback();
            }
        });
        // The overlay fills the whole player view.
        getVideoContainer().addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing before the player exists. onReturn receives the state from before stopping, and
     * the position is saved before the container is hidden, because savePosition skips hidden
     * views.
     */
    public void stopPlayback() {
        if (player != null) {
            if (floatListener != null) {
                floatListener.onReturn(playing);
            }
            if (playing) {
                savePosition();
            }
            player.onPause();
            playing = false;
            getVideoContainer().setVisibility(View.GONE);
        }
    }

    /**
     * The loading view stays up until the player listener hides it.
     */
    public void showControls() {
        if (!isShowing()) {
            getVideoContainer().setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setSwitchVisible(boolean visible) {
        if (switchButton != null) {
            if (visible) {
                switchButton.setVisibility(View.VISIBLE);
            } else {
                switchButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The live player gets fixed cache and delay settings; the on-demand player keeps its
     * defaults.
     */
    private void createLiveView() {
        player = new ActionLiveVideoView(context);
        player.setCacheWatermark(800, 200);
        player.setMaxDelayTime(1000);
        player.setCachePreSize(500);
        player.setCacheMaxSize(10000);
        player.setVideoViewListener(playerListener);
    }

    private void createVodView() {
        player = new VodVideoView(context);
        player.setVideoViewListener(playerListener);
    }

    /**
     * offsetX and offsetY hold the total travel from the down point up to the previous event.
     * Example: after a down at x 100, moves to 105 and 112 leave the offset below 10, so the
     * window stays put. The move to 120 sees an offset of 12 and shifts the window by 8, the step
     * since 112, so the first 12 px are never applied.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int offsetX = lastTouchX - downX;
        int offsetY = lastTouchY - downY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = BigDecimal.valueOf(System.currentTimeMillis());
                dragging = false;
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                downX = lastTouchX;
                downY = lastTouchY;
                break;
            case MotionEvent.ACTION_UP:
                BigDecimal touchUpTime = BigDecimal.valueOf(System.currentTimeMillis());
                if (!dragging && Math.abs(touchUpTime.subtract(touchDownTime).floatValue()) < 500.0f) {
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX() - lastTouchX;
                int moveY = (int) event.getRawY() - lastTouchY;
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                // Staying within 10 px of the down point on both axes counts as a tap, not a drag.
                if (Math.abs(offsetX) < 10 && Math.abs(offsetY) < 10) {
                    dragging = false;
                    break;
                }
                layoutParams.x += moveX;
                layoutParams.y += moveY;
                dragging = true;
                windowManager.updateViewLayout(getVideoContainer(), layoutParams);
                break;
        }
        // Returning false on ACTION_DOWN lets the view's own click handling see the gesture.
        // Returning true after a drag consumes the rest of it, so no click fires.
        return dragging;
    }

    /**
     * The player is itself a ViewGroup and serves as the window root; every container call depends
     * on this cast.
     */
    private ViewGroup getVideoContainer() {
        return (ViewGroup) this.player;
    }

    /**
     * Saves the position while the window is still visible, then stops playback and tears
     * everything down.
     */
    public void destroy() {
        savePosition();
        stopPlayback();
        releaseResources();
    }

    /**
     * Listeners are cleared first so no callbacks reach this object during teardown. Any exception
     * is printed and swallowed, so destroy returns normally.
     */
    private void releaseResources() {
        try {
            player.setVideoViewListener(null);
            playerListener = null;
            setFloatListener(null);
            savePosition();
            player.onDestroy();
            windowManager.removeView(getVideoContainer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFloatListener(OnFloatListener listener) {
        this.floatListener = listener;
    }

    /**
     * Acts only while the window is visible, and remembers in resumeOnStart whether it was
     * playing.
     */
    public void pausePlayback() {
        if (isShowing()) {
            savePosition();
            player.onPause();
            resumeOnStart = playing;
            playing = false;
        }
    }

    public boolean isShowing() {
        return player != null && getVideoContainer().getVisibility() == View.VISIBLE;
    }

    public void resumePlayback() {
        // Resumes only when the view is visible and it was playing before the pause.
        if (isShowing() && (playing || resumeOnStart)) {
            player.onResume();
            playing = true;
        }
        // Cleared on every call, so the remembered state applies to one resume only.
        resumeOnStart = false;
    }

    /**
     * Resets the player before loading so the previous video does not carry over; the vuid sets
     * where positions are saved and read.
     */
    public void setDataSource(Bundle data) {
        player.resetPlayer();
        player.setDataSource(data);
        videoId = data.getString("vuid");
    }

    /**
     * Returns -1 without a video id; otherwise returns the value stored under the session key
     * prefix plus the id.
     */
    public long getSavedPosition() {
        return TextUtils.isEmpty(videoId) ?
            -1 :
            PreferenceUtils.getLong(UserSession.getKeyPrefix() + videoId);
    }

    /**
     * Skipped when there is no video id or the window is hidden, so callers must save before
     * hiding the container.
     */
    public void savePosition() {
        if (!TextUtils.isEmpty(videoId) && isShowing()) {
            PreferenceUtils.putLong(UserSession.getKeyPrefix() + videoId, player.getCurrentPosition());
        }
    }
}
