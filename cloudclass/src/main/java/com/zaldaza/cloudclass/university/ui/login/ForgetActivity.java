/*
 * Lets a user reset a password by phone number in two steps: requesting a verification code, then
 * submitting that code with a new password. Tapping the code button clears licenseCode and calls
 * findPassword, which sends the code request. When the reply lists organizations, the user picks
 * one, its license code is stored, and the request is sent again. The stored licenseCode gates
 * modifyPassword, which validates the inputs, sends the reset request and returns to the login
 * screen on success. A 60-second CountDownTimer locks the code button between requests, and
 * leaving by the toolbar, the back key or a successful reset opens LoginView.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.Org;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.util.CountdownUtil;
import com.zaldaza.zybaseandroid.util.RegexUtil;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action0;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.text_obtain_code)
    TextView textObtainCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.image_see_pass)
    ImageView imageSeePass;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    
    /**
     * When true, the next eye tap switches the password field to plain text.
     */
    private boolean showPassword = true;
    
    /**
     * Background of the code button, which the timer recolours; it is assigned in setupView, so
     * the timer must not tick before that.
     */
    private GradientDrawable myGrad;
    
    /**
     * Phone number from the launching intent; it is overwritten with the phone field's contents
     * whenever a code or a reset is requested.
     */
    private String tel;
    
    /**
     * License code of the organization that the code request applies to; empty means no code has
     * been obtained in this round, and both modifyPassword and the code reply handler test for
     * that.
     */
    private String licenseCode;
    
    /**
     * Starts this screen with tel as an extra, which processExtraData reads back under the same
     * key.
     */
    public static void start(Context context, String tel) {
        Intent intent = new Intent(context, ForgetActivity.class);
        intent.putExtra("tel", tel);
        context.startActivity(intent);
    }
    
    private int grayoOne = Color.parseColor("#BDC4CA");
    private int white = Color.parseColor("#FFFFFFFF");
    
    private int grayTwo = Color.parseColor("#FFFFFFFF");
    private int grayThree = Color.parseColor("#06B6FF");
    
    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        // Keeps the passed phone number so that setupView can prefill the phone field with it.
        tel = intent.getStringExtra("tel");
    }
    
    /**
     * Counts 60 s in 1 s steps; each tick shows the whole seconds left, e.g. 42700 ms left shows
     * 42s by integer division. Each tick also keeps the button unclickable with the locked
     * colours, until onFinish restores the label, the colours and clickability.
     */
    private CountDownTimer timer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            textObtainCode.setClickable(false);
            textObtainCode.setText(millisUntilFinished/1000+"s");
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
    }
    
    
    @Override
    protected void setupView() {
        super.setupView();
        if (!TextUtils.isEmpty(tel)) {
            editPhone.setText(tel);
        }
        // The cast requires the code button's background to be a GradientDrawable; keeping the
        // reference lets the timer recolour it in place.
        myGrad = (GradientDrawable) textObtainCode.getBackground();
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon shows only while the trimmed password is non-empty, so a password
                // made only of spaces hides it.
                String password = editPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(password)) {
                    imageSeePass.setVisibility(View.VISIBLE);
                } else {
                    imageSeePass.setVisibility(View.GONE);
                }
                
            }
        });
    }
    
    @OnClick({R.id.text_obtain_code, R.id.text_confirm, R.id.image_see_pass})
    public void onClick(View view) {
        
        switch (view.getId()) {
            // Clearing licenseCode makes each new request start again from the organization step
            // rather than reuse an earlier choice.
            case R.id.text_obtain_code://获取验证码
                licenseCode = "";
                findPassword();
                break;
            case R.id.text_confirm://确定
                modifyPassword();
                break;
            case R.id.image_see_pass://显示密码
                
                // Toggles between plain and masked text and swaps the eye icon to match.
                if (showPassword) {
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageSeePass.setImageResource(R.drawable.ic_open_eye);
                    showPassword = false;
                } else {
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageSeePass.setImageResource(R.drawable.ic_close_eye);
                    showPassword = true;
                }
                
                // Moves the cursor back to the end, since swapping the transformation method can
                // move it.
                editPassword.setSelection(editPassword.length());
                break;
        }
    }
    
    /**
     * Validates in order (code obtained, phone format, code entered, password length) and stops at
     * the first failure with a warning; e.g. an 11-character password passes, but one of 5 or 13
     * characters is rejected. The trimmed password is encrypted by DialogUtil.encryptPassword
     * before resetPassword is called with the phone, the license code, the new password and the
     * entered code.
     */
    private void modifyPassword() {
        tel = editPhone.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        String str = editCode.getText().toString().trim();
        // licenseCode is set only by the code reply, so this blocks a reset until a code has been
        // requested for an organization.
        if (TextUtils.isEmpty(licenseCode)) {
            MessageUtil.show(getDecorView(), "请先获取验证码", MessageUtil.TYPE_WARNING);
            return;
        }
        
        if (!RegexUtil.isMobile(tel)) {
            MessageUtil.show(getDecorView(), "请输入正确的手机号码", MessageUtil.TYPE_WARNING);
            return;
        }
        
        if (TextUtils.isEmpty(str)) {
            MessageUtil.show(getDecorView(), "请先填写验证码", MessageUtil.TYPE_WARNING);
            return;
        }
        
        if (password.length() < 6 || password.length() > 12) {
            MessageUtil.show(getDecorView(), "请输入6到12位长度的密码", MessageUtil.TYPE_WARNING);
            return;
        }
        
        String newPassword = DialogUtil.encryptPassword(password);
        // The reply is observed on the main thread because the callbacks touch views.
        addSubscription(ApiManager.getInstance().resetPassword(tel, (licenseCode), newPassword, str)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResult(BaseVO result) {
                        
                    }
                    
                    @Override
                    public void onNext(Object data) {
                        handleResult((BaseVO) data);
                    }
                    
                    // Success is reported on completion, not in onNext; after a 1000 ms delay
                    // posted on the base handler, the activity finishes and the login screen
                    // opens.
                    @Override
                    public void onCompleted() {
                        MessageUtil.show(getDecorView(),
                                "修改成功",
                                MessageUtil.TYPE_SUCCESS);
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                LoginView.start(ForgetActivity.this);
                            }
                        }, 1000);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Shows the error message as a failure and leaves the inputs as they are
                        // for another try.
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.TYPE_FAILURE);
                    }
                }));
    }
    
    
    /**
     * Sends a code request for the entered phone with the current licenseCode; an invalid number
     * only shows an error. The organization dialog calls this again once a license code is chosen.
     */
    private void findPassword() {
        tel = editPhone.getText().toString();
        if (!RegexUtil.isMobile(tel)) {
            MessageUtil.show(getDecorView(), "请输入正确的手机号码", MessageUtil.TYPE_ERROR);
        } else {
            addSubscription(ApiManager.getInstance().sendVerifyCode(tel, licenseCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        public void handleUserInfo(UserVO result) {
                            // An empty licenseCode marks the first request of a round, and the
                            // reply then decides whether an organization must be chosen.
                            if (TextUtils.isEmpty(licenseCode)) {
                                final List<Org> list = result.getOrgList();
                                // With no organizations, the reply's own license code is kept and
                                // the code is treated as sent, which starts the 60 s lock.
                                if (list == null || list.size() == 0) {
                                    licenseCode = result.getLicenseCode();
                                    MessageUtil.show(getDecorView(), "验证码已经发送",
                                            MessageUtil.TYPE_SUCCESS);
                                    timer.start();
                                } else {
                                    // Builds the dialog items from the short names in list order,
                                    // so the selected index i maps straight back to list.get(i).
                                    String str[] = new String[list.size()];
                                    for (int i = 0; i < list.size(); i++) {
                                        str[i] = list.get(i).getShortName();
                                    }
                                    
                                    new MaterialDialog.Builder(mContext)
                                            .title("选择机构")
                                            .items(str)
                                            .positiveText("取消")
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog materialDialog,
                                                                        View view,
                                                                        int i,
                                                                        CharSequence charSequence) {
                                                    // Storing the chosen code before recursing sends a
                                                    // second request that reaches the else branch below;
                                                    // e.g. picking the second of three organizations
                                                    // sends that organization's license code.
                                                    licenseCode = list.get(i).getLicenseCode();
                                                    findPassword();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                // Second request of a round: the organization was already chosen,
                                // so this only confirms and starts the timer.
                                MessageUtil.show(getDecorView(), "验证码已经发送",
                                        MessageUtil.TYPE_SUCCESS);
                                timer.start();
                            }
                        }
                        
                        @Override
                        public void onNext(Object data) {
                            handleUserInfo((UserVO) data);
                        }
                        
                        @Override
                        public void onCompleted() {
                        
                        }
                        
                        @Override
                        public void onError(Throwable e) {
                            MessageUtil.show(getDecorView(), e.getMessage(),
                                    MessageUtil.TYPE_ERROR);
                        }
                    }));
        }
    }
    
    private void startCountDown() {
        addSubscription(CountdownUtil.countdown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        textObtainCode.setClickable(false);
                        myGrad.setColor(grayoOne);
                        textObtainCode.setTextColor(white);
                    }
                })
                .subscribe(new Subscriber() {
                    public void showCountdown(Integer result) {
                        textObtainCode.setText(result + "s");
                    }
                    
                    @Override
                    public void onNext(Object data) {
                        showCountdown((Integer) data);
                    }
                    
                    @Override
                    public void onCompleted() {
                        textObtainCode.setClickable(true);
                        textObtainCode.setText("获取");
                        myGrad.setColor(grayThree);
                        textObtainCode.setTextColor(grayTwo);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.TYPE_ERROR);
                    }
                }));
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are passed to the base class's hideKeyboardOnTouchBlank,
        // and its result is returned.
        return hideKeyboardOnTouchBlank(event);
    }
    
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("修改密码");
        // Toolbar navigation opens the login screen and finishes this screen, matching the back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginView.start(mActivity);
                mActivity.finish();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Back opens the login screen after the default back handling and finishes this screen.
        super.onBackPressed();
        LoginView.start(mActivity);
        mActivity.finish();
    }
    
    @Override
    protected void onDestroy() {
        // Cancels the timer so that no tick touches the button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
