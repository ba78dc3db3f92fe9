/*
 * Shows a class ranking list for the ClassVO passed in the launch intent. Rows come from
 * ApiManager.getRankList, an Rx stream observed on the main thread. The flags isRefreshing and
 * isLoadMore decide whether notifyChanged replaces the shared rankDatas list or appends to it.
 * Pull-to-refresh sets refresh mode and reloads, and the initData flow runs the first load.
 * Tapping either column header flips a display flag, relabels the header and tells an optional
 * NotifyChangeListener. A one-time tip fades out on first launch, and a preference flag records
 * that it was shown.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.RankListAdapter;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.RankVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.cloudclass.university.widget.XListView.XListView;
import com.zaldaza.zybaseandroid.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RankingInfoActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final int LOAD_RANK_INFO_SUCCESS = 1213;
    private static final int LOAD_RANK_INFO_ERROR = 1212;
    /**
     * Page size. A response with fewer rows than this marks the list as fully loaded.
     */
    private static int LOAD_PER_NUM = 50;
    @BindView(R.id.lvRanking)
    XListView lvRankList;
    private RankListAdapter rankListAdapter;
    @BindView(R.id.tv_rightNum)
    TextView tvRightNum;
    @BindView(R.id.tv_completeNum)
    TextView tvCompleteNum;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;

    /**
     * Preference key for the tip. Its default of true means the tip shows until the key is written
     * false.
     */
    private static final String FIRST_TIP = "first_tip";
    private ClassVO classVO;
    /**
     * After each non-empty load, startNum holds the row count and endNum is LOAD_PER_NUM past it.
     * For example, 30 rows give 30 and 80.
     */
    private int startNum = 0;
    private int endNum = 0;
    private List<RankVO> rankDatas = new ArrayList<>();
    /**
     * Starts true so the first response clears the list and sets the refresh time.
     */
    private boolean isRefreshing = true;
    private boolean isLoadMore = false;
    /**
     * Set when a response is shorter than a page. onLoadMore then does nothing.
     */
    private boolean isLoadCompl = false;
    /**
     * Header display modes: true selects the rate label and false the count label. Each tap flips
     * one of them.
     */
    private boolean isDisRightRate = false;
    private boolean isDisComplRate = false;
    private NotifyChangeListener notifyChangeListener;

    /**
     * Receives the new mode after each header tap.
     */
    public interface NotifyChangeListener {
        void onChangeRight(boolean isDis);

        void onChangeCompl(boolean isDis);
    }

    /**
     * The extra key must match the one read in setupView.
     */
    public static void start(Context context, ClassVO classVO) {
        Intent intent = new Intent(context, RankingInfoActivity.class);
        intent.putExtra("classVO", classVO);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_info);
        // Fills the @BindView fields and the header click handlers. It must follow setContentView
        // so the views can be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("排名情况");
    }

    @Override
    protected void setupView() {
        super.setupView();
        // loadData sends this value with each request.
        classVO = getIntent().getParcelableExtra("classVO");
        lvRankList.setPullLoadEnable(false);
        lvRankList.setXListViewListener(this);
        lvRankList.setPullRefreshEnable(true);
        // The list shows this layout whenever the adapter has no rows.
        lvRankList.setEmptyView(layoutEmptyRootView);
        // The adapter gets the same rankDatas list that notifyChanged clears and appends to.
        rankListAdapter = new RankListAdapter(this, rankDatas);
        lvRankList.setAdapter(rankListAdapter);
    }

    public void setNotifyChangeListener(NotifyChangeListener notifyChangeListener) {
        this.notifyChangeListener = notifyChangeListener;
    }

    @Override
    protected void initData() {
        super.initData();
        PreferenceUtils.init();
        // The flag is written false right away, not when the fade ends, so the tip appears only on
        // the first launch.
        if (PreferenceUtils.getBoolean(FIRST_TIP, true)) {
            // The tip stays fully visible for 2000 ms, then fades from alpha 1 to 0 over 1000 ms,
            // so it is gone after 3 s.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1000);
            animation.setStartOffset(2000);
            rlTip.setVisibility(View.VISIBLE);
            rlTip.setAnimation(animation);
            animation.start();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without fillAfter the view returns to full alpha when the animation ends.
                    // Hiding it keeps it gone while keeping its layout space.
                    rlTip.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            PreferenceUtils.init();
            PreferenceUtils.putBoolean(FIRST_TIP, false);
        } else {
            rlTip.setVisibility(View.INVISIBLE);
        }
        // The first load runs with isRefreshing still true, so it replaces the empty list.
        loadData();

    }

    /**
     * In refresh mode the list is cleared, the mode is turned off and the refresh time is stamped.
     * In any other mode the rows are appended. For example, a refresh returning 20 rows over 50
     * old ones leaves 20, while a load-more adds them to make 70.
     */
    public void notifyChanged(List<RankVO> values) {
        stopLoad();
        if (isRefreshing) {
            rankDatas.clear();
            isRefreshing = false;
            lvRankList.setRefreshTime(DateUtil.now());
        }
        rankDatas.addAll(values);
        rankListAdapter.setNewDatas(rankDatas);
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one is running.
     */
    private void stopLoad() {
        lvRankList.stopRefresh();
        lvRankList.stopLoadMore(true);
    }


    /**
     * Callbacks run on the main thread because of observeOn, so they can update views directly.
     */
    public void loadData() {
        ApiManager.getInstance().getRankList(classVO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RankVO>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error and leaves the current rows. Only one mode flag is
                        // cleared, and refresh mode is checked first.
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                        if (isRefreshing) {
                            isRefreshing = false;
                        } else if (isLoadMore) {
                            isLoadMore = false;
                        }
                        stopLoad();
                    }

                    @Override
                    public void onNext(List<RankVO> rankVOs) {
                        onDataLoaded(rankVOs);
                    }

                    public void onDataLoaded(List<RankVO> list) {
                        // A null or empty response keeps the current rows, shows a message and
                        // ends the pull-to-refresh.
                        if (list == null || list.size() == 0) {
                            MessageUtil.showMessage(getDecorView(), "数据为空", MessageUtil.TYPE_ERROR);
                            stopLoad();
                            return;
                        }
                        // Worked example: a refresh returning 50 rows gives startNum 50 and endNum
                        // 100, and loading stays open. A response of 35 rows sets isLoadCompl.
                        notifyChanged(list);
                        startNum = rankDatas.size();
                        endNum = startNum + LOAD_PER_NUM;
                        if (list.size() < LOAD_PER_NUM) isLoadCompl = true;
                    }
                });
    }

    /**
     * Flips the mode even when no listener is set. The listener, if present, gets the new value.
     */
    private void toggleRightRate() {
        isDisRightRate = !isDisRightRate;
        if (notifyChangeListener != null) {
            notifyChangeListener.onChangeRight(isDisRightRate);
        }
    }

    private void toggleComlRate() {
        isDisComplRate = !isDisComplRate;
        if (notifyChangeListener != null)
            notifyChangeListener.onChangeCompl(isDisComplRate);
    }

    /**
     * Each tap toggles the matching mode first, then relabels the header. The "%" label means
     * rates and the plain label means counts.
     */
    @OnClick({R.id.tv_rightNum, R.id.tv_completeNum})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_rightNum:
                toggleRightRate();
                if (isDisRightRate) {
                    tvRightNum.setText("正确率%");
                } else {
                    tvRightNum.setText("正确数");
                }
                break;
            case R.id.tv_completeNum:
                toggleComlRate();
                if (isDisComplRate) {
                    tvCompleteNum.setText("完成率%");
                } else {
                    tvCompleteNum.setText("完成数");
                }
                break;
        }
    }

    /**
     * Resets the window to 0–50 and enters refresh mode, so the next response replaces the list
     * instead of appending.
     */
    @Override
    public void onRefresh() {
        startNum = 0;
        endNum = LOAD_PER_NUM;
        isRefreshing = true;
        isLoadMore = false;
        loadData();
    }

    /**
     * Does nothing once loading is complete. Otherwise it switches to append mode before loading.
     */
    @Override
    public void onLoadMore() {
        if (!isLoadCompl){
            isLoadMore = true;
            isRefreshing = false;
            loadData();
        }
    }
}
