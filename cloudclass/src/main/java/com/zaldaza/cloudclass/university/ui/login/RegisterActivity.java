/*
 * Registers a user who arrives with an account, a student id and a license code in the intent, and
 * who then enters a real name and a password. checkData validates those two fields and calls
 * register, which sends all five values to the API. On success the user object is saved as
 * authorised, and the account and the MD5 of the password are saved for later login. After a short
 * success message the main screen opens.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class RegisterActivity extends BaseActivity {

    /**
     * onCreate reads all three extras back under the same keys, and any extra that is missing
     * arrives there as null.
     */
    public static void start(Context context, String account, String stuId, String licenseCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("stuId", stuId);
        intent.putExtra("licenseCode", licenseCode);
        context.startActivity(intent);
    }

    @BindView(R.id.edit_realName)
    EditText editRealName;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.text_register)
    TextView textRegister;
    @BindView(R.id.image_see_pass)
    ImageView imageSeePass;

    private String account;
    private String stuId;
    private String licenseCode;
    /**
     * True means the next tap on the eye icon reveals the password and shows the open-eye image.
     */
    private Boolean showPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        account = getIntent().getStringExtra("account");
        stuId = getIntent().getStringExtra("stuId");
        licenseCode = getIntent().getStringExtra("licenseCode");

        // This relies on editPassword being bound once setContentView has returned.
        editPassword.addTextChangedListener(textWatcher);

    }

    @Override
    protected void initListener() {
        super.initListener();
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard validates and submits the same way as the register button,
                // and returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkData();
                }
                return true;
            }
        });
    }

    @OnClick({R.id.text_register, R.id.image_see_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_register:
                checkData();
                break;

            case R.id.image_see_pass:
                if (showPassword) {
                    //显示明文密码
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageSeePass.setImageResource(R.drawable.ic_open_eye);
                    showPassword = false;
                } else {
                    //隐藏密码
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageSeePass.setImageResource(R.drawable.ic_close_eye);
                    showPassword = true;
                }
                // Puts the cursor back after the last character once the transformation method has
                // changed.
                editPassword.setSelection(editPassword.length());
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The eye icon shows only while the password holds non-blank text, so whitespace alone
            // hides it.
            if (!TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                imageSeePass.setVisibility(View.VISIBLE);
            } else {
                imageSeePass.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void checkData() {
        String userName = editRealName.getText().toString().trim();
        // The password is trimmed before both the length check and the request, so the hash saved
        // later is of the trimmed text.
        final String password = editPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            MessageUtil.show(getDecorView(), "姓名不能为空", MessageUtil.ALERT);
            return;
        }
        // Accepts 6 to 12 characters inclusive: "  abc123 " trims to 6 characters and passes,
        // while "abc12" has 5 and fails.
        if (password.length() < 6 || password.length() > 12) {
            MessageUtil.show(getDecorView(), "请输入6到12位长度的密码", MessageUtil.ALERT);
            return;
        }
        register(userName, password, stuId);
    }

    private void register(String realName, final String password, String stuNumber) {
        // The subscription and the callbacks run on the main thread, and the loading dialog shows
        // when the subscription starts.
        addSubscription(ApiManager.getInstance().register(realName, account, password, stuNumber, licenseCode)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog("正在注册...");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserVO>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so the session and credentials are already
                        // saved here; the one-second delay leaves the success message visible
                        // before MainActivity starts and this screen finishes.
                        dismissLoadingDialog();
                        MessageUtil.show(getDecorView(), "注册成功，正在进入首页", MessageUtil.SUCCESS);
                        handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.start(mActivity, true);
                                mActivity.finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is saved, and the user stays on this screen to try
                        // again.
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ALERT);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(UserVO userVO) {
                        onRegisterSuccess(userVO);
                    }

                    public void onRegisterSuccess(UserVO userVO) {
                        // The returned user is marked authorised before it is saved, and the hash
                        // stored with the account is what LoginView later sends for auto-login.
                        userVO.setIsAuth("Y");
                        UserSession.save(userVO);
                        PreferenceUtils.getInstance().saveLogin(account, DialogUtil.md5(password));
                        dismissLoadingDialog();
                    }

                }));
    }

    @Override
    protected void setupToolbar() {
        // The base setup runs first, then the title is replaced with the register label.
        super.setupToolbar();
        toolbar.setTitle("注册");
    }
}
