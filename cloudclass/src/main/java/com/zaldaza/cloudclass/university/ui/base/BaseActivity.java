package com.zaldaza.cloudclass.university.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. onCreate reads the intent (processExtraData) and registers the
 * screen's notifications; setContentView binds the views, then runs setupToolbar, setupView,
 * initListener and initData in that order. Subscriptions added with addSubscription end with the
 * screen.
 */
public class BaseActivity extends AppCompatActivity implements IObserver {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected Activity mActivity;
    protected Toolbar toolbar;

    private CompositeSubscription compositeSubscription;
    private ProgressDialog loadingDialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        processExtraData(getIntent());
        registerNotification();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        setupToolbar();
        setupView();
        initListener();
        initData();
    }

    /** AppCompat writes the activity's title over the toolbar's once the screen has started: the screen's title stays. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        CharSequence title = toolbar == null ? null : toolbar.getTitle();
        super.onPostCreate(savedInstanceState);
        if (title != null) {
            setTitle(title);
        }
    }

    protected void processExtraData(Intent intent) {
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar, titled with getViewTitle() when that is
     * set; its navigation button goes back.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getViewTitle() != null) {
            toolbar.setTitle(getViewTitle());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected String getViewTitle() {
        return null;
    }

    protected void setupView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void registerNotification() {
    }

    protected void unRegisterNotification() {
    }

    @Override
    public void notification(String type, Object object) {
    }

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public View getDecorView() {
        return getWindow().getDecorView();
    }

    public Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The loading view is the loading dialog without a message of the caller's. */
    public void showLoadingView() {
        showLoadingDialog();
    }

    public void dismissLoadingView() {
        dismissLoadingDialog();
    }

    /**
     * Hides the soft keyboard when a touch lands outside the focused field (subclasses call it
     * from onTouchEvent, which only sees touches no view took).
     */
    protected boolean hideKeyboardOnTouchBlank(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        unRegisterNotification();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
