/*
 * Shows the user's audition (trial) classes as an expandable list, grouped by plan class.
 * setupView builds the adapter over planClassNameVOList, which is refilled in place on every load.
 * The first load comes from a post on the refresh layout, and later loads come from
 * pull-to-refresh. Each load asks ApiManager for class list type "2", keeps only its audition
 * list, then on the main thread switches between the empty view and the list and regroups.
 * expandMap holds the ids of groups the user has opened, so regrouping after a refresh reopens
 * them; isFirst opens the first group on the initial load only.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.PlanClassExpandableAdapter;
import com.zaldaza.cloudclass.university.model.ClassListType;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.PlanClassNameVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.ExpandableRecyclerView.BaseExpandableRecyclerViewAdapter;
import com.zaldaza.zybaseandroid.util.ThemeColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 文件描述：试听课
 */
public class AuditionClassActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AuditionClassActivity.class));
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    @BindView(R.id.text_empty_describe)
    TextView textEmptyDescribe;


    private PlanClassExpandableAdapter adapter;

    /**
     * Maps a plan class id to its group object while handleClasses is building groups; it is
     * cleared at the start of each grouping pass.
     */
    private Map<String, PlanClassNameVO> classVOMap = new HashMap<>();

    /**
     * The adapter was given this same list object, so it must be cleared and refilled rather than
     * replaced.
     */
    private List<PlanClassNameVO> planClassNameVOList = new ArrayList<>();

    /**
     * True only for the load started from the post in setupView; a pull refresh sets it false, so
     * only the first load opens group 0 by itself.
     */
    private boolean isFirst =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition_class);
    }

    @Override
    protected void setupView() {
        super.setupView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads planClassNameVOList directly; the "2" argument is the same type code
        // used for the class-list request below.
        adapter = new PlanClassExpandableAdapter(mContext, planClassNameVOList, "2");
        recyclerView.setAdapter(adapter);
        adapter.setOnChildClickListener(new BaseExpandableRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // Group and child positions index into the same list the adapter shows, so the
                // element is cast to ClassVO.
                ClassVO classVO = (ClassVO) planClassNameVOList.get(groupPosition).getList().get(childPosition);
                // Children with an empty id do nothing when tapped.
                if (!TextUtils.isEmpty(classVO.getId())) {
                    // Status "2" only shows an "expired course" message; otherwise the course
                    // screen opens in mode "1" for a live class without a course id, "2" for a
                    // live class with one, and "0" for any other class.
                    if ("2".equals(classVO.getStatus())) {
                        MessageUtil.showMessage("提示", "该课程已失效");
                    } else {
                        if (classVO.isLiveClass()) {
                            if (TextUtils.isEmpty(classVO.getCourseId()))
                                CourseContentListActivity.start(mContext,classVO,"1");
                            else
                                CourseContentListActivity.start(mContext,classVO,"2");
                        } else {
                            CourseContentListActivity.start(mContext,classVO,"0");
                        }
                    }
                }
            }
        });
        adapter.setOnGroupExpandListener(new BaseExpandableRecyclerViewAdapter.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The plan class id is stored as both key and value, so the map serves as a set of
                // open groups keyed by id rather than by position.
                expandMap.put(planClassNameVOList.get(groupPosition).getPlanclassesId(), planClassNameVOList.get(groupPosition).getPlanclassesId());

            }
        });
        adapter.setOnGroupCollapseListener(new BaseExpandableRecyclerViewAdapter.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing removes the id, so that group stays closed after the next reload.
                expandMap.remove(planClassNameVOList.get(groupPosition).getPlanclassesId());
            }
        });
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadClassData();
                // The flag is cleared after loadClassData returns; with subscribeOn(mainThread)
                // the subscription runs in a later main-thread message, so results from this
                // refresh see false.
                isFirst = false;
            }
        });
        // Posting delays the first load until the refresh layout has been laid out, so the spinner
        // started in doOnSubscribe can be shown. The flag set after the call is already true when
        // the results arrive.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadClassData();
                isFirst = true;
            }
        });

    }

    /**
     * Never cleared by handleClasses, so the set of open groups outlives every reload of this
     * activity.
     */
    private Map<String,String> expandMap = new HashMap<>();

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("试听");
    }

    /**
     * Public entry point that starts the same load as pull-to-refresh, but leaves isFirst
     * unchanged.
     */
    public void loadData() {
        loadClassData();
    }

    private void loadClassData() {
        // The subscription is added to the base class, and the spinner turns on as soon as the
        // request is subscribed.
        addSubscription(ApiManager.getInstance().getClassList("2").doOnSubscribe(new Action0() {
            @Override
            public void call() {
                swipeRefreshLayout.setRefreshing(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).map(new Func1() {
            @Override
            public Object call(Object objectClassListType) {
                // The raw Func1 receives Object, so the response is cast to a ClassListType
                // holding lists of ClassVO.
                ClassListType<List<ClassVO>> classListType = (ClassListType) objectClassListType;

                // Only the audition list goes downstream; any other lists in the response are
                // dropped.
                return auditionList(classListType);
            }

            List<ClassVO> auditionList(ClassListType<List<ClassVO>> type) {
                return type.getAuditionList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // The spinner stops whether the request completes or fails.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are not reported to the user; the list keeps whatever it showed before.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(Object objectList) {
                List<ClassVO> list = (List<ClassVO>) objectList;

                updateClassList(list);
            }

            void updateClassList(List<ClassVO> list) {
                // Visibility is decided before grouping, so an empty result hides the list and
                // shows the empty message.
                setEmpty(list);
                handleClasses(list);
            }
        }));
    }

    private void setEmpty(List<ClassVO> list) {
        // A null or empty list counts as no data: the empty layout shows "no audition data" and
        // the list is hidden.
        if (list == null || list.size() == 0) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("没有试听数据");
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutEmptyRootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void handleClasses(List<ClassVO> list) {
        // Both containers are emptied so each load regroups from scratch instead of adding to old
        // groups.
        classVOMap.clear();
        planClassNameVOList.clear();
        //分组
        for (ClassVO classVO : list) {
            String classVOid = classVO.getPlanclassesId();
            // Example: classes with plan ids A, B, A give two groups in first-seen order, A with
            // two children and B with one. A group's name and dates come from its first class.
            if (classVOMap.containsKey(classVOid)) {
                classVOMap.get(classVOid).list.add(classVO);
            } else {
                PlanClassNameVO planClassNameVO = new PlanClassNameVO();
                planClassNameVO.setPlanclassesId(classVO.getPlanclassesId());
                planClassNameVO.setPlanClassName(classVO.getPlanclassesName());
                planClassNameVO.setBeginDate(classVO.getBeginDate());
                planClassNameVO.setEndDate(classVO.getEndDate());
                planClassNameVO.list.add(classVO);
                planClassNameVOList.add(planClassNameVO);
                classVOMap.put(classVOid, planClassNameVO);
            }
        }

        adapter.clear();
        // Only the initial load opens the first group, and it does so before the saved groups are
        // reopened.
        if (isFirst){
            adapter.expandGroup(0);
        }
        // Groups are matched by plan class id, not position. A group the user opened is reopened
        // even if a refresh moved it to another index.
        for (int i = 0 ; i< planClassNameVOList.size();i++){
            if (expandMap.containsKey(planClassNameVOList.get(i).getPlanclassesId())){
                adapter.expandGroup(i);
            }
        }
    }
}
