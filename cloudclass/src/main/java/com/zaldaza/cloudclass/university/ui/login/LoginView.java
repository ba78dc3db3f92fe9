/*
 * Logs a user in: it restores a saved account and password hash, can log in automatically when the
 * screen is set up, and otherwise logs in from the typed credentials. Every login path ends in
 * userLogin, which calls the API with an account, an MD5 hash and a license code. A response
 * carrying organisations opens a chooser that calls userLogin again with the chosen organisation's
 * license code. A response without them saves the session and credentials and opens the main
 * screen. The fields account, md5Pass and isMD5 are shared by the restore step, the click handler
 * and the text watcher.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.Org;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.FullscreenKeyboardResize;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LoginView extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginView.class));
    }

    @BindView(R.id.text_login)
    TextView buttonLogin;

    @BindView(R.id.textView_copyright)
    TextView textViewCopyright;

    @BindView(R.id.text_stuNo)
    EditText textStuNo;
    @BindView(R.id.text_password)
    EditText textPassword;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.text_forget)
    TextView textForget;
    @BindView(R.id.text_md5_login)
    TextView buttonMd5Login;
    @BindView(R.id.layout_dai)
    RelativeLayout layoutDai;
    @BindView(R.id.root_view)
    FrameLayout rootView;

    /**
     * pass holds the typed plain text only until it is hashed into md5Pass.
     */
    private String account;
    private String pass;
    private String md5Pass;

    private boolean autoLogin;
    /**
     * When true, the login button sends the stored hash in md5Pass instead of hashing the password
     * field; the watcher below sets it back to false.
     */
    private boolean isMD5 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the password field, typed or set from code, means the field no
                // longer stands for the stored hash.
                isMD5 = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        textPassword.addTextChangedListener(textWatcher);

        textPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action logs in, but returning true consumes every editor action on
                // this field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return true;
            }
        });
    }

    @Override
    protected void setupView() {
        // OR-ing the flag keeps the view's existing paint flags and adds only the underline.
        textForget.setPaintFlags(textForget.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textRegister.setPaintFlags(textRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        DensityUtil.setTranslucentStatus(this);
        setBottomMargin();

        FullscreenKeyboardResize.attach(this, new FullscreenKeyboardResize.KeyboardListener() {
            @Override
            public void onShow() {
                textViewCopyright.setVisibility(View.GONE);
                layoutDai.setVisibility(View.GONE);
            }

            @Override
            public void onHide() {
                textViewCopyright.setVisibility(View.VISIBLE);
                layoutDai.setVisibility(View.VISIBLE);
            }
        });

        // autoLogin defaults to true when the preference has never been written.
        autoLogin = PreferenceUtils.getBoolean("autoLogin", true);
        Map<String, String> userMap = PreferenceUtils.getInstance().getUserInfo();
        account = userMap.get("telphone");
        md5Pass = userMap.get("pass");

        // Restoring needs a saved account, and a hash without an account is ignored; auto-login
        // also requires the hash.
        if (!TextUtils.isEmpty(account)) {
            textStuNo.setText(account);
            if (!TextUtils.isEmpty(md5Pass)) {
                isMD5 = true;
                // Only the first eight characters of the hash are shown as a placeholder, while
                // the full hash stays in md5Pass and is what gets sent.
                textPassword.setText(md5Pass.substring(0, 8));
                if (autoLogin) {
                    // The saved user's license code selects the organisation for the automatic
                    // login, and it is an empty string when no user is stored.
                    UserVO userVO = PreferenceUtils.getInstance().getUser();
                    String licenseCode = "";
                    if (userVO != null) {
                        licenseCode = userVO.getLicenseCode();
                    }
                    userLogin(account, md5Pass, licenseCode);
                }
            }
        }
    }

    private void setBottomMargin() {
        if (Build.VERSION.SDK_INT >= 19) {
            int height = DensityUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textViewCopyright.getLayoutParams();
            layoutParams.bottomMargin += height;
            textViewCopyright.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.text_md5_login, R.id.text_login, R.id.text_forget, R.id.text_register})
    public void onClick(View view) {
        switch (view.getId()) {
            // This button sends the password field's text unchanged in the hash position, without
            // hashing it and with an empty license code.
            case R.id.text_md5_login:
                account = textStuNo.getText().toString();
                md5Pass = textPassword.getText().toString();
                userLogin(account, md5Pass, "");
                break;
            case R.id.text_login:
                // While the stored hash is still in place, the account is read again but the saved
                // hash is sent; otherwise login validates the fields and hashes the password.
                if (isMD5) {
                    account = textStuNo.getText().toString();
                    userLogin(account, md5Pass, "");
                } else {
                    login();
                }
                break;

            case R.id.text_forget:
                ForgetActivity.start(mContext, textStuNo.getText().toString());
                break;

            case R.id.text_register:
                RegisterOrgActivity.start(mContext);
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events that reach the activity are passed to hideKeyboardOnTouchBlank, and its
        // result is returned.
        return hideKeyboardOnTouchBlank(event);
    }

    private void login() {
        account = textStuNo.getText().toString();
        pass = textPassword.getText().toString();

        // An empty account or password stops with a toast before any request is made; the password
        // is not trimmed, so spaces count as content and are hashed.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "帐号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        md5Pass = DialogUtil.md5(pass);
        userLogin(account, md5Pass, "");
    }

    private void userLogin(final String account, final String md5Pass, final String licenseCode) {
        // addSubscription registers the request with the base activity. The loading dialog appears
        // when the subscription starts, and both the subscription and the callbacks run on the
        // main thread so the callbacks can touch views.
        addSubscription(ApiManager.getInstance().login(account, md5Pass, licenseCode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog("正在登陆...");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserVO>() {

                    @Override
                    public void onNext(UserVO userVO) {
                        onLoginSuccess(userVO);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login clears any stored session before the error message is
                        // shown.
                        DialogUtil.logError(TAG, e.getMessage());
                        dismissLoadingDialog();
                        UserSession.clear();
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                    }

                    public void onLoginSuccess(final UserVO userVO) {
                        // Any non-empty organisation list, even one with a single entry, opens the
                        // chooser instead of finishing the login.
                        final List<Org> orgList = userVO.getOrgList();

                        // 多个机构时先让用户选择机构，再带上该机构的 licenseCode 重新登录
                        if (orgList != null && orgList.size() > 0) {
                            // Names are listed in the same order as orgList, so the tapped
                            // position indexes straight back into it.
                            String[] orgNames = new String[orgList.size()];
                            for (int i = 0; i < orgList.size(); i++) {
                                orgNames[i] = orgList.get(i).getShortName();
                            }

                            // The button labelled cancel has no callback attached to it, so the
                            // user stays on this screen without logging in.
                            new MaterialDialog.Builder(mContext)
                                    .title("选择机构")
                                    .items(orgNames)
                                    .positiveText("取消")
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                            // Logs in again with the same account and hash plus
                                            // the chosen organisation's license code, and that
                                            // response passes through onLoginSuccess again.
                                            userLogin(account, md5Pass, orgList.get(position).getLicenseCode());
                                        }
                                    })
                                    .show();
                        } else {
                            // The session and credentials are saved before MainActivity starts,
                            // and finish takes the login screen off the back stack.
                            UserSession.save(userVO);
                            PreferenceUtils.getInstance().saveLogin(account, md5Pass);
                            MainActivity.start(mActivity, true);
                            dismissLoadingDialog();
                            mActivity.finish();
                        }
                    }
                }));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
