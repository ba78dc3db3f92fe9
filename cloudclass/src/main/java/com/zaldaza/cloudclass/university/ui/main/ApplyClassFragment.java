/*
 * Shows the user's classes grouped by plan class in an expandable list, with pull-to-refresh and
 * an empty-state view. Loading is triggered by the "my_class" and "update_my_class" notifications
 * and by the refresh gesture. Each load fetches getMyClasses("1") and regroups the flat ClassVO
 * list into PlanClassNameVO groups in planClassNameVOList, the list the adapter was built on,
 * before reopening groups. Expanded groups are remembered by plan-class id in expandMap across
 * reloads, and isFirst makes the first group open after a "my_class" load. Tapping a class opens
 * CourseContentListActivity with a mode chosen from its status and type.
 */
package com.zaldaza.cloudclass.university.ui.main;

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
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.ExpandableRecyclerView.BaseExpandableRecyclerViewAdapter;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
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
 * 报班的课程列表
 */

public class ApplyClassFragment extends BaseFragment implements IObserver {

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
     * Lookup from plan-class id to its group during one regrouping pass; it is cleared at the
     * start of each pass.
     */
    private Map<String, PlanClassNameVO> classVOMap = new HashMap<>();
    /**
     * Group list shared with the adapter and the child-click handler. It is refilled in place,
     * never replaced, so positions the adapter reports index into the current data.
     */
    private List<PlanClassNameVO> planClassNameVOList = new ArrayList<>();
    /**
     * Set by the "my_class" notification so the next loaded result opens group 0; handleClasses
     * and onRefresh reset it.
     */
    private boolean isFirst = false;
    /**
     * Ids of groups the user has expanded, used as a set because key and value are the same id.
     * This lets expansion survive reloads even when a group's position changes.
     */
    private Map<String, String> expandMap = new HashMap<>();

    public static ApplyClassFragment newInstance() {
        return new ApplyClassFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_apply_class;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PlanClassExpandableAdapter(mContext, planClassNameVOList, "1");
        recyclerView.setAdapter(adapter);
        adapter.setOnChildClickListener(new BaseExpandableRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                // Positions index planClassNameVOList and then its group's list. A class without
                // an id does nothing, and status "2" shows a notice. Otherwise the mode is "1" for
                // a live class without a course id, "2" for a live class with one, and "0" for any
                // other class.
                ClassVO classVO = planClassNameVOList.get(groupPosition).getList().get(childPosition);
                if (!TextUtils.isEmpty(classVO.getId())) {
                    if ("2".equals(classVO.getStatus())) {
                        MessageUtil.show("提示", "该课程已失效");
                    } else if (classVO.isLiveClass()) {
                        if (TextUtils.isEmpty(classVO.getCourseId())) {
                            CourseContentListActivity.start(getContext(), classVO, "1");
                        } else {
                            CourseContentListActivity.start(getContext(), classVO, "2");
                        }
                    } else {
                        CourseContentListActivity.start(getContext(), classVO, "0");
                    }
                }
            }
        });
        adapter.setOnGroupExpandListener(new BaseExpandableRecyclerViewAdapter.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                expandMap.put(planClassNameVOList.get(groupPosition).getPlanclassesId(), planClassNameVOList.get(groupPosition).getPlanclassesId());
            }
        });
        adapter.setOnGroupCollapseListener(new BaseExpandableRecyclerViewAdapter.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                expandMap.remove(planClassNameVOList.get(groupPosition).getPlanclassesId());
            }
        });
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isFirst is cleared right after starting the load, before the asynchronous result
                // arrives, so a pull refresh does not reopen group 0.
                loadClassData();
                isFirst = false;
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadClassData() {
        // The spinner is shown on subscribe; subscribeOn the main thread makes that doOnSubscribe
        // action run there. map keeps only the list inside the response. Both completion and error
        // hide the spinner, and an error leaves the current list unchanged with no message.
        addSubscription(ApiManager.getInstance().getMyClasses("1")
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ClassListType, List<ClassVO>>() {
                    @Override
                    public List<ClassVO> call(ClassListType classListType) {
                        return extractClassList(classListType);
                    }

                    public List<ClassVO> extractClassList(ClassListType<List<ClassVO>> data) {
                        return data.getList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClassVO>>() {

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<ClassVO> classes) {
                        handleClassList(classes);
                    }

                    // The empty state is decided first, then the groups are rebuilt; a null list
                    // shows the empty view and yields no groups.
                    public void handleClassList(List<ClassVO> classes) {
                        setEmpty(classes);
                        handleClasses(classes);
                    }
                })
        );
    }

    private void setEmpty(List<ClassVO> classes) {
        if (classes == null || classes.size() == 0) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("没有班级数据");
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutEmptyRootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups classes in first-seen order. For classes A(p1), B(p2), C(p1) the result is [p1: A, C]
     * then [p2: B], and each group's name and dates are taken from its first class.
     */
    private void handleClasses(List<ClassVO> list) {
        classVOMap.clear();
        planClassNameVOList.clear();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (ClassVO classVO : list) {
            String planclassesId = classVO.getPlanclassesId();
            if (classVOMap.containsKey(planclassesId)) {
                classVOMap.get(planclassesId).list.add(classVO);
            } else {
                PlanClassNameVO planClassNameVO = new PlanClassNameVO();
                planClassNameVO.setPlanclassesId(classVO.getPlanclassesId());
                planClassNameVO.setPlanClassName(classVO.getPlanclassesName());
                planClassNameVO.setBeginDate(classVO.getBeginDate());
                planClassNameVO.setEndDate(classVO.getEndDate());
                planClassNameVO.list.add(classVO);
                planClassNameVOList.add(planClassNameVO);
                classVOMap.put(planclassesId, planClassNameVO);
            }
        }
        // Groups are expanded only after adapter.clear(), with saved ids matched against the new
        // positions.
        adapter.clear();
        if (isFirst) {
            adapter.expandGroup(0);
            isFirst = false;
        }
        for (int i = 0; i < planClassNameVOList.size(); i++) {
            if (expandMap.containsKey(planClassNameVOList.get(i).getPlanclassesId())) {
                adapter.expandGroup(i);
            }
        }
    }

    @Override
    public void notification(String name, Object args) {
        switch (name) {
            case "my_class":
                // A "my_class" load also opens the first group; "update_my_class" reloads and
                // reopens only the previously expanded groups.
                isFirst = true;
                loadClassData();
                break;
            case "update_my_class":
                loadClassData();
                break;
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().addObserver("my_class", this);
        NotificationCenter.getInstance().addObserver("update_my_class", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("my_class", this);
        NotificationCenter.getInstance().removeObserver("update_my_class", this);
    }

}
