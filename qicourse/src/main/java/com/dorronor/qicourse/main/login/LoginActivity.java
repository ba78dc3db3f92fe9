/*
 * Login screen offering two modes, password and SMS code, that share one input field;
 * isVerificationLogin picks the mode, and switching it swaps the hint, input type, length filter,
 * transformation and send-code label. Each edit reruns setButtonState, which enables the login
 * button only for a valid phone and at least six characters. sendCode checks the phone number,
 * requests a code and starts a 60-second countdown. goToLogin validates the input and calls
 * api.login, then either loads the full profile and opens the home screen or routes an incomplete
 * profile to identity selection or member info editing.
 */
package com.dorronor.qicourse.main.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.http.state.HttpError;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationEditKtActivity;
import com.dorronor.qicourse.main.login.user.User;
import com.dorronor.qicourse.service.UserService;
import com.dorronor.qicourse.utils.MyCountDownTimer;
import com.dorronor.qicourse.utils.MyUtils;
import com.dorronor.qicourse.utils.NetUtil;
import com.dorronor.qicourse.utils.RegexpUtils;
import com.dorronor.qicourse.utils.SharedPrefsUtil;
import com.dorronor.qicourse.utils.ViewUtil;
import com.zwyl.my.ActivityManager;
import com.zwyl.my.App;

import org.jetbrains.annotations.NotNull;

/**
 * 登录界面
 */

public class LoginActivity extends TitleActivity {

    /**
     * Starts false, so the screen opens in password mode; setLoginStyle, the tab handlers and
     * goToLogin all branch on it.
     */
    private boolean isVerificationLogin = false;
    @BindView(R.id.tv_activity_login_verification)
    TextView mTvActivityLoginVerification;
    @BindView(R.id.iv_activity_login_verification_drop_line)
    View mIvActivityLoginVerificationDropLine;
    @BindView(R.id.rl_activity_login_verification_container)
    RelativeLayout mRlActivityLoginVerificationContainer;
    @BindView(R.id.tv_activity_login_password)
    TextView mTvActivityLoginPassword;
    @BindView(R.id.iv_activity_login_password_drop_line)
    View mIvActivityLoginPasswordDropLine;
    @BindView(R.id.rl_activity_login_password_container)
    RelativeLayout mRlActivityLoginPasswordContainer;
    @BindView(R.id.et_activity_login_phone)
    EditText mEtActivityLoginPhone;
    @BindView(R.id.et_activity_login_password_or_verification)
    EditText mEtActivityLoginPasswordOrVerification;
    @BindView(R.id.tv_activity_login_send_verification)
    TextView mTvActivityLoginSendVerification;
    @BindView(R.id.tv_bottom_green_click)
    TextView mTvBottomGreenClick;
    @BindView(R.id.tv_activity_login_regist)
    TextView mTvActivityLoginRegist;
    /**
     * Shared scratch strings: setButtonState and sendCode overwrite mobileStr and verificationStr
     * on each edit or click, and goToLogin empties whichever of pwdStr and verificationStr the
     * current mode does not use before both are sent.
     */
    String pwdStr;
    String mobileStr;
    String verificationStr;

    private MyCountDownTimer mTimer;
    /**
     * Last enabled state applied to the login button, so setButtonState only touches the view when
     * the state changes; it starts false to match the disabled button set in initView.
     */
    private boolean mIsEnable = false;
    /**
     * Loading dialog controller created lazily and shared by sendCode and goToLogin;
     * userInfoViewControl is a separate one with its own message, used only for the profile fetch.
     */
    private ViewControl viewControl;
    private UserService api;
    private ViewControl userInfoViewControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getHeadBar().setCenterTitle("登录");
        getHeadBar().hideLeftImage();
        initView();
    }

    private void initView() {

        initTextWatcher();
        setLoginStyle();
        // 60 000 ms in total with 1 000 ms ticks gives 60 ticks on the send-code label; the
        // listener clears focus from the input field.
        mTimer = new MyCountDownTimer(1000L * 60, 1000L, mTvActivityLoginSendVerification);
        mTimer.setTickTxt("秒后重新发送");
        mTimer.setListener(() -> mEtActivityLoginPasswordOrVerification.clearFocus());
        // The button starts disabled with white at alpha 40 of 255, about 16% opacity;
        // setButtonState later switches it between c_white and c_white_60.
        mTvBottomGreenClick.setEnabled(false);
        mTvBottomGreenClick.setTextColor(Color.argb(40, 255, 255, 255));

        if (api == null) {
            api = ApiUtil.createDefaultApi(UserService.class);
        }
    }


    /**
     * Highlights the active tab: its text turns blue and its underline is selected, while the
     * other tab gets black text and an unselected underline.
     */
    private void setLoginStyle() {
        mTvActivityLoginVerification.setTextColor(getResources().getColor(isVerificationLogin ? R.color.c_blue_00a4bf : R.color.c_black_333333));
        mIvActivityLoginVerificationDropLine.setSelected(isVerificationLogin);
        mTvActivityLoginPassword.setTextColor(getResources().getColor(!isVerificationLogin ? R.color.c_blue_00a4bf : R.color.c_black_333333));
        mIvActivityLoginPasswordDropLine.setSelected(!isVerificationLogin);
    }

    /**
     * Time of the last counted back press; starting at 0 makes the first press always show the
     * toast, since the current epoch time is far more than 5 s past 0.
     */
    private Long back_time = 0L;


    @Override
    public void onBackPressed() {
        // Two presses within 5 s exit: a press at time T shows the toast and records T, a second
        // at T+3000 ms exits all activities (3000 is not over 5000), but one at T+6000 ms only
        // shows the toast again and records the new time. super is never called, so a single press
        // does not close this screen.
        if (System.currentTimeMillis() - back_time > 5 * 1000L) {
            back_time = System.currentTimeMillis();
            showToast(R.string.finish_toast);
        } else {
            ActivityManager.getInstance().exitAll();
        }
    }

    private void initTextWatcher() {
        mEtActivityLoginPhone.addTextChangedListener(new MyTextWatcher());
        mEtActivityLoginPasswordOrVerification.addTextChangedListener(new MyTextWatcher());
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonState();
        }
    }

    private void setButtonState() {

        // verificationStr receives the field text in either mode, so in password mode it holds the
        // password until goToLogin resets it.
        mobileStr = this.mEtActivityLoginPhone.getText().toString().trim();
        verificationStr = mEtActivityLoginPasswordOrVerification.getText().toString().trim();
        // Example: a phone passing isPhone with input 12345 keeps the button disabled, and a sixth
        // character enables it. In code mode the field's 6-character filter makes that exactly
        // six; in password mode it can be up to 20.
        boolean enable = (MyUtils.isPhone(mobileStr) || MyUtils.isTestAccount(mobileStr))
                && verificationStr.length() >= 6;

        if (enable) {
            if (!mIsEnable) {
                mTvBottomGreenClick.setEnabled(true);
                mTvBottomGreenClick.setTextColor(getResources().getColor(R.color.c_white));
                mIsEnable = true;
            }
        } else {
            if (mIsEnable) {
                mTvBottomGreenClick.setEnabled(false);
                mTvBottomGreenClick.setTextColor(getResources().getColor(R.color.c_white_60));
                mIsEnable = false;
            }
        }
    }

    @OnClick({R.id.rl_activity_login_verification_container, R.id.rl_activity_login_password_container,
            R.id.tv_activity_login_send_verification, R.id.tv_bottom_green_click,
            R.id.tv_activity_login_regist})
    public void onViewClicked(View view) {
        // Dispatches by view id; any id outside the bound set falls to the default toast.
        switch (view.getId()) {
            case R.id.rl_activity_login_verification_container:
                gotoVerification();
                break;
            case R.id.rl_activity_login_password_container:
                gotoPassword();
                break;
            case R.id.tv_activity_login_send_verification:
                sendCode();
                break;
            case R.id.tv_bottom_green_click:
                goToLogin();
                break;
            case R.id.tv_activity_login_regist:
                startActivity(createIntent(RegistActivity.class));
                break;
            default:
                showToast("未定义");
                break;
        }
    }

    private void gotoPassword() {
        // Does nothing when already in password mode; otherwise clearing the text also fires the
        // watcher, which disables the login button until new input arrives.
        if (isVerificationLogin) {
            mEtActivityLoginPasswordOrVerification.setHint("输入密码");
            mEtActivityLoginPasswordOrVerification.setText("");
            // Text class with the password variation. The 20-character filter matches the
            // upper bound checked in goToLogin.
            mEtActivityLoginPasswordOrVerification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtActivityLoginPasswordOrVerification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            mEtActivityLoginPasswordOrVerification.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ViewUtil.gone(mTvActivityLoginSendVerification);
            isVerificationLogin = false;
            setLoginStyle();
        }
    }

    private void gotoVerification() {
        if (!isVerificationLogin) {
            mEtActivityLoginPasswordOrVerification.setHint("输入验证码");
            mEtActivityLoginPasswordOrVerification.setText("");
            // The 6-character filter caps input at the exact length goToLogin requires.
            mEtActivityLoginPasswordOrVerification.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtActivityLoginPasswordOrVerification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // The single-line transformation shows the digits in plain text in place of the
            // password masking, and the send-code label becomes visible.
            mEtActivityLoginPasswordOrVerification.setTransformationMethod(SingleLineTransformationMethod.getInstance());
            ViewUtil.show(mTvActivityLoginSendVerification);
            mIvActivityLoginVerificationDropLine.setSelected(true);
            isVerificationLogin = true;
            setLoginStyle();
        }
    }

    private void sendCode() {
        mobileStr = this.mEtActivityLoginPhone.getText().toString().trim();
        // Checks run in the order empty, length 11, isPhone, then network, each stopping with its
        // own toast, so a 10-digit number gets the length message before any format check.
        if (TextUtils.isEmpty(mobileStr)) {
            showToast("请输入手机号！");
            return;
        }
        if (mobileStr.length() != 11) {
            showToast("请输入11位手机号！");
            return;
        }
        if (!MyUtils.isPhone(mobileStr)) {
            showToast("请输入合法手机号!");
            return;
        }

        if (!NetUtil.hasNetwork(App.getContext())) {
            showToast("获取验证码失败，请检查网络");
            return;
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // viewControl is passed as the request's loading controller; on success the field is
        // enabled and cleared for the new code and the countdown starts.
        ApiUtil.doDefaultApi(api.sendCode(mobileStr, "20602"), bean -> {
            showToast("验证码已发送,请查收");
            mEtActivityLoginPasswordOrVerification.setEnabled(true);
            mEtActivityLoginPasswordOrVerification.setText("");
            mTimer.start();
        }, viewControl);
    }


    private void goToLogin() {
        mobileStr = mEtActivityLoginPhone.getText().toString().trim();
        String codeStr = mEtActivityLoginPasswordOrVerification.getText().toString().trim();
        // An empty field gets a message for the current mode before any length check.
        if (TextUtils.isEmpty(codeStr)) {
            if (isVerificationLogin) {
                showToast("请输入验证码");
            } else {
                showToast("请输入密码");
            }
            return;
        }
        String type;
        // Code mode requires exactly 6 characters and sends type 20501 with an empty password.
        // Password mode requires 6 to 20 characters and sends 20502 with an empty code, and the
        // password must also pass RegexpUtils.isLetterAndNumber, which is checked after the
        // length.
        if (isVerificationLogin) {
            if (codeStr.length() != 6) {
                showToast("验证码长度错误");
                return;
            }
            verificationStr = codeStr;
            pwdStr = "";
            type = "20501";
        } else {
            if (codeStr.length() < 6 || codeStr.length() > 20) {
                showToast("密码长度错误");
                return;
            }
            pwdStr = codeStr;
            verificationStr = "";
            type = "20502";

            if (!RegexpUtils.isLetterAndNumber(pwdStr)) {
                showToast("密码格式错误,不能含有特殊字符");
                return;
            }
        }
        // The first login creates the dialog controller; later attempts reuse it and restart it
        // with onStart.
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        } else {
            viewControl.onStart();
        }
        ApiUtil.doDefaultApi(api.login(type, mobileStr, verificationStr, pwdStr), user -> {
            if (user != null) {
                // A complete profile triggers a second request for the full user by phone number.
                // On success the user is stored in MyApp, PROTECT_EYE is set to false, the home
                // screen opens and this activity finishes, so back does not return here.
                if (user.isCompleteInfo) {
                    if (userInfoViewControl == null) {
                        userInfoViewControl = ViewControlUtil.create2Dialog(this, "正在跳转中...");
                    } else {
                        userInfoViewControl.onStart();
                    }
                    ApiUtil.doDefaultApi(api.getUserInfo(user.phoneNo), (User userInfo) -> {
                        if (userInfo != null) {
                            MyApp.setUser(userInfo);
                            SharedPrefsUtil.putValue(this, "PROTECT_EYE", false);
                            startActivity(createIntent(HomeKtActivity.class));
                            finish();
                        } else {
                            showToast("获取用户信息失败");
                        }
                    }, userInfoViewControl);
                } else {
                    // Incomplete profile: keep the phone number and the organisation (the school
                    // pickers filter by it), then send the user to choose an identity or edit
                    // member info. This activity stays open.
                    MyApp.PHONENO = user.phoneNo;
                    MyApp.organizationID = user.organizationId;
                    if ("20104".equals(user.userTypeCode)) {
                        startActivity(createIntent(SelectIdentityKtActivity.class));
                    } else {
                        // Integer.parseInt throws NumberFormatException if userTypeCode is null or
                        // not numeric.
                        MyApp.IDENTITY = Integer.parseInt(user.userTypeCode);
                        startActivity(createIntent(MemberInformationEditKtActivity.class));
                    }
                    // This branch stays on the login screen, so the loading dialog is closed here.
                    viewControl.onFinish();
                }
            } else {
                viewControl.onFinish();
                showToast("登录失败");
            }
        }, new HttpError() {
            @Override
            public void onError(@NotNull Throwable throwable) {
                showToast(throwable.getMessage());
            }
        }, viewControl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from updating the label after destroy; the
        // remaining fields are then dropped.
        mTimer.cancel();
        mTimer = null;
        viewControl = null;
        api = null;
    }
}
