/*
 * Shows a paged list of member applications for one class and lets the user approve or reject each
 * entry. initView sets up the adapter and reads the class id. initData builds a NestRefreshManager
 * whose CreateApi callback fetches pages through ClassMemberService, and each list it delivers
 * replaces mList and the adapter's data. initControl connects the adapter's pass and refuse
 * buttons to setPaaaAndRefuse. That method sends the decision and, on success, updates the entry's
 * status in place instead of reloading the list.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResultFunc;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.ApplyAdapter;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.ApplyModel;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class ApplyActivity extends MyBaseTitleActivity {
    @BindView(R.id.lv_activity_member_apply)
    ListView lvActivityMemberApply;
    @BindView(R.id.nestRefreshLayout_member_apply)
    NestRefreshLayout nestRefreshLayoutMemberApply;

    private ApplyAdapter adapter;
    private ClassMemberService api;
    private String classId;
    /**
     * viewControlEmpty shows the empty state inside the refresh layout. viewControl is a dialog
     * used only by approve and reject requests.
     */
    private ViewControl viewControlEmpty, viewControl;

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("成员申请");

    }

    @Override
    public void initView() {
        adapter = new ApplyAdapter(this);
        lvActivityMemberApply.setAdapter(adapter);
        classId = getIntent().getStringExtra("classId");
    }

    /**
     * Holds the list the refresh manager delivered last; the positions passed by the adapter index
     * into it.
     */
    private List<ApplyModel> mList = new ArrayList<>();
    NestRefreshManager<ApplyModel> nestRefreshManager = null;

    @Override
    public void initData() {

        if (api == null)
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        // Created once. Its text appears when the class has no applications.
        if (viewControlEmpty == null)
            viewControlEmpty = ViewControlUtil.create2View(nestRefreshLayoutMemberApply, "暂无成员申请");

        nestRefreshManager = new NestRefreshManager<>(nestRefreshLayoutMemberApply, viewControlEmpty, new NestRefreshManager.CreateApi<ApplyModel>() {
            @NotNull
            @Override
            public Observable<ArrayList<ApplyModel>> run(int pageIndex, int pageSize) {
                // The page index and size are sent as strings, and each response is mapped through
                // HttpResultFunc to the list type that CreateApi must return.
                return api.getClassApplyList(MyApp.PHONENO, MyApp.IDENTITY + "", classId, pageIndex + "", pageSize + "")
                        .map(new HttpResultFunc<>());
            }
        });
        // Both pull-down refresh and pull-up loading of further pages are turned on.
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        nestRefreshManager.setCallBack(new NestRefreshManager.CallBack<ApplyModel>() {
            @Override
            public void call(@NotNull ArrayList<ApplyModel> list, @NotNull ArrayList<ApplyModel> extraList) {
                // Because mList is replaced with the manager's list, the pass and refuse handlers
                // read the same list the adapter was last given.
                mList = list;
                adapter.upData(mList);
            }
        });
        // Starts loading the first page immediately.
        nestRefreshManager.doApi();

    }

    @Override
    public void initControl() {
        adapter.setOnClickPass(new ApplyAdapter.OnClickPass() {
            @Override
            public void onPass(View v, int position) {
                // The class and student ids come from the tapped entry rather than from the
                // activity's classId. The string "true" marks an approval.
                setPaaaAndRefuse(position, mList.get(position).classId, mList.get(position).studentId, "true");
            }
        });
        adapter.setOnClickRefuse(new ApplyAdapter.OnClickRefuse() {
            @Override
            public void onRefuse(View v, int position) {
                setPaaaAndRefuse(position, mList.get(position).classId, mList.get(position).studentId, "false");
            }
        });
    }

    private void setPaaaAndRefuse(int position, String classId, String studentId, String pass) {
        // classid  studentId  审批状态true：通过
        if (viewControl == null) viewControl = ViewControlUtil.create2Dialog(this);
        ApiUtil.doDefaultApi(api.doStudentApply(
                MyApp.PHONENO,
                MyApp.IDENTITY + "", classId,
                studentId,
                pass), result -> {
            // The row is patched locally. An approval increments MyApp.ClassNum and sets status
            // "21002", a rejection sets "21003", and notifyDataSetChanged redraws the list without
            // a new fetch.
            if ("true".equals(pass)) { // 通过
                MyApp.ClassNum++;
                mList.get(position).status = "21002";
            } else { // 拒绝
                mList.get(position).status = "21003";
            }
            adapter.notifyDataSetChanged();
        }, viewControl);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_member_apply;
    }

}
