/*
 * Collects a phone number, an SMS verification code, a password typed twice and an organization,
 * then registers the user through UserService. onCreate sets up the header, text watchers and
 * countdown, then loads the organization list and preselects its first entry;
 * SelectOrganizationKtActivity can replace that choice through onActivityResult. Each edit in the
 * four fields refreshes cached strings and enables the bottom button, while sendCode and
 * goToRegist do the real checks before their network calls. A successful registration stores the
 * phone and organization id in MyApp and moves on to SelectIdentityKtActivity.
 */
package com.dorronor.qicourse.main.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.login.model.OrganizationModel;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.UserService;
import com.dorronor.qicourse.utils.MyCountDownTimer;
import com.dorronor.qicourse.utils.MyUtils;
import com.dorronor.qicourse.utils.NetUtil;
import com.zwyl.my.App;

public class RegistActivity extends TitleActivity {
    @BindView(R.id.et_activity_regist_phone)
    EditText mEtActivityRegistPhone;
    @BindView(R.id.et_activity_regist_verification)
    EditText mEtActivityRegistVerification;
    @BindView(R.id.tv_activity_regist_send_verification)
    TextView mTvActivityRegistSendVerification;
    @BindView(R.id.iv_activity_regist_protocol_select)
    ImageView mIvActivityRegistProtocolSelect;
    @BindView(R.id.tv_activity_regist_protocol)
    TextView mTvActivityRegistProtocol;
    @BindView(R.id.tv_bottom_green_click)
    TextView mTvBottomGreenClick;
    @BindView(R.id.et_activity_regist_pwd)
    EditText mEtActivityRegistPwd;
    @BindView(R.id.et_activity_regist_repwd)
    EditText mEtActivityRegistRepwd;
    @BindView(R.id.tv_activity_regist_protocol_select)
    TextView mTvActivityRegistProtocolSelect;

    /**
     * Drives the countdown text on the send-code button after a code has been requested.
     */
    private MyCountDownTimer mTimer;
    /**
     * 是否同意了服务协议
     */
    private boolean isSelectProtocol = true;
    /**
     * 注册按钮是否可以使用
     */
    private boolean mIsEnable = false;
    /**
     * Trimmed copies of the four input fields, refreshed by setButtonState on every edit;
     * goToRegist reads these rather than the fields.
     */
    private String mobileStr;
    private String mRegistPwd;
    private String mRegistRepwd;
    private String verificationStr;
    /**
     * Null until the organization list loads or the picker returns one; goToRegist refuses to
     * register while it is null.
     */
    private OrganizationModel selectedOrganization;
    private UserService api;
    /**
     * Loading dialog shared by all three requests, created by whichever call needs it first.
     */
    private ViewControl viewControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        getHeadBar().setCenterTitle("注册");
        getHeadBar().showTitleText();
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        getHeadBar().setCenterTitle("注册");
        getHeadBar().showLeftImage();
        getHeadBar().setLeftImage(R.drawable.return_white);
        getHeadBar().getLeftViewContianer().setClickable(true);
        getHeadBar().setLeftOnClickListner(view -> finish());
    }

    private void initView() {
        mTvBottomGreenClick.setText("注册");
        initTextWatcher();
        // 60000 ms in total with 1000 ms ticks, so the button counts down through 60 one-second
        // steps.
        mTimer = new MyCountDownTimer(60000, 1000, mTvActivityRegistSendVerification);
        mTimer.setTickTxt("秒后重新发送");
        mTimer.setListener(() -> mEtActivityRegistVerification.clearFocus());
        mIvActivityRegistProtocolSelect.setSelected(isSelectProtocol);
        // The register button starts disabled, with white text at alpha 40 of 255, until the first
        // edit or agreement toggle calls setButtonState.
        mTvBottomGreenClick.setEnabled(false);
        mTvBottomGreenClick.setTextColor(Color.argb(40, 255, 255, 255));
        if (api == null) {
            api = ApiUtil.createDefaultApi(UserService.class);
        }
    }


    private void initData() {
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // A null or empty list leaves selectedOrganization null and the label unchanged; otherwise
        // the first organization becomes the default.
        ApiUtil.doDefaultApi(api.getOrganizations(), organizations -> {
            if (organizations != null && organizations.size() > 0) {
                selectedOrganization = organizations.get(0);
                ((TextView)findViewById(R.id.tv_activity_regist_organization)).setText(selectedOrganization.organizationName);
            }
        }, viewControl);

    }

    private void initTextWatcher() {
        mEtActivityRegistPhone.addTextChangedListener(new MyTextWatcher());
        mEtActivityRegistPwd.addTextChangedListener(new MyTextWatcher());
        mEtActivityRegistRepwd.addTextChangedListener(new MyTextWatcher());
        mEtActivityRegistVerification.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Enables the button whenever it is called, whatever the fields hold; length, matching
     * passwords and organization are checked only in goToRegist. Since the button starts disabled,
     * mRegistPwd and mRegistRepwd are already set before a click can reach goToRegist.
     */
    private void setButtonState() {
        mobileStr = mEtActivityRegistPhone.getText().toString().trim();
        mRegistPwd = mEtActivityRegistPwd.getText().toString().trim();
        mRegistRepwd = mEtActivityRegistRepwd.getText().toString().trim();
        verificationStr = mEtActivityRegistVerification.getText().toString().trim();
        mTvBottomGreenClick.setEnabled(true);
        mTvBottomGreenClick.setTextColor(getResources().getColor(R.color.c_white));
        mIsEnable = true;
    }

    /**
     * 去注册
     */
    private void goToRegist() {
        // Re-reads the code and phone only when the cached copies are empty.
        if (TextUtils.isEmpty(verificationStr)) {
            verificationStr = mEtActivityRegistVerification.getText().toString().trim();
        }
        if (TextUtils.isEmpty(mobileStr)) {
            mobileStr = mEtActivityRegistPhone.getText().toString().trim();
        }
        // Checks run in order: passwords equal, code present, code exactly six characters,
        // organization chosen; the first failure shows a toast and stops. For example, code
        // "12345" with matching passwords stops at the length check.
        if (!mRegistPwd.equals(mRegistRepwd)) {
            showToast("两次输入密码不一致,请重新输入");
            return;
        }

        if (TextUtils.isEmpty(verificationStr)) {
            showToast("请输入验证码");
            return;
        }

        if (verificationStr.length() != 6) {
            showToast("请输入正确的验证码");
            return;
        }
        if (selectedOrganization ==  null) {
            showToast("请选择机构");
            return;
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // isSelectProtocol is not checked here and is sent to the server as it stands. On success
        // the phone and organization id are kept globally before moving to identity selection, and
        // this screen is finished.
        ApiUtil.doDefaultApi(api.register(mobileStr, isSelectProtocol, verificationStr, mRegistPwd,selectedOrganization.organizationId), bean -> {
            MyApp.PHONENO = mobileStr;
            MyApp.organizationID = selectedOrganization.organizationId;
            showToast("注册成功");
            startActivity(createIntent(SelectIdentityKtActivity.class));
            finish();
        }, viewControl);
    }


    @OnClick({R.id.iv_activity_regist_protocol_select,R.id.tv_activity_regist_organization, R.id.tv_activity_regist_send_verification,R.id.tv_activity_regist_protocol, R.id.tv_bottom_green_click, R.id.tv_activity_regist_protocol_select, R.id.tv_activity_private_protocol})
    public void onViewClicked(View view) {
        // The agreement image and its text share one branch, and both protocol links open the same
        // web screen with courseType "18".
        switch (view.getId()) {
            case R.id.iv_activity_regist_protocol_select:
            case R.id.tv_activity_regist_protocol_select:
                // Toggling also enables the register button through setButtonState.
                isSelectProtocol = !isSelectProtocol;
                mIvActivityRegistProtocolSelect.setSelected(isSelectProtocol);
                setButtonState();
                break;
            case R.id.tv_activity_private_protocol:
            case R.id.tv_activity_regist_protocol:
                startActivity(createIntent(WebViewActivity.class).putExtra("courseType", "18"));
                break;
            case R.id.tv_bottom_green_click:
                goToRegist();
                break;
            case R.id.tv_activity_regist_organization:
                // The current choice is passed so the picker can show it; the answer comes back in
                // onActivityResult under REQUESTCODE.
                startActivityForResult(new Intent(this,SelectOrganizationKtActivity.class).putExtra("organization",selectedOrganization),REQUESTCODE);
                break;
            case R.id.tv_activity_regist_send_verification:
                sendCode();
                break;
            default:
                break;
        }
    }
    private int REQUESTCODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is replaced only when the picker returns RESULT_OK with data for
        // REQUESTCODE; a cancel keeps the previous organization.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE && data != null) {
                selectedOrganization = (OrganizationModel) data.getSerializableExtra("organization");
                ((TextView)findViewById(R.id.tv_activity_regist_organization)).setText(selectedOrganization.organizationName);

            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Checks cascade: empty, then not 11 characters, then MyUtils.isPhone, then network. For
        // example, "1380013800" (10 digits) gets the 11-digit toast and sends no request.
        mobileStr = mEtActivityRegistPhone.getText().toString().trim();
        if (mobileStr.isEmpty()) {
            showToast("请输入手机号！");
        } else if (mobileStr.length() != 11) {
            showToast("请输入11位手机号！");
        } else if (MyUtils.isPhone(mobileStr)) {
            if (!NetUtil.hasNetwork(App.getContext())) {
                showToast("获取验证码失败，请检查网络");
                return;
            }
            if (viewControl == null) {
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            }
            ApiUtil.doDefaultApi(api.sendCode(mobileStr,"20601"),bean -> {
                // Only after the server accepts does the code field become enabled and the
                // 60-second countdown start.
                mEtActivityRegistVerification.setEnabled(true);
                mTimer.start();
            },viewControl);
        } else {
            showToast("您的手机号有误!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the button after the screen is gone.
        mTimer.cancel();
        mTimer = null;
        viewControl = null;
        api = null;
    }

    /**
     * One instance per field, and only afterTextChanged acts, so any edit in phone, passwords or
     * code refreshes the cached values and the button state.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            setButtonState();
        }
    }
}
