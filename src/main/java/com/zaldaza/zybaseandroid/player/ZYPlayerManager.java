/*
 * A process-wide singleton that coordinates a main video view and a floating mini player laid over
 * an activity's content view. It holds the views and the activity only through weak references, so
 * the getters return null once those objects are collected. showFloatWindow pauses the main view
 * and builds the float view. saveLastStatus records play state and position from whichever view is
 * active. restorePlayer either resumes or rebuilds the float view, or tears it down and resumes
 * the main view. The isFloating flag selects which view these methods act on, and a Listener
 * stores positions under positionKey and handles the return to the main screen.
 */
package com.zaldaza.zybaseandroid.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldaza.zybaseandroid.R;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;

import java.lang.ref.WeakReference;

/**
 * 用于控制视频播放器
 */
public class ZYPlayerManager {

    private WeakReference<IMediaDataVideoView> mainVideoRef;
    private WeakReference<IMediaDataVideoView> floatVideoRef;
    private WeakReference<Activity> activityRef;
    private VideoViewListener videoViewListener;
    private static ZYPlayerManager instance;
    /**
     * Overwritten by saveLastStatus; only values above 0 are passed on to the listener.
     */
    private long lastPosition = -22;

    public IMediaDataVideoView getMainVideoView() {
        return mainVideoRef == null ? null : mainVideoRef.get();
    }

    public IMediaDataVideoView getFloatVideoView() {
        return floatVideoRef == null ? null : floatVideoRef.get();
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    private boolean isClickBlocked = false;
    int screenWidth;
    int screenHeight;

    private ZYPlayerManager() {

    }

    /**
     * Lazily created on first call; the second null check inside the lock stops two threads from
     * each creating an instance.
     */
    public static ZYPlayerManager getInstance() {
        if (instance == null) {
            synchronized (ZYPlayerManager.class) {
                if (instance == null) {
                    instance = new ZYPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null drops the reference entirely instead of wrapping null.
     */
    public void setFloatVideoView(IMediaDataVideoView videoView) {
        if (videoView == null) {
            floatVideoRef = null;
        } else {
            this.floatVideoRef = new WeakReference<>(videoView);
        }
    }

    public void setActivity(Activity activity) {
        if (activity == null) {
            activityRef = null;
        } else {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Extends the live callbacks with position storage keyed by a string, a prepared hook and a
     * return-to-main signal.
     */
    public interface Listener extends OnLivePlayListener {
        void setLastPosition(String key, long position);

        long getLastPosition(String key);

        void onPlayerPrepared(IMediaDataVideoView videoView);

        /*返回主界面*/
        void onBackToMain();
    }

    private boolean wasPlaying;
    private boolean isLive;
    private Bundle dataSource;
    private String positionKey;
    private Listener listener;
    private boolean forceDataSource;

    private boolean isFloating;
    private boolean floatEnabled;

    int floatWidth;
    int floatHeight;
    FrameLayout.LayoutParams floatLayoutParams;
    FloatTouchListener touchListener;

    private IMediaDataVideoView createFloatView(final Activity activity) {
        // The old float view must be looked up before removeViewById detaches it; it is then
        // paused and destroyed, so only one float view exists at a time.
        final ViewGroup contentViewGroup = getContentView(activity);
        IMediaDataVideoView oldFloatView = (IMediaDataVideoView) contentViewGroup
                .findViewById(84778);
        removeViewById(contentViewGroup, 84778);
        if (oldFloatView != null) {
            oldFloatView.onPause();
            oldFloatView.onDestroy();
        }
        if (getActivity() == null) {
            setActivity(activity);

        }
        // If no activity was stored, the passed one is stored first, so this is false; it is true
        // only when a different activity is still held. In that case the switch-back button is
        // hidden.
        boolean notEqualActivity = (getActivity() != activity);
        IMediaDataVideoView mediaDataVideoView;
        // Live views get fixed cache and delay settings; both kinds share the same
        // VideoViewListener.
        if (isLive) {
            mediaDataVideoView = new ActionLiveVideoView(getActivity());
            mediaDataVideoView.setCacheWatermark(800, 200);
            mediaDataVideoView.setMaxDelayTime(1000);
            mediaDataVideoView.setCachePreSize(500);
            mediaDataVideoView.setCacheMaxSize(10000);
            mediaDataVideoView.setVideoViewListener(videoViewListener);
        } else {
            mediaDataVideoView = new VodVideoView(getActivity());
            mediaDataVideoView.setVideoViewListener(videoViewListener);
        }
        // On-demand views always receive the data source; live views receive it only when
        // forceDataSource is set.
        if (forceDataSource || !isLive)
            mediaDataVideoView.setDataSource(dataSource);
        setFloatVideoView(mediaDataVideoView);
        ((View) mediaDataVideoView).setId(84778);
        final FrameLayout viewLayer = (FrameLayout) LayoutInflater.from(activity).inflate(
                R.layout.layout_float_video_layer, null);
        final ImageView imgSwitch = (ImageView) viewLayer.findViewById(R.id.image_switch);
        final ImageView imgStart = (ImageView) viewLayer.findViewById(R.id.image_play);
        if (notEqualActivity) {
            imgSwitch.setVisibility(View.GONE);
        }

        // 未在播放时显示黑背景和播放图标
        if (!wasPlaying) {
            viewLayer.setBackgroundColor(Color.BLACK);
            imgStart.setVisibility(View.VISIBLE);
        } else {
            viewLayer.setBackgroundColor(Color.TRANSPARENT);
        }
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read while isFloating is still true, so it comes from the float view;
                // removeFloatWindow then clears the flag.
                saveLastStatus();
                removeFloatWindow(activity);
                if (listener != null) {
                    listener.onBackToMain();
                }
            }
        });
        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isClickBlocked is set, taps on the play icon are ignored.
                if (isClickBlocked) {
                    return;
                }
                wasPlaying = true;
                restorePlayer(activity);
                imgStart.setVisibility(View.GONE);
            }
        });
        ((ViewGroup) mediaDataVideoView).addView(viewLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 将视频悬浮窗的contentLayout中，去实现悬浮效果
        FrameLayout contentLayout = new FrameLayout(activity);
        // Initial placement at the horizontal middle and flush with the bottom. For example, a
        // 1080 by 1920 screen with floatHeight 360 gives margins of 540 and 1560.
        int left = screenWidth / 2;
        int top = screenHeight - floatHeight;
        // Created only once, so later float windows reuse the same params object.
        if (floatLayoutParams == null) {
            floatLayoutParams = new FrameLayout.LayoutParams(floatWidth, floatHeight);

            // 此处将gravity设为top left,这样设置margin时值跟坐标一致，便于拖拽
            floatLayoutParams.gravity = Gravity.START | Gravity.TOP;
            floatLayoutParams.setMargins(left, top, 0, 0);
        }

        touchListener = new FloatTouchListener(mediaDataVideoView);
        contentLayout.addView((View) mediaDataVideoView, floatLayoutParams);
        // The video sits inside its own FrameLayout wrapper, which is the view removeViewById
        // detaches.
        contentViewGroup.addView(contentLayout, layoutParams);
        ((View) mediaDataVideoView).setOnTouchListener(touchListener);
        return mediaDataVideoView;
    }


    /*显示浮窗*/
    public void showFloatWindow(Activity activity) {
        // Does nothing unless floating is enabled.
        if (!floatEnabled) {
            return;
        }
        if (getMainVideoView() != null && getMainVideoView().isPlaying()) {
            getMainVideoView().onPause();
        }
        IMediaDataVideoView floatVideoView = createFloatView(activity);
        floatVideoView.onResume();
        isFloating = true;
    }

    /*移除浮窗*/
    public void removeFloatWindow(Activity activity) {
        ViewGroup contentViewGroup = getContentView(activity);

        IMediaDataVideoView floatVideoView = (IMediaDataVideoView) contentViewGroup
                .findViewById(84778);
        // Detaches the wrapper, then pauses and destroys the view, and clears every float field,
        // so restorePlayer later follows its main-view branch.
        removeViewById(contentViewGroup, 84778);
        if (floatVideoView != null) {
            floatVideoView.onPause();
            floatVideoView.onDestroy();
        }
        setFloatVideoView(null);
        touchListener = null;
        isFloating = false;
    }

    private void removeViewById(ViewGroup viewGroup, int id) {
        View floatView = viewGroup.findViewById(id);
        if (floatView != null && floatView.getParent() != null) {
            // Removes the parent wrapper rather than the view itself, which drops the whole
            // overlay layer added by createFloatView.
            viewGroup.removeView((ViewGroup) floatView.getParent());
        }
    }

    private ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }


    /*播放和暂停时保存状态*/
    public void saveLastStatus() {
        // Reads from the float view when floating, otherwise from the main view; if the chosen
        // view is gone, the values from the last save remain.
        if (isFloating) {
            if (getFloatVideoView() != null) {
                wasPlaying = getFloatVideoView().isPlaying();
                lastPosition = getFloatVideoView().getCurrentPosition();
                if (lastPosition > 0 && listener != null) {
                    listener.setLastPosition(positionKey, lastPosition);
                }
            }
        } else if (getMainVideoView() != null) {
            wasPlaying = getMainVideoView().isPlaying();
            lastPosition = getMainVideoView().getCurrentPosition();
            if (lastPosition > 0 && listener != null) {
                listener.setLastPosition(positionKey, lastPosition);
            }
        }
        Log.d("ZYPlayerManager", "setLastStatus," + "isPlay:" + wasPlaying + ",lastPosition:"
                + lastPosition + ",isFloat:" + isFloating);
    }

    public void restorePlayer(Activity activity) {
        if (isFloating) {
            // A float view lost to collection is rebuilt before it is resumed.
            if (getFloatVideoView() == null) {
                createFloatView(activity);
            }
            if (getFloatVideoView() != null && !getFloatVideoView().isPlaying()) {
                getFloatVideoView().onResume();
            }
        } else {
            // Leaving float mode always removes the float window before the main view is resumed.
            removeFloatWindow(activity);
            if (getMainVideoView() != null && !getMainVideoView().isPlaying()) {
                getMainVideoView().onResume();
                // A main view with no parent is no longer on screen, so the listener is asked to
                // return to the main screen.
                if (((View) getMainVideoView()).getParent() == null && listener != null) {
                    // 主界面视频已脱离视图时返回主界面
                    listener.onBackToMain();
                }
            }
        }
    }
}
