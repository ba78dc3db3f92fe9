/*
 * Draws the controls layered over a video player: title, watermarks, play and pause, a seek bar,
 * loading, error and completion panels, and a right-side list that shows either quick replies or
 * playback rates. The player pushes its screen mode and playback state into setControllerState,
 * which applies shared defaults and then per-mode and per-state overrides. Clicks and seek-bar
 * events go back as calls on the player. Two timers share this view's state: a java.util.Timer
 * polls progress every 300 ms and posts the update to the UI thread, and an 8-second
 * CountDownTimer hides the top and bottom bars. mPlayer is used without null checks, so
 * setNiceVideoPlayer must come before setControllerState or any player-driven click, and reset
 * returns the view to its idle layout.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.player.view.ZYPlayerSeekBar;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for its own background and for every button wired in init, and as the
 * seek listener of the progress bar.
 */
public class ZYVideoPlayerController extends FrameLayout implements View.OnClickListener, ZYPlayerSeekBar.OnSeekChangeListener {

    private static final String TAG = "ZYVideoPlayerController";
    /**
     * Source of all playback state queries and commands, assigned by setNiceVideoPlayer.
     */
    private ZYVideoPlayerControl mPlayer;
    private Context mContext;
    /**
     * Both the timer and its task are set to null on cancel and rebuilt on the next start, because
     * a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;

    private LinearLayout mTop;
    private ImageView mBack;
    private ImageView mDownload;
    private TextView mTitle;
    private TextView mTopWater;
    private TextView mBottomWater;

    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private TextView mDuration;
    private TextView mRate;
    private ImageView mFullScreen;
    private ZYPlayerSeekBar mSeek;

    private LinearLayout mLoading;
    private TextView mLoadText;

    private LinearLayout mError;
    private TextView mReplay;
    private TextView mRetry;

    private LinearLayout mCompleted;

    // 快进快退
    private ZYVideoGestureControl mGestureControl;

    // 中间播放按钮
    private ImageView mCenterStart;

    private TextView mQuickReply;

    private LinearLayout mRightLayout;
    private ListView mRightList;

    private ImageView mReturnNormal;

    private List<String> rates;
    private String selectRate;

    /**
     * Records which list the right panel holds: 0 for none, 1 for quick replies, 2 for rates.
     */
    private int rightLayoutType = 0;

    /**
     * When false, attachGestureController does nothing.
     */
    private boolean canGesture = true;
    private ZYVideoPlayerListener playerListener;


    /**
     * Set only by setTopBottomVisible, so it holds the last value passed there. A tap on the
     * background flips it.
     */
    private boolean topBottomVisible;
    private CountDownTimer mDismissTopBottomCountDownTimer;

    private ZYOrientationUtils orientationUtils;

    private PopupMenu popupMenu;

    private TextView mErrorMsg;

    public ZYVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * While true, showMessage returns at once. Only showMessageAndLock sets it.
     */
    private boolean errorLock;
    /**
     * Fixed reply phrases. The position of a clicked list item indexes directly into this list.
     */
    private List<String> quickReplyList = Arrays.asList("讲的很好", "懂了", "不太懂");
    private ZYRightListAdapter mQuickReplyAdapter;
    private String mEventCode;

    private void init() {
        // Inflating with attachToRoot set to true adds the layout's children to this FrameLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(mContext).inflate(R.layout.nice_video_palyer_controller, this, true);
        mCenterStart = findViewById(R.id.center_start);

        mTop = findViewById(R.id.top);
        mBack = findViewById(R.id.back);
        mDownload = findViewById(R.id.download);
        mTitle = findViewById(R.id.title);
        mTopWater = findViewById(R.id.top_water);
        mBottomWater = findViewById(R.id.bottom_water);

        mBottom = findViewById(R.id.bottom);
        mRestartPause = findViewById(R.id.restart_or_pause);
        mPosition = findViewById(R.id.position);
        mDuration = findViewById(R.id.duration);
        mFullScreen = findViewById(R.id.full_screen);
        mSeek = findViewById(R.id.seek);

        mLoading = findViewById(R.id.loading);
        mLoadText = findViewById(R.id.load_text);
        mError = findViewById(R.id.error);
        mRetry = findViewById(R.id.retry);
        mCompleted = findViewById(R.id.completed);
        mReplay = findViewById(R.id.replay);
        mQuickReply = findViewById(R.id.quick_reply);
        mRate = findViewById(R.id.rate);
        mErrorMsg = findViewById(R.id.error_msg);

        mRightLayout = findViewById(R.id.right_layout);
        mReturnNormal = findViewById(R.id.return_normal);
        mRightList = findViewById(R.id.right_list);
        mRightList.setVerticalScrollBarEnabled(false);
        mRightList.setHorizontalScrollBarEnabled(false);
        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mReturnNormal.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        mQuickReply.setOnClickListener(this);
        mRate.setOnClickListener(this);
        mSeek.setOnSeekChangeListener(this);
        mDownload.setOnClickListener(this);
        // Taps on empty areas of the overlay reach onClick with v == this, which toggles the bars.
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Puts the text over the code on two lines. For example, text "A" and code "B" give "A\nB". If
     * the text is empty, the top line is set to that empty text and the code is not shown there.
     * The bottom watermark changes only when the code is non-empty, so an empty code leaves its
     * previous value.
     */
    public void setWaterText(String code, String text) {
        if (!TextUtils.isEmpty(text))
            mTopWater.setText(text + "\n" + code);
        else
            mTopWater.setText(text);
        if (!TextUtils.isEmpty(code))
            mBottomWater.setText(code + "版权所有，违者必究");
    }

    public void setImage(String imageUrl) {
    }

    public void setImage(@DrawableRes int resId) {
    }


    /**
     * For an idle player, shows the top bar without the back button and hides the bottom bar,
     * which is the same layout reset produces.
     */
    public void setNiceVideoPlayer(ZYVideoPlayerControl niceVideoPlayer) {
        mPlayer = niceVideoPlayer;
        if (mPlayer.isIdle()) {
            mBack.setVisibility(View.GONE);
            mTop.setVisibility(View.VISIBLE);
            mBottom.setVisibility(GONE);
        }
    }

    public void setPlayerListener(ZYVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    @Override
    public void onClick(View v) {
        // The quick-reply and rate buttons toggle the shared right panel and leave it open. Every
        // other click closes the panel first.
        if (v == mQuickReply) {
            // Pressing the same button again while its list is showing closes the panel. Pressing
            // the other button switches the panel's contents.
            if (mRightLayout.getVisibility() == View.VISIBLE && rightLayoutType == 1) {
                mRightLayout.setVisibility(GONE);
            } else {
                rightLayoutType = 1;
                mRightLayout.setVisibility(View.VISIBLE);
                // The quick-reply adapter is cached until reset clears it. The rate adapter is
                // rebuilt on every open so it marks the current selectRate.
                if (mQuickReplyAdapter == null) {
                    mQuickReplyAdapter = new ZYRightListAdapter(mContext, quickReplyList, null);
                }
                mRightList.setAdapter(mQuickReplyAdapter);
                // The item listener is replaced each time the panel opens, because both modes
                // share one ListView.
                mRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mRightLayout.setVisibility(GONE);
                        if (playerListener != null) {
                            playerListener.onFastReply(quickReplyList.get(position));
                        }
                    }
                });
            }
        } else if (v == mRate) {
            if (mRightLayout.getVisibility() == View.VISIBLE && rightLayoutType == 2) {
                mRightLayout.setVisibility(GONE);
            } else {
                rightLayoutType = 2;
                mRightLayout.setVisibility(View.VISIBLE);
                mRightList.setAdapter(new ZYRightListAdapter(mContext, rates, selectRate));
                mRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mRightLayout.setVisibility(GONE);
                        // Choosing the rate already selected only closes the panel. Otherwise the
                        // player gets the index into rates, and the label is updated. selectRate
                        // must have been set by setRateType, since reset sets it to null.
                        if (!selectRate.equals(rates.get(position))) {
                            mPlayer.onRateSelect(position);
                            selectRate = rates.get(position);
                            mRate.setText(selectRate);
                        }
                    }
                });
            }
        } else if (v == mReturnNormal) {
            if (mPlayer.isTinyWindow()) {
                mPlayer.exitTinyWindow();
            }
        } else {
            // Runs before the branches below, so any of these clicks also dismisses an open right
            // panel.
            mRightLayout.setVisibility(GONE);
            rightLayoutType = 0;
            if (v == mCenterStart) {
                if (mPlayer.isIdle()) {
                    mPlayer.start();
                }
            } else if (v == mBack) {
                // Back leaves the activity in normal mode, and otherwise it only leaves full
                // screen or the tiny window.
                if (mPlayer.isNormal()) {
                    PlayerUtils.scanForActivity(mContext).onBackPressed();
                } else if (mPlayer.isFullScreen()) {
                    mPlayer.exitFullScreen();
                } else if (mPlayer.isTinyWindow()) {
                    mPlayer.exitTinyWindow();
                }
            } else if (v == mRestartPause) {
                // Play and pause toggle. In any state other than the four checked here, the button
                // does nothing.
                if (mPlayer.isPlaying() || mPlayer.isBufferingPlaying()) {
                    mPlayer.pause();
                } else if (mPlayer.isPaused() || mPlayer.isBufferingPaused()) {
                    mPlayer.restart();
                }
            } else if (v == mFullScreen) {
                // Full screen is driven by rotating the screen, so setOrientationUtils must have
                // been called.
                orientationUtils.toggleOrientation();
            } else if (v == mRetry) {
                // Retry tears the player down and starts it again from scratch.
                mPlayer.release();
                mPlayer.start();
            } else if (v == mReplay) {
                // Replay reuses the retry path, including the panel-closing step above.
                mRetry.performClick();
            } else if (v == mDownload) {
                if (!mPlayer.isLive()) {
                    showDownMenu();
                }
            } else if (v == this) {
                // Background taps toggle the bars only outside the tiny window, and only while
                // playback is active, paused or buffering.
                if (!mPlayer.isTiny()) {
                    if (mPlayer.isPlaying() || mPlayer.isPaused() || mPlayer.isBufferingPlaying() || mPlayer.isBufferingPaused()) {
                        setTopBottomVisible(!topBottomVisible);
                    }
                }
            }
        }
    }

    private void showDownMenu() {
        // The popup is built once, anchored to the download button, and reused. Only the
        // action_download item reaches the player.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, mDownload);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_download) {
                        mPlayer.clickDownload();
                    }
                    return false;
                }
            });
            popupMenu.inflate(R.menu.zy_menu_video_player);
        }
        popupMenu.show();
    }


    private void setTopBottomVisible(boolean visible) {
        // Shows or hides both bars together and records the choice.
        mTop.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        topBottomVisible = visible;
        // Bars shown while paused stay up. In other states they start the 8-second auto-hide, and
        // hiding cancels any pending auto-hide.
        if (visible) {
            if (!mPlayer.isPaused() && !mPlayer.isBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    /**
     * 设置控制器的状态
     *
     * @param playerScreen 屏幕模式
     * @param playerState  播放状态
     */
    public void setControllerState(int playerScreen, int playerState) {
        // Shared defaults are set first. The screen switch and then the state switch override
        // them, so the order of the blocks decides the final visibility. For example, STATE_TIP
        // hides the bottom bar even in PLAYER_FULL_SCREEN.
        setTopBottomVisible(true);
        mReturnNormal.setVisibility(View.GONE);
        mRate.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
        // Live streams hide the seek bar and times with INVISIBLE, which keeps their layout space,
        // and show quick reply instead. On-demand video shows the download button only for a
        // remote source that allows downloading. For example, a local file gets GONE whatever
        // isCanDownload returns.
        boolean isLive = mPlayer.isLive();
        if (isLive) {
            mSeek.setVisibility(View.INVISIBLE);
            mPosition.setVisibility(View.INVISIBLE);
            mDuration.setVisibility(View.INVISIBLE);
            mQuickReply.setVisibility(View.VISIBLE);
            mDownload.setVisibility(View.GONE);
        } else {
            mSeek.setVisibility(View.VISIBLE);
            mPosition.setVisibility(View.VISIBLE);
            mDuration.setVisibility(View.VISIBLE);
            mDownload.setVisibility((mPlayer.isLocal() || !mPlayer.isCanDownload()) ? View.GONE : View.VISIBLE);
            mQuickReply.setVisibility(View.GONE);
        }
        mTopWater.setVisibility(View.VISIBLE);
        mBottomWater.setVisibility(View.VISIBLE);
        mPlayer.getView().setVisibility(View.VISIBLE);
        // Slide gestures are allowed for on-demand video. The full-screen case below turns them
        // off again.
        attachGestureController(this, !isLive);
        switch (playerScreen) {
            case ZYVideoPlayer.PLAYER_NORMAL:
                mFullScreen.setVisibility(View.VISIBLE);
                mFullScreen.setImageResource(R.drawable.ic_player_enlarge);
                break;
            case ZYVideoPlayer.PLAYER_FULL_SCREEN:
                // Rate is reset to GONE above, so it appears only in PLAYER_FULL_SCREEN.
                mRate.setVisibility(View.VISIBLE);
                mFullScreen.setVisibility(View.VISIBLE);
                mFullScreen.setImageResource(R.drawable.ic_player_shrink);
                //全屏时禁止滑动调节
                attachGestureController(this, false);
                break;
            case ZYVideoPlayer.PLAYER_TINY_WINDOW:
            case ZYVideoPlayer.PLAYER_NORMAL_TO_TINY_WINDOW:
            case ZYVideoPlayer.PLAYER_TINY_TO_TINY_WINDOW:
                // The plain tiny window offers the return-to-normal button. The two transition
                // modes instead show the player view only while it is playing or paused.
                if (playerScreen == ZYVideoPlayer.PLAYER_TINY_WINDOW) {
                    mReturnNormal.setVisibility(View.VISIBLE);
                } else {
                    // 仅在状态3或4时显示视频界面
                    mPlayer.getView().setVisibility((playerState == ZYVideoPlayer.STATE_PLAYING
                            || playerState == ZYVideoPlayer.STATE_PAUSED) ? View.VISIBLE : View.GONE);
                }
                // Every tiny-window mode hides all bar chrome and both watermarks.
                mBack.setVisibility(View.GONE);
                mTop.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                mFullScreen.setVisibility(View.GONE);
                mTopWater.setVisibility(View.GONE);
                mBottomWater.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        switch (playerState) {
            case ZYVideoPlayer.STATE_TIP:
                // Hides the bars, which also cancels the auto-hide, then brings back only the top
                // bar with the error panel and no retry button.
                setTopBottomVisible(false);
                mTop.setVisibility(VISIBLE);
                mError.setVisibility(VISIBLE);
                mRetry.setVisibility(GONE);
                break;
            case ZYVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                mBottom.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                // Retry is offered only outside the tiny window.
                mRetry.setVisibility(!mPlayer.isTiny() ? VISIBLE : GONE);
                break;
            case ZYVideoPlayer.STATE_PREPARING:
                mLoading.setVisibility(VISIBLE);
                mLoadText.setText("正在准备...");
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mTop.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case ZYVideoPlayer.STATE_PREPARED:
                // Progress polling starts here. STATE_ERROR, STATE_COMPLETED and STATE_RELEASE stop it.
                startUpdateProgressTimer();
                break;
            case ZYVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                // startDismissTopBottomTimer cancels before it starts, so the countdown already
                // started by setTopBottomVisible(true) is restarted, not doubled.
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                //超过8秒之后关闭
                startDismissTopBottomTimer();
                break;
            case ZYVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                // With the countdown cancelled, the bars stay until the user taps.
                cancelDismissTopBottomTimer();
                break;
            case ZYVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                mLoadText.setText("正在缓冲...");
                startDismissTopBottomTimer();
                break;
            case ZYVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                mLoadText.setText("正在缓冲...");
                cancelDismissTopBottomTimer();
                break;
            case ZYVideoPlayer.STATE_COMPLETED:
                // A video that finishes in the tiny window first returns to its normal place.
                if (mPlayer.isTiny()) {
                    mPlayer.exitTinyWindow();
                }
                cancelUpdateProgressTimer();
                mBottom.setVisibility(GONE);
                mCompleted.setVisibility(VISIBLE);
                break;
            case ZYVideoPlayer.STATE_RELEASE:
                cancelUpdateProgressTimer();
                mBottom.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    /**
     * 开始更新进度
     */
    private void startUpdateProgressTimer() {
        // Cancelling first means a repeated PREPARED state leaves one schedule, not two. Cancel
        // sets both fields to null, so the checks below always build a fresh timer and task.
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread. Posting to this
                    // view moves updateProgress onto the UI thread, where the views may be
                    // touched.
                    ZYVideoPlayerController.this.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        // The first update runs at once, then every 300 ms until cancelled.
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 300);
    }

    private void updateProgress() {
        // Skipped while the user is seeking, so polling does not overwrite the dragged position.
        if (mPlayer.isSeeking()) return;
        long position = mPlayer.getCurrentPosition();
        if (playerListener != null) {
            playerListener.onPositionChange(position);
        }
        long duration = mPlayer.getDuration();
        int bufferPercentage = mPlayer.getBufferPercentage();
        // The seek bar uses a 0 to 1000 scale. Buffer percent 0 to 100 is multiplied by 10, and
        // progress is 1000 times position over duration. For example, 30000 of 120000 ms gives
        // 250. With a zero duration the float result is infinity or NaN, which the int cast turns
        // into Integer.MAX_VALUE or 0.
        mSeek.setMax(1000);
        mSeek.setSecondaryProgress(bufferPercentage * 10);
        mSeek.setProgress((int) (1000f * position / duration));
        mPosition.setText(PlayerUtils.formatTime(position));
        mDuration.setText(PlayerUtils.formatTime(duration));
    }

    /**
     * 取消更新进度的计时器。
     */
    private void cancelUpdateProgressTimer() {
        // Nulling both fields lets startUpdateProgressTimer tell that it must build new objects.
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

    /**
     * 启动倒计时
     */
    private void startDismissTopBottomTimer() {
        cancelDismissTopBottomTimer();
        // The countdown is built once and restarted on each call. Its tick interval equals its
        // length, and onTick is empty, so only onFinish matters: it hides the bars 8000 ms after
        // the start.
        if (mDismissTopBottomCountDownTimer == null) {
            //8秒后隐藏顶部和底部栏
            mDismissTopBottomCountDownTimer = new CountDownTimer(8000, 8000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    /**
     * 取消超时倒数
     */
    private void cancelDismissTopBottomTimer() {
        // The instance is kept so the next start can reuse it.
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
        }
    }

    /**
     * Clears the rate and quick-reply state, stops both timers, zeroes the seek bar and restores
     * the idle layout. Afterwards the rate panel needs setRateType again before use.
     */
    public void reset() {
        rates = null;
        selectRate = null;
        mQuickReplyAdapter = null;
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mCenterStart.setVisibility(VISIBLE);
        mReturnNormal.setVisibility(GONE);
        mRightLayout.setVisibility(GONE);

        mBottom.setVisibility(View.GONE);
        mFullScreen.setImageResource(R.drawable.ic_player_enlarge);

        mTop.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.GONE);

        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mCompleted.setVisibility(View.GONE);
    }

    /**
     * The title is the selected rate's label. It is later compared with the list entries using
     * equals, so it should match one of them exactly.
     */
    public void setRateType(List<String> rates, String title) {
        this.rates = rates;
        selectRate = title;
        mRate.setText(title);
    }

    public void setOrientationUtils(ZYOrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
    }

    /**
     * 增加额外控制层，用于监听触摸事件，控制快进
     *
     * @param view           目标view
     * @param canSlideAdjust 是否可滑动调节(直播禁止滑动调节)
     */
    protected void attachGestureController(View view, boolean canSlideAdjust) {
        // When gestures are off, this returns without changing any existing control's disabled
        // flag. The control is created once and keeps the player it was given at that moment.
        if (canGesture) {
            if (mGestureControl == null) {
                mGestureControl = new ZYVideoGestureControl(getContext(), mPlayer);
                mGestureControl.setControlListener(new ZYVideoGestureControl.GestureControlListener() {
                    @Override
                    public void onTouchUp() {
                        mSeek.stopTrackingTouch();
                    }

                    @Override
                    public void onSeekTo(int gap) {
                        // Horizontal gesture steps are routed into the same seek-bar tracking that
                        // a drag uses.
                        ZYVideoPlayerController.this.seekTo(gap);
                    }
                });
            }
            // Gestures are disabled exactly when sliding is not allowed.
            mGestureControl.setGestureDisabled(!canSlideAdjust);
        }
    }


    public void setCanGesture(boolean canGesture) {
        this.canGesture = canGesture;
    }


    private void seekTo(int gap) {
        // Stops the auto-hide while seeking, then enters tracking mode and moves progress by gap.
        cancelDismissTopBottomTimer();
        mSeek.startTrackingTouch();
        mSeek.setProgressGap(gap);
        // The time text is updated only while the gesture overlay exists. mGestureControl itself
        // is non-null here, because only its listener calls this method.
        if (null != mGestureControl.overlay) {
            long duration = mPlayer.getDuration();
            // Uses integer milliseconds per progress unit, which is calculated first and
            // truncated. For example, a duration of 120000 with max 1000 gives 120, and progress
            // 250 gives 30000 ms. With a duration of 125500 the unit truncates to 125.
            String newPositionStr = PlayerUtils.formatTime(duration / mSeek.getMax() * mSeek.getProgress());
            String durationStr = PlayerUtils.formatTime(duration);
            mGestureControl.overlay.updateTimeText(newPositionStr, durationStr);
            mPosition.setText(newPositionStr);
            mDuration.setText(durationStr);
        }
    }


    /**
     * 展示提示信息。
     */
    public void showMessage(CharSequence msg) {
        // A locked message cannot be replaced until showMessageAndLock runs again.
        if (errorLock) return;
        setTopBottomVisible(false);
        // The top bar is kept visible so the back button stays reachable, except in the tiny
        // window.
        mTop.setVisibility(mPlayer.isTiny() ? GONE : View.VISIBLE);

        cancelDismissTopBottomTimer();
        // An empty or null message hides both the error panel and its text.
        if (TextUtils.isEmpty(msg)) {
            mError.setVisibility(View.GONE);
            mErrorMsg.setVisibility(GONE);
        } else {
            mError.setVisibility(View.VISIBLE);
            mErrorMsg.setText(msg);
            mErrorMsg.setVisibility(VISIBLE);
        }

    }

    public void showMessageAndLock(CharSequence msg, boolean lock) {
        // Clearing the lock first lets this message through even when an earlier call locked it.
        // Retry is hidden afterwards, whatever showMessage did.
        errorLock = false;
        showMessage(msg);
        errorLock = lock;
        mRetry.setVisibility(GONE);
    }

    @Override
    public void onSeekTo(float seekPercent) {
        // A seek while paused resumes playback first.
        if (mPlayer.isBufferingPaused() || mPlayer.isPaused()) {
            mPlayer.restart();
        }
        // seekPercent is a fraction of the duration. For example, 0.25 of 120000 ms seeks to
        // 30000.
        int position = (int) (mPlayer.getDuration() * seekPercent);
        mPlayer.seekTo(position);
        startDismissTopBottomTimer();
    }

    @Override
    public void onStartSeek() {
        // The seeking flag makes updateProgress skip its polls so the dragged thumb is not moved.
        mPlayer.setSeeking(true);
    }

    public void setErrorVisibility(int visibility) {
        mError.setVisibility(visibility);
    }

    public void setReturnNormalVisibility(int visibility) {
        mReturnNormal.setVisibility(visibility);
    }
}
