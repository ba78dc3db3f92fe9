/*
 * Lets the user pick one of two attendance states for a student and send it to the server.
 * initHead reads the ids from the intent extras. The two row click handlers swap the check marks
 * and row highlights and store the chosen code in stat. The confirm handler refuses to send until
 * stat is set, then setData submits everything through ClassMemberService and closes the screen on
 * success.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.service.ClassMemberService;

/**
 * 修改签到
 */
public class AmendSignActivity extends MyBaseTitleActivity {
    @BindView(R.id.iv_amend_sign_affairs1)
    ImageView ivSignCheck;
    @BindView(R.id.rl_amend_sign_sign)
    RelativeLayout rlAmendSignSign;
    @BindView(R.id.iv_amend_sign_affairs2)
    ImageView ivLeaveCheck;
    @BindView(R.id.rl_amend_sign_affairs)
    RelativeLayout rlAmendSignAffairs;
    @BindView(R.id.tv_amend_sign_confirm)
    TextView tvAmendSignConfirm;

    private ClassMemberService api;
    private ViewControl viewControl;
    private String studentId;
    // 21201: 签到  21202: 事务
    private String stat;
    private String itemId;
    private String classId;
    private String customerPacketId;

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("修改签到");
        // Any extra that is absent stays null and is passed unchanged into the request in setData.
        studentId = getIntent().getStringExtra("studentId");
        itemId = getIntent().getStringExtra("itemId");
        classId = getIntent().getStringExtra("classId");
        customerPacketId = getIntent().getStringExtra("customerPacketId");
    }

    @Override
    public void initView() {
        // The service is created only once, so later initView calls reuse the same instance.
        if (api == null)
            api = ApiUtil.createDefaultApi(ClassMemberService.class);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initControl() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_amendsign;
    }


    @OnClick(R.id.tv_amend_sign_confirm)
    public void onViewClicked() {
        // TextUtils.isEmpty treats null (no row tapped yet) and "" alike, so nothing is sent until
        // a state has been chosen.
        if (TextUtils.isEmpty(stat)) {
            showToast("您还未选择修改状态");
        } else {
            setData();
        }
    }

    @OnClick(R.id.rl_amend_sign_sign)
    public void onRlAmendSignSignClicked() {
        // Each row handler sets its own check mark and highlight and clears the other row's, so
        // only one choice shows at a time and the last tap decides stat.
        ivSignCheck.setBackgroundResource(R.drawable.elect_duigou);
        ivLeaveCheck.setBackgroundResource(R.color.transparent);
        rlAmendSignSign.setBackgroundColor(this.getResources().getColor(R.color.c_white_f6f6f6));
        rlAmendSignAffairs.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        stat = "21201";
    }

    @OnClick(R.id.rl_amend_sign_affairs)
    public void onRlAmendSignAffairsClicked() {
        ivLeaveCheck.setBackgroundResource(R.drawable.elect_duigou);
        ivSignCheck.setBackgroundResource(R.color.transparent);
        rlAmendSignSign.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        rlAmendSignAffairs.setBackgroundColor(this.getResources().getColor(R.color.c_white_f6f6f6));
        stat = "21202";
    }

    /**
     * 设置学生签到状态
     */
    private void setData() {
        // The dialog ViewControl is built on the first submit and reused for any later ones.
        if (viewControl == null) viewControl = ViewControlUtil.create2Dialog(getActivity());
        // MyApp.IDENTITY becomes a string by concatenation with "". On success the result is
        // ignored and the activity finishes.
        ApiUtil.doDefaultApi(api.setStudentSignReason(MyApp.PHONENO, MyApp.IDENTITY + "", classId, customerPacketId, studentId, itemId, stat), result -> finish(), viewControl);
    }


}
