/*
 * Collects the settings for a class activity or a Q&A discussion and submits them to the server,
 * closing the screen once the call succeeds. The settings are end time, grouping, participation
 * score and, for activities, evaluation mode. The launch extra "from" picks both the title and the
 * submit path: "23" calls activitySetupAndPush, "24" sends a multipart request of text fields and
 * image files to addAnDiscussion, and any other value calls discussionSetupAndPush. Grouping,
 * score and evaluation are chosen on separate screens started for result with request codes 1, 2
 * and 3. onActivityResult writes their answers into the fields that the submit calls read, while
 * the end time comes from SelectEndDateDialog.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassGroupDetailModel;
import com.dorronor.qicourse.service.model.ClassStudents;
import com.zwyl.my.ZwyOSInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecreateSetActivity extends MyBaseTitleActivity {


    @BindView(R.id.btn_activityset_setAndStart)
    Button btnActivitysetSetAndStart;
    @BindView(R.id.ll_activity_activityset_endTime)
    LinearLayout llActivityActivitysetEndTime;
    @BindView(R.id.ll_activity_activityset_grouptype)
    LinearLayout llActivityActivitysetGrouptype;
    @BindView(R.id.ll_activity_activityset_grad)
    LinearLayout llActivityActivitysetGrad;
    @BindView(R.id.tv_activity_activityset_endTime)
    TextView tvActivityActivitysetEndTime;
    @BindView(R.id.tv_activity_activityset_grouptype)
    TextView tvActivityActivitysetGrouptype;
    @BindView(R.id.tv_activity_activityset_grad)
    TextView tvActivityActivitysetGrad;
    @BindView(R.id.ll_activity_activityset_evaluate)
    LinearLayout llActivityActivitysetEvaluate;
    @BindView(R.id.tv_activity_activityset_evaluate)
    TextView tvActivityActivitysetEvaluate;

    /**
     * Created in initView with the upload factory and the v2.1 path; every submit method calls
     * through it, so they depend on initView having run.
     */
    private ClassActivityService api = null;
    /**
     * Read once when the activity object is built, so a later change to MyApp.classId is not seen
     * here; createAndStartTopic instead reads MyApp.classId at submit time.
     */
    private String classId = MyApp.classId;

    private String customerPacketId = "";//():用户产品包id,


    private String activityId = "";//():活动id
    private String endTime = "";//():截止时间
    private String groupTypeCode = "0";//():分组方式，0不分组，1自由分组，2系统分组
    private String groupTotal = "0";//():分组数
    private int score = 5;//():积分
    private String activityEvaluationCode = "10901";//():活动评价方式：10901 老师评价，10902 学生互评，10904 指定学生评价
    private String userStudentId = "";//():学生id，评价的时候选择的学生ID
    /**
     * One loading and error control shared by the three submit calls; built lazily on the first
     * button press and then reused.
     */
    private ViewControl viewControl;
    /**
     * Compared against "23" and "24" to choose the title, whether the evaluation row is shown, and
     * the submit path.
     */
    private String mFrom;//前页面 原因标识

    @Override
    public int setLayoutId() {
        return R.layout.activity_activityset;
    }

    @Override
    public void initView() {
        // Copied from the app-wide current packet at view setup; the activity and Q&A calls send
        // this copy, while createAndStartTopic reads MyApp.currentPacketId again.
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
        // An absent or empty sourceId leaves activityId as the empty string, which is still sent
        // as is.
        if (!TextUtils.isEmpty(sourceId)) {
            activityId = sourceId;
        }

        api = ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initControl() {
        btnActivitysetSetAndStart.setOnClickListener(v -> {

            // Checks the label rather than score, so the default of 5 does not pass on its own;
            // unless the layout gives the label text, a grade must come back from SetGradeActivity
            // before any submit runs.
            if ("".equals(tvActivityActivitysetGrad.getText().toString())) {
                showToast("请设置参与分数");
                return;
            }

            if (viewControl == null) {
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            }

            // From "23" runs the activity call; otherwise "24" creates a new discussion with
            // images, and any other value, including null, configures an existing discussion.
            if ("23".equals(mFrom)) {
                //活动
                settingAndStartActivity();
            } else {
                if ("24".equals(mFrom)) {
                    //创建并开始聊题文件
                    createAndStartTopic();
                } else {
                    //答疑
                    settingAndStartTopic();
                }
            }

        });


        // Each tap builds a new dialog, and only its confirm button changes endTime.
        llActivityActivitysetEndTime.setOnClickListener(v -> showSelectEndDateDialog());


    }

    /**
     * 设置并开始活动
     */
    private void settingAndStartActivity() {

        //调用活动接口
        ApiUtil.doDefaultApi(api.activitySetupAndPush(MyApp.PHONENO,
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
                userStudentId),
                new HttpSucess<String>() {
                    @Override
                    public void onSucess(@Nullable String s) {
                        Log.d("-------", "****" + s);
                        finish();

                    }
                }, viewControl);
    }

    /**
     * 创建并开始聊题
     */
    private void createAndStartTopic() {

        // Apart from the settings chosen on this screen, every input of the new discussion comes
        // from the launch intent; imgPaths is iterated below without a null check.
        String customerDirectoryId = getStringExtra("customerDirectoryId");
        String discussionTitle = getStringExtra("discussionTitle");
        String discussionContent = getStringExtra("contentStr");
        String isAppliedToAll = getStringExtra("isAppliedToAll");
        ArrayList<String> imgPaths = getStringArrayListExtra("imgPaths");

        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(this);
        }
        // paramsMap is a static map on ApiUtil that other requests also fill, so it is cleared
        // first to keep an earlier request's entries out of this form.
        ApiUtil.paramsMap.clear();
        ApiUtil.paramsMap.put("phoneNo", MyApp.PHONENO);
        ApiUtil.paramsMap.put("userTypeCode", MyApp.IDENTITY + "");
        ApiUtil.paramsMap.put("classId", MyApp.classId);
        ApiUtil.paramsMap.put("customerPacketId", MyApp.currentPacketId);
        ApiUtil.paramsMap.put("customerDirectoryId", customerDirectoryId);
        ApiUtil.paramsMap.put("discussionTitle", discussionTitle);
        ApiUtil.paramsMap.put("discussionContent", discussionContent);
        ApiUtil.paramsMap.put("score", score + "");
        ApiUtil.paramsMap.put("isAppliedToAll", isAppliedToAll);
        ApiUtil.paramsMap.put("endTime", endTime);
        ApiUtil.paramsMap.put("groupTypeCode", groupTypeCode);
        ApiUtil.paramsMap.put("groupTotal", groupTotal);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Each entry of the map returned by getSignParams becomes a plain text form field, and all
        // of them are added before any file part.
        Map<String, String> params = ApiUtil.getSignParams(ApiUtil.paramsMap);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        File file;
        RequestBody fileBody;

        // Each path becomes one part under the field name "files", carrying the file's own name;
        // an empty list sends only the text fields.
        int size = imgPaths.size();
        for (int i = 0; i < size; i++) {
            file = new File(imgPaths.get(i));
            fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }

        // The builder is used only to assemble the parts; the built body is dropped and its part
        // list is handed to addAnDiscussion.
        List<MultipartBody.Part> imgParts = builder.build().parts();

        // Unlike the other two paths, success reports RESULT_OK to the calling screen before
        // closing.
        ApiUtil.doDefaultApi(api.addAnDiscussion(imgParts), s -> {
            setResult(RESULT_OK);
            finish();
        }, viewControl);
    }


    /**
     * 设置回复模式并开始上课
     */
    private void settingAndStartTopic() {

        // The directoryId extra is sent as the discussion id, next to activityId taken from
        // sourceId.
        String discussionId = getStringExtra("directoryId");

        //调用答疑设置API
        ApiUtil.doDefaultApi(api.discussionSetupAndPush(MyApp.PHONENO,
                MyApp.IDENTITY + "",
                classId,
                customerPacketId,
                activityId,
                discussionId,
                endTime,
                groupTypeCode,
                groupTotal,
                score + ""),
                new HttpSucess<String>() {
                    @Override
                    public void onSucess(@Nullable String s) {
                        finish();

                    }
                }, viewControl);
    }


    @OnClick(R.id.ll_activity_activityset_grouptype)
    public void onLlActivityActivitysetGrouptypeClicked() {
        // Kept so the anonymous callback can start the next screen and call createIntent on this
        // activity.
        RecreateSetActivity activity = this;
        //先获取学生信息
        ApiUtil.doDefaultApi(ApiUtil.createDefaultApi(ClassMemberService.class)
                        .getClassGroupDetail(MyApp.PHONENO, MyApp.IDENTITY + "", classId),
                new HttpSucess<ClassGroupDetailModel>() {
                    @Override
                    public void onSucess(@Nullable ClassGroupDetailModel classGroupDetailModel) {
                        // A null model ends in a failure toast, and a studentTotal of zero or less
                        // blocks grouping because there is no one to split.
                        if (classGroupDetailModel != null) {
                            int sudentTotal = classGroupDetailModel.studentTotal;
                            if (sudentTotal > 0) {
                                //打开分组模式窗口
                                Intent intent = activity.createIntent(SetGroupModeActivity.class);
                                // The current choice and the class size go to
                                // SetGroupModeActivity; the student count travels as a string and
                                // the server's group total as the default.
                                intent.putExtra("groupTotal", groupTotal);
                                intent.putExtra("groupTypeCode", groupTypeCode);
                                intent.putExtra("sudentTotal", sudentTotal + "");
                                intent.putExtra("defaultGroup", classGroupDetailModel.groupTotal);

                                // Request code 1 is matched in onActivityResult, which reads
                                // groupType and groupNumber back.
                                activity.startActivityForResult(intent, 1);
                            } else {
                                showToast("此班级没有学生,不能分组");
                            }
                        } else {
                            showToast("获取学生信息失败");
                        }
                    }
                }, ViewControlUtil.create2Dialog(this, "获取学生信息中.."));


    }

    @OnClick(R.id.ll_activity_activityset_grad)
    public void onLlActivityActivitysetGradClicked() {
        // Passes the current score so the grade screen can start from it; the answer returns under
        // request code 2 as the int extra "grade".
        Intent intent = new Intent();
        intent.setClass(this, SetGradeActivity.class);
        intent.putExtra("in", "RecreateSetActivity");
        intent.putExtra("grade", score);
        startActivityForResult(intent, 2);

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
        // Cancelled returns are ignored, so every earlier choice stays.
        if (resultCode == RESULT_OK) {
            if (1 == (requestCode)) {
                // groupTotal is read only for groupType "1"; the other two types leave it at its
                // previous value.
                groupTypeCode = data.getStringExtra("groupType");
                if ("0".equals(groupTypeCode)) {
                    tvActivityActivitysetGrouptype.setText("不分组");
                }
                if ("1".equals(groupTypeCode)) {
                    groupTotal = data.getStringExtra("groupNumber");
                    tvActivityActivitysetGrouptype.setText("分" + groupTotal + "小组");
                }
                if ("2".equals(groupTypeCode)) {
                    tvActivityActivitysetGrouptype.setText("默认分组");
                }
            }
            if (2 == (requestCode)) {
                // A missing grade extra yields 0, which is then shown and submitted.
                score = data.getIntExtra("grade", 0);
                tvActivityActivitysetGrad.setText(score + "");
            }

            if (3 == (requestCode)) {
                String evaluateMode = data.getStringExtra("evaluateMode");
                if ("1".equals(evaluateMode)) {
                    tvActivityActivitysetEvaluate.setText("老师评价");
                    activityEvaluationCode = "10901";
                }
                if ("2".equals(evaluateMode)) {
                    tvActivityActivitysetEvaluate.setText("学生互评");
                    activityEvaluationCode = "10902";
                }
                if ("3".equals(evaluateMode)) {
                    // The specified-student mode applies only when a student object came back;
                    // otherwise the code, id and label all stay as they were.
                    ClassStudents classStudents = (ClassStudents) data.getSerializableExtra("classStudents");
                    if (classStudents != null) {
                        activityEvaluationCode = "10904";
                        userStudentId = classStudents.studentId;
                        tvActivityActivitysetEvaluate.setText("指定" + classStudents.name + "评价");
                    }
                }
            }


        }

    }

    /**
     * 评价模式
     */
    @OnClick(R.id.ll_activity_activityset_evaluate)
    public void onLlActivityActivitysetEvaluateClicked() {
        // Request code 3 routes the chosen mode back to onActivityResult.
        startActivityForResult(new Intent(this, SetEvaluateModeActivity.class), 3);
    }

    /**
     * 显示选择结束时间对话框
     */
    private void showSelectEndDateDialog() {

        SelectEndDateDialog selectEndDateDialog = new SelectEndDateDialog(getActivity());
        selectEndDateDialog.setOnItem2BtnClickListener(new OnItem2BtnClickListener() {
            @Override
            public void onFirstListener(int position, Object object) {
                // Cancel closes the dialog without touching endTime.
                selectEndDateDialog.dismiss();
            }

            @Override
            public void onSecondListener(int position, Object object) {
                // The dialog hands back the chosen time as its object; a blank pick is replaced by
                // the current time formatted as yyyy-MM-dd HH:mm, so confirming still yields a
                // concrete time.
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
}
