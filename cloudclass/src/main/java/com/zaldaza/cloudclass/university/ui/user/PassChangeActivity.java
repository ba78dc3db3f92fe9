/*
 * Checks that two entered passwords match and have at least six characters, then sends the
 * encrypted password to the server. onClick validates the input and calls modifyPass. Once the
 * request completes, modifyPass's subscriber stores the same encrypted value in preferences and
 * closes the screen.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.model.BaseVO;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class PassChangeActivity extends BaseActivity {

    @BindView(R.id.password1)
    EditText password1;
    @BindView(R.id.password2)
    EditText password2;
    @BindView(R.id.button_change)
    Button buttonChange;
    @BindView(R.id.activity_pass_change)
    LinearLayout activityPassChange;

    public static void start(Context context){
        context.startActivity(new Intent(context,PassChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_change);
        ButterKnife.bind(this);
    }

    @Override
    protected String getViewTitle() {
        return "修改密码";
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    /**
     * The password is encrypted once, and that same string is both sent and saved, so the stored
     * value matches what the server received.
     */
    private void modifyPass(final String password){

        final String encrypted= DialogUtil.encrypt(password);

        // observeOn the main thread lets the callbacks below call finish and show messages.
        addSubscription(ApiManager.getInstance().modifyPassword(encrypted).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseVO>() {
            @Override
            public void onCompleted() {

                // Saving waits for completion, so a failed request leaves the stored password
                // unchanged.
                PreferenceUtils.getInstance().savePassword(encrypted);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                MessageUtil.showMessage(getDecorView(),e.getMessage(), MessageUtil.INFO);
            }

            @Override
            public void onNext(BaseVO baseVO) {

            }
        }));


    }

    @OnClick(R.id.button_change)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_change:
                String ps1=password1.getText().toString();
                String ps2=password2.getText().toString();
                // A length above 5 means at least six characters: "abc12" fails with the length
                // message, while "abc123" moves on to the match check. Length is checked first, so
                // short entries that also differ get the length message.
                if (ps1.length()>5&&ps2.length()>5) {
                    if (ps1.equals(ps2)) {
                        // ps1 is sent because it equals ps2 here.
                        modifyPass(ps1);
                    }else{
                        Toast.makeText(mContext,"输入的密码不一致，请确认。",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext,"密码至少6位，请确认。",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
