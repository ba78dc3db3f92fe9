/*
 * Shows one class's or knowledge point's resources, exams and topics as a single mixed
 * RecyclerView list. newInstance packs the arguments, and setupView reads them back. With
 * enterType "2" the list is filled once from a JSON string; otherwise it is loaded from
 * ApiManager, by schedule or by knowledge point, and reloaded on pull-to-refresh. Each network
 * load first fetches an AllResInfo whose three URLs feed parallel requests, zipped into the shared
 * items list before the adapter is notified on the main thread. NotificationCenter events either
 * replace one changed entry in place or trigger a reload. Item clicks go to the host activity when
 * it implements OnResItemListener.
 */
package com.zaldaza.cloudclass.university.ui.classroom.res;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.ExamViewProvider;
import com.zaldaza.cloudclass.university.adapter.ResViewProvider;
import com.zaldaza.cloudclass.university.adapter.TopicViewProvider;
import com.zaldaza.cloudclass.university.listener.ViewProviderListener;
import com.zaldaza.cloudclass.university.model.VideoAllRes;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.zybaseandroid.model.AllResInfo;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.model.ResData;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.alibaba.fastjson.JSON;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * 视频课资源 课程或知识点
 */
public class VideoResFragment extends BaseFragment implements IObserver {
    /**
     * Not private, because the view binder in the same package assigns and clears this field
     * directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the arguments only on the enterType "2" path.
     */
    private String videoAllResJson;
    /**
     * "0" selects schedule loading, "2" the preloaded JSON list, and any other value
     * knowledge-point loading.
     */
    private String enterType;
    private ResData resData;
    /**
     * The one list instance the adapter wraps, kept in the order resources, exams, topics; the
     * loaders and notification all change it in place.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private OnResItemListener itemListener;
    /**
     * Passed on to getExamList in both network loaders.
     */
    private boolean isTrial;

    /**
     * All four values travel in the fragment's argument Bundle, which setupView reads back under
     * the same keys.
     */
    public static VideoResFragment newInstance(ResData data, String videoAllResJson, String enterType,boolean isTrial) {
        final Bundle bundle = new Bundle();
        final VideoResFragment resFragment = new VideoResFragment();
        bundle.putParcelable("resData", data);
        bundle.putString("videoAllResJson", videoAllResJson);
        bundle.putString("enterType", enterType);
        bundle.putBoolean("isTrial", isTrial);
        resFragment.setArguments(bundle);
        return resFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_res;
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The arguments must have been set by newInstance; otherwise getArguments returns null and
        // this line throws.
        resData = getArguments().getParcelable("resData");
        enterType = getArguments().getString("enterType");
        isTrial = getArguments().getBoolean("isTrial");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), null));
        // Created before the adapter so the adapter wraps this same instance; later clear and
        // addAll calls are seen by the adapter once it is notified.
        items = new Items();

        if ("2".equals(enterType)) {
            videoAllResJson = getArguments().getString("videoAllResJson");
            // The JSON must be present and parse to an object, or the null checks below throw.
            VideoAllRes videoIntentVO = JSON.parseObject(videoAllResJson, VideoAllRes.class);
            items.clear();
            // Each list is added only when it is non-null and non-empty, keeping the order
            // resources, exams, topics.
            if (videoIntentVO.getResList() != null && videoIntentVO.getResList().size() > 0) {
                items.addAll(videoIntentVO.getResList());
            }
            if (videoIntentVO.getExamInfoList() != null && videoIntentVO.getExamInfoList().size() > 0) {
                items.addAll(videoIntentVO.getExamInfoList());
            }
            if (videoIntentVO.getTopicList() != null && videoIntentVO.getTopicList().size() > 0) {
                items.addAll(videoIntentVO.getTopicList());
            }
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // This data is fixed at creation, so a refresh only stops the spinner.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            swipeRefreshLayout.setColorSchemeResources(ThemeColors.getSchemeColors());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing first leaves items at size 0, which makes loadScheduleData's size
                    // check request fresh data unless the server reports zero items.
                    items.clear();
                    if ("0".equals(enterType)) {
                        loadScheduleData();
                    } else {
                        loadKnowData();
                    }
                }
            });
            // Posting defers the first load until setupView has returned, by which point the
            // adapter at the end of setupView exists for onNext to notify.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(enterType)) {
                        loadScheduleData();
                    } else {
                        loadKnowData();
                    }
                }
            });
        }
        adapter = new MultiTypeAdapter(items);
        // Each registered provider renders one model class, and its listener casts the clicked
        // object back to that class.
        adapter.register(ExamInfo.class, new ExamViewProvider(new ViewProviderListener() {
            @Override
            public void onItemClick(Object object) {
                dispatchExamClick((ExamInfo) object);
            }

            public void dispatchExamClick(ExamInfo examInfo) {
                // itemListener is set only when the host implements OnResItemListener and is
                // cleared on detach, so clicks at other times are dropped.
                if (itemListener != null) {
                    itemListener.examItemClick(examInfo);
                }
            }
        }));
        adapter.register(ResData.class, new ResViewProvider(new ViewProviderListener() {
            @Override
            public void onItemClick(Object object) {
                dispatchResClick((ResData) object);
            }

            public void dispatchResClick(ResData resData) {
                if (itemListener != null) {
                    itemListener.resItemClick(resData);
                }
            }
        }));
        adapter.register(TopicVO.class, new TopicViewProvider(new ViewProviderListener() {
            @Override
            public void onItemClick(Object object) {
                dispatchTopicClick((TopicVO) object);
            }

            public void dispatchTopicClick(TopicVO topicVO) {
                if (itemListener != null) {
                    itemListener.topicItemClick(topicVO);
                }
            }
        }));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the knowledge point's AllResInfo, then fetches its three lists in parallel. The
     * resulting subscription is handed to addSubscription.
     */
    private void loadKnowData() {
        addSubscription(ApiManager.getInstance().getKnowResources(
                resData.getPlanclassesId(), resData.getClassesId(), resData.getKnowId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the spinner as soon as the chain is subscribed.
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .flatMap(new Func1<AllResInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(AllResInfo allResInfo) {
                        final Observable<List<ResData>> listObservable = ApiManager.getInstance().getResData(allResInfo.getResUrl());
                        // zip waits until all three requests have emitted and calls the combiner
                        // once with their results. Parameter order is exams, resources, topics,
                        // while the list is filled resources, exams, topics. An error from any
                        // request goes straight to onError.
                        return Observable.zip(
                                ApiManager.getInstance().getExamList(allResInfo.getExamUrl(), resData.getPlanclassesId(), resData.getClassesId(), resData.getClassName(),isTrial,false),
                                listObservable,
                                ApiManager.getInstance().getTopicList(allResInfo.getTopicUrl(), resData.getPlanclassesId(), resData.getClassesId()),
                                new Func3<List<ExamInfo>, List<ResData>, List<TopicVO>, Boolean>() {
                                    @Override
                                    public Boolean call(List<ExamInfo> examInfoList, List<ResData> resDataList, List<TopicVO> topicVOList) {
                                        // The list is replaced here, upstream of observeOn, and
                                        // the adapter is told only afterwards in onNext on the
                                        // main thread.
                                        items.clear();
                                        items.addAll(resDataList);
                                        items.addAll(examInfoList);
                                        items.addAll(topicVOList);
                                        return true;
                                    }
                                }
                        );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        // The spinner is stopped both on completion and on error; errors are
                        // otherwise dropped.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));

    }

    /**
     * Like loadKnowData, but it skips the three list requests when the server's reported size
     * equals the current item count.
     */
    private void loadScheduleData() {
        ApiManager.getInstance().getScheduleResources(resData.getPlanclassesId(), resData.getScheduleId())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<AllResInfo, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(AllResInfo allResInfo) {
                        // Example: the server reports 5 and items already holds 5, so only 5 is
                        // emitted and the list is redrawn unchanged. After a refresh has cleared
                        // items to 0, the sizes differ and a full fetch follows.
                        if (allResInfo.getSize() == items.size()) {
                            return Observable.just(items.size());
                        } else {
                            final Observable<List<ResData>> listObservable = ApiManager.getInstance().getResData(allResInfo.getResUrl());
                            return Observable.zip(
                                    ApiManager.getInstance().getExamList(allResInfo.getExamUrl(), resData.getPlanclassesId(), resData.getClassesId(), resData.getClassName(),isTrial,false),
                                    listObservable,
                                    ApiManager.getInstance().getTopicList(allResInfo.getTopicUrl(), resData.getPlanclassesId(), resData.getClassesId()),
                                    new Func3<List<ExamInfo>, List<ResData>, List<TopicVO>, Integer>() {
                                        @Override
                                        public Integer call(List<ExamInfo> examInfoList, List<ResData> resDataList, List<TopicVO> topicVOList) {
                                            items.clear();
                                            items.addAll(resDataList);
                                            items.addAll(examInfoList);
                                            items.addAll(topicVOList);
                                            // onNext ignores the count returned here and just
                                            // redraws the whole list.
                                            return items.size();
                                        }
                                    }
                            );
                        }
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        // The full redraw happens whether the lists were refetched or the count
                        // matched.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements the interface receives item clicks.
        if (context instanceof OnResItemListener) {
            itemListener = (OnResItemListener) context;
        }
    }

    @Override
    public void notification(String event, Object object) {
        // Each event's object is cast to the model type that event carries.
        switch (event) {
            case "update_res":
                ResData data = (ResData) object;
                // Looks up the stale copy with the model's equals. If it is not in the list,
                // nothing changes; otherwise only that row is redrawn.
                int indexOf = items.indexOf(data);
                if (indexOf != -1) {
                    items.set(indexOf, data);
                    adapter.notifyItemChanged(indexOf);
                }
                break;
            case "update_topic":
                TopicVO topicVO = (TopicVO) object;
                int _indexOf = items.indexOf(topicVO);
                if (_indexOf != -1) {
                    items.set(_indexOf, topicVO);
                    adapter.notifyItemChanged(_indexOf);
                }
                break;
            case "exam_finish": {
                ExamInfo examInfo = (ExamInfo) object;
                int examIndex = items.indexOf(examInfo);
                if (examIndex != -1) {
                    items.set(examIndex, examInfo);
                    adapter.notifyItemChanged(examIndex);
                }
            }
            break;
            // All three start events fall through to one reload, chosen the same way as on
            // refresh.
            case "startTopic":
            case "startAfterClassExam":
            case "startClassExam": {
                // items is not cleared here, so the schedule path refetches only when the server's
                // size differs from the current count.
                if ("0".equals(enterType)) {
                    loadScheduleData();
                } else {
                    loadKnowData();
                }
            }
            break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here means clicks arriving after detach are ignored.
        itemListener = null;
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        //资源更新
        NotificationCenter.getInstance().addObserver("update_res", this);
        NotificationCenter.getInstance().addObserver("update_topic", this);
        NotificationCenter.getInstance().addObserver("exam_finish", this);
        NotificationCenter.getInstance().addObserver("startAfterClassExam", this);
        NotificationCenter.getInstance().addObserver("startClassExam", this);
        NotificationCenter.getInstance().addObserver("startTopic", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        // Removes the same six registrations that registerNotification adds.
        NotificationCenter.getInstance().removeObserver("update_res", this);
        NotificationCenter.getInstance().removeObserver("update_topic", this);
        NotificationCenter.getInstance().removeObserver("exam_finish", this);
        NotificationCenter.getInstance().removeObserver("startTopic", this);
        NotificationCenter.getInstance().removeObserver("startAfterClassExam", this);
        NotificationCenter.getInstance().removeObserver("startClassExam", this);
    }

    /**
     * Implemented by the host activity, which receives each clicked exam, resource or topic as its
     * model object.
     */
    public interface OnResItemListener {
        void examItemClick(ExamInfo examInfo);

        void resItemClick(ResData resData);

        void topicItemClick(TopicVO topicVO);
    }
}
