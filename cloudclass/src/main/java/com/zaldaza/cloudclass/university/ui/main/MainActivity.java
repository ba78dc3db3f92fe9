/*
 * Home screen: a bottom tab bar drives a pager of three fragments, home, courses and "mine".
 * onCreate checks for an app update and loads class messages for the current user; when that load
 * finishes, a stored class message is shown as a dialog. It then loads startup data. Tab taps
 * switch pager pages, and "updateBadge" notifications show or hide a count on the "mine" tab. A
 * successful image pick posts the first path as "select_icon", and result code 1501 switches to
 * the course tab. Back sends the task to the background.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.classroom.ClassDialog;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.ImageSelectHelper;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.widget.UnSwipeableViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * 带底部导航的页面
 *
 */

public class MainActivity extends BaseActivity {

    public static void start(Activity activity, boolean isFromLogin){
        Intent intent = new Intent(activity,MainActivity.class);
        intent.putExtra("isFromLogin",isFromLogin);
        activity.startActivity(intent);
    }

    /**
     * classIndex and myIndex are set in setupView from the list size after each add, which gives 1
     * for courses and 2 for "mine".
     */
    private int classIndex;
    private int myIndex;
    @BindView(R.id.viewPager)
    UnSwipeableViewPager viewPager;
    private static final String TAG = "MainActivity";
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.bottom_bar)
    CommonTabLayout bottomBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       DensityUtil.init(this);
        // The current session user is passed on to load that user's class messages.
        handleUserVo(UserSession.getUser());
        addSubscription(ApiManager.getInstance().loadStartupData());
    }

    /**
     * 检查课程消息是否需要提示
     */
    private void checkClassMsg() {
        ClassMsg msg = DatabaseManager.getInstance().getClassMsg();
        if (msg != null) {
            ClassDialog.start(this, msg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void handleUserVo(UserVO data) {
        notificationAppUpdate();
        // The user's last lesson may still wait for its teacher's rating: its message is kept first.
        addSubscription(ApiManager.getInstance().loadClassMsg(data, new Action0() {
            @Override
            public void call() {
                // Runs as the callback given to loadClassMsg, so the stored message is read only
                // after ApiManager calls this action.
                checkClassMsg();
            }
        }));
    }

    private void notificationAppUpdate() {
        addSubscription(ApiManager.getInstance().checkAppUpdate());
    }
    /**
	 * 返回键只把应用切到后台，不退出
	 */
		@Override
	public void onBackPressed() {
			// With false, Android moves the task back only when this activity is the root of its
			// task, so the activity is kept instead of finished.
			moveTaskToBack(false);
	    }


    @Override
    protected void setupView() {
        // Database config is initialised before the tabs and their fragments are created.
        DatabaseManager.getInstance().initConfig();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        final List<Fragment> fragmentList = new ArrayList<>();
        //01
        tabEntities.add(new MainTabEntity("首页", R.drawable.ic_main_index_active, R.drawable.ic_main_index_inactive));
        MainIndexFragment indexFragment = MainIndexFragment.newInstance();
        fragmentList.add(indexFragment);
        //02
        tabEntities.add(new MainTabEntity("课程", R.drawable.ic_main_class_active, R.drawable.ic_main_class_inactive));
        MainClassFragment mainClassFragment = MainClassFragment.newInstance();
        fragmentList.add(mainClassFragment);
        classIndex = fragmentList.size()-1;
        //03
        tabEntities.add(new MainTabEntity("我的", R.drawable.ic_main_my_active, R.drawable.ic_main_my_inactive));
        MainMyFragment mainMyFragment = MainMyFragment.newInstance();
        fragmentList.add(mainMyFragment);
        myIndex = fragmentList.size()-1;
        // Tab order must match fragmentList order, because a tab position goes straight to
        // setCurrentItem.
        bottomBar.setTabData(tabEntities);


        FragmentPageAdapter fragmentPagerAdapter = new FragmentPageAdapter(
                getSupportFragmentManager(), fragmentList, null);
        // A limit of 5 is above the three pages, so no fragment is removed when switching tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(fragmentPagerAdapter);


        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == myIndex) {
                }
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void notification(String what, Object data) {
        super.notification(what, data);
        // "update_reply_me" is also registered, but only "updateBadge" is handled here; what must
        // not be null.
        if (what.equals("updateBadge")) {
            int count = BadgeManager.getInstance().getBadgeCount();
            // A positive count shows the number on the "mine" tab with margins -8 and 1; zero or
            // less hides it.
            if (count > 0) {
                bottomBar.showMsg(myIndex, count);
                bottomBar.setMsgMargin(myIndex, -8.0f, 1.0f);
            } else {
                bottomBar.hideMsg(myIndex);
            }
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // The same two names are removed in unRegisterNotification, so each addObserver has a
        // matching removeObserver.
        NotificationCenter.getInstance().addObserver("update_reply_me",this);
        NotificationCenter.getInstance().addObserver("updateBadge",this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("update_reply_me",this);
        NotificationCenter.getInstance().removeObserver("updateBadge",this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // REQUEST_IMAGE returns an OUTPUT_LIST of strings. Only the first entry is posted as
                // "select_icon", and an empty list posts nothing.
                case ImageSelectHelper.REQUEST_IMAGE:
                    ArrayList<String> list = data.getStringArrayListExtra(ImageSelectHelper.OUTPUT_LIST);
                    if (list.size() > 0)
                        NotificationCenter.getInstance().postNotification("select_icon", list.get(0));
                    break;
                case 1501:   //切换到课程页
                    // Both the tab bar and the pager are set, so the highlighted tab and the
                    // visible page stay the same.
                    bottomBar.setCurrentTab(classIndex);
                    viewPager.setCurrentItem(classIndex, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tab model for the bottom bar: a title plus drawable ids for the selected and unselected
     * icons.
     */
    private class MainTabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public MainTabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
