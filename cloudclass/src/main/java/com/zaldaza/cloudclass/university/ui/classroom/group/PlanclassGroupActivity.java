/*
 * Lists every group of one class, identified by planclassesId from the launching intent, in a
 * pull-to-refresh list whose toolbar shows the class name. setupView wires the refresh and the
 * adapter and posts the first load, and loadData replaces the adapter's items with each reply.
 * Tapping a group opens GroupMemberActivity for that group within the class.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.ClassGroupAdapter;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * 行政班下的所有分组
 */

public class PlanclassGroupActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ClassGroupAdapter classGroupAdapter;
    private List<GroupingVO> groupingVOList=new ArrayList<>();
    private String planclassesName;
    private String planclassesId;
    private String groupId;

    /**
     * All three values travel as string extras under the keys read back in onCreate; groupId goes
     * only to the adapter.
     */
    public static void start(Context context,String name,String planclassesId,String groupId){
        Intent intent=new Intent(context,PlanclassGroupActivity.class);
        intent.putExtra("planclassesName",name);
        intent.putExtra("planclassesId",planclassesId);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in fields because setupToolbar, loadData and the item click all read them.
        planclassesName=getIntent().getStringExtra("planclassesName");
        planclassesId=getIntent().getStringExtra("planclassesId");
        groupId=getIntent().getStringExtra("groupId");
        setContentView(R.layout.activity_class_group);
    }

    @Override
    protected void setupView() {
        super.setupView();
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The posted load runs after setupView has returned, so classGroupAdapter, created below,
        // already exists when bindData uses it.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The id from the intent is handed to the adapter along with the initially empty list.
        classGroupAdapter=new ClassGroupAdapter(mContext,groupingVOList,groupId);
        recyclerView.setAdapter(classGroupAdapter);
        // The adapter shows this view whenever it has no items, so this screen needs no
        // empty-state handling of its own.
        classGroupAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        classGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items come from the adapter, which after a load holds the reply list given to
                // setNewData, not groupingVOList.
                GroupingVO g=classGroupAdapter.getItem(position);
                // Passes "1" as the first argument, where SelectGroupActivity passes "0" for the
                // same kind of item.
                GroupMemberActivity.start(mContext,"1",g.getGroupId(),planclassesId,g.getGroupName());
            }
        });
    }

    private void loadData() {
        addSubscription(ApiManager.getInstance().getPlanclassGroups(planclassesId)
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
                        // On failure the previous items stay in the adapter; only the spinner
                        // stops and the message is shown.
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    private void bindData(List<GroupingVO> data) {
                        // Replaces the whole list, so a refresh shows the reply alone instead of
                        // adding to earlier items.
                        classGroupAdapter.setNewData(data);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title comes from the intent extra read in onCreate.
        toolbar.setTitle(planclassesName);
    }
}
