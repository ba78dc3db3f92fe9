/*
 * Shows a pull-to-refresh list of groups, where each group takes two rows: a header row and then
 * the group row itself. setupView gives the adapter the shared items list and registers refresh
 * and load-more callbacks. Both callbacks go to loadData, which builds hard-coded group data,
 * edits items and tells the adapter to redraw. Tapping any row shows its group name in a message.
 */
package com.zaldaza.cloudclass.university.ui.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.OfflineJoinGroupAdapter;
import com.zaldaza.cloudclass.university.model.GroupMember;
import com.zaldaza.cloudclass.university.model.GroupingVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下班级分组 activity
 */
public class OfflineJoinGroupActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.layout_empty_rootView)
    LinearLayout layoutEmptyRootView;
    @BindView(R.id.text_empty_describe)
    TextView textEmptyDescribe;

    /**
     * Created in setupView and used by loadData's notifyDataSetChanged, so loadData must not run
     * before setupView.
     */
    private OfflineJoinGroupAdapter adapter;
    /**
     * Rows for the list. loadData clears this list on refresh and appends to it before calling
     * notifyDataSetChanged, and setupView hands this same list to the adapter.
     */
    private List<GroupingVO> items = new ArrayList<>();

    /**
     * No extras are put on the intent, which matches processExtraData reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfflineJoinGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
    }

    @Override
    protected String getViewTitle() {
        return "选择分组";
    }

    protected int getLayoutResID() {
        return R.layout.activity_join_group_offline;
    }

    @Override
    protected void setupView() {
        super.setupView();

        recyclerView.setLinearLayout();
        adapter = new OfflineJoinGroupAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, null));

        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Load-more waits 300 ms on the view's message queue before appending. With
                // isRefresh false, each call adds the same rows again.
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        loadData(false);
                    }
                }, 300);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are GroupingVO objects too, so tapping a header also shows that
                // group's name, since the header carries the same name as its group.
                Object obj = adapter.getData().get(position);
                if (obj instanceof GroupingVO) {
                    GroupingVO vo = (GroupingVO) obj;
                    MessageUtil.showMessage(getDecorView(), vo.getGroupName(), MessageUtil.TYPE_INFO);
                }
            }
        });

    }

    /**
     * With isRefresh true the list is replaced; with false the new rows are appended. With the
     * single hard-coded group, a refresh leaves 2 rows (header plus group), and each later
     * load-more adds 2 more, so two load-mores after a refresh give 6 rows.
     */
    private void loadData(boolean isRefresh) {
        List<GroupingVO> voList = new ArrayList<>();
        GroupingVO vo = new GroupingVO();
        vo.setGroupName("group1");

        GroupMember member = new GroupMember();
        member.setStuName("name1");
        GroupMember member1 = new GroupMember();
        member1.setStuName("name2");

        List<GroupMember> lists = new ArrayList<>();
        lists.add(member);
        lists.add(member1);

        vo.setList(lists);

        voList.add(vo);

        if (isRefresh) {
            items.clear();
        }
        for (GroupingVO groupingVO : voList) {
            // The header is a separate object with type 0 that copies only the group name and
            // planclassesId. The original group object follows it unchanged, so its own type is
            // whatever it already held.
            GroupingVO groupHeaderVO = new GroupingVO();
            groupHeaderVO.setType(0);
            groupHeaderVO.setGroupName(groupingVO.getGroupName());
            groupHeaderVO.setPlanclassesId(groupingVO.getPlanclassesId());
            items.add(groupHeaderVO);

            items.add(groupingVO);
        }
        adapter.notifyDataSetChanged();
        // Runs after both refresh and load-more so the pull indicator is stopped in either case.
        recyclerView.setRefreshing(false);

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Switches between the empty-state layout and the list depending on whether items has any
     * rows. The "no data" text is set only when the empty layout is shown.
     */
    private void setEmpty() {
        if (items.isEmpty()) {
            layoutEmptyRootView.setVisibility(View.VISIBLE);
            textEmptyDescribe.setText("没有数据");
            recyclerView.setVisibility(View.GONE);
        } else {
            layoutEmptyRootView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
