/*
 * Shows a first-run guide of three full-screen images in a horizontal pager and asks for
 * phone-state and storage permissions on the way in. onCreate sets the layout, binds the pager,
 * tints the status bar, requests any permission not yet granted and then builds the pager. The
 * button on the guide pages records that the guide was seen and hands control to LoginActivity.
 */
package com.dorronor.qicourse.main.login;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.title.BaseHeaderBar;
import com.dorronor.qicourse.base.title.BaseTitleActivity;
import com.dorronor.qicourse.main.login.adapter.StartRvpAdapter;
import com.dorronor.qicourse.utils.MyUtils;
import com.dorronor.qicourse.utils.SharedPrefsUtil;
import com.dorronor.qicourse.utils.contants.ContantsUtil;
import com.dorronor.qicourse.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

/**
 * Marks this class as needing API level 16 (Jelly Bean) or above.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class LoginWelcomeActivity extends BaseTitleActivity {

    @BindView(R.id.rvp_activity_welcome)
    RecyclerViewPager mRvpActivityWelcome;

    /**
     * 申请多个权限
     */
    String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must follow setContentView, since the binder finds the pager in the window's
        // view tree.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_blue_044559));
        //批量申请权限
        if (!MyUtils.checkPermissionAllGranted(this, permissions)) {
            // The permission request is asynchronous. initGuidePager runs right away, without waiting
            // for the user's answer.
            ActivityCompat.requestPermissions(this, permissions, ContantsUtil.MY_PERMISSION_REQUEST_CODE);
        }
        initGuidePager();
    }

    /**
     * Sets up the pager as a horizontal, non-reversed list that flings one page at a time, fed
     * with three drawable ids in display order.
     */
    private void initGuidePager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvpActivityWelcome.setLayoutManager(layoutManager);
        mRvpActivityWelcome.setHasFixedSize(true);
        mRvpActivityWelcome.setSinglePageFling(true);
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.start_1);
        resIds.add(R.drawable.start_2);
        resIds.add(R.drawable.start_3);
        StartRvpAdapter startRvpAdapter = new StartRvpAdapter(this, resIds);
        // Any page's button ends the guide: isFirst is stored as false before LoginActivity
        // starts, and finish removes this screen so Back does not return to it.
        startRvpAdapter.setOnItemBtnClickListener((position, btn) -> {
            SharedPrefsUtil.putValue(MyApp.getContext(),"isFirst",false);
            startActivity(createIntent(LoginActivity.class));
            finish();
        });
        mRvpActivityWelcome.setAdapter(startRvpAdapter);
    }

    @Override
    public BaseHeaderBar initHeadBar(ViewGroup viewGroup) {
        // Returning null gives this screen no header bar.
        return null;
    }
}
