/*
 * Shows one class member's scores in four tabs (behaviour, work, activity, total) and lists the
 * detail rows for the selected tab. initHead reads the StudentScoreTotal extra and copies its
 * fields. initView puts the scores in the headers and creates the API client, view control and
 * list adapter. initData selects tab 1 and loads it. onClick updates index and the four selection
 * flags, and getStudentDetail then recolours the indicators and builds a refresh manager for the
 * matching request; the delete button instead sends a delete request and closes the screen on
 * success.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.StudentInfoChildAdapter;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.StudentExercisesDetail;
import com.dorronor.qicourse.service.model.StudentScoreTotal;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 学生信息
 */


public class StudentInfoActivity extends MyBaseTitleActivity implements View.OnClickListener {


    @BindView(R.id.tv_member_studentinfo_delete)
    TextView tvMemberStudentinfoDelete;//删除成员
    @BindView(R.id.tv_member_studentinfo_behavior)
    TextView tvMemberStudentinfoBehavior;//上课行为评分
    @BindView(R.id.ll_member_studentinfo_behavior)
    LinearLayout llMemberStudentinfoBehavior;
    @BindView(R.id.tv_member_studentinfo_job)
    TextView tvMemberStudentinfoJob;//作业情况
    @BindView(R.id.ll_member_studentinfo_job)
    LinearLayout llMemberStudentinfoJob;
    @BindView(R.id.tv_member_studentinfo_activity)
    TextView tvMemberStudentinfoActivity;//参与积分
    @BindView(R.id.ll_member_studentinfo_activity)
    LinearLayout llMemberStudentinfoActivity;
    @BindView(R.id.tv_member_studentinfo_total)
    TextView tvMemberStudentinfoTotal;//总积分
    @BindView(R.id.ll_member_studentinfo_total)
    LinearLayout llMemberStudentinfoTotal;
    @BindView(R.id.view_member_studentinfo_indicator_behavior)
    View viewMemberStudentinfoIndicatorBehavior;//上课行为指示条
    @BindView(R.id.view_member_studentinfo_indicator_job)
    View viewMemberStudentinfoIndicatorJob;//作业情况指示条
    @BindView(R.id.view_member_studentinfo_indicator_activity)
    View viewMemberStudentinfoIndicatorActivity;//参与积分指示条
    @BindView(R.id.view_member_studentinfo_indicator_total)
    View viewMemberStudentinfoIndicatorTotal;//总积分指示条
    @BindView(R.id.ll_member_studentinfo_indicator)
    LinearLayout llmemberstudentinfoindicator;
    @BindView(R.id.lv_member_studentinfo)
    ListView lvMemberStudentinfo;//子项
    @BindView(R.id.nestRefreshLayout_member_studentinfo)
    NestRefreshLayout nestRefreshLayoutMemberStudentinfo;

    /**
     * Created in initView; each load hands it the whole list for the current tab.
     */
    private StudentInfoChildAdapter adapter;

    private String studentId;
    private String classId;
    private String behaviour;
    private String work;
    private String activity;
    private String total;


    private List<StudentExercisesDetail> mList = new ArrayList<>();
    NestRefreshManager<StudentExercisesDetail> nestRefreshManager = null;
    ViewControl viewControl = null;
    private ClassMemberService api = null;

    /**
     * Read once, when the activity object is built; delete and the sign intent use this copy,
     * while the detail requests read MyApp.currentPacketId again at call time.
     */
    private String customerPacketId = MyApp.currentPacketId;

    /**
     * 0 means no tab reload (initial value and after delete); 1 to 4 select behaviour, work,
     * activity and total. Any other value falls into getStudentDetail's default branch and loads
     * the total detail.
     */
    private int index = 0;

    /**
     * After any tab click exactly one flag is true; behaviour starts selected to match the index 1
     * that initData sets.
     */
    private boolean bBehavior = true, bActivity = false, bJob = false, bTotal = false;

    @Override
    public void initHead() {
        super.initHead();
        // The caller must put a StudentScoreTotal under "studentScoreInfo"; its name becomes the
        // title and its studentId keys every later request.
        StudentScoreTotal studentScoreInfo = (StudentScoreTotal) getSerializableExtra("studentScoreInfo");
        setCenterTitlte(studentScoreInfo.name);
        // The class comes from the app-wide MyApp value, not from the extra.
        classId = MyApp.classId;
        studentId = studentScoreInfo.studentId;
        behaviour = studentScoreInfo.behaviour;
        work = studentScoreInfo.work;
        activity = studentScoreInfo.activity;
        total = studentScoreInfo.total;
    }

    @Override
    public void initView() {
        // These header scores stay as passed in; tab loads refresh only the list below.
        tvMemberStudentinfoBehavior.setText(behaviour);
        tvMemberStudentinfoJob.setText(work);
        tvMemberStudentinfoActivity.setText(activity);
        tvMemberStudentinfoTotal.setText(total);

        // The null checks keep api and viewControl from being recreated if initView runs again.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }

        if (viewControl == null) {
            // The same viewControl shows the empty-data text for the list and is also passed to
            // the delete request.
            viewControl = ViewControlUtil.create2View(nestRefreshLayoutMemberStudentinfo, "暂无数据");
        }

        adapter = new StudentInfoChildAdapter();
        lvMemberStudentinfo.setAdapter(adapter);

        // The row arrives as a plain object and is cast back; the intent gives AmendSignActivity
        // the student, item, class and packet IDs for that row.
        adapter.setmOnItemSignClickListener((positon, data) -> {
            StudentExercisesDetail studentExercisesDetail = (StudentExercisesDetail) data;
            Intent previousToSign = new Intent();
            previousToSign.setClass(StudentInfoActivity.this, AmendSignActivity.class);
            previousToSign.putExtra("studentId", studentId);
            previousToSign.putExtra("itemId", studentExercisesDetail.itemId);
            previousToSign.putExtra("classId", classId);
            previousToSign.putExtra("customerPacketId", customerPacketId);
            getActivity().startActivity(previousToSign);
        });
    }

    @Override
    public void initData() {
        // Setting index before loading makes the first request the behaviour detail.
        index = 1;
        getStudentDetail();
    }

    @Override
    public void initControl() {
        llMemberStudentinfoBehavior.setOnClickListener(this);
        llMemberStudentinfoJob.setOnClickListener(this);
        llMemberStudentinfoActivity.setOnClickListener(this);
        llMemberStudentinfoTotal.setOnClickListener(this);
        tvMemberStudentinfoDelete.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads only while index is 1, so returning to this screen on tabs 2 to 4, or after
        // delete set index to 0, keeps the current list.
        if (index == 1) {
            getStudentDetail();
        }
    }

    private void getStudentDetail() {
        // All four indicators are reset first so that only the selected one ends up red.
        viewMemberStudentinfoIndicatorBehavior.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentinfoIndicatorActivity.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentinfoIndicatorJob.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentinfoIndicatorTotal.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));

        // Chosen by index; for example index 3 turns the activity indicator red and uses
        // getStudentActivityDetail.
        Observable detailRequest;
        switch (index) {
            case 1:
                viewMemberStudentinfoIndicatorBehavior.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentBehaviourDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, studentId);
                break;
            case 2:
                viewMemberStudentinfoIndicatorJob.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentExercisesDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, studentId);
                break;
            case 3:
                viewMemberStudentinfoIndicatorActivity.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentActivityDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, studentId);
                break;
            default:
                viewMemberStudentinfoIndicatorTotal.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentTotalDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, studentId);
                break;
        }

        // A new manager is built for every tab switch. The page arguments are ignored, so each
        // pull refresh re-subscribes to the same detailRequest for the full list.
        nestRefreshManager = new NestRefreshManager<StudentExercisesDetail>(nestRefreshLayoutMemberStudentinfo, viewControl, (pageIndex, pageSize) -> detailRequest.map(new HttpResultFunc<>()));
        nestRefreshManager.setPullRefreshEnable(true);
        // Load more is off because detailRequest returns one unpaged list.
        nestRefreshManager.setPullLoadEnable(false);
        // The result replaces the list rather than appending, and pageItems is not used here.
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
            mList = allItems;
            adapter.upData(mList);
        });
        // Starts the first load at once; results reach the adapter through the callback above.
        nestRefreshManager.doApi();

    }

    @Override
    public void onClick(View v) {
        // A tab click changes index only if that tab was not already selected, and any non-zero
        // index reloads afterward. For example, on the job tab (index 2) clicking job again leaves
        // index 2 and fetches the work detail again.
        switch (v.getId()) {
            case R.id.ll_member_studentinfo_behavior:
                if (!bBehavior) {
                    index = 1;
                }
                bBehavior = true;
                bActivity = false;
                bJob = false;
                bTotal = false;
                break;
            case R.id.ll_member_studentinfo_job:
                if (!bJob) {
                    index = 2;
                }
                bBehavior = false;
                bActivity = false;
                bJob = true;
                bTotal = false;
                break;
            case R.id.ll_member_studentinfo_activity:
                if (!bActivity) {
                    index = 3;
                }
                bBehavior = false;
                bActivity = true;
                bJob = false;
                bTotal = false;
                break;
            case R.id.ll_member_studentinfo_total:
                if (!bTotal) {
                    index = 4;
                }
                bBehavior = false;
                bActivity = false;
                bJob = false;
                bTotal = true;
                break;
            case R.id.tv_member_studentinfo_delete:
                // index is set to 0 first so that the check after the switch skips reloading the
                // list; the success callback shows a toast and finishes the activity.
                index = 0;
                ApiUtil.doDefaultApi(api.deleteStudent(MyApp.PHONENO, MyApp.IDENTITY + "", classId, customerPacketId, studentId), result -> {
                    showToast("删除成员成功");
                    finish();
                }, viewControl);
                break;
        }

        // Reached with 0 only after delete, or while index is still 0 from its initial value.
        if (index != 0) {
            getStudentDetail();
        }
    }

    @Override
    public int setLayoutId() {
        // This layout must contain every view ID bound to the fields above.
        return R.layout.activity_member_studentinfo;
    }
}
