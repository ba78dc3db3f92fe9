/*
 * Screen where a user registers with an organisation code, a mobile number and an SMS verification
 * code. The code field can also be filled from a scan: the scan icon opens ScanInfoActivity, and
 * the result arrives later through the "scan_info_result" notification. Requesting a code
 * validates the first two fields and calls sendVerifyCode; on success it starts a 60-second
 * countdown that locks the request button. Registering validates all three fields, calls
 * registerOrg and passes the returned student id on to RegisterActivity. Back navigation from the
 * toolbar or the back key returns to LoginView.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.base.ScanInfoActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.RegexUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class RegisterOrgActivity extends BaseActivity {
    @BindView(R.id.edit_register_code)
    EditText editRegisterCode;
    @BindView(R.id.image_scan)
    ImageView imageScan;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_verification_code)
    EditText editVerificationCode;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.text_obtain_code)
    TextView textObtainCode;

    /**
     * Colours for the request button: grayoOne and white while counting down, grayThree and
     * grayTwo once it is available again.
     */
    private int grayoOne = Color.parseColor("#BDC4CA");
    private int white = Color.parseColor("#FFFFFFFF");
    private int grayTwo = Color.parseColor("#FFFFFFFF");
    private int grayThree = Color.parseColor("#06B6FF");
    /**
     * Background of textObtainCode, recoloured in place by the timer. It is set in onCreate, and
     * the timer is only started later from onCodeSent, so it is non-null when ticks run.
     */
    private GradientDrawable myGrad;

    /**
     * Counts 60 seconds in one-second steps; for example, a tick with 42000 ms left shows "42s".
     * Clicks stay off until onFinish restores the label and colours, so a new code can be
     * requested only after the full minute.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            textObtainCode.setClickable(false);
            textObtainCode.setText(millisUntilFinished / 1000 + "s");
            myGrad.setColor(grayoOne);
            textObtainCode.setTextColor(white);
        }

        @Override
        public void onFinish() {
            textObtainCode.setClickable(true);
            textObtainCode.setText("获取");
            myGrad.setColor(grayThree);
            textObtainCode.setTextColor(grayTwo);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterOrgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_org);
        // The cast requires the button's background in the layout to be a GradientDrawable, and
        // textObtainCode must already be bound once setContentView returns.
        myGrad = (GradientDrawable) textObtainCode.getBackground();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not update views of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pressing Done on the keyboard in the last field submits the same way the register button
        // does. Returning true consumes every editor action, not only Done.
        editVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkData();
                }
                return true;
            }
        });
    }

    /**
     * Checks fields in order and shows only the first failure: empty code, then a phone number
     * RegexUtil rejects, then an empty verification code. Only when all three pass is registerOrg
     * called.
     */
    private void checkData() {
        String registerCode = editRegisterCode.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String verificationCode = editVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(registerCode)) {
            MessageUtil.show(getDecorView(), "机构码不能为空", MessageUtil.TYPE_ERROR);
        } else if (!RegexUtil.isMobile(phone)) {
            MessageUtil.show(getDecorView(), "请输入正确的手机号码", MessageUtil.TYPE_ERROR);
        } else if (TextUtils.isEmpty(verificationCode)) {
            MessageUtil.show(getDecorView(), "手机验证码不能为空", MessageUtil.TYPE_ERROR);
        } else {
            nextStep(phone, verificationCode, registerCode);
        }
    }


    /**
     * Results are delivered on the main thread so the error message and the jump to
     * RegisterActivity can touch the UI. On failure the user stays here with the exception message
     * shown.
     */
    private void nextStep(final String phone, String verificationCode, final String registerCode) {
        addSubscription(ApiManager.getInstance().registerOrg(phone, verificationCode, registerCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(UserVO bean) {
                        goToRegister(bean);
                    }

                    public void goToRegister(UserVO vo) {
                        // phone and registerCode are the values already validated in checkData,
                        // paired with the student id from the server response.
                        RegisterActivity.start(mContext, phone, vo.getStuId(), registerCode);
                    }
                })
        );
    }

    @OnClick({R.id.text_obtain_code, R.id.text_register, R.id.image_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_obtain_code:
                // Requesting a code needs only the organisation code and a valid phone; the
                // verification code field is not checked here.
                String orgCodes = editRegisterCode.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(orgCodes)) {
                    MessageUtil.show(getDecorView(), "机构码不能为空", MessageUtil.TYPE_ERROR);
                } else if (!RegexUtil.isMobile(phone)) {
                    MessageUtil.show(getDecorView(), "请输入正确的手机号码", MessageUtil.TYPE_ERROR);
                } else {
                    obtainCode(phone, orgCodes);
                }
                break;
            case R.id.text_register:
                checkData();
                break;
            case R.id.image_scan:
                ScanInfoActivity.start(mContext);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void obtainCode(String phone, String orgCodes) {
        // The countdown starts only in onCodeSent, after the server accepts the request, so a
        // failed send leaves the button clickable for another try.
        addSubscription(ApiManager.getInstance().sendVerifyCode(phone, orgCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseVO>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }

                    @Override
                    public void onNext(BaseVO bean) {
                        onCodeSent(bean);
                    }

                    public void onCodeSent(BaseVO bean) {
                        Toast.makeText(mContext, "验证码已经发送", Toast.LENGTH_SHORT).show();
                        timer.start();
                    }
                })
        );
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("注册");
        // The toolbar's back arrow reopens LoginView and closes this screen rather than only
        // popping it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginView.start(mActivity);
                mActivity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key acts here; the event is still passed to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            LoginView.start(mActivity);
            mActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void notification(String name, Object args) {
        switch (name) {
            case "scan_info_result":
                // The cast assumes args is an OrgInfoVO. Only a result whose code is "orgInfo"
                // fills the organisation code field.
                OrgInfoVO vo = (OrgInfoVO) args;
                if (vo.getCode().equals("orgInfo")) {
                    editRegisterCode.setText(vo.getLicenseCode());
                    editRegisterCode.setSelection(editRegisterCode.length()); // 光标定位文字后
                }
                break;
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        // Paired with the removal in unRegisterNotification, so the notification center stops
        // calling this activity once it is unregistered.
        NotificationCenter.getInstance().addObserver("scan_info_result", this);

    }

    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().removeObserver("scan_info_result", this);
    }
}
