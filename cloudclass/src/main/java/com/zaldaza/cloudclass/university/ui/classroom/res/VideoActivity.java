/*
 * Plays a course video at the top of the screen, with a resources tab and a notes tab for the same
 * resource below it. The launch extras (the resource, a JSON string of the full resource set, the
 * entry type and the trial flag) are read into fields, and initView builds the two tab fragments
 * and a player for that resource. Item clicks in the resources tab come back through resItemClick.
 * A video replaces the player's source, while a document is loaded from the local database or the
 * server and shown in a DocPagerView in front of a shrunken player. Network-change notifications
 * decide whether playback starts at once or waits behind a mobile-data prompt.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.VideoAllRes;
import com.zaldaza.cloudclass.university.service.NetworkStateService;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.NewExamActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.GetUrl;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.util.NetworkUtil;
import com.zaldaza.zybaseandroid.videoplayer.PlayerListener;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayer;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerController;
import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerManager;
import com.zaldaza.zybaseandroid.widget.UnSwipeableViewPager;
import com.zaldaza.zybaseandroid.widget.docView.DocPagerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class VideoActivity extends BaseActivity implements VideoResFragment.OnResItemListener, ZYOrientationUtils.OnScreenChangeListener {
    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    UnSwipeableViewPager viewPager;
    private final String VIDEO_NOTICE = "笔记";
    private final String VIDEO_RES = "资源";
    /**
     * The resource the screen was opened with; it supplies the notes tab's id and the first
     * video's identifiers.
     */
    private ResData resData;
    /**
     * The document currently shown in docPagerView. resItemClick sets it before the pages arrive,
     * and handleDocData and saveDocLastPager read it.
     */
    private ResData docData;
    private String videoAllResJson;

    private ZYVideoPlayer videoPlayer;

    private Bundle bundle;
    private ZYOrientationUtils orientationUtils;
    private String enterType;
    private boolean isTrial;
    private DocPagerView docPagerView;
    /**
     * Becomes true once the user agrees to play on a non-WiFi network, and stays true for this
     * activity instance so later network changes skip the prompt.
     */
    private boolean allowMobile;

    /**
     * Opens the screen without a resource set and outside trial mode.
     */
    public static void start(Context context, ResData resData, String enterType) {
        startVod(context, resData, null, enterType, false);
    }
    public static void startVod(Context context, ResData resData,VideoAllRes videoAllRes, String enterType,boolean isTrial) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("resData", resData);
        JSONObject object = new JSONObject();
        // The resource set travels as a JSON string and is handed unchanged to VideoResFragment.
        intent.putExtra("videoAllResJson", JSONObject.toJSONString(videoAllRes));
        intent.putExtra("enterType", enterType);
        intent.putExtra("isTrial", isTrial);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        resData = getIntent().getParcelableExtra("resData");
        videoAllResJson = getIntent().getStringExtra("videoAllResJson");
        enterType = getIntent().getStringExtra("enterType");
        isTrial =getIntent().getBooleanExtra("isTrial",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and before any content exists.
        // Keep-screen-on holds while this window is visible.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Views must be bound before initView configures the pager, tabs and container. initView
        // also reads resData, so the extras must already be read by this point.
        ButterKnife.bind(this);
        initView();
        initService();
    }

    private void initService() {
        try {
            //启动NetworkStateService
            Intent intent = new Intent(this, NetworkStateService.class);
            // A failure to start the service is printed and otherwise ignored, so the screen still
            // opens.
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        // setStatusBarColor exists only from API 21, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        //tab标题
        List<String> tabTitles = new ArrayList<>();


        // The resources tab is added first, so it is page 0 and the one shown on entry.
        VideoResFragment resFragment = VideoResFragment.newInstance(resData, videoAllResJson, enterType, isTrial);
        tabTitles.add(VIDEO_RES);
        fragments.add(resFragment);

        fragments.add(VideoNoticeFragment.newInstance(resData.getId()));
        tabTitles.add(VIDEO_NOTICE);
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 2 keeps both pages alive while switching, so the notes list and its input are
        // not rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pageAdapter);
        // The tabs share the screen width evenly: a 1080-pixel screen with two tabs gives 540
        // pixels to each tab and indicator.
        tabLayout.setTabWidth(DensityUtil.getScreenWidth(mContext) / tabTitles.size());
        tabLayout.setIndicatorWidth(DensityUtil.getScreenWidth(mContext) / tabTitles.size());
        tabLayout.setTabPadding(0);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                KeyboardUtil.hideKeyboard(mActivity);
                // Selecting a tab also clears that tab's message badge.
                tabLayout.hideMsg(position);
            }

            @Override
            public void onTabReselect(int position) {
                KeyboardUtil.hideKeyboard(mActivity);
            }
        });


        // The user's short name is drawn as a watermark over the video. It is empty when the
        // session holds no user.
        String realName = UserSession.getUser() != null ? UserSession.getUser().getShortName() : "";
        //------------------------播放器------------------------------
        bundle = new Bundle();
        // The player reads its source from these keys, and resItemClick builds the same bundle for
        // each later video.
        bundle.putInt("playMode", 10000);
        bundle.putString("uuid", resData.getUu());
        bundle.putString("vuid", resData.getVu());
        bundle.putString("pu", AppConfig.VIDEO_PU);

        videoPlayer = new ZYVideoPlayer(this);
        videoPlayer.setUp(bundle);
        ZYVideoPlayerController standardVideoController = new ZYVideoPlayerController(this);
        standardVideoController.setTitle(resData.getName());
        standardVideoController.setWaterText(realName, null);
        videoPlayer.setController(standardVideoController);
        orientationUtils = new ZYOrientationUtils(this);
        orientationUtils.addOnScreenChangeListener(this);
        videoPlayer.setOrientationUtils(orientationUtils);

        // Progress is stored per account and video under the account followed by the uuid, so
        // account a1 with uuid u9 uses key a1u9. A position is saved only when it is positive and
        // the uuid is non-empty.
        videoPlayer.setPlayerListener(new PlayerListener() {
            @Override
            public long getLastPosition(String uuid) {
                return getLastTime(uuid);
            }

            @Override
            public void setLastPosition(String uuid, long position) {
                if (!TextUtils.isEmpty(uuid) && position > 0)
                    PreferenceUtils.putLong(UserSession.getAccount() + uuid, position);
            }
        });
        //------------------------播放器------------------------------

        addToContainer(videoPlayer);
        addToContainer(videoPlayer);
    }

    @Override
    public void notification(String name, Object data) {
        super.notification(name, data);
        // Only the network_change event registered in registerNotification is acted on here; all
        // other names go only to the base class.
        if (name.equals("network_change")) {
            handleNetworkChange();
        }
    }

    private void handleNetworkChange() {
        // On WiFi, or once mobile playback has been accepted, the player starts at once.
        if (!NetworkUtil.isWifi(App.getContext()) && !allowMobile) {
            //非WiFi且未允许移动网络播放时提示
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content(getString(R.string.network_mess))
                    .positiveText("继续播放")
                    .negativeText("取消")
                    .cancelable(true).onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        // Continuing stores the don't-ask-again checkbox state as ALLOW_WIFI_PLAY.
                        // Cancelling or dismissing leaves allowMobile false and the player not
                        // started, so the next network change prompts again.
                        PreferenceUtils.putBoolean("ALLOW_WIFI_PLAY", dialog.isPromptCheckBoxChecked());
                        allowMobile = true;
                        if (videoPlayer != null)
                            videoPlayer.start();
                    }
                }
            })
                    .checkBoxPromptRes(R.string.dont_ask_again, false, null)
                    .show();
        } else if (videoPlayer != null) {
            videoPlayer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation tracking and playback follow the activity's visibility: they are enabled and
        // restarted here, and disabled and paused in onPause.
        if (orientationUtils != null)
            orientationUtils.setEnabled(true);
        if (videoPlayer != null)
            videoPlayer.restart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orientationUtils != null)
            orientationUtils.setEnabled(false);
        if (videoPlayer != null)
            videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZYVideoPlayerManager.getInstance().onBackPressed();
        try {
            //停止NetworkStateService
            Intent intentNetwork = new Intent(this, NetworkStateService.class);
            // A failure to stop the service is ignored silently.
            stopService(intentNetwork);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach this method, and the result of
        // hideKeyboardOnTouchBlank becomes the return value.
        return hideKeyboardOnTouchBlank(event);
    }

    @Override
    public void onBackPressed() {

        // Back is offered first to the document viewer, then to the player manager. The activity
        // closes only when neither consumes it.
        if (docPagerView != null && docPagerView.onBackPressed()) {
            //如果是在文档查看状态
            return;
        }
        if (ZYVideoPlayerManager.getInstance().onBackPressed()) {
            //如果是小屏幕
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KeyboardUtil.hideKeyboard(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resItemClick(ResData data) {
        if (data.isDoc()) {
            //保存最近阅读的页数
            saveDocLastPager();
            // saveDocLastPager has already run, before docData is replaced, so the page index went
            // to the document being left, not to the new one.
            this.docData = data;
            //文档格式
            List<ResDocVo> vos = DatabaseManager.getInstance().getResDocs(docData.getId());
            // An empty cache means the pages were never fetched for this resource. The server
            // fetch stores each page, so the next click on it is served from the database.
            if (vos.size() == 0) {
                loadDataFromServer(docData);
            } else {
                handleDocData(vos);
            }
        } else {
            // Clicking the video that is already playing does nothing. Any other video resets the
            // player with its identifiers, then goes through handleNetworkChange, which starts it
            // or shows the prompt.
            if (!data.isPlaying()) {
                Bundle bundle = new Bundle();
                bundle.putInt("playMode", 10000);
                bundle.putString("uuid", data.getUu());
                bundle.putString("vuid", data.getVu());
                bundle.putString("pu", AppConfig.VIDEO_PU);
                videoPlayer.resetPlayer();
                videoPlayer.setUp(bundle);
                handleNetworkChange();
            }
        }
    }

    @Override
    public void examItemClick(ExamInfo examInfo) {
        NewExamActivity.start(mContext, examInfo);
    }

    @Override
    public void topicItemClick(TopicVO topicVO) {
        TopicDetailActivity.start(mContext, topicVO);
    }

    /**
     * Returns -1 for an empty uuid without touching preferences; otherwise it returns the value
     * stored under the account plus the uuid.
     */
    public long getLastTime(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return -1;
        }
        return PreferenceUtils.getLong(UserSession.getAccount() + uuid);
    }

    /**
     * 保存文档上一次阅读的页数
     */
    private void saveDocLastPager() {
        // This needs both a current document and a viewer. On the first document click neither
        // exists yet, so nothing is saved. The updated record is written to the database and
        // posted as update_res.
        if (docData != null && docPagerView != null) {
            docData.setLastPage(docPagerView.getPageIndex());
            docData.setModTime(new Long(DateUtil.currentTime()).intValue());
            DatabaseManager.getInstance().updateResData(docData);
            NotificationCenter.getInstance().post("update_res", docData);
        }
    }

    /**
     * Each page URL from the server becomes a ResDocVo tagged with the account and resource id,
     * and is saved to the database as it passes. toList gathers them so handleDocData receives the
     * whole document at once on the main thread. Any failure shows an error message and leaves the
     * viewer as it was.
     */
    private void loadDataFromServer(final ResData resData) {
        addSubscription(ApiManager.getInstance()
                .getResDocUrls(resData.getUrl())
                .flatMap(new Func1<List<GetUrl>, Observable<GetUrl>>() {
                    @Override
                    public Observable<GetUrl> call(List<GetUrl> resVos) {
                        return Observable.from(resVos);
                    }
                })
                .map(new Func1<GetUrl, ResDocVo>() {
                    @Override
                    public ResDocVo call(GetUrl getUrl) {
                        ResDocVo resDocVo = new ResDocVo(getUrl);
                        resDocVo.setAccount(UserSession.getAccount());
                        resDocVo.setResId(resData.getId());
                        DatabaseManager.getInstance().saveResDoc(resDocVo);
                        return resDocVo;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ResDocVo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.showMessage(getDecorView(), "抱歉，该讲义数据有误", MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(List<ResDocVo> resDocVos) {
                        handleDocData(resDocVos);
                    }
                }));
    }

    private void handleDocData(List<ResDocVo> resDocVos) {
        // The viewer is created on the first document and reused for every later one. Its
        // watermark carries the user's short name.
        if (docPagerView == null) {
            String realName = UserSession.getUser() != null ? UserSession.getUser().getShortName() : "";
            docPagerView = new DocPagerView(this)
                    .setWaterText("示例学堂", realName)
                    .showAutoScollIcon(false)
                    .showCopyRightText(true)
                    .showFullScreenIcon(true);
            docPagerView.setOrientationUtils(orientationUtils);
        }
        // The title and starting page come from docData, so this must run after resItemClick has
        // set it. Reopening a document resumes at its saved last page.
        docPagerView.setData(docData.getName(), resDocVos)
                .setPageIndex(docData.getLastPage());

        // The video shrinks to its tiny window while the viewer takes the front of the container.
        videoPlayer.enterTinyWindow();
        addToContainer(docPagerView);
    }

    /**
     * Adds the view at a 16:9 size for this screen only if it has no parent yet, then brings it to
     * the front. The document viewer uses the gravity sensor only while it is the view being
     * brought forward, so bringing the player forward turns that off.
     */
    private void addToContainer(View view) {
        if (view != null) {
            if (view.getParent() == null) {
                videoContainer.addView(view, DensityUtil.getRatioLayoutParams(this, 16, 9));
            }
            if (docPagerView != null)
                docPagerView.setUseGravitySensor(view == docPagerView);
            view.bringToFront();
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().addObserver("network_change", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("network_change", this);
    }

    @Override
    public boolean onScreenChange(int screenOrientation) {
        // While the player is in its tiny window, its return-to-normal control is shown only for
        // orientation value 1 and hidden otherwise. The method returns false in every case.
        if (videoPlayer.isTiny()) {
            if (screenOrientation == 1) {
                videoPlayer.setReturnNormalVisibility(View.VISIBLE);
            } else {
                videoPlayer.setReturnNormalVisibility(View.GONE);
            }
            return false;
        }
        return false;
    }
}
