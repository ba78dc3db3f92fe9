/*
 * Shows a paged list of schedule items under a section title row, with a sign-in button placed
 * above the list inside the pull-to-refresh widget. onCreate sets up the adapter and listeners,
 * adds the button, then posts the first load. Pull-down calls getScheduleList(true) and scrolling
 * to the end calls it with false. getScheduleList shares page, items and section with its
 * subscriber, which appends each result and advances page. Tapping the button calls
 * signLastSchedule, which reloads the list from page 1 when it completes.
 */
package com.zaldaza.cloudclass.university.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.SignUpAdapter;
import com.zaldaza.cloudclass.university.model.ScheduleVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class MakeUpSignActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Page size sent with every request; a reply shorter than this marks the end of the data.
     */
    private final int limit=20;
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and advanced only after a full
     * page arrives.
     */
    private int page=1;

    private TextView textSignUp;

    /**
     * Backing list shared with the adapter; changes made here show only after
     * notifyDataSetChanged.
     */
    private List<ScheduleVO> items=new ArrayList<>();
    private SignUpAdapter adapter;

    /**
     * Single header item, kept at index 0 of items whenever the list has data.
     */
    private ScheduleVO section=new ScheduleVO();

    public static void start(Context context) {
        Intent intent = new Intent(context, MakeUpSignActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        adapter=new SignUpAdapter(items);
        // Inflated with a null parent, then given to the adapter to show while items is empty.
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,null);
        ((TextView)view.findViewById(R.id.text_empty_describe)).setText("没有课次数据");
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLinearLayout();

        section.setSection("签到情况");
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getScheduleList(true);
            }

            @Override
            public void onLoadMore() {
                // Load-more waits 300 ms on the view's message queue before requesting the next
                // page.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getScheduleList(false);
                    }
                },300);
            }
        });

        // Must run after setContentView so recyclerView is bound; the button is added before the
        // first load is posted.
        initSignView();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getScheduleList(true);
            }
        },300);
    }

    /**
     * Requests one page and merges it into items. Example with limit 20: a refresh sets page to 1,
     * and a reply of 20 items replaces the list and moves page to 2. A following load-more asks
     * for page 2; a reply of 7 appends them, turns off further loading and leaves page at 2.
     */
    private void getScheduleList(final boolean refresh){
        if (refresh){
            page=1;
        }
        // subscribeOn the main thread makes the doOnSubscribe action run there, so it may touch
        // the recycler view.
        addSubscription(ApiManager.getInstance().getScheduleList(page,limit).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if(refresh) {
                    // A refresh re-enables loading that an earlier short page switched off.
                    recyclerView.setHasMore(true);
                    recyclerView.setRefreshing(true);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ScheduleVO>>() {

            @Override
            public void onCompleted() {
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onError(Throwable e) {
                MessageUtil.showMessage(getDecorView(),e.getMessage(), MessageUtil.ALERT);
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onNext(List<ScheduleVO> scheduleVOs) {
                // A null reply changes nothing, and onCompleted still ends the loading state.
                if (scheduleVOs!=null){
                    if (refresh){
                        // Clearing happens only when a reply arrives, so on error the old rows
                        // stay.
                        items.clear();
                    }
                    items.addAll(scheduleVOs);
                    if (scheduleVOs.size()<limit){
                        recyclerView.setHasMore(false);
                    }else {
                        page++;
                    }

                    //分组标题始终位于列表顶部
                    items.remove(section);
                    // The check keeps an empty result from showing a lone title row, so the
                    // adapter's empty view appears instead.
                    if (items.size()>0) {
                        items.add(0, section);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    private void signLastSchedule(){
        // The button is disabled while the request runs, so further taps are ignored until success
        // or failure re-enables it.
        addSubscription(ApiManager.getInstance().signLastSchedule().doOnSubscribe(new Action0() {
            @Override
            public void call() {
                textSignUp.setEnabled(false);
                showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseVO>() {
            @Override
            public void onCompleted() {
                textSignUp.setEnabled(true);
                // After a successful sign-in the list is reloaded from page 1.
                getScheduleList(true);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                MessageUtil.showMessage(getDecorView(),e.getMessage(), MessageUtil.INFO);
                textSignUp.setEnabled(true);
            }

            @Override
            public void onNext(BaseVO vo) {
                dismissLoadingDialog();
                MessageUtil.showMessage(getDecorView(),"签到成功", MessageUtil.INFO);
            }
        }));
    }

    /**
     * Builds the sign button in code: full screen width, 50 dp high, with centred 18 sp black text
     * on white.
     */
    private void initSignView(){

        textSignUp=new TextView(this);
        textSignUp.setText("签到");
        textSignUp.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        textSignUp.setTextColor(ContextCompat.getColor(this,R.color.black));
        textSignUp.setWidth(DensityUtil.getScreenWidth(mContext));
        textSignUp.setHeight(DensityUtil.dip2px(mContext,50f));
        textSignUp.setGravity(Gravity.CENTER);
        textSignUp.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        textSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signLastSchedule();
            }
        });
        // The PullLoadMoreRecyclerView's own layout must hold a LinearLayout with this id, or
        // findViewById returns null and addView throws; index 0 places the button above the list.
        LinearLayout linearLayout=(LinearLayout) recyclerView.findViewById(R.id.linearLayout);
        linearLayout.addView(textSignUp,0);
        textSignUp.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getViewTitle() {
        return "签到";
    }
}
