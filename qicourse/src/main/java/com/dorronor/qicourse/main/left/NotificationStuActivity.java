/*
 * Shows a paged list of push notices through NestRefreshManager, with pull-to-refresh and
 * load-more. initView creates the list and the adapter. initData builds the view control, the API
 * and the manager only on its first call. On every call it then re-enables paging, replaces the
 * result callback and calls doApi. The page loader picks the student or teacher notice endpoint by
 * role and maps the response through HttpResultFunc.
 */
package com.dorronor.qicourse.main.left;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.left.adatpers.NotificationStuAdapter;
import com.dorronor.qicourse.service.HomePageService;
import com.dorronor.qicourse.service.model.StudentNoticeModel;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 学生版手机推送通知
 **/
public class NotificationStuActivity extends MyBaseTitleActivity {

    @BindView(R.id.rv_notification_stu)
    RecyclerView rvNotificationStu;
    @BindView(R.id.nrl_notification_stu)
    NestRefreshLayout mNrlNotificationStu;

    private List<StudentNoticeModel> noticeList;
    private NotificationStuAdapter adapter;

    private ViewControl viewControl;
    private HomePageService homeApi;
    private NestRefreshManager<StudentNoticeModel> nestRefreshManager;

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("消息通知");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_notification_stu;
    }

    @Override
    public void initView() {
        noticeList = new ArrayList<>();
        adapter = new NotificationStuAdapter(noticeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotificationStu.setLayoutManager(layoutManager);
        rvNotificationStu.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The null checks let initData run again without rebuilding the view control, the API or
        // the manager.
        if (viewControl == null) {
            // "暂无通知" is the text given to the view control for the empty state.
            viewControl = ViewControlUtil.create2View(mNrlNotificationStu, "暂无通知");
        }

        if (homeApi == null) {
            homeApi = ApiUtil.createDefaultApi(HomePageService.class);
        }

        if (nestRefreshManager == null) {
            nestRefreshManager = new NestRefreshManager<>(mNrlNotificationStu, viewControl, (pageNo, pageSize) -> {
                Observable observable;
                if (MyApp.isStudent()) {
                    // Page values are sent as strings: pageNo 2 with pageSize 10 becomes "2" and
                    // "10".
                    observable = homeApi.studentNoticeList(MyApp.PHONENO, "" + pageNo, "" + pageSize);
                } else {
                    observable = homeApi.teacherNoticeList(MyApp.PHONENO, "" + pageNo, "" + pageSize);
                }

                // observable is a raw type, so the map call is unchecked; HttpResultFunc turns
                // each response into the page items the manager expects.
                return observable.map(new HttpResultFunc<>());
            });
        }

        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            // The adapter is handed allItems rather than pageItems and redrawn in full on every
            // page.
            noticeList = allItems;
            adapter.setList(noticeList);
            adapter.notifyDataSetChanged();
        });
        nestRefreshManager.doApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once these helpers are cleared, a later initData call would build them again.
        homeApi = null;
        nestRefreshManager = null;
        viewControl = null;
    }

    @Override
    public void initControl() {
    }
}
