/*
 * Lets the user type feedback of up to 140 characters and submit it. A TextWatcher shows the
 * remaining count and trims input past the limit. onClick sends non-empty text and clears the
 * field on success, while onBackPressed asks before discarding unsent text. The submit
 * subscription is kept in a field so onDestroy can cancel a request still running.
 */
package com.zaldaza.cloudclass.university.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.BaseVO;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.text_head)
    TextView textHead;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.edit_text_content)
    EditText editTextContent;
    @BindView(R.id.layout_new_feedback)
    CardView layoutNewFeedback;
    @BindView(R.id.button_send)
    Button buttonSend;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.text_number)
    TextView textNumber;

    /**
     * Set by onClick and checked in onDestroy; a later submit replaces it.
     */
    private Subscription feedbackSubscription;

    public static void start(Context context){
        Intent intent=new Intent(context,FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        //限制最多输入140字
        editTextContent.addTextChangedListener(new TextWatcher() {

            // Holds the latest text from onTextChanged, which runs before afterTextChanged for the
            // same edit, so it is set when afterTextChanged reads it.
            private CharSequence text;
            private int start;
            private int end;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                start=editTextContent.getSelectionStart();
                end=editTextContent.getSelectionEnd();
                // The counter shows what is left; for example, 138 characters gives 2/140. Past
                // the limit it goes negative until the trim below runs.
                textNumber.setText((140-text.length())+"/140");
                if (text.length()>140){
                    // Deletes from one character before the selection start to the selection end,
                    // which removes the character just typed when the cursor follows it.
                    s.delete(start-1,end);
                    int tempSelection=start;
                    // Setting the text fires this watcher again with the shortened text, which
                    // refreshes the counter.
                    editTextContent.setText(s);
                    editTextContent.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("反馈建议");
    }

    @Override
    protected void onDestroy() {
        if (feedbackSubscription != null && !feedbackSubscription.isUnsubscribed()) {
            feedbackSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back exits at once when DialogUtil.isEmpty reports the trimmed text as empty.
        if (DialogUtil.isEmpty(editTextContent.getText().toString().trim())){
            super.onBackPressed();
        }else {
            DialogUtil.showConfirmDialog("提示", "是否放弃本次编辑的内容？", new CB() {
                @Override
                public void callBack() {
                    editTextContent.setText("");
                    // With the text now cleared, this second call finds it empty and leaves the
                    // screen. For example, typing "hi", pressing back and confirming closes the
                    // screen.
                    onBackPressed();
                }
            });
        }
    }

    @OnClick(R.id.button_send)
    public void onClick() {

        String content=editTextContent.getText().toString();
        // Only a truly empty field is refused; text made only of spaces is still sent.
        if (TextUtils.isEmpty(content)){
            MessageUtil.showTip("提示","请输入内容");
        }else {
            // The stored subscription lets onDestroy unsubscribe a request still in flight.
            feedbackSubscription = ApiManager.getInstance().submitFeedback(content).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    showLoadingDialog();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseVO>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    MessageUtil.showMessage(getDecorView(),e.getMessage(), MessageUtil.ALERT);
                }

                @Override
                public void onNext(BaseVO baseVO) {
                    // Clearing the field here means a later back press exits without the discard
                    // prompt.
                    MessageUtil.showMessage(getDecorView(),"提交成功", MessageUtil.CONFIRM);
                    editTextContent.setText("");
                }
            });
        }
    }
}
