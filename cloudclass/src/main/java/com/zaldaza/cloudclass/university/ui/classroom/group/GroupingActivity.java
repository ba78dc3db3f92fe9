/*
 * Shows the current user's groups as an expandable list that can be pulled to refresh, with an
 * empty-state panel when there are none. setupView builds the adapter and listeners and posts the
 * first load. loadData fetches the groups, and bindData hands them to the adapter, shows the list
 * or the empty panel, and re-applies expansion. expandMap is shared by the expand and collapse
 * listeners and initExpandData, keeping the ids of open groups across refreshes, while isFirst
 * decides whether every group starts expanded. The back image closes the screen and the join row
 * opens UnJoinGroupActivity.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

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
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.GroupingAdapter;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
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

/**
 * 我的分组
 */

public class GroupingActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    @BindView(R.id.text_empty_describe)
    TextView textEmptyDescribe;

    private GroupingAdapter groupingAdapter;
    private List<GroupingVO> groupingVOList=new ArrayList<>();
    /**
     * True only for the load posted from setupView, which expands every group; a pull-to-refresh
     * sets it false, so only groups remembered in expandMap reopen.
     */
    private boolean isFirst;
    /**
     * Used as a set of expanded group ids: key and value are the same id, so expanding one group
     * again leaves a single entry.
     */
    private Map<String,String> expandMap=new HashMap<>();

    /**
     * Takes no extras; the screen loads everything it shows itself.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,GroupingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // The adapter is created once and reused; each load gives it new data through setData
        // rather than a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        groupingAdapter=new GroupingAdapter(mContext,groupingVOList);
        recyclerView.setAdapter(groupingAdapter);
        groupingAdapter.setOnGroupExpandListener(new BaseExpandableRecyclerViewAdapter.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int group) {
                // The position indexes the adapter's list (the one setData gave it), so the group is
                // read from the adapter, not from groupingVOList, which a refresh clears before its reply.
                String groupId = ((GroupingVO) groupingAdapter.getGroup(group)).getGroupId();
                expandMap.put(groupId,groupId);
            }
        });
        groupingAdapter.setOnGroupCollapseListener(new BaseExpandableRecyclerViewAdapter.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int group) {
                // Mirror of the expand listener: a collapsed group's id leaves expandMap, so a
                // later refresh keeps it closed.
                expandMap.remove(((GroupingVO) groupingAdapter.getGroup(group)).getGroupId());
            }
        });
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirst=false;
                // Cleared before loading because bindData appends to it. Without this, a refresh
                // would duplicate entries.
                groupingVOList.clear();
                loadData();
            }
        });
        // Posted rather than run directly, so the first load and the spinner that doOnSubscribe
        // turns on happen after the current layout pass.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                isFirst=true;
                groupingVOList.clear();
                loadData();
            }
        });
    }

    private void loadData() {
        // doOnSubscribe turns the spinner on when the request starts; onCompleted or onError turns
        // it off.
        addSubscription(ApiManager.getInstance().getGroupings()
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupingVO>>() {
                    @Override
                    public void onNext(List<GroupingVO> groupingVOList) {
                        bindData(groupingVOList);
                    }

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The field was cleared before this load began, so after a failed load it
                        // is empty and the empty panel is shown.
                        setEmpty(groupingVOList);
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    private void bindData(List<GroupingVO> data) {
                        // Visibility is chosen from the reply itself, so an empty reply hides the
                        // list before the adapter is even updated.
                        setEmpty(data);
                        groupingAdapter.setData(data);
                        // A copy of the loaded groups; the adapter, and so the expand and collapse
                        // listeners, use data itself.
                        groupingVOList.addAll(data);
                        // Expansion is applied after setData so the indexes passed to expandGroup
                        // match the new data.
                        initExpandData(data);
                    }
                }));
    }

    private void initExpandData(List<GroupingVO> data) {
        groupingAdapter.clear();
        // On the first load all groups open; on a refresh only the loop below applies.
        if (isFirst){
            groupingAdapter.expandAll();
        }
        // Matches by group id, not by old position. Example: if group id g2 was open at index 1
        // and the refreshed reply lists it first, expandGroup(0) is called.
        for (int i=0;i<data.size();i++){
            if (expandMap.containsKey(data.get(i).getGroupId())){
                groupingAdapter.expandGroup(i);
            }
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The toolbar's navigation icon is removed; the layout's own image_back view handles going
        // back through onClick.
        toolbar.setNavigationIcon(null);
    }

    private void setEmpty(List<GroupingVO> list) {
        // Treats null and size zero alike, showing the empty panel with its message and hiding the
        // list; any other list reverses both.
        if (list == null || list.size() == 0) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("没有分组数据");
            recyclerView.setVisibility(View.GONE);
        }else{
            layoutEmptyRootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_join_group, R.id.image_back})
    public void onClick(View view) {
        // Ids other than the two bound in the binder fall through and do nothing.
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.layout_join_group:
                UnJoinGroupActivity.start(mContext);
                break;
        }
    }
}
