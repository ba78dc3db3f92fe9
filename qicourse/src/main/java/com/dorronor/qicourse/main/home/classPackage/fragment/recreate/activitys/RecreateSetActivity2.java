/*
 * Creates or edits the settings of a class activity and submits them, closing the screen on
 * success. The settings are end time, evaluation mode and, when students evaluate, a separate
 * mutual-evaluation end time. initView fills both end times from launch extras and reads the
 * settings flag. That flag later decides whether settingAndStartActivity calls
 * modifyActivitySetupAndPush or activitySetupAndPush2. The evaluation screen answers under request
 * code 3, and onActivityResult records the evaluation code and turns the mutual-evaluation end
 * time row on or off. Two date dialogs write endTime and commentEndTime, and both submit calls
 * send both values.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.dialog.SelectEndDateDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.listener.OnItem2BtnClickListener;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.model.ClassStudents;
import com.zwyl.my.ZwyOSInfo;

import java.util.Date;

public class RecreateSetActivity2 extends MyBaseTitleActivity {


    @BindView(R.id.btn_activityset_setAndStart)
    Button btnActivitysetSetAndStart;
    @BindView(R.id.ll_activity_activityset_endTime)
    LinearLayout llActivityActivitysetEndTime;
    @BindView(R.id.tv_activity_activityset_endTime)
    TextView tvActivityActivitysetEndTime;

    @BindView(R.id.ll_activity_activityset_evaluate)
    LinearLayout llActivityActivitysetEvaluate;
    @BindView(R.id.tv_activity_activityset_evaluate)
    TextView tvActivityActivitysetEvaluate;

    @BindView(R.id.ll_activity_commentset_endTime)
    LinearLayout llActivityCommentsetEndTime;
    @BindView(R.id.tv_activity_commentset_endTime)
    TextView tvActivityCommentsetEndTime;


    /**
     * Created in initView with the upload factory and the v2.1 path; both submit calls go through
     * it.
     */
    private ClassActivityService api = null;
    private String classId = MyApp.classId;

    private String customerPacketId = "";//():用户产品包id,


    private String activityId = "";//():活动id
    private String endTime = "";//():截止时间
    /**
     * Sent by both submit calls; cleared when teacher evaluation is picked, and settable through
     * showSelectEndDateDialog2 only while its row is enabled.
     */
    private String commentEndTime = "";//():互评截止时间
    /**
     * groupTypeCode, groupTotal and score are never reassigned in this class, so every submit
     * sends their initial values.
     */
    private String groupTypeCode = "0";//():分组方式，0不分组，1自由分组，2系统分组
    private String groupTotal = "0";//():分组数
    private int score = 5;//():积分
    private String activityEvaluationCode = "10901";//():活动评价方式：10901 老师评价，10902 学生互评，10904 指定学生评价
    private String userStudentId = "";//():学生id，评价的时候选择的学生ID
    /**
     * Built lazily on the first button press and reused by later submits.
     */
    private ViewControl viewControl;
    private String mFrom;//前页面 原因标识
    private boolean settings;// 是否修改 活动设置

    @Override
    public int setLayoutId() {
        return R.layout.activity_activityset2;
    }

    @Override
    public void initView() {
        customerPacketId = MyApp.currentPacketId;

        String sourceId = getStringExtra("sourceId");
        mFrom = getStringExtra("from");
        if ("23".equals(mFrom)) {
            //活动
            setCenterTitlte("活动设置");
        } else {
            //答疑
            setCenterTitlte("答疑设置");
            llActivityActivitysetEvaluate.setVisibility(View.GONE);//隐藏活动评价模块
        }
        if (!TextUtils.isEmpty(sourceId)) {
            activityId = sourceId;
        }

        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/");

        // Prefills the activity end time only when the extra is non-empty; otherwise endTime stays
        // empty until the dialog sets it.
        if (!TextUtils.isEmpty(getStringExtra("endTime"))) {
            //活动截止日期
            endTime = getStringExtra("endTime");
            tvActivityActivitysetEndTime.setText(endTime);
        }
        // The prefilled mutual-evaluation time is shown, but initControl disables its row, and
        // only evaluation mode 2 or 3 enables it again.
        if (!TextUtils.isEmpty(getStringExtra("mutualEvaluationEndTime"))) {
            //互评时间
            commentEndTime = getStringExtra("mutualEvaluationEndTime");
            tvActivityCommentsetEndTime.setText(commentEndTime);
        }

        // Read from the launch extras through the base-class helper; it decides which service
        // method settingAndStartActivity calls.
        settings = getBoolean("settings");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initControl() {
        // Only from "23" submits anything; with any other source the button creates the loading
        // control and does nothing more.
        btnActivitysetSetAndStart.setOnClickListener(v -> {

            if (viewControl == null) {
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            }

            if ("23".equals(mFrom)) {
                //活动
                settingAndStartActivity();
            }

        });


        llActivityActivitysetEndTime.setOnClickListener(v -> showSelectEndDateDialog());
        //互评截止日期
        llActivityCommentsetEndTime.setOnClickListener(v -> showSelectEndDateDialog2());
        // The row starts greyed and disabled, matching the default teacher evaluation code 10901,
        // which uses no mutual-evaluation deadline.
        llActivityCommentsetEndTime.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gallery_take_image_item_bg));
        llActivityCommentsetEndTime.setEnabled(false);

    }

    /**
     * 设置并开始活动
     */
    private void settingAndStartActivity() {

        // Both branches send the same thirteen arguments and close on success; only the service
        // method differs.
        if (settings) {
            ApiUtil.doDefaultApi(api.modifyActivitySetupAndPush(MyApp.PHONENO,
                    MyApp.IDENTITY + "",
                    classId,
                    customerPacketId,
                    activityId,
                    "true",
                    endTime,
                    groupTypeCode,
                    groupTotal,
                    score + "",
                    activityEvaluationCode,
                    userStudentId,
                    commentEndTime),
                    new HttpSucess<String>() {
                        @Override
                        public void onSucess(@Nullable String s) {
                            Log.d("-------", "****" + s);
                            finish();

                        }
                    }, viewControl);
        } else {
            ApiUtil.doDefaultApi(api.activitySetupAndPush2(MyApp.PHONENO,
                    MyApp.IDENTITY + "",
                    classId,
                    customerPacketId,
                    activityId,
                    "true",
                    endTime,
                    groupTypeCode,
                    groupTotal,
                    score + "",
                    activityEvaluationCode,
                    userStudentId,
                    commentEndTime),
                    new HttpSucess<String>() {
                        @Override
                        public void onSucess(@Nullable String s) {
                            Log.d("-------", "****" + s);
                            finish();

                        }
                    }, viewControl);
        }

    }

    /**
     * 评价模式
     */
    @OnClick(R.id.ll_activity_activityset_evaluate)
    public void onLlActivityActivitysetEvaluateClicked() {
        // Request code 3 is the only result this class handles in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, SetEvaluateModeActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, keeping the earlier evaluation choice and row state.
        if (resultCode == RESULT_OK) {
            if (3 == (requestCode)) {
                String evaluateMode = data.getStringExtra("evaluateMode");
                if ("1".equals(evaluateMode)) {
                    tvActivityActivitysetEvaluate.setText("老师评价");
                    activityEvaluationCode = "10901";
                    // Teacher evaluation greys and disables the mutual-evaluation row and empties
                    // commentEndTime, so no deadline is sent with code 10901.
                    llActivityCommentsetEndTime.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gallery_take_image_item_bg));
                    llActivityCommentsetEndTime.setEnabled(false);
                    commentEndTime = "";
                }
                if ("2".equals(evaluateMode)) {
                    tvActivityActivitysetEvaluate.setText("学生互评");
                    activityEvaluationCode = "10902";
                    // Peer evaluation re-enables the row with a white background and keeps any
                    // earlier commentEndTime.
                    llActivityCommentsetEndTime.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                    llActivityCommentsetEndTime.setEnabled(true);
                }
                if ("3".equals(evaluateMode)) {
                    ClassStudents classStudents = (ClassStudents) data.getSerializableExtra("classStudents");
                    // Nothing changes unless a student object came back; when one did, the row is
                    // enabled just as for peer evaluation.
                    if (classStudents != null) {
                        activityEvaluationCode = "10904";
                        userStudentId = classStudents.studentId;
                        tvActivityActivitysetEvaluate.setText("指定" + classStudents.name + "评价");
                        llActivityCommentsetEndTime.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                        llActivityCommentsetEndTime.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * 活动截止日期
     */
    private void showSelectEndDateDialog() {

        SelectEndDateDialog selectEndDateDialog = new SelectEndDateDialog(getActivity());
        selectEndDateDialog.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
            @Override
            public void onFirstListener(int position, Object object) {
                selectEndDateDialog.dismiss();
            }

            @Override
            public void onSecondListener(int position, Object object) {
                // A blank pick becomes the current time formatted as yyyy-MM-dd HH:mm before it is
                // shown and stored.
                endTime = (String) object;
                if (TextUtils.isEmpty(endTime.trim())) {
                    endTime = ZwyOSInfo.getDateToString(new Date(), "yyyy-MM-dd HH:mm");
                }
                tvActivityActivitysetEndTime.setText(endTime);
                selectEndDateDialog.dismiss();
            }
        });

        selectEndDateDialog.show();

    }

    /**
     * 互评截止日期
     */
    private void showSelectEndDateDialog2() {

        SelectEndDateDialog selectEndDateDialog = new SelectEndDateDialog(getActivity());
        selectEndDateDialog.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
            @Override
            public void onFirstListener(int position, Object object) {
                selectEndDateDialog.dismiss();
            }

            @Override
            public void onSecondListener(int position, Object object) {
                // Same rule as the activity end time: a blank pick becomes the current time, so
                // after confirming, commentEndTime holds a concrete value that both submit calls
                // send.
                commentEndTime = (String) object;
                if (TextUtils.isEmpty(commentEndTime.trim())) {
                    commentEndTime = ZwyOSInfo.getDateToString(new Date(), "yyyy-MM-dd HH:mm");
                }
                tvActivityCommentsetEndTime.setText(commentEndTime);
                selectEndDateDialog.dismiss();
            }
        });

        selectEndDateDialog.show();

    }

}
