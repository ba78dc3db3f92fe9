/*
 * Live classroom screen. It plays the live stream in a video player inside a 16:9 container, with
 * chat and resource tabs below. It also runs a pre-start countdown, limits trial viewing by time
 * and use count, asks before playing on mobile data, shows quiz popups, and swaps in resource
 * videos or a document viewer. liveVo is read in processExtraData and must be set before onCreate
 * uses it; initView creates the player before any countdown or trial check calls it. IS_MAIN
 * tracks whether the live stream or a resource video is loaded, and IS_OPEN_VIEW marks that
 * another screen was launched, so the next pause/resume cycle leaves playback and online status
 * alone.
 */
package com.zaldaza.cloudclass.university.ui.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ChatListVO;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.service.NetworkStateService;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.book.BookDetailActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.NewExamActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.cloudclass.university.widget.QuizLayoutDialog;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.GetUrl;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.share.ShareDialog;
import com.zaldaza.zybaseandroid.share.ShareLauncher;
import com.zaldaza.zybaseandroid.share.ShareParam;
import com.zaldaza.zybaseandroid.util.CountdownUtil;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.util.ZYKeyboardHelp;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerManager;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayer;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerController;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerListener;
import com.zaldaza.zybaseandroid.widget.docView.DocPagerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 直播间.
 */
public class LiveInActivity extends BaseActivity implements LiveResFragment.OnResItemListener, ZYOrientationUtils.OnScreenChangeListener, ZYVideoPlayerListener {

    /**
     * 允许在流量下播放.
     */
    public static final String ALLOW_WIFI_PLAY = "ALLOW_WIFI_PLAY";

    /**
     * Tab titles. Each tab's position is taken from this list's size right after its title is
     * added.
     */
    private final String TITLE_CHAT = "互动";
    private final String TITLE_RES = "资源";

    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer; // 播放器容器.
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.layout_back_video)
    LinearLayout layoutBackVideo;//返回正在播放课程的布局
    @BindView(R.id.text_audition_time)
    TextView auditionTime;//试听时间

    private LiveChatFragment chatFragment; // 互动聊天.
    private LiveResFragment resFragment; // 课堂资源.
    /**
     * Positions of the chat and resource tabs. They are used to show badges and dots only when
     * that tab is not selected, and to jump to the resource tab.
     */
    private int chatIndex;
    private int resIndex;

    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.text_advisory)
    TextView textAdvisory;
    @BindView(R.id.text_reward)
    TextView textReward;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;


    private LiveVo liveVo; // 直播数据.

    /**
     * Starts from the ALLOW_WIFI_PLAY preference. It becomes true for this session when the user
     * chooses to continue, even if "don't ask again" is unchecked.
     */
    private boolean allowMobile;//允许在非WIFI下播放.
    /**
     * Built once by getCountdownMessage and reused as the prefix for every countdown tick.
     */
    private SpannableStringBuilder preMessage;

    private ZYVideoPlayer videoPlayer; // 自定义播放器.
    /**
     * The document whose page is saved before another document replaces it.
     */
    private ResData docData; // 正在阅读的文档.
    /**
     * The resource video currently marked as playing, or null while the live stream plays.
     */
    private ResData videoData; // 正在播放的视频.
    private DocPagerView docPagerView; // 文档图片滚动控件.

    /**
     * Holds whichever countdown started last, pre-start or trial. Both are also registered with
     * addSubscription.
     */
    private Subscription countSub;// 直播开始倒计时.
    private ZYOrientationUtils orientationUtils;//旋转方向,
    /**
     * True while the player holds the live stream. False after a resource video replaced it, which
     * shows layoutBackVideo and turns off the trial position check in onPositionChange.
     */
    private boolean IS_MAIN = true;
    /**
     * Trial uses left, copied from liveVo and decremented once when a trial use is consumed.
     */
    private int remainingCount;//试听次数
    private IWXAPI wxapi;


    private ViewStub viewStub;//新手引导
    /**
     * Set just before launching another screen so the following onPause and onResume skip their
     * playback and online-status work. onResume always resets it.
     */
    private boolean IS_OPEN_VIEW = false;//是否前往了新页面

    private QuizLayoutDialog dialog;
    private ShareDialog shareDialog;
    private ShareParam shareParam;

    String orgName = "";

    /**
     * liveVo travels as a Parcelable extra under "liveVo", the key processExtraData reads back.
     */
    public static void start(Context context, LiveVo liveVo) {
        Intent intent = new Intent(context, LiveInActivity.class);
        intent.putExtra("liveVo", liveVo);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        // The first-full-screen flag is read here because showGuideLayout consumes it later.
        firstFullScreen = PreferenceUtils.getInstance().isFirstFullScreen();
        liveVo = getIntent().getParcelableExtra("liveVo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window format and keep-screen-on are applied before super.onCreate and setContentView.
        // Keep-screen-on holds the display awake while this screen is shown.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_in);

        // Binding must happen before initView, which uses every bound view.
        ButterKnife.bind(this);
        allowMobile = PreferenceUtils.getBoolean(ALLOW_WIFI_PLAY, false);

        addSubscription(ApiManager.getInstance().enterLive(liveVo.getId()));

        // initView creates the player, then either starts the pre-start countdown or runs trial
        // handling.
        initView();
        initService(); // 网络变化检测.
        wxapi = WXAPIFactory.createWXAPI(this, AppConfig.WEIXIN_APP_ID);
    }

    /**
     * 处理是否有试听课.
     */
    private void handleTrial() {
        if (liveVo.isTrialClass()) {
            // Trial time is parsed as seconds from a string, defaulting to 0. The banner rounds
            // down to whole minutes: "1799" gives 29. It shows only when the trial is positive and
            // isTrial() is false.
            if (ThemeColors.parseInt(liveVo.getTrialTime(), 0) > 0 && !liveVo.isTrial()) {
                auditionTime.setVisibility(View.VISIBLE);
                auditionTime.setText("你可以免费观看" + ThemeColors.parseInt(liveVo.getTrialTime(), 0) / 60 + "分钟,完整观看请报名");
            } else {
                auditionTime.setVisibility(View.GONE);
            }
            // A non-zero activity status without isTrial() stores the live record locally.
            if (liveVo.getActivityStatus() != 0 && !liveVo.isTrial()) {
                DatabaseManager.getInstance().saveLive(liveVo);
            }
            remainingCount = liveVo.getRemainingCount();
            // The trial countdown starts only for status 1, the value countdownEnd sets when the
            // live begins.
            if (ThemeColors.parseInt(liveVo.getTrialTime(), 0) > 0 && 1 == liveVo.getActivityStatus() && !liveVo.isTrial()) {
                auditionCountdown();//试听倒计时
            }
            // A click mark of "1" consumes one trial use. The local count drops, the server is
            // told, and the new count is broadcast for screens that show it.
            if ("1".equals(liveVo.getClickMark()) && !liveVo.isTrial()) {
                remainingCount--;
                addSubscription(ApiManager.getInstance().useAudition(liveVo.getPlanclassesId(), liveVo.getClassesId(), liveVo.getScheduleId()));
                NotificationCenter.getInstance().post("update_audition_number", remainingCount);//更新试听次数
            }
        } else {
            auditionTime.setVisibility(View.GONE);
        }
    }

    /**
     * 试听倒计时.
     */
    private void auditionCountdown() {
        // A negative trial time only shows an error dialog. Zero never reaches this method from
        // handleTrial, which requires a positive value.
        int trialTime = ThemeColors.parseInt(liveVo.getTrialTime(), 0);
        if (trialTime < 0) {
            MessageUtil.showDialog("提示", "试听时长数据有误");
        } else {
            // Remaining seconds are the trial length plus the first click time minus now. For
            // example, a 600 s trial first clicked at 1000 and checked at 1300 leaves 300 s. A
            // negative result means the trial already ran out, so playback stops at once.
            int countdown = (int) (trialTime + liveVo.getFirstClickTime() - DateUtil.currentSeconds());
            if (countdown < 0) {
                stopAudition();
            } else {
                // Ticks are only logged. Completion stops playback, and errors are ignored.
                countSub = CountdownUtil.countdown(countdown).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer currentCountdown) {
                        DialogUtil.log(TAG, "onNext: " + currentCountdown);
                    }

                    @Override
                    public void onCompleted() {
                        stopAudition();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                addSubscription(countSub);
            }
        }
    }

    /**
     * 停止试听.
     */
    private void stopAudition() {
        // Needs the player created in initView. The player is released and then locked with the
        // end-of-trial message.
        videoPlayer.stopAndRelease();
        videoPlayer.getController().showMessageAndLock("本次试听已结束。", true);
    }

    /**
     * 启动网络状态服务.
     */
    private void initService() {
        // A failure to start the network-change service is printed, and the screen still opens
        // without it.
        try {
            startService(new Intent(this, NetworkStateService.class)); // 启动网络变化监听.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图.
     */
    private void initView() {
        // Chat is added first and resources last, so chatIndex is 0 and resIndex is 1.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add(TITLE_CHAT);
        chatFragment = LiveChatFragment.newInstance(liveVo);
        fragments.add(chatFragment);
        chatIndex = titles.size() - 1;

        // orgName stays empty when no organisation is set. It is used as part of the watermark on
        // both the player and the document viewer.
        if (UserSession.getOrg() != null) {
            orgName = UserSession.getOrg().getShortName();
        }

        // 添加播放器.
        videoPlayer = new ZYVideoPlayer(this);
        // The player starts with the live stream bundle carried by liveVo.
        videoPlayer.setUp(liveVo.getBundle()); //设置播放数据源
        ZYVideoPlayerController controller = new ZYVideoPlayerController(this);
        controller.setTitle(liveVo.getActivityName());
        controller.setWaterText("示例学堂", orgName);
        videoPlayer.setController(controller);
        // One orientation helper is shared by the player and, later, the document viewer. This
        // activity listens for its screen changes.
        orientationUtils = new ZYOrientationUtils(this);
        orientationUtils.addOnScreenChangeListener(this);
        videoPlayer.setOrientationUtils(orientationUtils);
        videoPlayer.setPlayerListener(this);
        addToContainer(videoPlayer);

        titles.add(TITLE_RES);
        resFragment = LiveResFragment.newInstance(liveVo);
        fragments.add(resFragment);
        resIndex = titles.size() - 1;

        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 keeps both tab fragments alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Tabs split the screen width evenly: a 1080 px screen gives two 540 px tabs.
        tabLayout.setTabWidth(DensityUtil.getScreenWidth(mContext) / titles.size());
        tabLayout.setTabPadding(0);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages hides the keyboard and clears the badge of the page now shown.
                KeyboardUtil.hideKeyboard(mActivity);
                tabLayout.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bottom button bar is hidden while the soft keyboard is up, so it does not sit above
        // the input.
        ZYKeyboardHelp.attach(this, new ZYKeyboardHelp.KeyboardListener() {
            @Override
            public void onShow() {
                layoutButton.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                layoutButton.setVisibility(View.VISIBLE);
            }
        });

        // Trial handling for a not-yet-started live is deferred to countdownEnd, which runs
        // handleTrial once the live begins.
        if (liveVo.isUnStart()) { // 倒计时开始.
            // leftTime is in milliseconds. The countdown takes whole seconds, so 90,500 ms runs
            // for 90 s. A start time already passed skips the countdown.
            long leftTime = DateUtil.parseMillis(liveVo.getStartTime()) - System.currentTimeMillis();
            if (leftTime < 0) {
                countdownEnd();
            } else {
                countSub = CountdownUtil.countdown((int) (leftTime / 1000)).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer currentCountdown) {
                        String hours = DateUtil.formatDuration(currentCountdown.doubleValue());
                        // Each tick redraws the player message with the remaining time appended to
                        // the fixed course details.
                        videoPlayer.showMessage(getCountdownMessage(String.format("距直播开始还有%s", hours)));
                    }

                    @Override
                    public void onCompleted() {
                        countdownEnd();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                addSubscription(countSub);
            }
        } else {
            handleTrial();
        }
    }


    /**
     * 获取倒计时消息.
     */
    private CharSequence getCountdownMessage(String count) {
        // The prefix is class name at 1.1x, activity name at 0.95x, lecturer at 1x followed by a
        // blank line, and the time range at 0.95x. Each span covers only the line just appended.
        if (preMessage == null) {
            String line = liveVo.getClassesName() + "\n";
            preMessage = new SpannableStringBuilder(line);
            int end = preMessage.length();
            preMessage.setSpan(new RelativeSizeSpan(1.1f), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            line = liveVo.getActivityName() + "\n";
            preMessage.append(line);
            preMessage.setSpan(new RelativeSizeSpan(0.95f), end, preMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            end = preMessage.length();
            line = "讲师：" + liveVo.getLecturerName() + "\n\n";
            preMessage.append(line);
            preMessage.setSpan(new RelativeSizeSpan(1f), end, preMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            end = preMessage.length();
            line = DateUtil.formatRange(liveVo.getStartTime(), liveVo.getEndTime()) + "\n";
            preMessage.append(line);
            preMessage.setSpan(new RelativeSizeSpan(0.95f), end, preMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The prefix is copied so each tick appends its count at 0.9x without growing preMessage.
        SpannableStringBuilder message = new SpannableStringBuilder(preMessage);
        int end = message.length();
        message.append(count);
        message.setSpan(new RelativeSizeSpan(0.9f), end, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return message;
    }

    /**
     * 直播开始.
     */
    private void countdownEnd() {
        // Status 1 marks the live as started. It is broadcast so schedule lists update, and
        // handleNetworkChange then starts playback or asks first.
        liveVo.setActivityStatus(1);
        // 通知课表状态改变.
        NotificationCenter.getInstance().post("live_update", liveVo);
        // 处理流量播放.
        handleNetworkChange();
        // Without isTrial(), the click mark is set and the first click time is set to now.
        // handleTrial therefore consumes a trial use and counts down the full trial length,
        // because trial + now − now = trial.
        if (!liveVo.isTrial()) {
            liveVo.setClickMark("1");
            liveVo.setFirstClickTime((int) DateUtil.currentSeconds());
        }
        handleTrial();
    }

    /**
     * 根据资源链接获取docVo.
     */
    private void loadDataFromServer(final ResData resData) {
        // Fetches the page URLs for a document and wraps each in a ResDocVo tagged with the
        // account and resource id. Each is saved to the database, so the next resItemClick on this
        // document reads the pages locally. Results are collected into one list and delivered on
        // the main thread; an empty URL list still arrives as an empty list.
        addSubscription(ApiManager.getInstance().getDocUrls(resData.getUrl())
                .flatMap(new Func1<List<GetUrl>, Observable<GetUrl>>() {
                    @Override
                    public Observable<GetUrl> call(List<GetUrl> getUrls) {
                        return Observable.from(getUrls);
                    }
                })
                .map(new Func1<GetUrl, ResDocVo>() {
                    @Override
                    public ResDocVo call(GetUrl item) {
                        ResDocVo vo = new ResDocVo(item);
                        vo.setAccount(UserSession.getAccount());
                        vo.setResId(resData.getId());
                        DatabaseManager.getInstance().saveDoc(vo);
                        return vo;
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResDocVo>>() {
                    @Override
                    public void onNext(List<ResDocVo> docVoList) {
                        handleDocData(docVoList);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in fetching, mapping or saving ends here with one error
                        // snackbar.
                        MessageUtil.showSnackbar(getDecorView(), "抱歉，该讲义数据有误", MessageUtil.ERROR);
                    }
                }));
    }

    @Override
    public void notification(String id, Object value) {
        super.notification(id, value);
        // The four ids handled here are the ones registered in registerNotification.
        switch (id) {
            case "live_question":
                quizPop((String) value);
                break;
            case "live_reload_res":
                final ClassMsg msg = (ClassMsg) value;
                // Only resources published for this live's schedule prompt a refresh. A dot marks
                // the resource tab when it is not shown, and confirming switches to it, reloads it
                // and marks resources as refreshed.
                if (msg.getScheduleId() != null && msg.getScheduleId().equals(liveVo.getScheduleId())) {
                    if (viewPager.getCurrentItem() != resIndex) {
                        tabLayout.showDot(resIndex);
                    }
                    MessageUtil.showConfirm("当前课次发布了新的资源，点击确定刷新资源。", new CB() {
                        @Override
                        public void callBack() {
                            viewPager.setCurrentItem(resIndex);
                            resFragment.loadData();
                            DatabaseManager.getInstance().markResRefreshed();
                        }
                    });
                }
                break;
            case "reloadChatList":
                ChatListVO vo = (ChatListVO) value;
                // The unread count badge appears on the chat tab only when the message belongs to
                // this live's group and the chat tab is not shown.
                if (this.liveVo.getTribeId() == vo.getTribeId()) {
                    if (viewPager.getCurrentItem() != chatIndex) {
                        tabLayout.showMsg(chatIndex, vo.getUnreadCount());
                    }
                }
                break;
            case "network_change":
                handleNetworkChange();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation tracking runs only while the screen is in the foreground and is turned off
        // again in onPause.
        if (orientationUtils != null) {
            orientationUtils.setEnabled(true);
        }
        ZYVideoPlayerManager.getInstance().attach(this);
        // After returning from a screen this activity launched, onPause skipped marking the user
        // offline, so online status is not set again here.
        if (!IS_OPEN_VIEW) {
            UserSession.setLiving(!this.liveVo.isFinish());
            ApiManager.getInstance().setLiveOnline(liveVo, true);
        }
        IS_OPEN_VIEW = false;

        // Runs once per resume after the container is laid out, because the quiz dialog anchors to
        // it. The listener removes itself first, and any pending quiz in liveVo is shown again on
        // each resume.
        videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!TextUtils.isEmpty(liveVo.getQueJson())) {
                    quizPop(liveVo.getQueJson());
                }
            }
        });
    }

    /**
     * 提问弹窗.
     */
    private void quizPop(String json) {
        // The popup title comes from the quiz JSON's "title" field, and the full JSON is passed to
        // the dialog.
        JSONObject jsonObject = JSONObject.parseObject(json);
        String title = jsonObject.getString("title");
        // Any previous quiz dialog is dismissed so only the newest question stays on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = QuizLayoutDialog.newInstance()//
                .setDimAmount(0.5f)//透明度
                .setLocationAnchor(videoContainer)//PopupWindow位移图标
                .setTitle(title)
                .setCanceledOnTouchOutside(false)
                .setQuiz(json);
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * 准备正常播放，处理移动网络下的播放.
     */
    private void handleNetworkChange() {
        // The prompt appears only on a non-Wi-Fi network, without mobile-data permission, and for
        // a non-local source. Otherwise playback starts directly.
        if (!com.zaldaza.zybaseandroid.util.NetworkUtil.isWifi(App.getContext()) && !allowMobile && !videoPlayer.isLocal()) { //流量播放提醒.

            new MaterialDialog.Builder(this).title("提示")
                    .content(getString(R.string.network_mess)).positiveText("继续播放").negativeText("取消").cancelable(true).onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        // The preference is stored from the checkbox, so permission survives
                        // restarts only when "don't ask again" is ticked. allowMobile is true for
                        // this session either way.
                        PreferenceUtils.putBoolean(ALLOW_WIFI_PLAY, dialog.isPromptCheckBoxChecked());
                        allowMobile = true;
                        if (videoPlayer != null) {
                            videoPlayer.start();
                        }
                    } else if (which == DialogAction.NEGATIVE) {
                        // Declining clears the session permission and pauses, so a later network
                        // change asks again.
                        allowMobile = false;
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                        }
                    }
                }
            }).checkBoxPromptRes(R.string.dont_ask_again, false, null).show();
        } else {
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationUtils != null) {
            orientationUtils.setEnabled(false);
        }
        // Pausing the player and reporting offline are skipped while a screen launched from here
        // is in front.
        if (!IS_OPEN_VIEW) {
            videoPlayer.pause();
            ApiManager.getInstance().setLiveOnline(liveVo, false);
        }
    }

    @Override
    public void onBackPressed() {
        // The document viewer gets the first chance to consume Back, then the player manager. Only
        // if neither consumes it does the activity close.
        if (docPagerView != null && docPagerView.onBackPressed()) {
            return;
        }
        if (ZYVideoPlayerManager.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player manager's back handling also runs on teardown. Then the service from
        // initService is stopped, and a failure to stop it is ignored.
        ZYVideoPlayerManager.getInstance().onBackPressed();
        try {
            stopService(new Intent(this, NetworkStateService.class));
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on blank areas go to the base helper that hides the keyboard.
        return hideKeyboardOnTouchBlank(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KeyboardUtil.hideKeyboard(mActivity);
        // The back-to-live bar is toggled only while a resource video replaced the stream: it is
        // shown in portrait and hidden in landscape. Landscape also tries the first-time guide.
        if (DensityUtil.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
            if (!IS_MAIN) {
                layoutBackVideo.setVisibility(View.VISIBLE);
            }
        } else {
            if (!IS_MAIN) {
                layoutBackVideo.setVisibility(View.GONE);
            }
            showGuideLayout();//显示新手引导
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 把结果交给QQ分享回调.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    /**
     * 屏幕改变监听
     */
    @Override
    public boolean onScreenChange(int orientation) {
        // In tiny-window mode, the return-to-normal button is shown only in portrait.
        if (videoPlayer.isTiny()) {//如果是小窗口，修改按钮的可见性
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏状态
                videoPlayer.setReturnNormalVisibility(View.VISIBLE);
            } else {//横屏状态
                videoPlayer.setReturnNormalVisibility(View.GONE);
            }
        }
        return false;
    }

    @OnClick({R.id.layout_back_video, R.id.text_share, R.id.text_advisory, R.id.text_reward})
    public void onClick(View view) {
        // The back bar reloads the live bundle, restarts through the mobile-data check and clears
        // the playing mark on the resource video. The advisory entry sets IS_OPEN_VIEW before
        // launching its screen.
        switch (view.getId()) {
            case R.id.layout_back_video:
                videoPlayer.resetPlayer();
                videoPlayer.setUp(liveVo.getBundle()); //设置播放数据源
                handleNetworkChange();
                IS_MAIN = true;
                layoutBackVideo.setVisibility(View.GONE);
                if (videoData != null) {
                    videoData.setPlaying(false);
                    NotificationCenter.getInstance().post("update_res", videoData);
                }
                break;
            case R.id.text_share:
                showShareDialog();
                break;
            case R.id.text_advisory:

                IS_OPEN_VIEW = true;
                ConsultationActivity.start(this);
                break;
        }
    }

    /**
     * 启动微信支付.
     */
    private void startWechatPay(double price) {
        // Each guard shows a toast and returns: the client is not installed, or it reports a
        // supported API level below the constant compared here.
        if (!com.zaldaza.zybaseandroid.utilcode.util.WechatUtil.isInstalled()) {
            com.zaldaza.zybaseandroid.utilcode.util.Toaster.show("未安装微信客户端。");
            return;
        }
        boolean isSupportWX = wxapi.getWXAppSupportAPI() >= 570425345;
        if (!isSupportWX) {
            com.zaldaza.zybaseandroid.utilcode.util.Toaster.show("当前微信版本不支持支付。");
            return;
        }

    }

    // QQ分享回调参数
    IUiListener qqShareListener = new IUiListener() {
        // Each share outcome only shows a short toast; the response content is not read.
        @Override
        public void onCancel() {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void showShareDialog() {
        // The share parameters and dialog are built on the first tap and reused on later taps.
        if (shareParam == null) {
            createShareParam();
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity).setShareParam(shareParam).setType(2).setWeixinAppId(AppConfig.WEIXIN_APP_ID).setQqShareListener(qqShareListener).init();
        }
        shareDialog.show();
    }

    private void createShareParam() {
        // The link combines the base URL, the license code and this live's schedule, plan-class
        // and class ids.
        String licenseCode = UserSession.getLicense().getLicenseCode();
        String tempShareUrl = String.format("%sweixinApi/leadIn.html?licenseCode=%s&scheduleId=%s&planclassesId=%s&classesId=%s"
                , AppConfig.BASE_URL, licenseCode, liveVo.getScheduleId(), liveVo.getPlanclassesId(), liveVo.getClassesId());
        String tempShareTitle = this.liveVo.getShareTitle();
        // An empty share title falls back to class name, formatted start time and activity name.
        // An empty description falls back to lecturer and activity name.
        if (TextUtils.isEmpty(tempShareTitle)) {
            tempShareTitle = String.format("%s%s准时开讲《%s》", liveVo.getClassesName(), DateUtil.formatStartTime(this.liveVo.getStartTime()), this.liveVo.getActivityName());
        }
        String finalShareTitle = tempShareTitle;
        String tempShareContent = this.liveVo.getShareDesc();
        if (TextUtils.isEmpty(tempShareContent)) {
            tempShareContent = String.format("%s老师为你深度开讲%s,我们不见不散", liveVo.getLecturerName(), this.liveVo.getActivityName());
        }
        String finalShareContent = tempShareContent;
        String finalShareUrl = tempShareUrl;
        {
            shareParam = ShareLauncher.buildShareParam(finalShareTitle, finalShareContent, finalShareUrl, R.mipmap.ic_logo, AppConfig.SHARE_IMAGE);
        }
    }

    @Override
    public void onLiveFinish() {
        // Status 3 is set when the player reports the live ended and is broadcast so schedule
        // lists update.
        this.liveVo.setActivityStatus(3);
        // 通知课表状态改变.
        NotificationCenter.getInstance().post("live_update", liveVo);
    }

    @Override
    public void onFastReply(String msg) {
        // Quick replies from the player go straight to the chat fragment.
        chatFragment.sendQuickMessage(msg);
    }

    @Override
    public void onPositionChange(long pos) {
        if (IS_MAIN) {
            // Trial seconds are scaled by 1000 to match the position value, so a 300 s trial stops
            // playback at position 300000. The check applies only to the live stream, not to
            // resource videos.
            int auditionTime = ThemeColors.parseInt(liveVo.getTrialTime(), 0) * 1000;
            if (liveVo.isTrialClass() && auditionTime > 0 && !liveVo.isTrial() && pos >= auditionTime) {
                stopAudition();
            }
        }
    }

    @Override
    public void onDownloadClick(String vu, String uu, LinkedHashMap<String, String> dresolution, String name) {

    }

    @Override
    public void resItemClick(ResData resData) {
        // Opening a document first saves the page of the one being replaced. Its pages come from
        // the database when cached, otherwise from the server.
        if (resData.isDoc()) {
            saveDocLastPager(); //保存上一个文档数据.
            docData = resData;
            List<ResDocVo> docVoList = DatabaseManager.getInstance().getDocs(docData.getId());
            if (docVoList.size() == 0) {
                loadDataFromServer(docData);
            } else {
                handleDocData(docVoList);
            }
        } else {
            // Resource videos open only after the live has finished, and tapping the video already
            // playing does nothing.
            if (!liveVo.isFinish()) {
                Snackbar.make(videoContainer, "直播中不能观看视频资源。", Snackbar.LENGTH_SHORT).show();
            } else {
                if (!resData.isPlaying()) { // 如果是正在播放的资源，则跳过.
                    // The previous video loses its playing mark and the new one gains it. Both
                    // changes are broadcast so the resource list redraws.
                    if (videoData != null) {
                        videoData.setPlaying(false);
                        NotificationCenter.getInstance().post("update_res", videoData);
                    }

                    videoData = resData;
                    videoData.setPlaying(true);
                    NotificationCenter.getInstance().post("update_res", videoData);

                    Bundle bundle = new Bundle();
                    bundle.putInt("playMode", 10000);
                    bundle.putString("uuid", resData.getUu());
                    bundle.putString("vuid", resData.getVu());
                    bundle.putString("TITLE", resData.getName());
                    bundle.putString("pu", AppConfig.PLAYER_PU);
                    // The player is reset before the new bundle is set up. Playback then goes
                    // through the mobile-data check, and the back-to-live bar appears.
                    videoPlayer.resetPlayer();
                    videoPlayer.setUp(bundle);
                    handleNetworkChange();
                    layoutBackVideo.setVisibility(View.VISIBLE);
                    IS_MAIN = false;
                }
            }
        }
    }

    private void saveDocLastPager() {
        // Saving needs both a current document and a viewer. It stores the page index and a
        // modification time in seconds, then broadcasts the change.
        if (docData != null && docPagerView != null) {
            docData.setLastPage(docPagerView.getPageIndex());
            docData.setModTime(new Long(DateUtil.currentSeconds()).intValue());
            DatabaseManager.getInstance().saveRes(docData);
            NotificationCenter.getInstance().post("update_res", docData);
        }
    }

    @Override
    public void examItemClick(ExamInfo examInfo) {
        // Each item click sets IS_OPEN_VIEW before launching, so onPause keeps playback and online
        // status as they are.
        IS_OPEN_VIEW = true;
        NewExamActivity.start(mContext, examInfo);
    }

    @Override
    public void topicItemClick(TopicVO topicVO) {
        IS_OPEN_VIEW = true;
        // The topic screen receives whether the live is still unfinished.
        TopicDetailActivity.start(mContext, topicVO, !liveVo.isFinish());
    }

    @Override
    public void eBookItemClick(ClassVO classVO) {
        IS_OPEN_VIEW = true;
        BookDetailActivity.start(mContext, classVO);
    }

    /**
     * 处理文档视图.
     */
    private void handleDocData(List<ResDocVo> docVoList) {
        // The viewer is created once with watermark and display options and shares the player's
        // orientation helper. Later documents reuse it.
        if (docPagerView == null) {
            docPagerView = new DocPagerView(this).setWaterText("示例学堂", orgName).showAutoScollIcon(false).showCopyRightText(true).showFullScreenIcon(true);
            docPagerView.setOrientationUtils(orientationUtils);
        }
        // Pages load with the document's last saved page restored. The player shrinks to a tiny
        // window while the viewer takes the container.
        docPagerView.setData(docData.getName(), docVoList).setPageIndex(docData.getLastPage());
        videoPlayer.enterTinyWindow();
        addToContainer(docPagerView); //默认加入到容器中.
    }

    /**
     * 添加到容器中
     */
    private void addToContainer(View view) {
        // A view is added only when it has no parent, with 16:9 layout params, so repeated calls
        // just raise it. The gravity sensor is enabled on the document viewer only when the viewer
        // is the view being raised.
        if (view != null) {
            if (view.getParent() == null) {
                videoContainer.addView(view, DensityUtil.getRatioLayoutParams(this, 16, 9));
            }
            if (docPagerView != null) {
                docPagerView.setUseGravitySensor(view == docPagerView);
            }
            view.bringToFront();
        }
    }

    /**
     * Read in processExtraData and cleared once the guide is inflated.
     */
    private boolean firstFullScreen;//第一次进入全屏播放

    /**
     * 显示新手引导
     */
    private void showGuideLayout() {
        // The guide is shown only for finished lives, once per activity since the stub is inflated
        // a single time. The preference is written only when the user taps the guide, so an
        // untapped guide can appear again in a later session.
        if (liveVo.isFinish()) {
            if (viewStub == null && firstFullScreen) {
                firstFullScreen = false;
                viewStub = (ViewStub) findViewById(R.id.view_stub);
                final View guideView = viewStub.inflate();
                ((TextView) guideView.findViewById(R.id.text_guide)).setText("左右滑动调整进度");
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.setVisibility(View.GONE);
                        PreferenceUtils.getInstance().setFirstFullScreenShown();
                    }
                });
            }
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // These ids match the cases in notification, and unRegisterNotification removes the same
        // four.
        NotificationCenter.getInstance().register("live_question", this);
        NotificationCenter.getInstance().register("live_reload_res", this);
        NotificationCenter.getInstance().register("reloadChatList", this);
        NotificationCenter.getInstance().register("network_change", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("live_question", this);
        NotificationCenter.getInstance().unregister("live_reload_res", this);
        NotificationCenter.getInstance().unregister("reloadChatList", this);
        NotificationCenter.getInstance().unregister("network_change", this);
    }

    @Override
    public long getLastPosition(String pu) {
        // Positions are stored per account and source under the key account + pu. An empty source
        // returns -1.
        return TextUtils.isEmpty(pu) ? -1 : PreferenceUtils.getLong(UserSession.getAccount() + pu);
    }

    @Override
    public void setLastPosition(String pu, long lastPosition) {
        // An empty source is never stored, which matches getLastPosition returning -1 for it.
        if (!TextUtils.isEmpty(pu)) {
            PreferenceUtils.putLong(UserSession.getAccount() + pu, lastPosition);
        }
    }
}
