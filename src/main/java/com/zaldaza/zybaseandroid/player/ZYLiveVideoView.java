/*
 * Wraps the SDK live video view with a custom control layer and two text watermarks. SDK status,
 * player and ad events are relayed to that layer, and the layer's user actions are relayed back to
 * the player. The constructor builds the watermarks and the control layer, then installs a
 * time-shift listener. The layer's listener drives retry, rate switching, time-shift seeking and
 * play/stop. A shared isSeeking flag is set when a drag starts and cleared on a seek or on event
 * 209; while it is set, time-shift updates do not move the progress display. Live-finish,
 * fast-reply and position callbacks go to an optional OnLivePlayListener.
 */
package com.zaldaza.zybaseandroid.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.player.view.IZYLiveUICon;
import com.zaldaza.zybaseandroid.player.view.ZYLiveUICon;
import com.zaldaza.zybaseandroid.player.view.ZYUIListener;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.Stream;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.utils.NetworkUtils;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;

import java.util.ArrayList;
import java.util.List;

public class ZYLiveVideoView extends ActionLiveVideoView implements ZYSkinCon {

    /**
     * Assigned in initUICon during construction; the overrides below dereference it without a null
     * check and rely on that.
     */
    protected IZYLiveUICon letvLiveUICon;

    /**
     * Last curTime reported by the time-shift listener, stored on every update, even during a
     * drag.
     */
    protected long serverTime;
    private String orgName;
    private OnLivePlayListener playListener;

    /**
     * Returns this so it can be chained after the constructor; null is allowed because each use
     * checks for it.
     */
    public ZYLiveVideoView setPlayListener(OnLivePlayListener playListener) {
        this.playListener = playListener;
        return this;
    }

    public ZYLiveVideoView(Context context, String orgName) {
        super(context);
        // orgName must be stored before initUICon runs, because initUICon reads it for the top
        // watermark text.
        this.orgName = orgName;
        initUICon(context);
        initTimeShiftListener();
    }

    private void initTimeShiftListener() {
        setTimeShiftListener(new ItimeShiftListener() {
            @Override
            public void onChange(long curTime, long startTime, long endTime) {
                // serverTime is updated unconditionally, while the control layer only receives the
                // change when it exists and the user is not dragging, so a drag is not overwritten
                // by live updates.
                serverTime = curTime;
                if (letvLiveUICon != null && !isSeeking) {
                    letvLiveUICon.setTimeShiftChange(curTime, startTime,
                            endTime);
                }
            }
        });

    }


    @Override
    protected void processActionStatus(int action) {
        // The superclass handles the status first; the layer then drops its loading and watermark
        // overlays before interpreting the action itself.
        super.processActionStatus(action);
        letvLiveUICon.hideLoading();
        letvLiveUICon.hideWaterMark();

        // The value 3 triggers onLiveFinish only when a play listener is set; every other action
        // value only reaches the layer.
        letvLiveUICon.processActionStatus(action);
        // 3: 直播结束
        if (action == 3 && playListener != null)
            playListener.onLiveFinish();
    }

    private void removeRight() {

    }

    @Override
    protected void processLiveStatus(int live) {
        // Same sequence as processActionStatus, applied to the live-status value instead of the
        // action value.
        super.processLiveStatus(live);
        letvLiveUICon.hideLoading();
        letvLiveUICon.hideWaterMark();
        letvLiveUICon.processLiveStatus(live);
        // 3: 直播结束
        if (live == 3 && playListener != null)
            playListener.onLiveFinish();
    }

    private TextView topWaterMark;
    private TextView bottomWaterMark;

    private void initUICon(final Context context) {

        // Top watermark: with only an end-alignment rule it sits in the top-end corner of this
        // view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        // 4 dp converted to pixels for the current density, shared by both watermarks.
        int padding = DensityUtil.dpToPx(context, 4);

        topWaterMark = new TextView(context);
        topWaterMark.setTextSize(12);
        this.addView(topWaterMark, params);
        // The second argument is 1 here and in portrait, and 1.6f in landscape (see
        // onConfigurationChanged).
        topWaterMark.setText(ThemeColors.getWaterMarkText(orgName, 1));
        topWaterMark.setGravity(Gravity.END);
        topWaterMark.setPadding(padding,padding,padding,padding);


        // A fresh params object is needed because each child keeps its own layout params; this one
        // adds bottom alignment to pin the text to the bottom-end corner.
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        bottomWaterMark = new TextView(context);
        bottomWaterMark.setTextSize(12);
        this.addView(bottomWaterMark, params);
        bottomWaterMark.setText(ThemeColors.getDefaultWaterMark());
        bottomWaterMark.setPadding(padding,padding,padding,padding);


        // The control layer is added after both watermarks, with MATCH_PARENT, so it is drawn
        // above them.
        letvLiveUICon = new ZYLiveUICon(context);

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        this.addView(letvLiveUICon.getView(),
                params);

        // Bridges the control layer's user actions to the SDK player and to the play listener.
        letvLiveUICon.setLetvLiveUIListener(new ZYUIListener() {

            @Override
            public void onUIEvent(int event, Bundle bundle) {

            }

            @Override
            public void setRequestedOrientation(int requestedOrientation) {
                // Orientation requests are applied only when the view was built with an Activity
                // context; otherwise they are dropped.
                if (context instanceof Activity) {
                    ((Activity) context)
                            .setRequestedOrientation(requestedOrientation);
                }
            }

            @Override
            public void resetPlay() {
                player.retry();
            }

            // defaultRate is an index into vtypList, which is filled in stream order by
            // onInterceptLiveMediaDataSuccess. With streams [A, B], index 1 selects B's rate type;
            // an index outside the list makes get throw.
            @Override
            public void onSetDefination(int defaultRate) {
                ((IMediaDataPlayer) player).setDataSourceByRate(vtypList
                        .get(defaultRate));
            }

            @Override
            public void onSeekTo(float second) {
                // isSeeking is cleared before seeking so time-shift updates reach the layer again;
                // the float seconds are truncated by the cast, so 12.9 seeks to 12.
                isSeeking = false;
                if (player != null) {
                    letvLiveUICon.showLoadingProgress();
                    seekTimeShift((long) second);
                }

            }

            @Override
            public void onClickPlay() {
                // The play-state icon is set to the opposite of the current playing state before
                // the player is stopped or restarted.
                letvLiveUICon.setPlayState(player.isPlaying() ? false : true);

                if (player.isPlaying()) {
                    // Stop, reset and release run in that order, so no paused state is kept; a
                    // later tap restarts through retry.
                    player.stop();
                    player.reset();
                    player.release();
                    // 不需要保存播放状态停止直接释放掉
                    letvLiveUICon.showController(false);
                    letvLiveUICon.canGesture(false);
                    // 取消体感
                    enablePanoGesture(false);
                } else {
                    // 未播放则播放
                    player.retry();
                    // The controller is always shown on restart, but gestures are enabled only in
                    // full screen.
                    letvLiveUICon.showController(true);
                    if (letvLiveUICon.isFullScreen())
                        letvLiveUICon.canGesture(true);
                    // 支持体感
                    enablePanoGesture(true);
                }
            }

            @Override
            public int onSwitchPanoControllMode(int mode) {
                // Delegates to overridable hooks; the base versions return 0.
                return switchControllMode(mode);
            }

            @Override
            public int onSwitchPanoDisplayMode(int mode) {
                return switchDisplayMode(mode);
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onFastReply(String voiceDuration) {
                // Fast-reply and position changes are forwarded only when a play listener is set.
                if (playListener != null)
                    playListener.onFastReply(voiceDuration);
            }

            @Override
            public void onPositionChange(long position) {
                if (playListener != null)
                    playListener.onPositionChange(position);
            }

            @Override
            public void onStartSeek() {
                // 开始拖动
                isSeeking = true;
            }

        });

    }

    /**
     * Default that does nothing and returns 0; subclasses supply the real mode switch.
     */
    protected int switchControllMode(int mode) {
        return 0;
    }

    protected int switchDisplayMode(int mode) {
        return 0;
    }

    /**
     * 是否启用PANO手势
     *
     * @param enable 是否可以使用PANO类型手势
     */
    protected void enablePanoGesture(boolean enable) {
        // to override
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 旋转屏幕时设置uicon
        if (context instanceof Activity) {
            // The keyboard is hidden before the layout changes orientation, and only when the
            // context is an Activity.
            KeyboardUtil.hideKeyboard((Activity) context);
        }
        // The branch follows the actual screen orientation, not the value in newConfig; the layer
        // and the top watermark text are updated before super handles the change.
        if (DensityUtil.getScreenOrientation(this.getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            letvLiveUICon.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
            topWaterMark.setText(ThemeColors.getWaterMarkText(orgName, 1));

        } else {
            letvLiveUICon.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, this);
            topWaterMark.setText(ThemeColors.getWaterMarkText(orgName, 1.6f));
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onInterceptActionMediaDataSuccess(
            final int screen, final Bundle bundle) {
        super.onInterceptActionMediaDataSuccess(screen, bundle);
    }


    /**
     * Rate types in stream order, read by index in onSetDefination; it is cleared and refilled on
     * each live media result.
     */
    protected List<String> vtypList = new ArrayList<String>();
    protected int width = -1;
    protected int height = -1;
    /**
     * Set by onStartSeek and cleared by onSeekTo or event 209; read by the time-shift listener.
     */
    private boolean isSeeking = false;

    @Override
    protected void onInterceptLiveMediaDataSuccess(int screen, final Bundle bundle) {
        String defaultVtypeString;
        List<String> vtypNameList = new ArrayList<String>();
        // Expects a LiveInfo parcelable under "data"; if it is absent, the getStreams call throws
        // a NullPointerException.
        LiveInfo liveInfo = bundle.getParcelable("data");
        List<Stream> streams = liveInfo.getStreams();
        // Clearing first keeps a repeated media result from appending duplicate rate types.
        vtypList.clear();
        for (Stream vliplist : streams) {
            vtypNameList.add(vliplist.getRateName());
            vtypList.add(vliplist.getRateType());
        }
        List<String> liveVtypeList = liveInfo.getVtypes();
        // The chosen index addresses getVtypes, a list separate from the streams, and the default
        // label is taken from it. An index outside that list makes get throw.
        int definiton = onInterceptSelectDefiniton(liveVtypeList,
                liveInfo.getDefaultVtype());
        defaultVtypeString = liveVtypeList.get(definiton);
        letvLiveUICon
                .setRateTypeItems(vtypNameList, defaultVtypeString);
        // The layer receives its rate items before the superclass continues with the media data.
        super.onInterceptLiveMediaDataSuccess(screen, bundle);

    }


    /**
     * 播放器数据错误
     *
     * @param screen
     * @param bundle
     */
    @Override
    protected void onInterceptMediaDataError(final int screen, final Bundle bundle) {
        // On a media data error the layer drops its overlays and then shows the error state for
        // this screen and bundle.
        super.onInterceptMediaDataError(screen, bundle);
        letvLiveUICon.hideLoading();
        letvLiveUICon.hideWaterMark();
        letvLiveUICon.processMediaState(screen, bundle);

    }


    @Override
    protected void notifyPlayerEvent(final int event, final Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        // Every event reaches the layer first; the switch below only adds state changes for
        // specific codes.
        letvLiveUICon.processPlayerState(event, bundle);
        switch (event) {
            // Ends the drag state so time-shift updates flow to the layer again.
            case 209:
                // 拖动完成
                isSeeking = false;
                break;
            case 202:
                // 暂停播放
                letvLiveUICon.setPlayState(false);
                break;
            case 208:
                // The loading indicator is shown only with a network connection and when it is not
                // already visible, so repeated events do not stack it.
                letvLiveUICon.setPlayState(true);
                if (NetworkUtils.hasConnect(context)
                        && !letvLiveUICon.isShowLoading()) {
                    letvLiveUICon.showLoadingProgress();
                }
                break;
            case 205:
                // Removes the ad countdown text and shows the control layer again, with loading
                // and watermark hidden.
                removeView(timeTextView);
                letvLiveUICon.getView().setVisibility(View.VISIBLE);
                letvLiveUICon.hideLoading();
                letvLiveUICon.hideWaterMark();
                break;
            case 206:
                // 加载状态
                switch (bundle.getInt("status_code")) {
                    // Status codes other than these three are ignored.
                    case 500004:
                        // 开始加载
                        if (NetworkUtils.hasConnect(context)
                                && !letvLiveUICon.isShowLoading()) {
                            letvLiveUICon.showLoadingProgress();
                        }
                        break;
                    case 500005:
                        // 加载结束
                        letvLiveUICon.hideLoading();
                        break;
                    case 500006:
                        // The watermark is shown and the loading indicator hidden together.
                        letvLiveUICon.showWaterMark();
                        letvLiveUICon.hideLoading();
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected TextView timeTextView;

    @Override
    protected void onInterceptAdEvent(int event, Bundle bundle) {

        switch (event) {
            // Event 7008 reaches the layer only without a network connection. It has no break, so
            // it also falls through to the 0 and 7006 cleanup below.
            case 7008:
                if (!NetworkUtils.hasConnect(context)) {
                    letvLiveUICon.processPlayerState(event, bundle);
                }
            case 0:
            case 7006:
                // 移除广告倒计时文字。
                removeView(timeTextView);
                letvLiveUICon.getView().setVisibility(View.VISIBLE);
                letvLiveUICon.hideLoading();
                letvLiveUICon.hideWaterMark();
                break;
            case 7007:
                // 广告倒计时
                timeTextView.setText(getContext().getResources().getString(R.string.ad) + bundle.getInt("AdTime") + "s");
                break;
            case 7005:
                // The control layer is hidden while the ad plays, and the countdown text is pinned
                // to the top-right corner.
                letvLiveUICon.getView().setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // The text view is created once and reused across ads.
                if (timeTextView == null) {
                    timeTextView = new TextView(context);
                    timeTextView.setBackgroundColor(Color.BLACK);
                    timeTextView.setAlpha(0.7f);
                    timeTextView.setTextColor(Color.WHITE);
                    timeTextView.setPadding(20, 20, 20, 20);
                }
                // Added only when not already attached, so repeated events do not add it twice.
                if (timeTextView.getParent() == null) {
                    this.addView(timeTextView, params);
                    // 倒计时显示到最上层。
                    bringChildToFront(timeTextView);
                }

                letvLiveUICon.hideLoading();

                break;
            default:
                break;
        }
        // The superclass always receives the ad event after the local handling.
        super.onInterceptAdEvent(event, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isComplete() {
        // True only when a player exists and its status code equals 5.
        if (player != null
                && player.getStatus() == 5) {
            return true;
        }
        return false;
    }



    @Override
    public void onResume() {
        // isFirstPlay is a superclass field; the portrait request is made once, and then the flag
        // is cleared.
        if (isFirstPlay) {
            // 第一次进入时，强制为竖屏
            letvLiveUICon.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
            isFirstPlay = false;
        }

        // As on restart, the controller is shown and gestures are enabled only in full screen,
        // before the superclass resumes playback.
        letvLiveUICon.showController(true);
        if (letvLiveUICon.isFullScreen())
            letvLiveUICon.canGesture(true);
        enablePanoGesture(true);
        super.onResume();
    }

    @Override
    public void hideSkin() {
        // Hides the control layer and both watermarks together; showSkin restores all three.
        letvLiveUICon.getView().setVisibility(View.GONE);
        topWaterMark.setVisibility(View.GONE);
        bottomWaterMark.setVisibility(View.GONE);
    }

    @Override
    public void showSkin() {
        letvLiveUICon.getView().setVisibility(View.VISIBLE);
        topWaterMark.setVisibility(View.VISIBLE);
        bottomWaterMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoticeMessage(CharSequence notices, boolean isPostive) {
        // Both methods pass straight through to the control layer.
        letvLiveUICon.showNoticeMessage(notices, isPostive);
    }

    @Override
    public void setGravitySensor(boolean isGravity) {
        letvLiveUICon.setGravitySensor(isGravity);
    }
}
