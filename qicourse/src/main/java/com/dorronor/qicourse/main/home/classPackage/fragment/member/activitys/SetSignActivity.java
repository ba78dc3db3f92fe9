/*
 * Runs one class sign-in session screen in two roles. A student types a four-digit code and
 * submits it once. A teacher types a code to open a session, then either ends it and moves to the
 * result list or abandons it after confirming. The typed code is tracked in number by the input
 * listener. Every request goes through ApiUtil.doDefaultApi with the shared api service and a
 * lazily made dialog ViewControl, and setSignLogId, from the intent or the start response, feeds
 * both the end and abandon calls.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.dialog.CustomDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.views.verification_code.VerificationCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSignActivity extends MyBaseTitleActivity {


    @BindView(R.id.vertification_code)
    VerificationCodeView verificationCodeInput;

    @BindView(R.id.tv_activity_setsign_hint)
    TextView tvActivitySetsignHint;

    @BindView(R.id.tv_activity_setsign_number)
    TextView tvActivitySetsignNumber;

    @BindView(R.id.tv_activity_setsign_reset)
    TextView tvActivitySetsignReset;

    @BindView(R.id.tv_activity_setsign_start)
    TextView tvActivitySetsignStart;

    @BindView(R.id.tv_activity_setsign_end)
    TextView tvActivitySetsignEnd;

    @BindView(R.id.tv_activity_setsign_abandon)
    TextView tvActivitySetsignAbandon;

    @BindView(R.id.ll_activity_setsign_u)
    LinearLayout llActivitySetsignU;

    @BindView(R.id.ll_activity_setsign_d)
    LinearLayout llActivitySetsignD;

    ClassMemberService api;

    /**
     * Holds the code typed so far: the trimmed input once all boxes are filled, empty after any
     * deletion or reset, so the start button proceeds only when its length is exactly 4.
     */
    String number = "";
    /**
     * Read once when the activity object is created; a role change in MyApp afterwards does not
     * affect this screen.
     */
    boolean isStudent = MyApp.isStudent();
    /**
     * Stays null for students; for teachers it is read from the intent with false as the default.
     */
    private Boolean isClassHasUncompletedSignLog;
    /**
     * Students keep this app-wide value; initView replaces it for teachers with the intent extra,
     * which is null if that extra is missing.
     */
    String classId = MyApp.classId;
    /**
     * Created on the first request and reused by every later call, so all requests share one
     * progress dialog.
     */
    ViewControl viewControl;


    @Override
    public int setLayoutId() {
        return R.layout.activity_setsign;
    }

    /**
     * Id of the open sign session; empty until restored from the intent or read from the start
     * response, then passed to both the end and abandon requests.
     */
    String setSignLogId = "";
    private String startTime = "";
    private String signNumber = "";

    @Override
    public void initView() {

        if (isStudent) {
            setCenterTitlte("签到");
            tvActivitySetsignHint.setText("请输入四位签到数字");
            tvActivitySetsignStart.setText("签到");

        } else {
            setCenterTitlte("设置签到");
            tvActivitySetsignStart.setText("开始签到");
            isClassHasUncompletedSignLog = getIntent().getBooleanExtra("isClassHasUncompletedSignLog", false);
            // When true the teacher already has an open session, so the screen jumps straight to
            // its running state instead of asking for a new code.
            if (isClassHasUncompletedSignLog) {
                setSignLogId = getIntent().getStringExtra("setSignLogId");
                startTime = getIntent().getStringExtra("startTime");
                signNumber = getIntent().getStringExtra("signNumber");
                tvActivitySetsignNumber.setText(signNumber);
                // Input and start button are disabled and the upper block swapped for the lower
                // one, the same state the start success handler produces.
                verificationCodeInput.setEnabled(false);
                tvActivitySetsignHint.setText("开始时间：" + startTime);
                tvActivitySetsignNumber.setVisibility(View.VISIBLE);
                tvActivitySetsignStart.setEnabled(false);
                llActivitySetsignU.setVisibility(View.GONE);
                llActivitySetsignD.setVisibility(View.VISIBLE);
            } else {
                tvActivitySetsignHint.setText("请输入四位签到数字");
            }

            classId = getIntent().getStringExtra("classId");

        }

        tvActivitySetsignReset.setVisibility(isStudent ? View.GONE : View.VISIBLE);
        // Created once and reused; every click handler in initControl calls through this instance.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
    }

    @Override
    public void initControl() {
        verificationCodeInput.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Fires when all boxes are filled; typing 1, 2, 3, 4 sets number to "1234".
                number = verificationCodeInput.getInputContent().trim();
            }

            @Override
            public void deleteContent() {
                // Any deletion empties number entirely rather than dropping one digit, so after
                // deleting from "1234" the start button rejects until all four are filled again.
                number = "";

            }
        });

        tvActivitySetsignStart.setOnClickListener(v -> {
            // Only an exact length of 4 proceeds; any other length, including empty after a
            // deletion, shows the correction toast.
            if (number.length() == 4) {
                if (isStudent) {
                    if (viewControl == null) {
                        viewControl = ViewControlUtil.create2Dialog(this);
                    }
                    // Sends phone, identity, class and code; success closes the screen, failure
                    // leaves it open so another code can be tried.
                    ApiUtil.doDefaultApi(api.doSign(MyApp.PHONENO, "" + MyApp.IDENTITY
                            , classId, number), s -> {
                                showToast("签到成功");
                                finish();
                            },
                            e -> {
                                showToast("签到失败");

                            }, viewControl);
                } else {

                    if (viewControl == null) {
                        viewControl = ViewControlUtil.create2Dialog(this);
                    }


                    ApiUtil.doDefaultApi(api.setStudentSign(MyApp.PHONENO, "" + MyApp.IDENTITY
                            , classId, number), s -> {

                                // The response is parsed as JSON for the start time and session
                                // id; if parsing fails only the trace is printed, the layout below
                                // still switches, and setSignLogId keeps its prior value.
                                try {
                                    JSONObject object = new JSONObject(s);
                                    tvActivitySetsignHint.setText("开始时间：" + object.getString("startTime"));
                                    setSignLogId = object.getString("setSignLogId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                tvActivitySetsignNumber.setVisibility(View.VISIBLE);
                                tvActivitySetsignStart.setEnabled(false);
                                llActivitySetsignU.setVisibility(View.GONE);
                                llActivitySetsignD.setVisibility(View.VISIBLE);
                            },
                            viewControl);

                }

            } else {
                showToast("请设置正确的签到数字");
            }
        });


        tvActivitySetsignReset.setOnClickListener(
                v -> {
                    // Clears the boxes and number together so the old code cannot be submitted.
                    verificationCodeInput.clearInputContent();
                    number = "";
                });


        tvActivitySetsignEnd.setOnClickListener(
                v -> {


                    if (viewControl == null) {
                        viewControl = ViewControlUtil.create2Dialog(this);
                    }
                    // Passes the session id with the end code; only on success does the result
                    // screen open with the same session and class, and this screen finishes,
                    // leaving the back stack.
                    ApiUtil.doDefaultApi(api.setStudentSignStatus(MyApp.PHONENO, "" + MyApp.IDENTITY
                            , classId, setSignLogId, "21102"), s -> {
                                Intent intent = new Intent();
                                intent.putExtra("setSignLogId", setSignLogId);
                                intent.putExtra("classId", classId);
                                intent.setClass(SetSignActivity.this, SignResultActivity.class);
                                startActivity(intent);
                                finish();
                            },
                            viewControl);
                }
        );


        tvActivitySetsignAbandon.setOnClickListener(
                v -> {
                    // Asks for confirmation first; only the positive button sends the abandon code
                    // for this session, and success closes the screen without showing results.
                    new CustomDialog.Builder(this)
                            .setMessageBg(R.drawable.shap_2_corners_up_white)
                            .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                            .setButtonColor(R.color.c_blue_00a4bf)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (viewControl == null) {
                                        viewControl = ViewControlUtil.create2Dialog(SetSignActivity.this);
                                    }
                                    ApiUtil.doDefaultApi(api.setStudentSignStatus(MyApp.PHONENO, "" + MyApp.IDENTITY
                                            , classId, setSignLogId, "21103"), s -> {
                                                finish();
                                            },
                                            viewControl);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).setMessage("是否放弃签到")
                            .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                            .create().show();

                    //21102	签到结束
                    //21103	放弃签到
                }
        );


    }

    @Override
    public void initData() {

    }


}
