/*
 * Hosts a pager of document images inside an inflated container with a title bar, page counter,
 * watermark texts and control icons, and moves that container between itself and the activity's
 * content view to switch full screen. Data flows from setData into the list shared with
 * DocPageAdapter. Page changes, from swipes through onPageSelected or from setPageIndex, update
 * pageIndex and are reported to OnDocViewListener. Page taps go through the adapter to
 * performClick, which toggles a control layer that hides itself eight seconds after being shown.
 * Full screen follows rotation through onScreenChange, and the auto-scroll icon opens a
 * DocSettingDialog bound to the same pager.
 */
package com.zaldaza.zybaseandroid.widget.docView;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.zybaseandroid.R;
import com.zaldaza.zybaseandroid.model.ResDocVo;
import com.zaldaza.zybaseandroid.orientation.ZYOrientationUtils;
import com.zaldaza.zybaseandroid.player.view.ZYTopTitleView;
import com.zaldaza.zybaseandroid.util.KeyboardUtil;
import com.zaldaza.zybaseandroid.videoplayer.PlayerUtils;
import com.zaldaza.zybaseandroid.widget.autoScrollViewPager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DocPagerView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener, ZYOrientationUtils.OnScreenChangeListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Milliseconds the control layer stays visible after showControl before mRunnable hides it.
     */
    private static final long DELAY_HIDE = 8_000;
    private AutoScrollViewPager viewPager;
    private TextView textOrg, textLss;
    private TextView textPage;
    private ImageView imageFullScreen, imageAutoSetting;
    private DocPageAdapter adapter;
    private ZYTopTitleView titleView;
    /**
     * This same list instance is handed to the adapter in initView, so it has to be changed in
     * place rather than reassigned.
     */
    private List<ResDocVo> data = new ArrayList<>();
    /**
     * 是否使用默认的重力，默认true
     */
    private boolean mUseGravitySensor = true;
    /**
     * Zero-based index of the shown page; setData does not reset it.
     */
    private int pageIndex;
    private OnDocViewListener onDocViewListener;
    /**
     * Root of the inflated layout and the view that is reparented between this view and the
     * activity content view when full screen changes.
     */
    private View mContainer;
    private LinearLayout layoutBottom;
    public static final int PLAYER_NORMAL = 10;        //普通模式
    public static final int PLAYER_FULL_SCREEN = 11;
    private FrameLayout layoutControl;

    private void hideControl() {
        layoutControl.setVisibility(INVISIBLE);
    }

    private void showControl() {
        layoutControl.setVisibility(VISIBLE);
        // Cancelling the pending hide first restarts the countdown, so repeated shows keep the
        // controls up for eight seconds after the latest show rather than the first.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable, DELAY_HIDE);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hideControl();
        }
    };
    /**
     * Only the two constants are used; setControllerState ignores any other value.
     */
    private int mViewState = PLAYER_NORMAL;
    private boolean alwaysFullScreen;
    private DocSettingDialog settingDialog;

    public void enterFullScreen() {
        if (mViewState != PLAYER_FULL_SCREEN) {

            PlayerUtils.setFullScreenFlags(context);
            // A view can have only one parent, so mContainer must leave this view before it is
            // added to the activity's content view.
            removeView(mContainer);
            // Full screen is reached by laying the container over the whole activity content area,
            // not by resizing this view.
            ViewGroup vp = PlayerUtils.getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            vp.addView(mContainer, params);

            mViewState = PLAYER_FULL_SCREEN;
            setControllerState(mViewState);
        }
    }

    public void removeTinyWindow() {
        ViewParent vp = mContainer.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(mContainer);
        }
    }

    public boolean exitFullScreen() {
        if (mViewState == PLAYER_FULL_SCREEN) {
            PlayerUtils.clearFullScreenFlags(context);
            // Leaving full screen also asks the activity for portrait, so the layout comes back
            // upright even when the back key triggered the exit.
            PlayerUtils.getActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup vp = PlayerUtils.getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
            vp.removeView(mContainer);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mContainer, params);

            mViewState = PLAYER_NORMAL;
            setControllerState(mViewState);
            // Returns true only when a transition happened, which lets onBackPressed report the
            // back event as consumed.
            return true;
        }
        return false;
    }

    private void setControllerState(int playerState) {
        switch (playerState) {
            case PLAYER_NORMAL:
                imageFullScreen.setImageResource(R.drawable.ic_player_enlarge);
                break;
            case PLAYER_FULL_SCREEN:
                imageFullScreen.setImageResource(R.drawable.ic_player_shrink);
                break;
            default:
                break;
        }
    }

    public DocPagerView(Context context) {
        super(context);
        // Stored before initView because the full-screen and click handling use it to reach the
        // activity.
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without attaching, so it can later be added here or to the activity content
        // view with explicit match-parent parameters.
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.docview_container, this, false);
        viewPager = mContainer.findViewById(R.id.view_pager);
        textOrg = mContainer.findViewById(R.id.text_org);
        textLss = mContainer.findViewById(R.id.text_lss);
        layoutBottom = mContainer.findViewById(R.id.layout_bottom);
        layoutControl = mContainer.findViewById(R.id.layout_control);
        textPage = mContainer.findViewById(R.id.text_page);
        imageFullScreen = mContainer.findViewById(R.id.image_full_screen);
        imageAutoSetting = mContainer.findViewById(R.id.image_auto_setting);
        titleView = mContainer.findViewById(R.id.top_title_view);
        imageFullScreen.setOnClickListener(this);
        imageAutoSetting.setOnClickListener(this);
        adapter = new DocPageAdapter(data);
        adapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page tap toggles the control layer first and then notifies the outside
                // listener.
                performClick();
                if (onDocViewListener != null) {
                    onDocViewListener.onClick();
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The controls start visible and begin their eight-second auto-hide at construction.
        showControl();
    }

    private ZYOrientationUtils orientationUtils;

    public void setOrientationUtils(ZYOrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
        // The full-screen icon click dereferences this field, so this must be called before that
        // icon can be tapped.
        orientationUtils.addOnScreenChangeListener(this);
    }

    private static final String TAG = "DocPagerView";

    @Override
    public boolean performClick() {
        // Navigation keys are hidden on every tap, whether the controls are being shown or hidden.
        KeyboardUtil.hideNavigationKeys(PlayerUtils.getActivity(context));
        if (layoutControl.getVisibility() == VISIBLE) {
            hideControl();
        } else {
            showControl();
        }
        // super.performClick is not called, so an OnClickListener set on this view itself is not
        // invoked by page taps.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public DocPagerView setData(String title, List<ResDocVo> dataList) {
        this.titleView.setTitle(title);
        // Replaces the contents in place so the adapter, which holds this same list, sees the new
        // documents when notifyDataSetChanged rebuilds the pages.
        data.clear();
        data.addAll(dataList);
        adapter.notifyDataSetChanged();
        // The counter is refreshed with the current pageIndex, which setData leaves unchanged.
        setPage();
        return this;
    }

    public DocPagerView showTitleView(boolean show) {
        if (show) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        return this;
    }

    public DocPagerView showLockIcon(boolean show) {
        titleView.showLock(show);
        return this;
    }

    public DocPagerView showBottomView(boolean show) {
        if (show) {
            layoutBottom.setVisibility(VISIBLE);
        } else {
            layoutBottom.setVisibility(GONE);
        }
        return this;
    }

    private Context context;

    private void setPage() {
        // Shows a one-based position over the total; for example, pageIndex 0 with five documents
        // gives 1/5.
        textPage.setText("当前为" + (pageIndex + 1) + "/" + data.size());
    }

    public DocPagerView showCopyRightText(boolean show) {
        if (show) {
            textOrg.setVisibility(VISIBLE);
            textLss.setVisibility(VISIBLE);
        } else {
            textOrg.setVisibility(GONE);
            textLss.setVisibility(GONE);
        }
        return this;
    }

    public DocPagerView showFullScreenIcon(boolean show) {
        if (show) {
            imageFullScreen.setVisibility(VISIBLE);
        } else {
            imageFullScreen.setVisibility(GONE);
        }
        return this;
    }

    public DocPagerView showAutoScollIcon(boolean show) {
        if (show) {
            imageAutoSetting.setVisibility(VISIBLE);
        } else {
            imageAutoSetting.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置水印文字
     */
    public DocPagerView setWaterText(String lss, String org) {
        // A non-empty org is shown with the lss text on a second line; otherwise textOrg receives
        // the empty or null org as it is.
        if (!TextUtils.isEmpty(org)) {
            textOrg.setText(org + "\n" + lss);
        } else {
            textOrg.setText(org);
        }
        // An empty lss leaves textLss with whatever it showed before.
        if (!TextUtils.isEmpty(lss)) {
            textLss.setText(lss + "版权所有，违者必究");
        }
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * With no pages the call does nothing; an index at or past the end is clamped to the last
     * page, for example 7 with three documents becomes 2, before the pager moves and the listener
     * hears of it.
     */
    public DocPagerView setPageIndex(int pageIndex) {
        // 没有图片
        if (adapter.getCount() == 0) {

        } else {
            if (pageIndex >= adapter.getCount()) {
                pageIndex = adapter.getCount() - 1;
            }
            this.pageIndex = pageIndex;
            viewPager.setCurrentItem(pageIndex);
            if (onDocViewListener != null) {
                onDocViewListener.onChange(pageIndex, data.get(pageIndex));
            }
        }
        return this;
    }

    public boolean isUseGravitySensor() {
        return mUseGravitySensor;
    }

    public DocPagerView setUseGravitySensor(boolean mUseGravitySensor) {
        // The title bar's lock icon is shown exactly when the gravity sensor is in use.
        this.titleView.showLock(mUseGravitySensor);
        this.mUseGravitySensor = mUseGravitySensor;
        return this;
    }

    public DocPagerView setOnDocViewListener(OnDocViewListener onDocViewListener) {
        this.onDocViewListener = onDocViewListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.image_back) {
            onBackPressed();
        } else if (i == R.id.image_full_screen) {
            // Only requests a rotation; the switch into or out of full screen is left to
            // onScreenChange.
            orientationUtils.toggleOrientation();
        } else if (i == R.id.image_auto_setting) {
            autoSetting();
        }
    }

    public boolean onBackPressed() {
        // Returns false when nothing was exited, leaving the back event to the caller.
        if (!alwaysFullScreen && isFullScreen()) {
            return exitFullScreen();
        }
        return false;
    }

    private void autoSetting() {
        // Built once and reused, so the dialog's views keep their state between openings.
        if (settingDialog == null) {
            // It receives the pager itself, so its choices start or stop auto scrolling directly.
            settingDialog = new DocSettingDialog(getContext(), R.style.MaterialDialogSheet, viewPager);
            settingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            settingDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        settingDialog.show();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        performClick();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Keeps pageIndex in step with swipes so getCurrentItem and the counter reflect the
        // visible page.
        this.pageIndex = pageIndex;
        setPage();
        if (onDocViewListener != null) {
            onDocViewListener.onChange(pageIndex, data.get(pageIndex));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void stopAutoScroll() {
        // Does the same as DocSettingDialog when auto play is switched off, except that the
        // keep-screen-on flag is left as it is.
        viewPager.stopAutoScroll();
        viewPager.setStopScrollWhenTouch(false);
    }

    public ResDocVo getCurrentItem() {
        // data is initialised at declaration and never reassigned, so this reads the entry at
        // pageIndex.
        return data == null ? null : data.get(pageIndex);
    }

    public List<ResDocVo> getData() {
        return data;
    }

    public int getItemSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * When true, marks the state as full screen without moving mContainer or setting flags, so
     * enterFullScreen then does nothing and back never exits.
     */
    public DocPagerView setAlwaysFullScreen(boolean alwaysFullScreen) {
        this.alwaysFullScreen = alwaysFullScreen;
        if (alwaysFullScreen) {
            mViewState = PLAYER_FULL_SCREEN;
        }
        return this;
    }

    public boolean isFullScreen() {
        return mViewState == PLAYER_FULL_SCREEN;
    }

    public boolean isNormal() {
        return mViewState == PLAYER_NORMAL;
    }

    /**
     * 是否横屏
     */
    private boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * Same value as getItemSize, since data is never null.
     */
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean onScreenChange(int screenOrientation) {
        // With the sensor flag off, rotation is ignored. Portrait leaves full screen unless
        // alwaysFullScreen is set, and
        // landscape or reverse landscape enters it from normal. Always returns false.
        if (mUseGravitySensor) {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (!alwaysFullScreen && isFullScreen()) {
                    exitFullScreen();
                }
            } else if (isLandscape(screenOrientation) && isNormal()) {
                // Entering only from the normal state pairs each landscape entry with the earlier
                // exit to normal.
                enterFullScreen();
            }
        }
        return false;
    }

    public interface OnDocViewListener {
        /**
         * 页面切换监听
         */
        void onChange(int position, ResDocVo item);

        /**
         * 点击监听
         */
        void onClick();
    }

}
