/*
 * Lists the classes the user has not yet put into a group, with a headline count, pull-to-refresh,
 * and a tap that opens SelectGroupActivity for the chosen class. onCreate only sets the layout.
 * setupView wires the refresh listener, posts the first load and builds the adapter over an
 * initially empty list. loadData is the single fetch path for both the first load and every
 * refresh: it turns the spinner on at subscription, fills the headline and adapter in onNext, and
 * turns the spinner off in onCompleted or onError.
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
import com.zaldaza.cloudclass.university.adapter.UnJoinGroupAdapter;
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

/***
 * 您还有XX个班级没有加分组
 */
public class UnJoinGroupActivity extends BaseActivity {
    /**
     * These three fields are filled by the generated view binder; setupView uses them directly, so
     * they must already be bound when it runs.
     */
    @BindView(R.id.text_not_join)
    TextView textNotJoin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private UnJoinGroupAdapter unJoinGroupAdapter;
    /**
     * Starts empty and is handed to the adapter as its first data; each load then passes the
     * response list to setNewData.
     */
    private List<GroupingVO> groupingVOList = new ArrayList<>();

    /**
     * Launches with no extras, because the activity needs no input and fetches its own data.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UnJoinGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unjoin_group_planclass);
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
        // Posting defers the first load until after the current setup pass, so the spinner is
        // switched on for a laid-out view rather than during setup.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(UnJoinGroupActivity.this));

        unJoinGroupAdapter = new UnJoinGroupAdapter(mContext, groupingVOList);
        recyclerView.setAdapter(unJoinGroupAdapter);

        // Shown by the adapter whenever it holds no rows, for example when the request returns an
        // empty list.
        unJoinGroupAdapter.setEmptyView(DialogUtil.createEmptyView(mContext));

        unJoinGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so position matches what the user sees
                // after the latest setNewData.
                GroupingVO groupingVO = unJoinGroupAdapter.getItem(position);
                SelectGroupActivity.start(mContext, groupingVO.getPlanclassesId(), groupingVO
                        .getPlanclassesName());
            }
        });
    }

    private void loadData() {

        addSubscription(ApiManager.getInstance().getUnJoinGroups()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, so each load, including a
                        // pull-to-refresh, shows the spinner until onCompleted or onError hides
                        // it.
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Unchecked cast: the request must emit a List<GroupingVO>, otherwise this
                        // throws ClassCastException.
                        showGroupCount((List<GroupingVO>) obj);

                    }

                    /***
                     * 显示未加入的班级数
                     */
                    public void showGroupCount(List<GroupingVO> groupingVOS) {

                        // With 3 classes the headline reads "您还有3个班级未加入分组"; with an empty list the
                        // other message is shown and the adapter falls back to its empty view.
                        if (groupingVOS.size() > 0) {
                            textNotJoin.setText("您还有" + groupingVOS.size() + "个班级未加入分组");

                        } else {
                            textNotJoin.setText("没有可加入小组的班级");
                        }
                        unJoinGroupAdapter.setNewData(groupingVOS);

                    }

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the spinner stops, the error text is shown over the decor
                        // view, and the list keeps its previous rows.
                        MessageUtil.show(getDecorView(), throwable.getMessage(), MessageUtil.TYPE_ERROR);
                    }
                }));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // Sets a fixed title after the base toolbar setup, which would otherwise leave the default
        // title in place.
        toolbar.setTitle("选择班级");
    }
}
