/*
 * Runs the home tab: an org banner and name, a grid of feature shortcuts, an embedded net-school
 * web page and badge counts. setupView sets up pull-to-refresh, sizes the banner from the screen
 * width, and wires grid taps and the web view listener. lazyLoadData then shows the cached org
 * info, requests fresh org info, and starts the web page load and badge refresh. Org info travels
 * through UserSession: getOrgInfo stores the server reply there and updateOrgInfoView reads it
 * back onto the screen. Badge state lives in BadgeManager and is redrawn on resume and on the
 * "updateBadge" and "update_task_badge" notifications.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BadgeNum;
import com.zaldaza.cloudclass.university.model.Banner;
import com.zaldaza.cloudclass.university.model.IndexGridItem;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.HomeworkActivity;
import com.zaldaza.cloudclass.university.ui.classroom.notify.NoticeActivity;
import com.zaldaza.cloudclass.university.ui.live.LiveListActivity;
import com.zaldaza.cloudclass.university.ui.sign.MakeUpSignActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.cloudclass.university.widget.BannerViewPage;
import com.zaldaza.cloudclass.university.widget.IndexGridViewPager;
import com.zaldaza.zybaseandroid.callback.CallBack;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.webview.ZYWebView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * description：主界面首页
 */
public class MainIndexFragment extends BaseFragment implements IObserver, ZYWebView.Listener {

    @BindView(R.id.view_page_ad)
    BannerViewPage viewPageAd;
    @BindView(R.id.grid_view_pager)
    IndexGridViewPager gridViewPager;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.text_org_name)
    TextView textSchoolName;
    @BindView(R.id.webView)
    ZYWebView webView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_message)
    ImageView imageMessage;
    @BindView(R.id.org_badge)
    TextView orgBadge;
    /**
     * One list handed to the banner view; updateOrgInfoView clears and refills it in place instead
     * of replacing it.
     */
    private List<Banner> banners = new ArrayList<>();

    public MainIndexFragment() {

    }

    /**
     * Attaches an empty arguments Bundle; the fragment takes no arguments.
     */
    public static MainIndexFragment newInstance() {
        Bundle args = new Bundle();
        MainIndexFragment fragment = new MainIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_index;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; nothing below turns it off later, so it never
                // waits for the reloads.
                swipeRefreshLayout.setRefreshing(false);
                UserSession.refresh();
                // A pull redraws from the org info already cached in UserSession and reloads the
                // web page and badges. It does not call getOrgInfo, so no fresh org info is
                // fetched.
                updateOrgInfoView();
                updateInfo();
            }
        });

        // banner height is 30/64 of the screen width
        int width = DensityUtil.getScreenWidth(getContext());
        // Multiplying before dividing keeps the ratio. For example, 1080 px gives 1080 * 30 / 64 =
        // 506.
        int height = width * 30 / 64;
        // These params suit a LinearLayout parent, and both sizes are in pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        viewPageAd.setLayoutParams(linearParams);
        initGridView();
        // This fragment receives the web view's callbacks; of them, only onExternalPageRequest
        // acts.
        webView.setListener(getActivity(), this);
        // Posting delays the guide check until the UI thread finishes its current work, after
        // setupView has returned.
        gridViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Defaults to true, so a key that was never stored lets the guide show.
                if (PreferenceUtils.getBoolean(MAIN_INDEX_GUIDE, true)) {
                    showGuideView();
                }
            }
        });
    }

    public static final String MAIN_INDEX_GUIDE = "main_index_guide";

    private void showGuideView() {
    }

    private void showGuideView1() {
    }


    private void showGuideView2() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Cached org info is drawn first so the name and banners appear at once; getOrgInfo
        // replaces them when the server answers.
        updateOrgInfoView();
        getOrgInfo();
        updateInfo();
    }

    /**
     * The web page loads for every user; badge counts are refreshed only when UserSession does not
     * report a guest.
     */
    private void updateInfo() {
        loadNetSchoolUrl();
        if (!UserSession.isGuest()) {
            addSubscription(ApiManager.getInstance().refreshBadgeCount());
        }
    }

    private void loadBadgeNum() {
        if (!UserSession.isGuest()) {
            addSubscription(ApiManager.getInstance().getBadgeNum()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BadgeNum>() {
                        @Override
                        public void onNext(BadgeNum num) {
                            showBadge(num);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        //显示课程任务消息数
                        void showBadge(BadgeNum num) {
                            if (num != null) {
                                BadgeManager.getInstance().setUnfinishWorkNum(num.getUnfinishWorkNum());
                                gridViewPager.notifyDataSetChanged();
                            }
                        }
                    }));
        }
    }

    @Override
    public void setupToolbar(View rootView) {
        super.setupToolbar(rootView);
        toolbar.setNavigationIcon(null);
        // A default name until updateOrgInfoView writes the org's short name from cached org info.
        textSchoolName.setText("启课程");
        DensityUtil.adjustToolbar(getActivity(), toolbar);
    }

    private void getOrgInfo() {
        // Replies are observed on the main thread because handleOrgInfo updates views. An error is
        // ignored, so whatever org info was cached stays shown.
        addSubscription(ApiManager.getInstance().getOrgInfo(UserSession.getUser().getUrl())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrgInfoVO>() {
                    @Override
                    public void onNext(OrgInfoVO infoVO) {
                        handleOrgInfo(infoVO);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    void handleOrgInfo(OrgInfoVO infoVO) {
                        UserSession.setOrgInfo(infoVO);
                        updateOrgInfoView();
                    }
                }));

    }

    private void initGridView() {
        gridViewPager.setOnItemClick(new CallBack<IndexGridItem>() {
            @Override
            public void callBack(IndexGridItem item) {
                handleItemClick(item);
            }

            // Dispatches on the item's display name; a name matching none of the four opens
            // nothing.
            void handleItemClick(IndexGridItem item) {
                String name = item.getName();
                if (name.equals("任务")) {
                    HomeworkActivity.start(mContext);
                } else if (name.equals("直播")) {
                    LiveListActivity.start(getContext());
                } else if (name.equals("签到")) {
                    MakeUpSignActivity.start(getActivity());
                } else if (name.equals("活动")) {
                    MindActivity.start(getActivity(), 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions so its permission callbacks on this fragment run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.text_org_name, R.id.image_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_org_logo:
            case R.id.text_org_name:
                // Both org info pages open only when org info is cached; with none, the tap does
                // nothing.
                if (UserSession.getOrgInfo() != null) {
                    HtmlActivity.start(getContext(), UserSession.getOrgInfo().getFullUrl(), "机构信息");
                    OrgInfoActivity.start(mContext, UserSession.getOrgInfo());
                }
                break;
            // The message icon opens the notice list with no session check.
            case R.id.image_message:
                NoticeActivity.start(mContext);
                break;
        }
    }

    private void updateOrgInfoView() {
        // With no org info cached, the name and banners are left as they were.
        OrgInfoVO vo = UserSession.getOrgInfo();
        if (vo != null) {
            textSchoolName.setText(vo.getShortName());

            // Clearing before adding replaces the old banners instead of appending a second copy.
            banners.clear();
            banners.addAll(vo.getBannerList());
            viewPageAd.setBanners(banners);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onPause() {
        // The web view pauses before the fragment and resumes after it, so the two methods mirror
        // each other.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // Redraws the grid and org badge so counts changed while the fragment was hidden show on
        // return.
        gridViewPager.notifyDataSetChanged();
        updateOrgBadge();
    }

    private void updateOrgBadge() {
        // Visibility follows BadgeManager alone; GONE rather than INVISIBLE, so the hidden badge
        // takes no space.
        if (BadgeManager.getInstance().hasOrgBadge()) {
            orgBadge.setVisibility(View.VISIBLE);
        } else {
            orgBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void notification(String tag, Object object) {
        // Only two tags act; the other registered tags reach this switch and match no case.
        switch (tag) {
            case "updateBadge":
                gridViewPager.notifyDataSetChanged();
                updateOrgBadge();
                break;
            case "update_task_badge":
                // Task badges affect only the grid, so the org badge is not touched here.
                gridViewPager.notifyDataSetChanged();
                break;
        }
    }

    private void loadNetSchoolUrl() {
        String url = AppConfig.NET_SCHOOL_URL;
        // With a user, stuId and licenseCode are appended with '&', which assumes the base URL
        // already has a query string: base?x=1 becomes base?x=1&stuId=5&licenseCode=ab. Without a
        // user the base URL loads unchanged.
        url = (null != UserSession.getUser()) ? url + "&stuId=" + UserSession.getUser().getStuId() + "&licenseCode=" + UserSession.getUser().getLicenseCode() : url;
        webView.loadUrl(url);
    }

    @Override
    protected void registerNotification() {
        // Each tag registered here is removed in unRegisterNotification; keep the two lists
        // identical or notifications keep arriving after unregistering.
        super.registerNotification();
        NotificationCenter.getInstance().register("update_task_badge", this);
        NotificationCenter.getInstance().register("exam_finish", this);
        NotificationCenter.getInstance().register("updateBadge", this);
        NotificationCenter.getInstance().register("scheduleChange", this);
        NotificationCenter.getInstance().register("startAfterClassExam", this);
        NotificationCenter.getInstance().register("startClassExam", this);
        NotificationCenter.getInstance().register("startTopic", this);
        NotificationCenter.getInstance().register("update_net_school_info", this);
        NotificationCenter.getInstance().register("updateNewVersion", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("update_task_badge", this);
        NotificationCenter.getInstance().unregister("exam_finish", this);
        NotificationCenter.getInstance().unregister("updateBadge", this);
        NotificationCenter.getInstance().unregister("scheduleChange", this);
        NotificationCenter.getInstance().unregister("startAfterClassExam", this);
        NotificationCenter.getInstance().unregister("startClassExam", this);
        NotificationCenter.getInstance().unregister("startTopic", this);
        NotificationCenter.getInstance().unregister("update_net_school_info", this);
        NotificationCenter.getInstance().unregister("updateNewVersion", this);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {

    }

    @Override
    public boolean onExternalPageRequest(String url) {
        // The URL opens in HtmlActivity with this web view's HTTP headers; returning true reports
        // the request as handled.
        HtmlActivity.start(getContext(), url, null, webView.getHttpHeaders(), null);
        return true;
    }

    @Override
    public void openImage(List<String> pics, int position) {

    }

}
