/*
 * Shows a paged list of topics with pull-to-refresh, load-more paging and row taps that open a
 * topic's detail screen. The static start methods put ids and an entryType into the Intent, and
 * onCreate reads them back. loadData fetches one page and handleData merges it into the shared
 * data list that backs the adapter. Pull-to-refresh, the load-more listener and the
 * reloadTopicList notification all reset pageIndex or leave it, then call loadData. Other
 * notifications patch single rows in place. entryType decides whether results replace the list or
 * append to it, and whether the tip and options menu appear.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.InteractionAdapter;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.TopicVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class MindActivity extends BaseActivity {
    /**
     * Page size sent with each request; a page with fewer items than this is taken as the last
     * one.
     */
    private static final int LIMIT = 20;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.text_tip)
    TextView textTip;
    private InteractionAdapter adapter;
    /**
     * Read from the Intent in onCreate; each stays null when the starting call did not supply it.
     */
    private String scheduleId, classesId, planclassesId, knowId;
    /**
     * List handed to the adapter, which shows its rows; the notification handlers search it by
     * index and by id.
     */
    private List<TopicVO> data = new ArrayList<>();
    /**
     * 1-based page requested next; it advances only in the appending branch of handleData.
     */
    private int pageIndex = 1;
    /**
     * 0 makes each response replace the whole list; 1 hides the tip and bypasses the base options
     * menu; start(Activity, ClassMsg) passes 2, which takes the appending path.
     */
    private int entryType;

    /**
     * Starts the screen with no class ids, only the entry type.
     */
    public static void start(Activity from, int entryType) {
        Intent intent = new Intent(from, MindActivity.class);
        intent.putExtra("entryType", entryType);
        from.startActivity(intent);
    }

    public static void start(Activity from, ClassMsg classmsg) {
        start(from, classmsg.getPlanclassesId(), classmsg.getScheduleId(), classmsg.getClassesId(), 2);
    }

    public static void start(Activity from, String planclassesId, String scheduleId, String classesId, int entryType) {
        Intent intent = new Intent(from, MindActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("classesId", classesId);
        intent.putExtra("planclassesId", planclassesId);
        intent.putExtra("entryType", entryType);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mind);
        scheduleId = getIntent().getStringExtra("scheduleId");
        classesId = getIntent().getStringExtra("classesId");
        planclassesId = getIntent().getStringExtra("planclassesId");
        knowId = getIntent().getStringExtra("knowId");

        // Defaults to 0 when the extra is absent.
        entryType = getIntent().getIntExtra("entryType", 0);
        if (entryType == 1) {
            textTip.setVisibility(View.GONE);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InteractionAdapter(data);
        // Load-more must be enabled before the listener is set so that scrolling to the end
        // triggers loadData.
        adapter.setEnableLoadMore(true);
        adapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        recycleView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recycleView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicVO interactionVO = MindActivity.this.adapter.getItem(position);
                TopicDetailActivity.start(mContext, interactionVO);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getSchemeColors());
        // A refresh empties the list, tells the adapter right away so stale rows disappear,
        // rewinds to page 1 and re-enables load-more that a short last page may have switched off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                adapter.setEnableLoadMore(true);
                loadData();
            }
        });

        // The first load is posted to the view's queue so it runs after onCreate, when the refresh
        // spinner can be shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }


    /**
     * Requests page pageIndex with LIMIT items and registers the subscription with the base
     * activity. The spinner starts on subscribe and stops on completion or error.
     */
    private void loadData() {
        addSubscription(ApiManager.getInstance().getTopicList(pageIndex, LIMIT)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks the load-more footer as failed, then stops the spinner and shows
                        // the error text in a message bar.
                        adapter.loadMoreFail();
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(Object datas) {
                        // The response arrives untyped and is cast to a List of TopicVO.
                        handleData((List) datas);
                    }

                    // In entryType 0 the response replaces data and load-more is closed at once.
                    // Otherwise the page is appended and pageIndex advances. For example, a page
                    // of 20 on page 1 completes normally and the next request asks for page 2,
                    // while a page of 7 also ends load-more.
                    public void handleData(List<TopicVO> datas) {
                        if (entryType == 0) {
                            data.clear();
                            data.addAll(datas);
                            adapter.setNewData(data);
                            adapter.loadMoreEnd();
                        } else {
                            adapter.addData(datas);
                            adapter.loadMoreComplete();
                            if (datas.size() < LIMIT) {
                                adapter.loadMoreEnd();////加载完毕,不再触发加载更多
                            }
                            pageIndex++;
                        }
                    }
                })
        );
    }


    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("活动");
    }

    @Override
    public void notification(String id, Object object) {
        super.notification(id, object);
        if (id.equals("reloadTopicList")) {
            data.clear();
            // Same reset as pull-to-refresh, except the adapter is not notified before the new
            // page arrives.
            pageIndex = 1;
            adapter.setEnableLoadMore(true);
            loadData();
        } else if (id.equals("update_topic")) {
            TopicVO vo = (TopicVO) object;
            // The topic is found by equals and replaced in place; a topic that is not shown is
            // ignored.
            int index = data.indexOf(vo);
            if (index != -1) {
                data.set(index, vo);
                adapter.notifyDataSetChanged();
            }
        } else if (id.equals("addtopicpersonvo")) {
            TopicCommentVO commentVO = (TopicCommentVO) object;
            String topicId = commentVO.getTopicId();
            TopicVO topicVO = null;
            // Matches the comment's topicId against each topic id; only the first match gets the
            // new count.
            for (TopicVO vo : data) {
                if (vo.getId().equals(topicId)) {
                    topicVO = vo;
                    break;
                }
            }
            if (topicVO != null) {
                int index = data.indexOf(topicVO);
                topicVO.setCommentNum(topicVO.getCommentNum() + 1);
                adapter.notifyItemChanged(index);
            }
        } else if (id.equals("delete_comment")) {
            String commentId = (String) object;
            TopicVO topicVO = null;
            for (TopicVO vo : data) {
                if (vo.getId().equals(commentId)) {
                    topicVO = vo;
                    break;
                }
            }
            if (topicVO != null) {
                int index = data.indexOf(topicVO);
                // The count is clamped at zero, so a 3 becomes 2 but a 0 stays 0.
                topicVO.setCommentNum(topicVO.getCommentNum() - 1 < 0 ? 0 : topicVO.getCommentNum() - 1);
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With entryType 1 the base menu is skipped while returning true.
        if (entryType != 1) {
            return super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_more:
                // After opening the class info screen the item still falls through to the base
                // handling.
                ClassListActivity.startToClassInfo(mContext);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // These four ids must stay in step with unRegisterNotification so no observer is left
        // registered.
        NotificationCenter.getInstance().register("reloadTopicList", this);
        NotificationCenter.getInstance().register("update_topic", this);
        NotificationCenter.getInstance().register("addtopicpersonvo", this);
        NotificationCenter.getInstance().register("delete_comment", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("reloadTopicList", this);
        NotificationCenter.getInstance().unregister("update_topic", this);
        NotificationCenter.getInstance().unregister("addtopicpersonvo", this);
        NotificationCenter.getInstance().unregister("delete_comment", this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
