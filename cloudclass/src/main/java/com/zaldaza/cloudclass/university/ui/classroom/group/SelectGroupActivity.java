/*
 * Lets the user pick a group to join within one class. It loads that class's groups by
 * planclassesId, lists them with pull-to-refresh, and opens GroupMemberActivity for a tapped
 * group. The class name from the intent goes into a title text view, while the toolbar shows a
 * fixed title. Loading follows the same path and API call as PlanclassGroupActivity, with a
 * different adapter and layout.
 */
package com.zaldaza.cloudclass.university.ui.classroom.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.SelectJoinAdapter;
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
 * 选择加入小组
 */

public class SelectGroupActivity extends BaseActivity {

    @BindView(R.id.text_join_group)
    TextView textJoinGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.text_title)
    TextView textTitle;
    
    private SelectJoinAdapter selectJoinAdapter;
    private List<GroupingVO> groupingVOList=new ArrayList<>();
    private String planclassesId;
    private String planclassesName;

    /**
     * Both values are put as string extras under the keys onCreate reads back.
     */
    public static void start(Context context,String planclassesId,String planclassesName){
        Intent intent=new Intent(context,SelectGroupActivity.class);
        intent.putExtra("planclassesId",planclassesId);
        intent.putExtra("planclassesName",planclassesName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in fields that setupView, loadData and the item click use.
        planclassesId=getIntent().getStringExtra("planclassesId");
        planclassesName=getIntent().getStringExtra("planclassesName");
        setContentView(R.layout.activity_group_general);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // The class name goes into the layout's own title text, separate from the toolbar title
        // set in setupToolbar.
        textTitle.setText(planclassesName);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Posted so the first load runs after setupView finishes, when selectJoinAdapter below has
        // been created.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectJoinAdapter=new SelectJoinAdapter(mContext,groupingVOList);
        recyclerView.setAdapter(selectJoinAdapter);
        // The adapter shows this view while it has no items, including before the first reply and
        // after an empty one.
        selectJoinAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        selectJoinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter, whose list after a load is the reply passed to
                // setNewData.
                GroupingVO g=selectJoinAdapter.getItem(position);
                // Opens the member screen with "0" as its first argument, unlike the "1"
                // PlanclassGroupActivity passes.
                GroupMemberActivity.start(mContext,"0",g.getGroupId(),planclassesId,g.getGroupName());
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
                        // A failed load keeps whatever the adapter already shows; only the spinner
                        // stops and an error message appears.
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    private void bindData(List<GroupingVO> data) {
                        // Replaces the adapter's items outright, so repeated refreshes never pile
                        // up entries.
                        selectJoinAdapter.setNewData(data);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("选择小组");
    }
}
