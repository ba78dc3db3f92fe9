/*
 * Shows activity groups in a RecyclerView backed by mList. For a student, the single group passed
 * in the intent as "groupInfo" is converted into one CheckTeamModel and shown without a network
 * call or pull-to-refresh. For a teacher, groups are fetched with getActivityGroup for activityId,
 * and pulling down fetches them again. Load-more is disabled for both roles.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.http.state.HttpSucess;
import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.adapters.CheckTeamAdapter;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.CheckTeamModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.model.StudentActivityGroupModel;

import java.util.ArrayList;
import java.util.List;

public class CheckTeamActivity extends MyBaseTitleActivity {
    @BindView(R.id.rv_checkteam)
    RecyclerView rvCheckteam;
    @BindView(R.id.nrl_checkteam)
    NestRefreshLayout mNrlCheckteam;

    private CheckTeamAdapter adapter;
    private ArrayList<CheckTeamModel> mList = new ArrayList<>();
    private ViewControl viewControl;
    private ClassActivityService api = null;
    private boolean isStudent = MyApp.isStudent();
    /**
     * Stays "0" unless the intent carries a non-empty "activityId"; the value is sent as the last
     * request parameter.
     */
    private String activityId = "0";
    /**
     * Set only for students in initHead; initData uses it only on the student path, so the teacher
     * path never touches it.
     */
    private StudentActivityGroupModel stuGroupInfo;

    @Override
    public int setLayoutId() {
        return R.layout.activity_checkteme;
    }

    @Override
    public void initHead() {
        super.initHead();
        if (isStudent) {//是学生走这个方法
            stuGroupInfo = (StudentActivityGroupModel) getSerializableExtra("groupInfo");
        }
        setCenterTitlte("查看小组");
    }

    @Override
    public void initView() {
        // Both null and empty extras keep the default, so the request never sends an empty id.
        if (getIntent().getStringExtra("activityId")!=null&&!"".equals(getIntent().getStringExtra("activityId"))){
            activityId = getIntent().getStringExtra("activityId");
        }
        api = ApiUtil.createDefaultApi(ClassActivityService.class);
        rvCheckteam.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object; every update clears and refills mList and then
        // notifies, so mList must not be replaced by a new list.
        adapter = new CheckTeamAdapter(mList, this);
        rvCheckteam.setAdapter(adapter);
        mNrlCheckteam.setPullLoadEnable(false);  //禁止加载监听
        // Only teachers can pull to refresh, because the student view has no request to repeat.
        mNrlCheckteam.setPullRefreshEnable(!isStudent);
        mNrlCheckteam.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onLoading(AbsRefreshLayout layout) {
            }

            @Override
            public void onRefresh(AbsRefreshLayout layout) {
                requestData();
            }
        });

    }

    @Override
    public void initData() {
        if (isStudent){//学生走这个方法,需要重新包装model
            mList.clear();
            CheckTeamModel checkTeamModel = new CheckTeamModel();
            // The student's group gets the fixed id "0" since the passed-in group info supplies
            // none to copy here.
            checkTeamModel.groupId = "0";
            List<StudentActivityGroupModel.GroupMembersModel> groupMembers = stuGroupInfo.groupMembers;
            List<CheckTeamModel.GroupMembersBean> listBean = new ArrayList<CheckTeamModel.GroupMembersBean>();
            // Copies each member across field by field: userStudentId becomes studentId and
            // userStudentName becomes studentName, while logo keeps its name.
            for (StudentActivityGroupModel.GroupMembersModel members : groupMembers ) {
                CheckTeamModel.GroupMembersBean e = new CheckTeamModel.GroupMembersBean();
                e.logo = members.logo;
                e.studentId = members.userStudentId;
                e.studentName = members.userStudentName;
                listBean.add(e);
            }
            checkTeamModel.groupMembers = listBean;
            mList.add(checkTeamModel);
            adapter.notifyDataSetChanged();
        }else {
            // Teachers load from the server right away instead of waiting for a pull.
            requestData();//老师走这个方法
        }


    }

    /**
     * 请求数据
     */
    private void requestData() {
        if (viewControl == null) {
            // Created once and bound to the refresh layout with the message string, then reused on
            // every refresh.
            viewControl = ViewControlUtil.create2View(mNrlCheckteam, "暂无分组");
        }
        // Sends phone number, identity as a string, class, current packet and activityId; the
        // result arrives as a list of CheckTeamModel.
        ApiUtil.doDefaultApi(api.getActivityGroup(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, activityId), new HttpSucess<ArrayList<CheckTeamModel>>() {
            @Override
            public void onSucess(@Nullable ArrayList<CheckTeamModel> result) {
                // Stops the spinner only after a pull; the first load in initData never started
                // one.
                if (mNrlCheckteam.isRefreshing()) {
                    mNrlCheckteam.onLoadFinished();
                }
                Log.d("-------","****"+result);
                // Clearing first makes a refresh replace the old groups rather than add to them; a
                // null result leaves the list empty.
                mList.clear();
                if (result != null) {
                    mList.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }
        }, viewControl);
    }


    @Override
    public void initControl() {


    }


}
