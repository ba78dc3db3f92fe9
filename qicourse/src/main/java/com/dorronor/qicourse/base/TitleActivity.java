/*
 * Base activity that gives each screen a TitleHeaderBar in white on dark blue, binds ButterKnife
 * views once content is set, and reacts to HttpResult events posted on the default EventBus. The
 * lifecycle order matters. setContentView creates the bindings that onDestroy releases, and the
 * bus subscription lasts from onStart to onStop, so only started activities show result toasts.
 * Network state is read at creation and updated by change callbacks, and isNetConnect turns it
 * into a boolean.
 */
package com.dorronor.qicourse.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.title.BaseTitleActivity;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.login.LoginActivity;
import com.dorronor.qicourse.main.login.user.UserManager;
import com.dorronor.qicourse.utils.NetworkBroadcastReceiver;
import com.dorronor.qicourse.utils.ZwyNetworkUtils;
import com.dorronor.qicourse.utils.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleActivity extends BaseTitleActivity<TitleHeaderBar> implements NetworkBroadcastReceiver.NetworkChangeEvent {

    /**
     * Static handle to the network change listener; onDestroy clears it only if it still points at
     * the activity being destroyed.
     */
    public static NetworkBroadcastReceiver.NetworkChangeEvent event;
    /**
     * Last known network state code; isNetConnect treats 1 and 2 as connected and every other
     * value as disconnected.
     */
    private int netMobile;
    /**
     * Time in milliseconds of the last HttpResult that was acted on, used to drop bursts of
     * events.
     */
    private long lastTime = 0;
    private String messageTemp = "";
    Unbinder unbinder;

    public TitleActivity() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance overwrites the static listener, so it points at the most
        // recently created activity until that activity is destroyed.
        event = this;
        initNetworStatus();
    }


    /**
     * 设置状态栏颜色（默认方法）
     */
    public void setStatusBarColor(int color) {
        // color is a color resource id, which is resolved through ContextCompat before it reaches
        // StatusBarUtil.
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Binding comes after super.setContentView because the annotated views only exist once the
        // layout is inflated; onDestroy later calls unbind on this binder.
        unbinder = ButterKnife.bind(this);
        setStatusBarColor(R.color.c_blue_044559);

    }

    @Override
    public TitleHeaderBar initHeadBar(ViewGroup root) {
        // The header adds itself to root; the colors are resolved here because the header setters
        // take color values, not resource ids.
        TitleHeaderBar header = new TitleHeaderBar(root, this);
        header.setTextColor(getResources().getColor(R.color.c_white));
        header.setHeadBarBgColor(getResources().getColor(R.color.c_blue_044559));
        return header;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so HttpResult events reach this
        // activity only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // A newer activity may already have replaced the static listener, so it is cleared only if
        // it still refers to this instance.
        if (event == this) {
            event = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpResult result) {
        // Any event within 500 ms of the last handled one is ignored, including the "430" branch.
        // For example, events at t=1000 and t=1300 produce one toast, and an event at t=1600 is
        // handled because 1600-1000=600.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTime > 500) {
            lastTime = nowTime;
            // The empty-string prefix turns a null message into the text "null" instead of
            // throwing.
            Logger.i("" + result.getResultMsg());
            Toast.makeText(this, "" + result.getResultMsg(), Toast.LENGTH_SHORT).show();
            // For result code "430", the user is removed from both UserManager and MyApp, the
            // login screen is started and this activity is finished.
            if ("430".equals(result.getResultCode())){
                UserManager.INSTANCE.remove();
                MyApp.removeUser();
                startActivity(createIntent(LoginActivity.class));
                finish();
            }
        }
    }


    @Override
    public void onNetworkChange(int netMobile) {
        this.netMobile = netMobile;
        isNetConnect();
    }

    private boolean initNetworStatus() {
        // The state is read once at creation so that isNetConnect has a value before any change
        // callback arrives.
        this.netMobile = ZwyNetworkUtils.getNetworkState();
        return isNetConnect();
    }


    /**
     * 判断是否有网络连接
     */
    public boolean isNetConnect() {

        // Codes 2 and 1 both count as connected; 0 and any unexpected code return false.
        if (netMobile == 2) {

            return true;
        } else if (netMobile == 1) {

            return true;
        } else if (netMobile == 0) {

            return false;
        }

        return false;


    }


}
