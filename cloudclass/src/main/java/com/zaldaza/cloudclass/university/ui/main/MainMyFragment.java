/*
 * Runs the personal-centre tab: it shows the session user's name, nickname, avatar and cache size,
 * and turns taps on its rows into dialogs, screen launches, cache clearing or logout through one
 * onClick switch. Nickname edits go from a MaterialDialog to modifyUserInfo. Avatar changes arrive
 * as a "select_icon" notification and are renamed and uploaded by notifyService. They then pass
 * through updateIcon into callBack, which fills the sharp and blurred header backgrounds. onScroll
 * stretches and fades the header while the scroll view is pulled, using the container height
 * recorded after the first layout.
 */
package com.zaldaza.cloudclass.university.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseFragment;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity;
import com.zaldaza.cloudclass.university.ui.login.GuideActivity;
import com.zaldaza.cloudclass.university.ui.user.FeedbackActivity;
import com.zaldaza.cloudclass.university.ui.user.PassChangeActivity;
import com.zaldaza.cloudclass.university.ui.user.SysSettingActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.BitmapUtil;
import com.zaldaza.cloudclass.university.util.CacheUtil;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.SelectImageDialog;
import com.zaldaza.cloudclass.university.widget.StretchScrollView;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.callback.CBWithParam;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.model.GetUrl;
import com.zaldaza.zybaseandroid.observer.IObserver;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 个人中心
 */
public class MainMyFragment extends BaseFragment implements StretchScrollView.OnMoveListener, CBWithParam, IObserver {


    @BindView(R.id.user_icon)
    ImageView userIcon; // 头像

    @BindView(R.id.image_background)
    ImageView background;

    @BindView(R.id.image_background_blur)
    ImageView background_blur;

    @BindView(R.id.textView_stuName)
    TextView textViewStuName; // 真实姓名

    @BindView(R.id.tvSummary)
    TextView tvSummary; // 缓存大小

    @BindView(R.id.textView_nickName)
    TextView tvNickName; // 昵称

    @BindView(R.id.stretchScrollView)
    StretchScrollView stretchScrollView;

    @BindView(R.id.rlTopView)
    RelativeLayout rlTopView;

    @BindView(R.id.vCircle)
    View vCircle;

    @BindView(R.id.rlBackContainer)
    RelativeLayout rlBackContainer;

    @BindView(R.id.rlClearData)
    RelativeLayout rlClearData; // 清空数据

    /**
     * Session user read in setupView; updateIcon reads the photo from it, so it must be set before
     * lazyLoadData runs.
     */
    private UserVO userVO;

    @BindView(R.id.li_nickName)
    LinearLayout li_nickName;

    @BindView(R.id.vClearDataDivider)
    View vClearDataDivider;

    @BindView(R.id.image_nick_edit)
    ImageView imageNickEdit; // 修改昵称图标

    private Toast toast = null;
    /**
     * Height of rlBackContainer's layout params at first layout; onScroll stretches the header
     * relative to it, and it stays 0 until that layout pass.
     */
    private int backgroundHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static MainMyFragment newInstance() {
        // The argument bundle is empty; the fragment takes its data from UserSession instead.
        Bundle args = new Bundle();
        MainMyFragment fragment = new MainMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_my;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        userVO = UserSession.get();
        textViewStuName.setText(userVO.getStuName());
        tvNickName.setText("昵称: " + userVO.getNickName());
        // Trial accounts see no edit icon and get a disabled nickname row, so tapping that row
        // does not reach onClick.
        if (userVO.isTrial()) {
            imageNickEdit.setVisibility(View.GONE);
            li_nickName.setEnabled(false);
        }
        stretchScrollView.setOnMoveListener(this);
        // The clear-data row and its divider are hidden for every user.
        rlClearData.setVisibility(View.GONE);
        vClearDataDivider.setVisibility(View.GONE);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The height is read in a one-shot global layout listener that removes itself. If it
        // stayed attached, the requestLayout calls in onScroll would trigger it again and record
        // the stretched height as the base.
        rlBackContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backgroundHeight = rlBackContainer.getLayoutParams().height;
                rlBackContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the label reflects cache changes made while the tab was
        // not shown.
        tvSummary.setText(CacheUtil.getCacheSize(App.getContext()));
    }

    @OnClick({R.id.user_icon, R.id.li_nickName, R.id.rlMyError, R.id.rlMyFav, R.id.rlModifyPass, R.id.rlClearCache, R.id.rlClearData, R.id.rlAlertSetting, R.id.rlAdvice, R.id.rlAbout, R.id.ivLogout})
    public void onClick(View view) {
        // One handler serves all eleven click targets set up by the view binder, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.user_icon:
                showDialog();
                break;
            case R.id.li_nickName:
                nickNameDialog();
                break;
            case R.id.rlMyError:
                // The error and favourite rows open the same screen with different mode values, 2
                // and 1.
                CollectAndErrorActivity.start(mContext, 2);
                break;
            case R.id.rlMyFav:
                CollectAndErrorActivity.start(mContext, 1);
                break;
            case R.id.rlModifyPass:
                PassChangeActivity.start(getContext());
                break;
            case R.id.rlClearCache:
                // Clearing runs only after confirmation. The label is then set to "0 k" directly
                // instead of being measured again; onResume measures it afresh.
                DialogUtil.showConfirm("是否确认清除缓存?", new CB() {
                    @Override
                    public void callBack() {
                        CacheUtil.clearCache(getActivity());
                        tvSummary.setText("0 k");
                    }
                });
                break;
            case R.id.rlClearData:
                DialogUtil.showConfirm("是否确认清空所有数据?", new CB() {
                    @Override
                    public void callBack() {
                        DatabaseManager.getInstance().clearAll();
                    }
                });
                break;
            case R.id.rlAlertSetting:
                NotifySettingActivity.start(getActivity());
                break;
            case R.id.rlAdvice:
                FeedbackActivity.start(mActivity);
                break;
            case R.id.rlAbout:
                Intent intent = new Intent(mActivity, SysSettingActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.ivLogout:
                DialogUtil.showConfirm("是否退出登录?", new CB() {
                    @Override
                    public void callBack() {
                        // Session data is cleared before the guide screen starts.
                        UserSession.clear();
                        GuideActivity.start(mActivity);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // The avatar and header images are loaded here rather than in setupView.
        updateIcon();
    }



    private void nickNameDialog() {
        // The input is prefilled with the session nickname and may not be empty, and inputRange
        // limits it to 1 to 10 characters. Only accepted input reaches modifyUserInfo, under the
        // key "nickName".
        new MaterialDialog.Builder(mContext)
                .title("修改昵称")
                .cancelable(true)
                .input("输入昵称", UserSession.get().getNickName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        modifyUserInfo("nickName", input.toString());
                    }
                })
                .inputRange(1, 10)
                .show();
    }

    /**
     * 修改用户信息
     *
     * @param key   字段名
     * @param value 输入框的最新内容
     */
    private void modifyUserInfo(String key, final String value) {
        // Each emitted result sets the session and label to the submitted value, not to anything
        // from the response. The success message follows in onCompleted, and an error before any
        // result leaves the old nickname in place.
        addSubscription(ApiManager.getInstance().updateUserInfo(key, value)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object baseVO) {
                        updateNickName((BaseVO) baseVO);
                    }

                    @Override
                    public void onCompleted() {
                        MessageUtil.show(getDecorView(), "修改成功", MessageUtil.STYLE_DEFAULT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show(getDecorView(), "修改失败", MessageUtil.STYLE_DEFAULT);
                    }

                    private void updateNickName(BaseVO baseVO) {
                        UserSession.get().setNickName(value);
                        tvNickName.setText("昵称: " + value);
                    }
                }));
    }

    /* ========== 修改头像 ========== */

    private void showDialog() {
        // Guests cannot change the avatar, so the picker dialog is not shown.
        if (UserSession.isGuest()) {
            return;
        }
        SelectImageDialog dialog = new SelectImageDialog();
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void callBack(Object data) {
        // Receives the header bitmap loaded by updateIcon; a null result leaves the current
        // backgrounds untouched. The bitmap is scaled and centre-cropped to the screen width by
        // 200 dp in pixels. It is shown as-is in background and blurred in background_blur, whose
        // alpha onScroll varies.
        if (data != null) {
            int screenWidth = DensityUtil.getScreenWidth(getActivity());
            int screenHeight = DensityUtil.dpToPx(mContext, 200.0F);
            Bitmap backgroundImage = (Bitmap) data;
            Bitmap dstBitmap = BitmapUtil.scaleAndCrop(backgroundImage, screenWidth, screenHeight, ImageView.ScaleType.CENTER_CROP);

            background.setImageBitmap(dstBitmap);
            Bitmap blur_bitmap = BitmapUtil.blur(dstBitmap);
            background_blur.setImageBitmap(blur_bitmap);
        }
    }

    /* ========== 拉伸头像 ========== */

    @Override
    public void onScroll(int scrollerY, int maxY) {
        // alpha is 1 at scrollerY 0 and drops as scrollerY grows more negative relative to the
        // maximum scroll height. Height is backgroundHeight plus backgroundHeight times alpha over
        // 4: with backgroundHeight 400 and alpha 0.5, diff is 50 and the container becomes 450
        // high.
        if (scrollerY < 0) { // 向下滚动, 背景逐渐模糊半透明
            float alpha = 1 + (scrollerY / stretchScrollView.getMaxScrollHeight());
            // 设置背景透明度
            background_blur.setAlpha(alpha);
            // 拉伸后 topView 高度
            int diff = (int) (backgroundHeight * alpha / 4);
            // The params object is changed in place, so requestLayout is needed for the new height
            // to take effect.
            rlBackContainer.getLayoutParams().height = backgroundHeight + diff;
            rlBackContainer.requestLayout();
            // 拉伸后顶部对象透明度
            rlTopView.setAlpha(alpha);
        } else if (maxY < 0) { // 向上滚动, 恢复正常
            float alpha = 1 + (maxY / stretchScrollView.getMaxScrollHeight());
            // 设置背景透明度
            background_blur.setAlpha(alpha);
            // 拉伸后 topView 高度
            int diff = (int) (backgroundHeight * alpha / 4);
            rlBackContainer.getLayoutParams().height = backgroundHeight + diff;
            rlBackContainer.requestLayout();
            // 拉伸后顶部对象透明度
            rlTopView.setAlpha(alpha);
        }
    }

    /* ========== 修改资料观察者 ========== */

    @Override
    public void notification(String event, Object arg) {
        // Only "select_icon" is registered in registerNotification; its arg is the picked image's
        // file path, and "updateBadge" does nothing.
        switch (event) {
            case "select_icon":
                String path = (String) arg;
                File file = new File(path);
                String filename = file.getName();
                // The extension is the text after the last dot, e.g. "a.b.jpg" gives "jpg". A name
                // with no dot gives lastIndexOf -1, so the whole name becomes the extension.
                String substr = filename.substring(filename.lastIndexOf(".") + 1);
                File filefolder = file.getParentFile();
                String newName = DialogUtil.generateFileName();
                // The file is renamed within its own folder to a generated name with the same
                // extension, and that new path is uploaded.
                File newFile = new File(filefolder.getAbsolutePath() + "/" + newName + "." + substr);
                file.renameTo(newFile);
                notifyService(newFile);
                break;
            case "updateBadge":
                break;
            default:
                break;
        }
    }

    private void notifyService(File file) {
        // Results are observed on the main thread because they touch views. Completion and error
        // both close the loading dialog. On a result, the session photo becomes the returned url
        // and updateIcon reloads the avatar and header.
        addSubscription(ApiManager.getInstance().uploadFile(file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object getUrl) {
                        updatePhoto((GetUrl) getUrl);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        MessageUtil.show(getDecorView(), "头像修改成功！", MessageUtil.STYLE_DEFAULT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        DialogUtil.logEvent("changeFace", e.getMessage());
                        MessageUtil.show(getDecorView(), "头像修改失败！", MessageUtil.STYLE_ERROR);
                    }

                    private void updatePhoto(GetUrl getUrl) {
                        UserSession.get().setPhoto(getUrl.getUrl());
                        updateIcon();
                    }
                }));
    }

    /**
     * 获取头像
     */
    private void updateIcon() {
        // The avatar always goes through the image loader with a default placeholder. With a null
        // or empty photo the header uses the default background and shows vCircle. Otherwise
        // vCircle is hidden and the photo bitmap is loaded with this fragment as callback, ending
        // in callBack.
        ImageLoader.getInstance().display(userIcon, userVO.getPhoto(),
                R.mipmap.ic_man_circle);
        if (TextUtils.isEmpty(userVO.getPhoto())) {
            background.setImageResource(R.drawable.ic_setting_background);
            vCircle.setVisibility(View.VISIBLE);
        } else {
            vCircle.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().loadBitmap(getContext(), userVO.getPhoto(),
                    R.drawable.ic_setting_background, this);
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // Paired with unRegisterNotification, which removes the same event, so notification
        // receives "select_icon" only between the two calls.
        NotificationCenter.getInstance().addObserver("select_icon", this);
    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("select_icon", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class and fills the @BindView fields and
        // click listeners that the handlers above rely on.
        ButterKnife.bind(this, view);
        return view;
    }
}
