/*
 * Shows a class's members as a paged, pull-to-refresh list whose header holds class-wide score
 * figures, and offers a popup of member actions. initView creates the service client, attaches a
 * non-selectable header to the list and starts a NestRefreshManager that pages student score
 * totals into the adapter, then reports the total member count to MyApp.ClassNum and the host
 * activity's title. initData fills the header from a class summary request and relies on api and
 * the header text views that initView sets up. createPopupwindow dims the window and shows the
 * action popup, and its dismiss listener restores full opacity.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.TitleFragment;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.adapter.MemberAdapter;
import com.dorronor.qicourse.main.home.addClasses.CreateInviteCodeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity;
import com.dorronor.qicourse.main.home.classPackage.JiFenGuiZeActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.ApplyActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.SetSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.StudentInfoActivity;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.StudentScoreTotal;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends TitleFragment {

    private MemberAdapter adapter;
    private ClassMemberService api;
    /**
     * Last full list handed to the adapter, replaced on each refresh or page load.
     */
    private List<StudentScoreTotal> mList = new ArrayList<>();
    NestRefreshManager<StudentScoreTotal> nestRefreshManager =null;
    /**
     * Created lazily by whichever of initView, initData or the sign-in click runs first; the first
     * two bind it to the refresh layout, the last to a dialog.
     */
    private ViewControl viewControl;

    PopupWindow popupWindow;
    private View popupWindowView;

    //班级详情所需的数据
    private TextView tvCoursePackageMemberPeoplenumber;
    private TextView tvCoursePackageMemberGrade;
    private TextView tvCoursePackageMemberFailRatio;
    private TextView tvCoursePackageMemberPassRatio;
    private TextView tvCoursePackageMemberGoodRatio;
    private TextView tvCoursePackageMemberExcellentRatio;

    //popupwindow所需控件
    private TextView tvPopupwindowMemberInvite;
    private TextView tvPopupwindowMemberApply;
    private TextView tvPopupwindowMemberSign;
    private TextView tvPopupwindowScoreRules;

    /**
     * Read once when the fragment object is built; later assignments to MyApp.classId do not reach
     * this field.
     */
    private String classId = MyApp.classId;

    @BindView(R.id.lv_course_package_member)
    ListView lvCoursePackageMember;
    @BindView(R.id.nrl_course_package_member)
    NestRefreshLayout nrlCoursePackageMember;


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_course_package_member, null);
    }

    @Override
    public void initHead() {
        super.initHead();
    }

    @Override
    protected void initView() {
        // The service client is built only once here and reused by initData and the popup
        // handlers, which need it to be non-null.
        if (api == null)
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        adapter = new MemberAdapter(getContext());
        lvCoursePackageMember.setAdapter(adapter);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_course_packge_list, null);
        // The header is passed as not selectable, so taps on it do not reach the item listener
        // below, and it shifts each member's list position by one.
        lvCoursePackageMember.addHeaderView(headerView, null, false);

        headerView.findViewById(R.id.tv_head_course_packge_guize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiFenGuiZeActivity.class));
            }
        });

        //班级详情所需的控件实例化
        tvCoursePackageMemberPeoplenumber = (TextView) headerView.findViewById(R.id.tv_course_package_member_peoplenumber);
        tvCoursePackageMemberGrade = (TextView) headerView.findViewById(R.id.tv_course_package_member_grade);
        tvCoursePackageMemberFailRatio = (TextView) headerView.findViewById(R.id.tv_course_package_member_fail_ratio);
        tvCoursePackageMemberPassRatio = (TextView) headerView.findViewById(R.id.tv_course_package_member_pass_ratio);
        tvCoursePackageMemberGoodRatio = (TextView) headerView.findViewById(R.id.tv_course_package_member_good_ratio);
        tvCoursePackageMemberExcellentRatio = (TextView) headerView.findViewById(R.id.tv_course_package_member_excellent_ratio);
        lvCoursePackageMember.setOnItemClickListener((parent, view, position, id) -> {
            // The position counts the header row too; the list view hands on the member at it.
            final StudentScoreTotal total = (StudentScoreTotal) parent.getItemAtPosition(position);
            // The chosen member's score object travels to StudentInfoActivity under the key
            // studentScoreInfo.
            startActivity(createIntent(StudentInfoActivity.class).putExtra("studentScoreInfo", total));
        });
        // Once this runs, the sign-in click finds a control already present and reuses it instead
        // of creating a dialog one.
        if (viewControl == null)
            viewControl = ViewControlUtil.create2View(nrlCoursePackageMember, "暂无数据");

        // The loader turns the page and page size into strings and requests score totals for the
        // current class and packet.
        nestRefreshManager = new NestRefreshManager<StudentScoreTotal>(nrlCoursePackageMember, viewControl, (page, size) ->
                api.getStudentScoreTotal(MyApp.PHONENO, MyApp.IDENTITY + "", classId, MyApp.currentPacketId, page + "", size + ""), "");
        nestRefreshManager.setPullRefreshEnable(true);
        nestRefreshManager.setPullLoadEnable(true);
        // The adapter is refilled from the first argument on every load; the second argument is
        // not used here.
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
                    mList = allItems;
                    adapter.upData(mList);
                }
        );
        // Runs with the request result; getActivity is cast to ClassCoursePackageKtActivity, so
        // the fragment must be hosted by that activity or this throws ClassCastException.
        nestRefreshManager.setCallBack2(result -> {
            //数据加载完成后，需要更新用户数量
            MyApp.ClassNum = Integer.valueOf(result.getTotalCount());
            ((ClassCoursePackageKtActivity) getActivity()).showMemberCountTitle(MyApp.ClassNum);
        });
        // Starts the first load; later pages and refreshes come from the pull gestures enabled
        // above.
        nestRefreshManager.doApi();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        if (viewControl == null)
            viewControl = ViewControlUtil.create2View(nrlCoursePackageMember, "暂无数据");

        // The summary fills the six header views: a total of 30 becomes 共30人 and a pass percentage
        // of 80 becomes 80%, while the average is shown as sent.
        ApiUtil.doDefaultApi(api.getClassScoreTotal(MyApp.PHONENO, MyApp.IDENTITY + "", classId, MyApp.currentPacketId), model -> {
            tvCoursePackageMemberPeoplenumber.setText("共" + model.sudentTotal + "人");
            tvCoursePackageMemberGrade.setText(model.classAverage);
            tvCoursePackageMemberFailRatio.setText(model.noPassPercentage + "%");
            tvCoursePackageMemberPassRatio.setText(model.passPercentage + "%");
            tvCoursePackageMemberGoodRatio.setText(model.goodPercentage + "%");
            tvCoursePackageMemberExcellentRatio.setText(model.optimalPercentage + "%");
        });
    }

    //创建成员操作弹窗
    public void createPopupwindow() {
        // Each call inflates a fresh popup view and PopupWindow, replacing the fields that the
        // click handlers below use.
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_member, null);

        tvPopupwindowMemberInvite = (TextView) popupWindowView.findViewById(R.id.tv_popupwindow_member_invite);
        tvPopupwindowMemberApply = (TextView) popupWindowView.findViewById(R.id.tv_popupwindow_member_apply);
        tvPopupwindowMemberSign = (TextView) popupWindowView.findViewById(R.id.tv_popupwindow_member_sign);
        tvPopupwindowScoreRules = (TextView) popupWindowView.findViewById(R.id.tv_popwindow_score_rule);
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景颜色变暗
        backgroundAlpha(0.5f);
        // 设置外部可点击
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 弹窗关闭时恢复背景不透明度
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the top of the window holding the list, with no offset; the handlers are wired
        // after showing, once popupWindowView and its text views exist.
        popupWindow.showAtLocation(lvCoursePackageMember, Gravity.TOP, 0, 0);
        initPopupwindowEvent();
    }

    //初始化Popupwindow控件点击事件
    private void initPopupwindowEvent() {
        //关闭  设置点击事件
        popupWindowView.findViewById(R.id.iv_popupwindow_member_close).setOnClickListener(v -> popupWindow.dismiss());

        //邀请他人  设置点击事件
        tvPopupwindowMemberInvite.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreateInviteCodeKtActivity.class);
            intent.putExtra("classId", classId);
            startActivity(intent);
            popupWindow.dismiss();
        });

        //审核申请列表  设置点击事件
        tvPopupwindowMemberApply.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ApplyActivity.class);
            intent.putExtra("classId", classId);
            startActivity(intent);
            popupWindow.dismiss();
        });

        //签到  设置点击事件
        tvPopupwindowMemberSign.setOnClickListener(v -> {
            if (viewControl == null)
                viewControl = ViewControlUtil.create2Dialog(getActivity());
            // Asks whether the class has a sign-in still open; if so, its id, start time and sign
            // number go to SetSignActivity along with the flag, otherwise only the flag and the
            // class id do.
            ApiUtil.doDefaultApi(api.checkClassUncompletedSignLog(MyApp.PHONENO, MyApp.IDENTITY+"", classId), json -> {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getBoolean throws JSONException when the key is missing or not a boolean;
                    // the catch then only logs it, and no screen opens.
                    Boolean hasUncompletedSignLog = jsonObject.getBoolean("isClassHasUncompletedSignLog");
                    if (hasUncompletedSignLog){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SetSignActivity.class);
                        intent.putExtra("isClassHasUncompletedSignLog",hasUncompletedSignLog);
                        intent.putExtra("setSignLogId",jsonObject.getString("setSignLogId"));
                        intent.putExtra("startTime",jsonObject.getString("startTime"));
                        intent.putExtra("signNumber",jsonObject.getString("signNumber"));
                        intent.putExtra("classId", classId);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SetSignActivity.class);
                        intent.putExtra("isClassHasUncompletedSignLog",hasUncompletedSignLog);
                        intent.putExtra("classId", classId);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, viewControl);
            // Closes the popup right away, without waiting for the response requested above.
            popupWindow.dismiss();
        });

        // 积分规则
        tvPopupwindowScoreRules.setOnClickListener(new View.OnClickListener() {
            // Opens the web view with the current packet id and fixed type codes; unlike the other
            // actions, it leaves the popup open.
            @Override
            public void onClick(View v) {
                //查看积分规则
                startActivity(createIntent(WebViewActivity.class).putExtra("coursePacketId", MyApp.currentPacketId)
                        .putExtra("courseType", "27").putExtra("from", "22").putExtra("packageType", "11"));
            }
        });
    }

    //设置背景不透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Stores the activity under the key activity, which requires ClassCoursePackageKtActivity to
     * be Parcelable for putParcelable to accept it.
     */
    public static MemberFragment newInstance(ClassCoursePackageKtActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("activity", activity);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initControl() {

    }

    /**
     * Any dismissal of the popup ends here, so the dimming set in createPopupwindow is undone.
     */
    private class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }
}
