/*
 * Shows the list of notices, loading it on create and again whenever a "reloadNoticeList"
 * notification arrives through NotificationCenter. Each successful load replaces the adapter data,
 * clears the notice badge, posts "updateBadge" and marks notices read in the local database.
 * registerNotification and unRegisterNotification add and remove this activity as a listener for
 * that key.
 */
package com.zaldaza.cloudclass.university.ui.classroom.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.NoticeAdapter;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.NotifyVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private NoticeAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("公告");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // recycleView is used right after setContentView, so it must already be bound at this
        // point.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter();
        adapter.setEmptyView(DialogUtil.createEmptyView(mContext));
        recycleView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void notification(String key, Object o) {
        super.notification(key, o);
        switch (key) {
            // Only this key triggers a reload; any other key goes to the base class alone.
            case "reloadNoticeList":
                loadData();
                break;
        }
    }

    private void loadData() {

        addSubscription(ApiManager.getInstance().getNotices(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Unchecked cast: the request must emit a List<NotifyVO>.
                        showNotices((List<NotifyVO>) obj);

                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors only close the loading view; no message is shown and the list
                        // keeps its previous rows.
                        dismissLoadingView();
                    }

                    public void showNotices(List<NotifyVO> list) {
                        // Steps run in order on every successful load, even for an empty list: new
                        // data, badge flag off, an "updateBadge" broadcast so listeners refresh
                        // their badges, then the database marks notices read.
                        adapter.setNewData(list);
                        BadgeManager.getInstance().setNoticeBadge(false);
                        NotificationCenter.getInstance().post("updateBadge", null);
                        DatabaseManager.getInstance().markNoticesRead();
                    }
                }));
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // The key must match the case in notification, or reload requests are never handled.
        NotificationCenter.getInstance().register("reloadNoticeList",this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("reloadNoticeList",this);
    }
}
