/*
 * Shows the paged list of completed exams for one plan class and class, and narrows it by chapter
 * and knowledge point through ComChapterKnowWin. onCreate registers for the popup's two
 * NotificationCenter events, loads the chapter tree once and requests the first unfiltered page.
 * Each response is filtered, sorted and appended to exampleList, and its size decides whether
 * load-more may fetch another page. Pull-to-refresh restarts unfiltered from page 1, while a
 * posted filter event clears the list and asks again with the chosen ids. The observers added in
 * onCreate are removed in onDestroy.
 */
package com.zaldaza.cloudclass.university.ui.classroom.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.CompleteTaskAdapter;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BaseListRef;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.GetUrlData;
import com.zaldaza.cloudclass.university.model.KnowVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.AnimUtil;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ExamSortUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 已完成考试列表的activity
 */
public class CompleteTaskActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private List<ChapterVo> list = new ArrayList<>();
    private List<KnowVO> knowVOList = new ArrayList<>();
    private List<String> knowNameList = new ArrayList<>();
    private List<String> knowNameId = new ArrayList<>();
    /**
     * Page of the next request: load-more increments it, pull-to-refresh resets it to 1, and each
     * notification copies it from the posted params.
     */
    private int page = 1;
    private final static int limit = 11;
    private Activity activity;
    private CompleteTaskAdapter completeTaskAdapter;
    private List<ExamInfo> exampleList = new ArrayList<>();
    /**
     * Stays false from opening the filter window until the dismiss rotation ends, so repeated menu
     * taps cannot stack openings.
     */
    private boolean clickable = true;
    private ComChapterKnowWin chapterKnowWin;
    private ComChapterKnowWin.RequestParams requestParams = new ComChapterKnowWin.RequestParams();
    /**
     * Null until the first response or notification; onLoadMore treats null like false and fetches
     * nothing.
     */
    private Boolean isRequestData;
    /**
     * Tells load-more whether to repeat the filtered request with screenKnowId and screenChapterId
     * or the unfiltered one.
     */
    private boolean screening;
    private String screenKnowId;
    private String screenChapterId;
    private String showAll;
    private List<GetUrlData> GetUrlData;
    private Toast toast = null;
    private String planclassesId;
    private String chapterId;
    private String knowId;
    private String classesId;

    /**
     * Both ids are read back in onCreate and sent with every exam-list and chapter request.
     */
    public static void start(Context context, String planclassesId, String classesId) {
        Intent intent = new Intent(context, CompleteTaskActivity.class);
        intent.putExtra("planclassesId", planclassesId);
        intent.putExtra("classesId", classesId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_task);
        // Must follow setContentView so the bound views exist before initView uses them.
        ButterKnife.bind(this);

        activity = this;
        Intent intent = getIntent();
        NotificationCenter.getInstance().addObserver("complete_show_all", this);
        NotificationCenter.getInstance().addObserver("complete_screen", this);
        classesId = intent.getStringExtra("classesId");
        planclassesId = intent.getStringExtra("planclassesId");
        // initView has to run before setListener, because setListener attaches a click listener to
        // the adapter that initView creates.
        initView();      //初始化view的状态
        setListener();   //设置各view的点击事件
        // The chapter tree arrives asynchronously; if the filter window opens before the response,
        // it is built from the initial empty list.
        getChapterKnowList();
        getServerData();
    }

    @Override
    public void notification(String key, Object arg) {
        super.notification(key, arg);
        // The arg is cast without checking the key, relying on both events carrying the popup's
        // RequestParams.
        ComChapterKnowWin.RequestParams requestParams = (ComChapterKnowWin.RequestParams) arg;
        isRequestData = requestParams.getRequestData();
        showAll = requestParams.getShowAll();
        page = requestParams.getPage();
        switch (key) {
            case "complete_show_all":
                if (exampleList != null) {
                    exampleList.clear();
                }
                screening = false;
                showLoadingView();
                // The show-all event drops filtering, so later load-more calls use the unfiltered
                // request as well.
                getServerData();

                break;
            case "complete_screen":
                if (exampleList != null) {
                    exampleList.clear();
                }
                showLoadingView();
                // 筛选知识点ID
                screening = true;
                screenKnowId = requestParams.getKnowId();
                // A chapter id that was never set arrives as "", while the knowledge id may still
                // be null; state "2" marks a filtered request.
                screenChapterId = requestParams.getChapterIdOrEmpty();
                getCompleteTaskList(screenKnowId, screenChapterId, page, 10, "2");
                // Refreshes the adapter at once so the emptied list shows while the filtered
                // request is pending.
                completeTaskAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initView() {
        mPullLoadMoreRecyclerView.setRefreshing(true);                       //设置进入页面时显示刷新动画
        mPullLoadMoreRecyclerView.setPullRefreshEnable(true);               //设置可以下拉刷新
        mPullLoadMoreRecyclerView.setPushRefreshEnable(true);               //设置可以上拉刷新
        mPullLoadMoreRecyclerView.setLinearLayout();

        completeTaskAdapter = new CompleteTaskAdapter(exampleList);
        mPullLoadMoreRecyclerView.setAdapter(completeTaskAdapter);
        completeTaskAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        requestParams.setRequestData(true);

    }

    private void setListener() {
        // 下拉刷新和上拉加载更多
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Old rows are removed and screening is reset before the request, so a refresh
                // always restarts from an unfiltered page 1.
                mPullLoadMoreRecyclerView.setRefreshing(true);// 显示进度条动画
                exampleList.clear();
                completeTaskAdapter.notifyDataSetChanged();
                page = 1;
                screening = false;
                getServerData();
            }

            @Override
            public void onLoadMore() {
                // Only a response that filled enough of a page allows another page; otherwise the
                // end-of-data toast is shown.
                if (Boolean.TRUE.equals(isRequestData)) {
                    page++;
                    if (screening) {
                        getCompleteTaskList(screenKnowId, screenChapterId, page, 10, "2");
                    } else {
                        getServerData();
                    }
                } else {
                    // The toast and the stop of the load animation are posted to the main looper,
                    // so they run after this callback returns.
                    new Handler().post((Runnable) () -> {
                        showTextToast("没有更多数据了");
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();// 隐藏动画
                    });
                }
            }
        });
        completeTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExamInfo info = (ExamInfo) completeTaskAdapter.getItem(position);// 获取点击项的值
            // The change is made on the ExamInfo the adapter holds, before it is passed to
            // NewExamActivity.
            info.setStatus("1");// 点击已完成条目，设置status为1
            info.setPlanclassesId(planclassesId);
            NewExamActivity.start(activity, info);
        });

    }

    public void getServerData() {
        // Unfiltered request with state "1", using the knowId and chapterId fields as they stand
        // and the current page.
        getCompleteTaskList(knowId, chapterId, page, 10, "1");
    }

    /**
     * 获取已完成的考试列表
     *
     * @param knowId    知识点id
     * @param chapterId 章id
     * @param page      页码
     * @param limit     每页大小
     * @param state     1：全部，2：筛选
     */
    public void getCompleteTaskList(String knowId, String chapterId, int page, int limit, String state) {

        // When the session says to skip, only the refresh spinner is stopped and no request is
        // made.
        if (UserSession.shouldSkipRequest()) {
            mPullLoadMoreRecyclerView.setRefreshing(false);
            return;
        }
        String page1 = page + "";
        String limit1 = limit + "";

        // The response list is flattened into single exams, entries lacking a classes, chapter or
        // knowledge id are dropped, and the rest are sorted by ExamSortUtil and collected into one
        // list, so onNext gets one sorted page per request.
        addSubscription(ApiManager.getInstance().getExamList(planclassesId, classesId, knowId, chapterId, page1, limit1, state)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseListRef<List<ExamInfo>>, List<ExamInfo>>() {
                    @Override
                    public List<ExamInfo> call(BaseListRef<List<ExamInfo>> listBaseListRef) {
                        return listBaseListRef.getExamUrl();
                    }
                })
                .flatMap(new Func1<List<ExamInfo>, Observable<ExamInfo>>() {
                    @Override
                    public Observable<ExamInfo> call(List<ExamInfo> eiList) {
                        return Observable.from(eiList);
                    }
                })
                .filter(new Func1<ExamInfo, Boolean>() {
                    @Override
                    public Boolean call(ExamInfo ei) {
                        return ei != null && !TextUtils.isEmpty(ei.getClassesId()) &&
                                !TextUtils.isEmpty(ei.getChapterId()) && !TextUtils.isEmpty(ei.getKnowId());
                    }
                })
                .toSortedList(new Func2<ExamInfo, ExamInfo, Integer>() {
                    @Override
                    public Integer call(ExamInfo o1, ExamInfo o2) {
                        return ExamSortUtil.compare(o1, o2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<List<ExamInfo>>() {
                    @Override
                    public void onCompleted() {
                        //完成请求

                        mPullLoadMoreRecyclerView.setRefreshing(false);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();// 隐藏动画
                    }

                    @Override
                    public void onError(Throwable e) {
                        //进行错误处理
                        mPullLoadMoreRecyclerView.setRefreshing(false);
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();// 隐藏动画
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                    }

                    @Override
                    public void onNext(List<ExamInfo> listBaseListRef) {
                        //设置返回内容
                        showExamList(listBaseListRef);
                    }

                    public void showExamList(List<ExamInfo> examInfos) {
                        if (examInfos != null && examInfos.size() != 0) {
                            // With limit 10, fewer than 9 kept items ends paging. The count is
                            // taken after filtering, so a full page with two dropped entries (8
                            // left) also sets isRequestData to false, while 9 or 10 keep it true.
                            if (examInfos.size() < limit - 1) {
                                exampleList.addAll(examInfos);
                                isRequestData = false;
                            } else {
                                exampleList.addAll(examInfos);
                                isRequestData = true;
                            }
                        } else {
                            isRequestData = false;
                        }
                        // Passes the accumulated list, so the adapter shows every page loaded so
                        // far, not just this response.
                        completeTaskAdapter.setNewData(exampleList);
                    }
                }));

    }

    /**
     * 获取章节和知识点数据
     */
    private void getChapterKnowList() {

        addSubscription(ApiManager.getInstance().getChapterKnowList(planclassesId, classesId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<List<ChapterVo>>() {
                    @Override
                    public void onCompleted() {
                        //完成请求
                    }

                    @Override
                    public void onError(Throwable e) {
                        //进行错误处理
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                    }

                    @Override
                    public void onNext(List<ChapterVo> chapterVos) {
                        //设置返回内容
                        setChapterList(chapterVos);
                    }

                    // Only replaces the chapter list; the filter window reads it when it is next
                    // opened.
                    public void setChapterList(List<ChapterVo> chapterVos) {
                        list = chapterVos;
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("已完成");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_screen_sections, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_screen_knows:
                // clickable is cleared before showing and set back only by the dismiss listener's
                // rotation callback.
                if (clickable) {
                    clickable = false;
                    showChapterknowPop();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示章节知识点筛选弹窗
     */
    private void showChapterknowPop() {
        // Knowledge points are flattened again on every open after clearing the lists, so later
        // opens see the current chapters without duplicates. Their order must follow the chapter
        // order the popup uses.
        knowNameList.clear();
        knowNameId.clear();
        for (int i = 0; i < list.size(); i++) {
            knowVOList = list.get(i).getList();
            for (KnowVO k : knowVOList) {

                knowNameList.add(k.getKnowName());
                knowNameId.add(k.getKnowId());
            }
        }
        // The window is created on the first open and reused afterwards; the dismiss listener is
        // attached only then, and it stays on the same window object.
        if (chapterKnowWin == null) {
            chapterKnowWin = new ComChapterKnowWin(mContext, list, knowNameList, knowNameId);
            chapterKnowWin.showAsDropDown(toolbar);
            chapterKnowWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.rotate(toolbar, 90, 0, 300, new CB() {
                        @Override
                        public void callBack() {
                            clickable = true;
                        }
                    });
                }
            });
        } else {
            // Later opens pass the refreshed lists. knowNameList and knowNameId are the same
            // objects as before, just cleared and refilled.
            chapterKnowWin.setDatas(list, knowNameList, knowNameId);
            chapterKnowWin.showAsDropDown(toolbar);
        }
        // Each open restarts the backdrop fade-in.
        chapterKnowWin.initBackGround();

    }

    /**
     * One Toast instance is reused and only its text is updated, so repeated end-of-data messages
     * reuse the same toast instead of creating new ones.
     */
    private void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both observers added in onCreate, so filter events are no longer delivered to
        // this activity after it is destroyed.
        NotificationCenter.getInstance().removeObserver("complete_show_all", this);
        NotificationCenter.getInstance().removeObserver("complete_screen", this);
    }

}
