/*
 * Lists the courses of the user's net school and opens a tapped course's page in an HTML screen.
 * Nothing loads until lazyLoadData or a pull refresh calls loadNetCourse. That method needs a net
 * school in UserSession, requests the course list with that school's token and mine value, and
 * replaces the adapter's data on the main thread.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.BuyNetClassAdapter;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.netSchool.NetCourseInfo;
import com.zaldaza.cloudclass.university.model.netSchool.NetSchoolInfo;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class BuyNetClassFragment extends BaseFragment {

    public static BuyNetClassFragment newInstance(){
        return new BuyNetClassFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private BuyNetClassAdapter adapter;
    /**
     * Starts empty and is given to the adapter at construction; later results are handed over
     * through setNewData.
     */
    private List<NetCourseInfo> list = new ArrayList<>();
    private NetSchoolInfo schoolInfo;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_buy_net_class;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BuyNetClassAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The net-school session is refreshed before the course list is requested again.
                UserSession.refreshNetSchool();
                loadNetCourse();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fragment's own adapter field is used, not the callback parameter, and the
                // item is cast to NetCourseInfo.
                NetCourseInfo netCourseInfo = (NetCourseInfo) BuyNetClassFragment.this.adapter.getItem(position);
                // The address is plain concatenation of the school host and the course link. For
                // example, host "h" and link "/c" give "h/c", so any separator must come from one
                // of the two parts.
                HtmlActivity.start(mContext, UserSession.getNetSchool().getHost()+netCourseInfo.getLink());
            }
        });
        // The adapter shows this view when it has no items.
        adapter.setEmptyView(DialogUtil.createEmptyView(mContext));
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        loadNetCourse();
    }

    private void loadNetCourse(){
        // With no net school there is nothing to request; the spinner a pull may have started is
        // stopped and the method returns.
        if (UserSession.getNetSchool()==null){
            swipeRefreshLayout.setRefreshing(false);
            return ;
        }
        // Token and mine are read from the current net school right after the null check above.
        addSubscription(ApiManager.getInstance().getNetCourseList(UserSession.getNetSchool().getToken(), UserSession.getNetSchool().getMine())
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
                        // The spinner stops when the request completes.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only stop the spinner; the list keeps its previous data.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        List<NetCourseInfo> data = (List<NetCourseInfo>) o;
                        updateCourseList(data);
                    }

                    void updateCourseList(List<NetCourseInfo> list) {
                        // Replaces the adapter's data with the received list.
                        adapter.setNewData(list);
                    }
                }));
    }
}
