/*
 * A FrameLayout video view built on the com.lecloud player library. It picks an on-demand or live
 * player from a Bundle, renders into a TextureView, and turns the library's callbacks into its own
 * playback and window states, which it pushes to a ZYVideoPlayerController. Calls have an order:
 * setController before setPlayerListener and start, and setUp before start, because those methods
 * dereference the controller and the bundle. start builds the player and the texture view, and
 * playback opens once a SurfaceTexture exists, either at once or later from
 * onSurfaceTextureAvailable. A black inner container holding video and controls moves between this
 * view, the activity's content view for full screen, and a smaller tiny-window layout. The
 * playback position lives in lastPosition, is sought to after preparation, and is handed to the
 * listener for on-demand videos.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.utilcode.util.ContextHolder;
import com.lecloud.sdk.api.md.entity.action.ActionDataInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLvInfo;
import com.lecloud.sdk.api.md.entity.action.ActionPlayConfig;
import com.lecloud.sdk.api.md.entity.action.ActionPlayInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.lecloud.sdk.player.vod.VodPlayer;
import com.lecloud.sdk.utils.NetworkUtils;
import com.letvcloud.cmf.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Receives its own TextureView's surface lifecycle and the rotation callbacks from
 * ZYOrientationUtils, and implements ZYVideoPlayerControl so the controller can drive playback and
 * window mode.
 */
public class ZYVideoPlayer extends FrameLayout
        implements TextureView.SurfaceTextureListener, ZYOrientationUtils.OnScreenChangeListener, ZYVideoPlayerControl {
    /**
     * Bundle key whose string is sent to the controller as the title each time initMediaPlayer
     * runs.
     */
    public static final String TITLE_KEY = "TITLE";
    public static final int STATE_ERROR = -1; // 播放错误
    public static final int STATE_TIP = -2; // 显示提示信息
    public static final int STATE_IDLE = 0; // 播放未开始
    public static final int STATE_PREPARING = 1; // 播放准备中
    public static final int STATE_PREPARED = 2; // 播放准备ok
    public static final int STATE_PLAYING = 3; // 正在播放
    public static final int STATE_PAUSED = 4; // 暂停播放
    public static final int STATE_BUFFERING_PLAYING = 5; // 正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，缓冲区数据足够后恢复播放)
    public static final int STATE_BUFFERING_PAUSED = 6; // 正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，此时暂停播放器，继续缓冲，缓冲区数据足够后恢复暂停)
    public static final int STATE_COMPLETED = 7; // 播放完成
    /**
     * Set only by stopAndRelease. start() rebuilds only from IDLE, ERROR, TIP or COMPLETED and
     * resumes only from the paused states, so from here nothing restarts until release() sets IDLE
     * again.
     */
    public static final int STATE_RELEASE = 99; // 释放播放器
    public static final int PLAYER_NORMAL = 10; // 普通模式
    public static final int PLAYER_FULL_SCREEN = 11; // 全屏模式
    public static final int PLAYER_TINY_WINDOW = 12; // 小窗口模式
    /**
     * The two cross-activity tiny modes are set only by enterTinyWindow(Context); isTiny() groups
     * them with PLAYER_TINY_WINDOW.
     */
    public static final int PLAYER_NORMAL_TO_TINY_WINDOW = 13; // 普通模式到小窗口模式
    public static final int PLAYER_TINY_TO_TINY_WINDOW = 14; // 小窗口模式到小窗口模式

    private Context mContext;
    /**
     * Playback state, one of the STATE_ constants; most changes are followed at once by
     * setControllerState so the controller UI matches.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * Window mode, one of the PLAYER_ constants, kept apart from mCurrentState; the two are always
     * sent to the controller together.
     */
    private int mPlayerState = PLAYER_NORMAL;
    private BaseMediaDataPlayer mMediaPlayer;
    private ZYVideoPlayerController mController;
    /**
     * Kept across TextureView detach and reattach so the same texture can be put back; released
     * only in release().
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Created once from mSurfaceTexture in openMediaPlayer and reused until release().
     */
    private Surface mSurface;
    private TextureView mTextureView;
    /**
     * Black container that holds the TextureView underneath and the controller on top. It is this
     * container, not this view, that moves between parents for full-screen and tiny modes.
     */
    private FrameLayout mContainer;
    /**
     * Last value from the buffer-progress event (201); it is not reset between videos.
     */
    private int mBufferPercentage;
    private Bundle mBundle;
    private String playVuid;// 当前播放的vuid
    private String playUuid;// 当前播放的uuid
    /**
     * Display name that onInterceptSelectDefiniton prefers over the library's own default
     * definition.
     */
    public static final String DEFAULT_TYPE = "标清";// 默认码率
    /**
     * Set through setSeeking; cleared by the seek-end event (209) and by resetPlayer.
     */
    private boolean isSeeking = false;
    /**
     * setUp clears it whenever a download record exists for the vuid, whatever that record's
     * state.
     */
    private boolean canDownload;
    /**
     * -1 means no saved position. Both restore points check > 0, so a saved 0 also means start
     * from the beginning.
     */
    private long lastPosition = -1L;
    private ZYVideoPlayerListener playerListener;

    private ActionLiveAuthInfo actionLiveAuthInfo;
    private ActionDataInfo mActionData;
    private LiveInfo liveInfo;
    private ActionLvInfo lv_info;
    private ActionPlayInfo action_play_info;
    private ActionPlayConfig action_live_config;

    private String defaultType;
    /**
     * Definition map from the library (key to display name), in insertion order; onRateSelect
     * relies on that order matching the list sent to the controller.
     */
    private LinkedHashMap<String, String> vtypes;
    /**
     * Non-empty only for a finished download whose file still exists; isLocal and openMediaPlayer
     * switch on it.
     */
    private String playPath;// 本地已下载文件的路径

    /**
     * Orientation type from the previous onScreenChange call; compared with the new one to decide
     * whether tiny-window margins are swapped.
     */
    private int screenType = 1;// 默认竖屏

    public ZYVideoPlayer(Context context) {
        this(context, null);
    }

    public ZYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * setController must run first, because the listener is also forwarded to mController.
     */
    public void setPlayerListener(ZYVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
        mController.setPlayerListener(playerListener);
    }

    /**
     * Initialises PlayerUtils with the context, then adds the full-size black container; the
     * texture view and the controller are added to it later.
     */
    private void init() {
        PlayerUtils.init(mContext);
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
    }

    /**
     * Stores the bundle that initMediaPlayer and openMediaPlayer read later, and looks up the vuid
     * in the download center to find a local copy. Must run before start, which dereferences
     * mBundle.
     */
    public void setUp(Bundle bundle) {
        mBundle = bundle;
        playVuid = mBundle.getString("vuid");
        if (playVuid != null) {
            DownloadCenter instances = DownloadCenter.getInstances(ContextHolder.getContext());
            LeDownloadInfo leDownloadInfo = instances.findDownloadInfo(playVuid);
            if (leDownloadInfo != null) {
                int downloadState = leDownloadInfo.getDownloadState();
                // A finished download plays from its saved path. If that path is set but the file
                // is gone, playPath is cleared and the download is cancelled, so openMediaPlayer
                // falls back to streaming from the bundle.
                if (downloadState == 3) {// 下载完成的视频
                    String fileSavePath = leDownloadInfo.getFileSavePath();
                    playPath = fileSavePath;
                    if (!TextUtils.isEmpty(playPath) && !new File(playPath).exists()) {
                        playPath = null;
                        instances.cancelDownload(leDownloadInfo, true);
                    }
                }
                // Any existing record, finished or not, disables the download option for this
                // video.
                canDownload = false;
            }
        }

    }

    /**
     * 设置控制器
     */
    public void setController(ZYVideoPlayerController controller) {
        // setController must run before start and before setPlayerListener, since both use
        // mController.
        mController = controller;
        mController.setNiceVideoPlayer(this);
        // Removing first keeps a repeated setController call from adding the same controller to
        // the container twice.
        mContainer.removeView(mController);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    @Override
    public ZYVideoPlayerController getController() {
        return mController;
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        // Runs before any state check, so even a resume re-registers this player with
        // ZYVideoPlayerManager.
        ZYVideoPlayerManager.getInstance().stopOthers();
        ZYVideoPlayerManager.getInstance().setCurrent(this);
        // From a fresh, failed, tip or finished state the pipeline is rebuilt. initMediaPlayer
        // reuses an existing player object. openMediaPlayer runs here only if a SurfaceTexture
        // already exists; otherwise onSurfaceTextureAvailable calls it once the attached
        // TextureView has its texture.
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR || mCurrentState == STATE_TIP
                || mCurrentState == STATE_COMPLETED) {
            initMediaPlayer();
            initTextureView();
            addTextureView();
            if (mSurfaceTexture != null) {
                openMediaPlayer();
            }
        } else if (isPaused() || isBufferingPaused()) {
            restart();
        }
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public boolean isLocal() {
        return !TextUtils.isEmpty(playPath);
    }

    @Override
    public void setSeeking(boolean seeking) {
        isSeeking = seeking;
    }

    @Override
    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    @Override
    public void resetPlayer() {
        // Prepares the view for another video without releasing the library player: it leaves tiny
        // mode, saves progress, clears the data source and wipes the per-video fields.
        if (isTiny()) {
            exitTinyWindow();
        }
        if (mMediaPlayer != null) {
            // Must come before playVuid is cleared below, because setLastPosition needs playVuid
            // to persist the position.
            setLastPosition(mMediaPlayer.getCurrentPosition());
            mMediaPlayer.clearDataSource();
        }
        if (mController != null)
            mController.reset();
        playPath = null;
        playUuid = null;
        playVuid = null;
        vtypes = null;
        defaultType = null;
        isSeeking = false;
        // Back to -1 so the next video is not sought to this one's position.
        lastPosition = -1;
    }

    /**
     * 继续播放
     */
    @Override
    public void restart() {
        // At most one branch acts per call, because the first branch's result (PLAYING) is not the
        // second branch's source state. Both assume mMediaPlayer exists, which holds in the paused
        // states.
        if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("STATE_PLAYING");
        }
        if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            mCurrentState = STATE_BUFFERING_PLAYING;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("STATE_BUFFERING_PLAYING");
        }

    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Mirrors restart: PLAYING becomes PAUSED and BUFFERING_PLAYING becomes BUFFERING_PAUSED.
        // Any other state is left unchanged.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("STATE_PAUSED");
        }
        if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = STATE_BUFFERING_PAUSED;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("STATE_BUFFERING_PAUSED");
        }
    }

    /**
     * 跳转到指定位置
     */
    @Override
    public void seekTo(long time) {
        // Ignored when no player exists. The seek-end event (209) later clears isSeeking and
        // stores the new position.
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(time);
    }

    /**
     * 是否处于播放未开始状态
     */
    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    /**
     * 是否处于播放准备中状态
     */
    @Override
    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    /**
     * 是否处于播放准备就绪状态
     */
    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    /**
     * 是否处于缓冲播放状态
     */
    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    /**
     * 是否处于缓冲暂停状态
     */
    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    /**
     * 是否处于正在播放状态
     */
    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    /**
     * 是否处于暂停状态
     */
    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    /**
     * 是否处于错误状态
     */
    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    /**
     * 是否处于播放完成状态
     */
    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    /**
     * 是否处于全屏状态
     */
    @Override
    public boolean isFullScreen() {
        return mPlayerState == PLAYER_FULL_SCREEN;
    }

    /**
     * 是否处于小窗口状态
     */
    @Override
    public boolean isTinyWindow() {
        return mPlayerState == PLAYER_TINY_WINDOW;
    }

    /**
     * 是否处于小窗口模式
     */
    @Override
    public boolean isTiny() {
        // Matches all three tiny modes, unlike isTinyWindow, which matches only the same-activity
        // one.
        return mPlayerState == PLAYER_TINY_WINDOW || mPlayerState == PLAYER_TINY_TO_TINY_WINDOW
                || mPlayerState == PLAYER_NORMAL_TO_TINY_WINDOW;
    }

    /**
     * 是否处于正常状态
     */
    @Override
    public boolean isNormal() {
        return mPlayerState == PLAYER_NORMAL;
    }

    @Override
    public boolean isNormalToTiny() {
        return mPlayerState == PLAYER_NORMAL_TO_TINY_WINDOW;
    }

    @Override
    public boolean isTinyToTiny() {
        return mPlayerState == PLAYER_TINY_TO_TINY_WINDOW;
    }

    /**
     * 获取视频总时长
     */
    @Override
    public long getDuration() {
        // This getter and getCurrentPosition return 0 when no player exists, for example before
        // start or after release.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 获取当前播放的位置
     */
    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0L;
    }

    /**
     * 获取缓冲百分比
     */
    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * Registered on each new player but empty, so the TextureView stays MATCH_PARENT whatever the
     * video's size.
     */
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                }
            };

    /**
     * Main playback callback. processPlayerState first shows or hides messages, then the switch
     * maps the event to mCurrentState. Because it runs first, the switch can overwrite the
     * STATE_ERROR it set: a buffer-start info (206/500004) with no network shows the network
     * error, then ends as BUFFERING_PLAYING.
     */
    private OnPlayStateListener mOnPlayStateListener = new OnPlayStateListener() {
        @Override
        public void videoState(int state, Bundle data) {
            processPlayerState(state, data);
            switch (state) {
                case 200: {
                    // Same restore as in the prepared case below; lastPosition <= 0 skips it.
                    if (lastPosition > 0) {
                        mMediaPlayer.seekToLastPostion(lastPosition);
                    }
                    break;
                }
                // 缓冲进度更新
                case 201: {
                    mBufferPercentage = data.getInt("bufferpercent");
                    break;
                }
                // 当前视频播放完成
                case 202: {
                    mCurrentState = STATE_COMPLETED;
                    mController.setControllerState(mPlayerState, mCurrentState);
                    PlayerLog.log("onCompletion ——> STATE_COMPLETED");
                    // A finished player unregisters itself as ZYVideoPlayerManager's current one.
                    ZYVideoPlayerManager.getInstance().setCurrent(null);
                    break;
                }
                // 播放出错
                case 205: {
                    mCurrentState = STATE_ERROR;
                    mController.setControllerState(mPlayerState, mCurrentState);
                    PlayerLog.log("onError ——> STATE_ERROR ———— what：" + state);
                    break;
                }
                // 播放信息
                case 206:
                    switch (data.getInt("status_code")) {
                        // 缓冲开始：在卡顿时，需要播放缓冲动画
                        case 500004:
                            // 如果暂停了 就是STATE_BUFFERING_PAUSED状态
                            if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                                mCurrentState = STATE_BUFFERING_PAUSED;
                                PlayerLog.log("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                            } else {
                                mCurrentState = STATE_BUFFERING_PLAYING;
                                PlayerLog.log("onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                            }
                            mController.setControllerState(mPlayerState, mCurrentState);
                            return;
                        // 缓冲结束
                        case 500005:
                            // Only buffering states change. Once the first if sets PLAYING, the
                            // second cannot match.
                            if (mCurrentState == STATE_BUFFERING_PLAYING) {
                                mCurrentState = STATE_PLAYING;
                                mController.setControllerState(mPlayerState, mCurrentState);
                                PlayerLog.log("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                            }
                            if (mCurrentState == STATE_BUFFERING_PAUSED) {
                                mCurrentState = STATE_PAUSED;
                                mController.setControllerState(mPlayerState, mCurrentState);
                                PlayerLog.log("onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                            }
                            return;
                        // 视频渲染图像第一帧
                        case 500006: {
                            // The first rendered frame sets PLAYING from any state, including the
                            // PREPARED state set by event 208.
                            mCurrentState = STATE_PLAYING;
                            mController.setControllerState(mPlayerState, mCurrentState);
                            PlayerLog.log("onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
                            return;
                        }
                        default:
                            return;
                    }
                // 已经准备好了，可以开始播放了
                case 208: {
                    // The player is started as soon as it is prepared, yet the state is PREPARED;
                    // the first-frame info (500006) later moves it to PLAYING.
                    mMediaPlayer.start();
                    mCurrentState = STATE_PREPARED;
                    mController.setControllerState(mPlayerState, mCurrentState);
                    PlayerLog.log("onPrepared ——> STATE_PREPARED");
                    // Example: the listener returned 125000 for this vuid in initMediaPlayer, so
                    // seekToLastPostion(125000) runs once the stream is prepared.
                    if (lastPosition > 0) {
                        mMediaPlayer.seekToLastPostion(lastPosition);
                    }
                    break;
                }
                // seek操作结束
                case 209: {
                    isSeeking = false;
                    // Stores and persists the post-seek position, so a later release or reset
                    // resumes from here.
                    setLastPosition(getCurrentPosition());
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Handles media-data events from the library. With status_code 600001, event 6000 reads a
     * VideoHolder and starts the chosen definition, and event 6003 goes through the live-action
     * path. Any other status code, including a missing one read as 0, goes to processMediaState
     * for a message.
     */
    private void onInterceptMediaDataEvent(int event, Bundle bundle) {
        int state_code = bundle.getInt("status_code", 0);
        if (state_code == 600001) {
            if (event == 6000) {
                VideoHolder video = bundle.getParcelable("data");
                LinkedHashMap<String, String> vtypes = video.getVtypes();
                String defaultVtype = video.getDefaultVtype();
                defaultVtype = onInterceptSelectDefiniton(vtypes, defaultVtype);
                mMediaPlayer.setDataSourceByRate(defaultVtype);
            } else if (event == 6003) {
                onInterceptActionMediaDataSuccess(event, bundle);
            }
        } else {
            processMediaState(event, bundle);
        }
    }

    /**
     * Unpacks the auth data and stops if any part is null. If the player reports an available
     * action, it plays the first enabled live stream through the definition picker when
     * machineInUse is true and a stream exists. Otherwise it shows a live-status message, passing
     * -1 when no stream exists so that processLiveStatus falls through to its last text. With no
     * action available, the activity state chooses the message.
     */
    protected void onInterceptActionMediaDataSuccess(int event, Bundle bundle) {
        actionLiveAuthInfo = bundle.getParcelable("data");
        mActionData = actionLiveAuthInfo.getData();
        lv_info = mActionData.getLvInfo();
        action_play_info = mActionData.getActionPlayInfo();
        action_live_config = mActionData.getActionLiveConfig();

        if (actionLiveAuthInfo == null || mActionData == null || lv_info == null || action_play_info == null
                || action_live_config == null) {
            return;
        }
        if (((IMediaDataActionPlayer) mMediaPlayer).actionAvailable()) {
            liveInfo = ((IMediaDataActionPlayer) mMediaPlayer).getFirstEnableLive(actionLiveAuthInfo);
            if (((IMediaDataActionPlayer) mMediaPlayer).machineInUse() && liveInfo != null) {
                LinkedHashMap<String, String> vtypes = liveInfo.getVtypes();
                String defaultVtype = liveInfo.getDefaultVtype();
                defaultVtype = onInterceptSelectDefiniton(vtypes, defaultVtype);
                mMediaPlayer.setDataSourceByRate(defaultVtype);
            } else {
                Log.d("ActionLiveVideoView", "请求活动直播信息，没有可用播放的live直播流 没开始 已结束 已中断");
                int status;
                if (liveInfo == null) {
                    status = -1;
                } else {
                    status = liveInfo.getStatus();
                }
                processLiveStatus(status);
            }
        } else {
            processActionStatus(lv_info.getActivityState());
        }
    }

    /**
     * Chooses the definition to play and remembers the map and the choice for onRateSelect and
     * clickDownload. The given default is kept unless some value equals DEFAULT_TYPE, in which
     * case the last such key in map order wins.
     */
    protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> vtypes, String defaultVtype) {
        this.vtypes = vtypes;
        this.defaultType = defaultVtype;
        // Example: with {k1: 高清, k2: 标清} and default k1, the loop switches to k2, so k2 is
        // returned and 标清 is sent to the controller as selected. Without a match, k1 stays.
        for (Map.Entry<String, String> entry : vtypes.entrySet()) {
            if (entry.getValue().equals(DEFAULT_TYPE)) {
                defaultVtype = entry.getKey();
                this.defaultType = defaultVtype;
            }
        }
        // The controller gets every display name in map order plus the chosen name; onRateSelect
        // later maps a list position back to a key.
        mController.setRateType(new ArrayList<>(vtypes.values()), vtypes.get(defaultVtype));
        return defaultVtype;
    }

    /**
     * 初始化MediaPlayer
     */
    @SuppressWarnings("ResourceType")
    private void initMediaPlayer() {
        // The library player is created only while mMediaPlayer is null; release and
        // stopAndRelease null it, so the next start builds a new one.
        if (mMediaPlayer == null) {
            // 实例化MediaPlayer
            int playMode = mBundle.getInt("playMode");
            // 10000 builds the on-demand VodPlayer and loads this vuid's saved position from the
            // listener. Any other playMode builds an ActionLivePlayer.
            if (playMode == 10000) {
                mMediaPlayer = new VodPlayer(mContext);
                isLive = false;
                playVuid = mBundle.getString("vuid");
                playUuid = mBundle.getString("uuid");
                if (!TextUtils.isEmpty(playVuid) && playerListener != null) {
                    lastPosition = playerListener.getLastPosition(playVuid);
                }
            } else {
                // isLive gates position saving in setLastPosition and the onLiveFinish calls in
                // the status methods.
                isLive = true;
                mMediaPlayer = new ActionLivePlayer(mContext);

                // 参数一:高水印时间，当缓冲超过这个时间，停止缓冲，单位ms
                // 参数二:低水印时间，当缓冲小于这个时间，继续缓冲，单位ms
                // 注意:参数一和参数二的时间差，是当前缓冲大小
                mMediaPlayer.setCacheWatermark(800, 200);
                // 参数一:最大延迟时间，单位:ms
                // 当前播放时间和直播的时间差，如果超过这个时间，则调整当前时间为直播时间
                mMediaPlayer.setMaxDelayTime(1000);
                // 参数一:设置预开始的缓冲长度，单位:ms
                mMediaPlayer.setCachePreSize(500);
                // 参数一:设置缓存最大的长度，单位:ms
                mMediaPlayer.setCacheMaxSize(10000);

                ((IMediaDataActionPlayer) mMediaPlayer).setTimeShiftListener(new ItimeShiftListener() {
                    @Override
                    public void onChange(long startTime, long endTime, long currentTime) {
                    }
                });
                ((IMediaDataActionPlayer) mMediaPlayer).setActionStatusListener(new ActionStatusListener() {
                    @Override
                    public void onChange(ActionStatus status) {
                        Log.d("TAG", "actionStatus " + status);
                        // 状态为2或3时停止播放并重置直播id
                        if (3 == status.getStatus() || 2 == status.getStatus()) {
                            mMediaPlayer.stop();
                            ((IMediaDataActionPlayer) mMediaPlayer).resetLiveId();
                        }
                        // Runs for every status and always ends in showErrorMessage, leaving the
                        // view in STATE_ERROR with a status text.
                        processActionStatus(status.getStatus());
                    }
                });
            }

            // 设置尺寸变化回调
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnPlayStateListener(mOnPlayStateListener);
            mMediaPlayer.setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
                @Override
                public void onMediaDataPlayerEvent(int event, Bundle data) {
                    onInterceptMediaDataEvent(event, data);
                }
            });
        }

        // Runs on every rebuild, so a new TITLE_KEY value reaches the controller even when the
        // player object is reused.
        mController.setTitle(mBundle.getString(TITLE_KEY));
    }

    /**
     * 初始化TextureView
     */
    private void initTextureView() {
        // Created once; this class receives its surface callbacks.
        if (mTextureView == null) {
            mTextureView = new TextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * 添加TextureView到mContainer中。
     */
    private void addTextureView() {
        // Removing first makes the call repeatable. Index 0 keeps the video under the controller
        // so the controls stay on top.
        mContainer.removeView(mTextureView);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(mTextureView, 0, params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is adopted and the player opened, which completes a start that found
        // no texture. Later callbacks, for example after the container moves to another parent,
        // put the kept texture back so the same Surface keeps rendering.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surfaceTexture;
            openMediaPlayer();
        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    private boolean isLive = false;

    /**
     * 打开MediaPlayer：设置数据源和显示的Surface
     */
    private void openMediaPlayer() {
        // A local file wins over the bundle's stream description.
        if (TextUtils.isEmpty(playPath))
            mMediaPlayer.setDataSourceByMediaData(mBundle);
        else
            mMediaPlayer.setDataSource(playPath);
        // One Surface wraps the kept texture for the view's lifetime until release().
        if (mSurface == null) {
            mSurface = new Surface(mSurfaceTexture);
        }
        mMediaPlayer.setDisplay(mSurface);
        // 准备播放
        mCurrentState = STATE_PREPARING;
        mController.setControllerState(mPlayerState, mCurrentState);
        PlayerLog.log("STATE_PREPARING");
    }

    @Override
    public void onRateSelect(int position) {
        // vtypes must already be set by onInterceptSelectDefiniton. Example: keys [k1, k2] and
        // position 1 switch the stream to k2 and store it in defaultType for clickDownload.
        ArrayList<String> list = new ArrayList<>(vtypes.keySet());
        defaultType = list.get(position);
        mMediaPlayer.setDataSourceByRate(defaultType);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is held tells TextureView not to release it, so
        // onSurfaceTextureAvailable can reattach it. True is returned only after release() has
        // nulled it.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * 进入全屏模式
     */
    @Override
    public void enterFullScreen() {
        // Moves the container from its current parent into the activity's content view at full
        // size. removeTinyWindow detaches it from any parent, not only from a tiny window.
        if (mPlayerState == PLAYER_FULL_SCREEN)
            return;
        removeTinyWindow();
        ViewGroup contentView = PlayerUtils.getActivity(mContext).findViewById(android.R.id.content);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(mContainer, params);

        mPlayerState = PLAYER_FULL_SCREEN;
        mController.setControllerState(mPlayerState, mCurrentState);
        PlayerLog.log("PLAYER_FULL_SCREEN");
    }

    /**
     * 退出全屏模式
     */
    @Override
    public boolean exitFullScreen() {
        // Forces portrait orientation, then moves the container back into this view. Returns true
        // only if the player was full screen.
        if (mPlayerState == PLAYER_FULL_SCREEN) {
            // 恢复竖屏
            PlayerUtils.getActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            removeTinyWindow();
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mContainer, params);
            mPlayerState = PLAYER_NORMAL;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("PLAYER_NORMAL");
            return true;
        }
        return false;
    }

    /**
     * 进入小窗口模式
     */
    @Override
    public void enterTinyWindow() {
        // Same-activity tiny mode; does nothing if already in it.
        if (mPlayerState == PLAYER_TINY_WINDOW)
            return;
        moveToTinyView(mContext);
        mPlayerState = PLAYER_TINY_WINDOW;
        mController.setControllerState(mPlayerState, mCurrentState);
        PlayerLog.log("PLAYER_TINY_WINDOW");
    }

    @Override
    public void enterTinyWindow(Context context) {
        moveToTinyView(context);
        if (!isTinyToTiny() && !isNormalToTiny()) {
            if (isTinyWindow()) {
                mPlayerState = PLAYER_TINY_TO_TINY_WINDOW;
            } else if (isNormal()) {
                mPlayerState = PLAYER_NORMAL_TO_TINY_WINDOW;
            }
        }
        mController.setControllerState(mPlayerState, mCurrentState);
        PlayerLog.log("PLAYER_TINY_WINDOW");
    }

    private void moveToTinyView(Context context) {
        // Detaches the container and adds it to the activity's content view at the tiny size in
        // the lower-right area.
        removeTinyWindow();
        ViewGroup contentView = PlayerUtils.getActivity(context).findViewById(android.R.id.content);
        int screenW = PlayerUtils.getScreenWidth(context);
        int screenH = PlayerUtils.getScreenHeight(context);
        // Computed once and then reused, even for other activities. Example on a 1080x1920 screen:
        // width 648, height (int)(648*9/16) = 364, leftMargin 1080 − 648 = 432, topMargin 960.
        // Only onScreenChange alters it afterwards.
        if (tinyParams == null) {
            tinyParams = new FrameLayout.LayoutParams((int) (0.6f * screenW), (int) (0.6f * screenW * 9 / 16));
            tinyParams.gravity = Gravity.TOP | Gravity.START;
            tinyParams.leftMargin = screenW - tinyParams.width;
            tinyParams.topMargin = screenH / 2;
        }
        contentView.addView(mContainer, tinyParams);
        // Animated only on the first entry since the last exitTinyWindow. It starts enlarged to
        // 1/0.6 (about 1.67x, so 648 px looks 1080 wide) and shifted up-left by the margins, then
        // shrinks into place over 300 ms.
        if (firstTiny) {
            firstTiny = false;
            mContainer.setScaleX(1 / 0.6f);
            mContainer.setScaleY(1 / 0.6f);
            mContainer.setTranslationX(-tinyParams.leftMargin);
            mContainer.setTranslationY(-tinyParams.topMargin);
            mContainer.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0)
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    @Override
    public void removeTinyWindow() {
        // Detaches the container from whatever parent holds it; does nothing when it is
        // unattached.
        ViewParent viewParent = mContainer.getParent();
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(mContainer);
        }
    }

    private FrameLayout.LayoutParams tinyParams;
    private boolean firstTiny = true;

    /**
     * 退出小窗口模式
     */
    @Override
    public boolean exitTinyWindow() {
        // Returns true only for PLAYER_TINY_WINDOW, the same-activity case; leaving a
        // cross-activity tiny mode returns false, as does any non-tiny mode.
        if (mPlayerState == PLAYER_TINY_WINDOW || mPlayerState == PLAYER_TINY_TO_TINY_WINDOW
                || mPlayerState == PLAYER_NORMAL_TO_TINY_WINDOW) {
            removeTinyWindow();
            boolean sameActivity = mPlayerState == PLAYER_TINY_WINDOW;
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mContainer, params);
            // Puts this view last in its parent's child order so the returning container draws
            // above its siblings.
            bringToFront();
            // The reverse of the entry animation: the container starts at 0.6 scale, offset by the
            // tiny margins, and grows back to full size over 300 ms.
            mContainer.setScaleX(0.6f);
            mContainer.setScaleY(0.6f);
            mContainer.setTranslationX(tinyParams.leftMargin);
            mContainer.setTranslationY(tinyParams.topMargin);
            mContainer.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0)
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            // Lets the next tiny entry play its animation again.
            firstTiny = true;
            mPlayerState = PLAYER_NORMAL;
            mController.setControllerState(mPlayerState, mCurrentState);
            PlayerLog.log("PLAYER_NORMAL");
            return sameActivity;
        }
        return false;
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // 在释放之前保存一下进度
            setLastPosition(mMediaPlayer.getCurrentPosition());
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // 移除mTextureView
        mContainer.removeView(mTextureView);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mController != null)
            mController.reset();
        mCurrentState = STATE_IDLE;
        mPlayerState = PLAYER_NORMAL;
    }

    /**
     * Always updates the field, but persists only for on-demand video with a non-empty vuid, a
     * position >= 0 and a listener; the -1 sentinel is never saved.
     */
    private void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
        if (!isLive && !TextUtils.isEmpty(playVuid) && lastPosition >= 0 && playerListener != null) {
            playerListener.setLastPosition(playVuid, lastPosition);
        }
    }

    @Override
    public FrameLayout getView() {
        return mContainer;
    }

    /**
     * Requires setController first. Registers this view for rotation callbacks and hands over
     * mContainer as the view to rotate.
     */
    public void setOrientationUtils(ZYOrientationUtils orientationUtils) {
        orientationUtils.addOnScreenChangeListener(this);
        orientationUtils.setView(getView());
        mController.setOrientationUtils(orientationUtils);
    }

    @Override
    public boolean onScreenChange(int type) {
        boolean isTiny = isTiny();
        if (isTiny) {
            // Margins are swapped unless both the old and new types are landscape. Example:
            // 432/960 becomes 960/432.
            if (!isLandscape(screenType) || !isLandscape(type)) {
                int tinyLeftMargin = tinyParams.leftMargin;
                int tinyTopMargin = tinyParams.topMargin;
                tinyParams.leftMargin = tinyTopMargin;
                tinyParams.topMargin = tinyLeftMargin;
                mContainer.setLayoutParams(tinyParams);
            }
            // Removing and re-adding with tinyParams reapplies the changed margins under the same
            // parent.
            ViewParent viewParent = mContainer.getParent();
            if (viewParent != null) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(mContainer);
                viewGroup.addView(mContainer, tinyParams);
            }
        }
        // Type 1 leaves full screen. Landscape types enter it only from normal mode, so a tiny
        // window stays tiny.
        if (type == 1) {
            if (isFullScreen()) {
                exitFullScreen();
            }
        } else if (isLandscape(type)) {
            if (isNormal()) {
                enterFullScreen();
            }
        }
        screenType = type;
        return !isTiny;
    }

    private boolean isLandscape(int type) {
        // Only types 0 and 8 count as landscape here; every other value, including 1, does not.
        return type == 0 || type == 8;
    }

    public void stopAndRelease() {
        // Stops, resets and releases the library player without saving progress, clearing
        // lastPosition first. Unlike release, it leaves the texture view and surfaces in place.
        lastPosition = -1;
        mCurrentState = STATE_RELEASE;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mController.setControllerState(mPlayerState, mCurrentState);
    }

    /**
     * The listener is called only when ThemeColors.cannotDownload returns false.
     */
    @Override public void clickDownload() {
        if (!ThemeColors.cannotDownload(playUuid, playVuid, vtypes, defaultType, playerListener))
            playerListener.onDownloadClick(playUuid, playVuid, vtypes, defaultType);
    }


    /**
     * Last code read by processMediaState or processActionMediaError; in this class it is only
     * written.
     */
    private String mEventCode;


    /**
     * Turns a media-data failure into a message. With no network it shows the network text and
     * stops there.
     */
    public void processMediaState(int event, Bundle data) {
        if (!NetworkUtils.hasConnect(mContext)) {
            showErrorMessage(getText(R.string.net_fail));
            return;
        }

        // The message is chosen by status_code, while mEventCode takes the value read under
        // stats_code. Status codes not listed below show nothing and leave the state unchanged.
        int statusCode = data.getInt("status_code");
        int oriCode = data.getInt("stats_code");
        mEventCode = String.valueOf(oriCode);
        if (statusCode == 600004) {
            showErrorMessage(getText(R.string.letv_notice_message));
        } else if (statusCode == 600005) {
            showErrorMessage(getText(R.string.letv_notice_message));
        } else if (statusCode == 600003) {
            // The same status code gets action-specific handling for event 6003 and a fixed text
            // otherwise.
            if (event == 6003) {
                processActionMediaError(data);
            } else {
                showErrorMessage("直播未开始或视频未生成。");
            }
        }
    }

    private String getText(final int messageId) {
        return getResources().getString(messageId);
    }

    /**
     * Text by status: 0, 3 and 1 each get their own string, any other value gets live_no_sig.
     * Status 3 on a live player also calls onLiveFinish.
     */
    public void processActionStatus(int status) {
        if (isLive && status == 3 && playerListener != null) {
            playerListener.onLiveFinish();
        }
        String actionStatusMsg = status == 0 ? getText(R.string.live_no_start)
                : status == 3 ? getText(R.string.live_end)
                : status == 1 ? getText(R.string.live_sig_recovery) : getText(R.string.live_no_sig);

        showErrorMessage(actionStatusMsg);
    }

    /**
     * Same as processActionStatus except that status 0 maps to live_no_sig; -1, used when no live
     * stream exists, also ends there.
     */
    public void processLiveStatus(int status) {
        if (isLive && status == 3 && playerListener != null) {
            playerListener.onLiveFinish();
        }
        String liveStatusMsg = status == 0 ? getText(R.string.live_no_sig)
                : status == 3 ? getText(R.string.live_end)
                : status == 1 ? getText(R.string.live_sig_recovery) : getText(R.string.live_no_sig);
        showErrorMessage(liveStatusMsg);
    }

    private void processActionMediaError(Bundle data) {
        mEventCode = data.getString("error_code");
        String message = "";
        // E06102 and E06103 show an empty message but still enter STATE_ERROR. Unlisted codes show
        // the server's error_msg.
        if ("E06101".equals(mEventCode)) {
            message = getText(R.string.people_more);
        } else if ("E06102".equals(mEventCode) || "E06103".equals(mEventCode)) {
            message = "";
        } else if ("E06104".equals(mEventCode)) {
            message = getText(R.string.no_live_plan);
        } else {
            message = data.getString("error_msg");
        }
        showErrorMessage(message);
    }

    /**
     * Runs before the state switch in mOnPlayStateListener. Events 205 and 7008 show an error,
     * network or generic by status 500008. Event 202 on a live stream without network shows the
     * network error.
     */
    public void processPlayerState(int event, Bundle data) {
        int statusCode = 0;
        if (data != null) {
            statusCode = data.getInt("status_code");
        }
        switch (event) {
            case 202:
                if (isLive && !NetworkUtils.hasConnect(mContext)) {
                    showErrorMessage(getText(R.string.net_error));
                }
                break;
            case 205:
            case 7008:
                if (statusCode == 500008) {
                    showErrorMessage(getText(R.string.net_error));
                } else {
                    showErrorMessage(getText(R.string.letv_notice_message));
                }
                break;
            case 206:
                // A buffer start without network shows the error and skips the hide step below.
                if (statusCode == 500004 && !NetworkUtils.hasConnect(mContext)) {
                    showErrorMessage(getText(R.string.net_error));
                    break;
                }
                // Buffer start, buffer end and first frame hide any error shown earlier.
                if (statusCode == 500006 || statusCode == 500005 || statusCode == 500004) {
                    // 隐藏错误提示
                    mController.setErrorVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showErrorMessage(String message) {
        // Sets ERROR, while showMessage sets TIP; start() rebuilds the player from both.
        mCurrentState = STATE_ERROR;
        mController.showMessage(message);
        mController.setControllerState(mPlayerState, mCurrentState);
    }

    @Override public void showMessage(CharSequence message) {
        mCurrentState = STATE_TIP;
        mController.showMessage(message);
        mController.setControllerState(mPlayerState, mCurrentState);
    }

    @Override public void setReturnNormalVisibility(int visibility) {
        // Forwards straight to the controller, so setController must have run first.
        mController.setReturnNormalVisibility(visibility);
    }
}
