/*
 * Shows, in one list, the e-books, resources, exams and topics of a class for one knowledge point.
 * start packs the class ids and the trial, ordinary-class and position flags into the Intent, and
 * processExtraData reads them back. setupView builds the adapter and defers the first loadData.
 * loadData fetches an index of URLs, then fetches four lists in parallel and appends them to both
 * the adapter's items and the per-type lists. Refreshing clears everything and reloads.
 * Notifications replace a matching item in place.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.EBookViewProvider;
import com.zaldaza.cloudclass.university.adapter.ExamViewProvider;
import com.zaldaza.cloudclass.university.adapter.ResViewProvider;
import com.zaldaza.cloudclass.university.adapter.TopicViewProvider;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.book.BookReadActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.model.AllResInfo;
import com.zaldaza.zybaseandroid.model.EBook;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func4;

public class AllResourceActivity extends BaseActivity {

    /**
     * The four view fields are filled by the view binder, and unbinding sets them back to null.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    @BindView(R.id.text_empty_describe)
    TextView textEmptyDescribe;

    private String classesName;
    private String classesId;
    private String planclassesId;
    private String knowId;
    private MultiTypeAdapter adapter;
    private Items items;
    /**
     * isTrial, isOrdinaryClass and position are passed unchanged to every view provider; isTrial
     * also blocks opening e-books.
     */
    private boolean isTrial;
    private boolean isOrdinaryClass;
    private int position;

    /**
     * ResViewProvider and openBook hold these same list instances, so they are cleared and
     * refilled, never reassigned; a new list would leave those holders reading the old one.
     */
    private List<ExamInfo> examInfoList = new ArrayList<>();
    private List<TopicVO> topicVOList = new ArrayList<>();
    private List<ResData> resDataList = new ArrayList<>();
    private List<EBook> eBookList = new ArrayList<>();

    public static void start(Context context, ClassVO classVO, String knowId) {
        // The short overload opens a non-trial, non-ordinary class with position -1.
        start(context, classVO, knowId, false, false, -1);
    }

    public static void start(Context context, ClassVO classVO, String knowId, boolean isTrial, boolean isOrdinaryClass, int position) {
        Intent intent = new Intent(context, AllResourceActivity.class);
        intent.putExtra("planclassesId", classVO.getPlanclassesId());
        intent.putExtra("classesId", classVO.getId());
        intent.putExtra("classesName", classVO.getClassName());
        intent.putExtra("knowId", knowId);
        intent.putExtra("isTrial", isTrial);
        intent.putExtra("isOrdinaryClass", isOrdinaryClass);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent getIntent) {
        super.processExtraData(getIntent);
        classesName = getIntent.getStringExtra("classesName");
        classesId = getIntent.getStringExtra("classesId");
        planclassesId = getIntent.getStringExtra("planclassesId");
        knowId = getIntent.getStringExtra("knowId");
        isTrial = getIntent.getBooleanExtra("isTrial", false);
        isOrdinaryClass = getIntent.getBooleanExtra("isOrdinaryClass", false);
        // The default of 0 applies only when the extra is absent; both start overloads always put
        // a value.
        position = getIntent.getIntExtra("position", 0);
    }

    @Override
    protected void registerNotification() {
        // Registers the three tags handled by notification; unRegisterNotification must remove the
        // same three.
        super.registerNotification();
        /**
         * 更新资源
         */
        NotificationCenter.getInstance().register("update_res", this);
        /**
         *更新考试情况
         */
        NotificationCenter.getInstance().register("exam_finish", this);
        /**
         * 更新话题
         */
        NotificationCenter.getInstance().register("update_topic", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("update_res", this);
        NotificationCenter.getInstance().unregister("update_topic", this);
        NotificationCenter.getInstance().unregister("exam_finish", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_resource);
    }

    @Override
    protected void setupView() {
        super.setupView();
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData only appends with addAll, so without these clears every refresh would
                // duplicate every row. Notifying at once stops the adapter from showing rows that
                // were just removed.
                items.clear();
                resDataList.clear();
                examInfoList.clear();
                topicVOList.clear();
                eBookList.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        // The posted runnable runs after setupView returns, by which point items and adapter below
        // already exist. loadData uses both of them, so calling it directly here would hit null
        // fields.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new DividerItemDecoration(mContext,null));
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Each model class maps to its own provider; registration order does not decide display
        // order.
        adapter.register(ExamInfo.class, new ExamViewProvider(isTrial, isOrdinaryClass, position));
        adapter.register(ResData.class, new ResViewProvider(resDataList, examInfoList, topicVOList, isTrial, planclassesId, classesId, isOrdinaryClass, position));
        adapter.register(TopicVO.class, new TopicViewProvider(isTrial, isOrdinaryClass, position));
        adapter.register(EBook.class, new EBookViewProvider(new ViewProviderListener() {
            @Override
            public void onItemClick(Object data) {
                openBook((EBook) data);
            }

            public void openBook(EBook eBook) {
                if (isTrial) {
                    MessageUtil.show(getDecorView(), getString(R.string.trialClassNotic), MessageUtil.TYPE_INFO);
                } else {
                    // indexOf relies on EBook equality to find the tapped book, so the reader
                    // opens at that book within the full list.
                    int chooseIndex = eBookList.indexOf(eBook);
                    BookReadActivity.start(mContext, eBookList, chooseIndex, false);
                }
            }
        }));
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("资源列表");
    }

    private void loadData() {
        // Runs in two stages: the first request returns an AllResInfo holding the exam, resource
        // and topic URLs, and flatMap uses them to start the four list requests. The subscription
        // is stored through addSubscription.
        addSubscription(ApiManager.getInstance().getAllResInfo(planclassesId, classesId, knowId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the spinner as soon as the chain is subscribed, for both the first
                        // load and a pull-to-refresh.
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }).flatMap(new Func1<AllResInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(AllResInfo resInfo) {
                        Observable<List<ResData>> listObservable = ApiManager.getInstance()
                                .getResList(resInfo.getResUrl());

                        // zip pairs the first value of each of the four sources, so the combine
                        // function runs only once all four lists have arrived. If any source
                        // fails, the whole chain goes to onError.
                        Observable<Boolean> mergeObs = Observable
                                .zip(ApiManager.getInstance().getExamList(resInfo.getExamUrl(), planclassesId, classesId, classesName,
                                        isTrial, false), listObservable, ApiManager.getInstance().getTopicList(resInfo.getTopicUrl(), planclassesId, classesId),
                                        ApiManager.getInstance().getEBookList(classesId, knowId),
                                        new Func4<List<ExamInfo>, List<ResData>, List<TopicVO>, List<EBook>, Boolean>() {
                                            @Override
                                            public Boolean call(List<ExamInfo> examInfos,
                                                                List<ResData> resPageVOs,
                                                                List<TopicVO> topicVOs,
                                                                List<EBook> resourceVo) {
                                                // Append order fixes display order. For example, 2
                                                // books, 3 resources, 1 exam and 1 topic give books
                                                // at 0–1, resources at 2–4, the exam at 5 and the
                                                // topic at 6.
                                                items.addAll(resourceVo);
                                                items.addAll(resPageVOs);
                                                items.addAll(examInfos);
                                                items.addAll(topicVOs);

                                                // The per-type lists get the same objects, so the
                                                // providers and openBook see what the list shows.
                                                eBookList.addAll(resourceVo);
                                                resDataList.addAll(resPageVOs);
                                                examInfoList.addAll(examInfos);
                                                topicVOList.addAll(topicVOs);
                                                return true;
                                            }
                                        });

                        // The Boolean only signals that the lists were stored; its value is never
                        // read.
                        return mergeObs;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, onNext never runs, so the list and the empty view stay as they
                        // were; the spinner only stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs on the main thread because of observeOn, after all four lists were
                        // appended.
                        setEmptyImg();
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    private void setEmptyImg(){
        // The empty state shows only when all four sources together returned nothing.
        if (items.isEmpty()) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("老师尚未发布相关资源");
            recycleView.setVisibility(View.GONE);
        } else {
            layoutEmptyRootView.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notification(String tag, Object object) {
        // Each case finds the shown item equal to the incoming object and swaps in the new
        // instance, redrawing just that row. An index of -1 means the item is not listed, and it
        // is ignored. Only items is updated; the per-type lists keep their old instances.
        switch (tag) {
            case "update_topic":
                // The cast assumes whoever posts "update_topic" passes a TopicVO; any other type
                // throws ClassCastException.
                TopicVO topic = (TopicVO) object;
                int j = items.indexOf(topic);
                if (j != -1) {
                    items.set(j, topic);
                    adapter.notifyItemChanged(j);
                }
                break;
            case "update_res":
                // The "update_res" tag must carry a ResData, for the same reason.
                ResData chooseDetails = (ResData) object;
                int index = items.indexOf(chooseDetails);
                if (index != -1) {
                    items.set(index, chooseDetails);
                    adapter.notifyItemChanged(index);
                }
                break;
            case "exam_finish":
                // The "exam_finish" tag must carry an ExamInfo; the matching row is redrawn with
                // the finished exam's state.
                ExamInfo mExamInfoUpdate = (ExamInfo) object;
                int i = items.indexOf(mExamInfoUpdate);
                if (i != -1) {
                    items.set(i, mExamInfoUpdate);
                    adapter.notifyItemChanged(i);
                }
                break;
        }
    }
}
