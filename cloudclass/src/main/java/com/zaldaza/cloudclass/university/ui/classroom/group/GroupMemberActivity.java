/*
 * Lists the members of one class group in a pull-to-refresh list and, in join mode, lets the user
 * join it. start passes a flag string, group id, planclasses id and group name; onCreate stores
 * them before calling setContentView, and setupView and setupToolbar read them. A flag equal to
 * "0" shows the join button and the join title. loadData runs once after layout and on each pull.
 * Joining asks for confirmation, calls the API, then after one second returns to GroupingActivity
 * and finishes.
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
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.GroupMemberAdapter;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    /**
     * isFromSelectJoin is compared to "0" only; any other value, including null, gives member-view
     * mode.
     */
    private String isFromSelectJoin, groupId, planclassesId, groupName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.text_join_group)
    TextView textJoinGroup;
    private GroupMemberAdapter groupMemberAdapter;
    /**
     * Starts empty and is the adapter's initial data; loaded results replace it through
     * setNewData.
     */
    private List<GroupMember> groupingVOList = new ArrayList<>();

    public static void start(Context context, String isFromSelectJoin, String id, String className, String groupName) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra("isFromSelectJoin", isFromSelectJoin);
        intent.putExtra("groupId", id);
        // The className argument is stored as planclassesId and sent as that id with both API
        // calls.
        intent.putExtra("planclassesId", className);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSelectJoin = getIntent().getStringExtra("isFromSelectJoin");
        groupId = getIntent().getStringExtra("groupId");
        planclassesId = getIntent().getStringExtra("planclassesId");
        groupName = getIntent().getStringExtra("groupName");

        setContentView(R.layout.activity_group_general);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Calling equals on the literal keeps a null flag from throwing; null hides the join
        // button.
        if ("0".equals(isFromSelectJoin)) {
            textJoinGroup.setVisibility(View.VISIBLE);
        } else {
            textJoinGroup.setVisibility(View.GONE);
        }
        textTitle.setText(groupName);

        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getColorScheme());
        // Pull-to-refresh and the posted first load both call loadData; posting waits until the
        // layout is attached before the spinner is turned on.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData());
        swipeRefreshLayout.post(() -> loadData());
        //初始数据
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupMemberAdapter = new GroupMemberAdapter(groupingVOList);
        recyclerView.setAdapter(groupMemberAdapter);
        // The empty view stands in while the adapter has no members.
        groupMemberAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));
    }

    private void loadData() {
        // The spinner starts as the request subscribes, and both onCompleted and onError turn it
        // off, so it stops on success or failure.
        addSubscription(ApiManager.getInstance().getGroupMembers(groupId, planclassesId)
                .doOnSubscribe(() -> swipeRefreshLayout.setRefreshing(true))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(Object result) {
                        // The Subscriber is raw, so each emitted item arrives as Object and is
                        // cast to the member list here.
                        showMembers((List<GroupMember>) result);
                    }

                    public void showMembers(List<GroupMember> result) {
                        groupMemberAdapter.setNewData(result);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Same "0" test as setupView, so title and join button always agree.
        if ("0".equals(isFromSelectJoin)) {
            toolbar.setTitle("加入分组");
        } else {
            toolbar.setTitle("小组成员");
        }
    }

    @OnClick({R.id.text_join_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_join_group:
                // Joining happens only after the user confirms.
                DialogUtil.showConfirm("是否加入小组?", new CB() {
                    @Override
                    public void callBack() {
                        joinClassGroup();
                    }
                });
                break;
        }
    }

    private void joinClassGroup() {
        // No spinner here; a failure shows as a warning message and the screen stays open.
        addSubscription(ApiManager.getInstance().joinGroup(groupId, planclassesId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.showMessage(getDecorView(), e.getMessage(), MessageUtil.TYPE_WARNING);
                    }

                    @Override
                    public void onNext(Object result) {
                        showJoinSuccess((GroupingVO) result);
                    }

                    public void showJoinSuccess(GroupingVO result) {
                        MessageUtil.showMessage(getDecorView(), "加入小组成功", MessageUtil.TYPE_SUCCESS);
                        // The one-second delay lets the success message show before this screen
                        // closes.
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(GroupMemberActivity.this, GroupingActivity.class);
                                // With CLEAR_TOP, if a GroupingActivity is already in the task,
                                // the activities above it are removed and it comes to the front.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);

                                finish();
                            }
                        }, 1000);
                    }
                }));
    }
}
