/*
 * Shows a class's students split into named groups, lets the user edit the split and submits it to
 * the server. initData loads any saved grouping into groupList and groupedStudentIds. The header's
 * right image opens a group-count dialog, and addGroups then either appends empty groups or, after
 * confirmation, rebuilds them all. Tapping a group opens SelectMemberActivity with the list
 * position as the request code, and onActivityResult writes the returned member ids back into that
 * group. The submit button sends the groups only when groupedStudentIds has studentTotal entries
 * and no group is empty.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.base.TitleHeaderBar;
import com.dorronor.qicourse.bean.WheelModel;
import com.dorronor.qicourse.dialog.CustomDialog;
import com.dorronor.qicourse.dialog.SelectGroupNumDialog;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.DivideGroupAdapter;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.DivideGroupModel;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.model.DivideGroupUpModel;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassGroupDetailModel;
import com.dorronor.qicourse.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 划分小组
 */

public class DivideGroupActivity extends MyBaseTitleActivity {
    /**
     * Backs the adapter; an index into this list is used as the request code for member selection,
     * so the order must not change while SelectMemberActivity is open.
     */
    List<DivideGroupModel> groupList = new ArrayList<>();
    @BindView(R.id.lv_activity_dividegroup)
    ListView lvActivityDividegroup;
    @BindView(R.id.ll_activity_dividegroup_no)
    LinearLayout llActivityDividegroupNo;
    @BindView(R.id.btn_activity_dividegroup)
    Button btnActivityDividegroup;
    @BindView(R.id.rl_activity_dividegroup)
    RelativeLayout rlActivityDividegroup;
    String classId;
    private DivideGroupAdapter adapter;
    private TitleHeaderBar mHeadBar;
    ClassMemberService api;
    /**
     * Union of ids placed in any group; submit compares only its size with studentTotal.
     */
    ArrayList<String> groupedStudentIds = new ArrayList<>();//保存已有小组的成员
    /**
     * Rebuilt on every item click and passed to SelectMemberActivity.
     */
    private ArrayList<String> otherGroupsStudentIds = new ArrayList<>();//当前点击要修改小组的成员以外的其他成员
    ViewControl viewControl;
    /**
     * Set only from the server response, so before initData answers it is 0 and addGroups rejects
     * every positive group count.
     */
    int studentTotal = 0;//学生总数
    /**
     * Count of groups in groupList; addGroups uses it both to work out how many groups to append
     * and to number their names.
     */
    private int groupTotal = 0;//小组总数
    /**
     * True once groups exist, from the server or from addGroups; it decides whether choosing fewer
     * groups needs confirmation.
     */
    private boolean isHasDefaultGroup = false;                //是否已有默认的小组

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("划分小组");
        // initControl attaches its click listener to mHeadBar, so the field is null there unless
        // this method has run first.
        mHeadBar = getHeadBar();
        mHeadBar.showRightImage();
        mHeadBar.setRightImage(R.drawable.add_white_40);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dividegroup;
    }

    @Override
    public void initView() {
        // Passed to both server calls and forwarded to SelectMemberActivity.
        classId = getIntent().getStringExtra("classId");
        // The null checks keep existing instances if initView runs again.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
        if (viewControl == null) {
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }
        // The adapter starts empty and is filled through upData once groups exist.
        adapter = new DivideGroupAdapter();
        lvActivityDividegroup.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Loads the saved grouping for the class. If a default grouping exists, it replaces the
        // local list and rebuilds groupedStudentIds.
        ApiUtil.doDefaultApi(api.getClassGroupDetail(MyApp.PHONENO, MyApp.IDENTITY + "", classId), new ApiUtil.NetStringListener<ClassGroupDetailModel>() {
            @Override
            public void getModel(ClassGroupDetailModel model) {
                // A null model leaves the screen as it was.
                if (model != null) {
                    studentTotal = model.studentTotal;
                    isHasDefaultGroup = model.isHasDefaultGroup;
                    if (isHasDefaultGroup) {
                        groupTotal = model.groupTotal;
                        // groupList now refers to the server's list, so later edits change
                        // model.groups itself.
                        groupList = model.groups;

                        groupedStudentIds.clear();
                        for (DivideGroupModel m : model.groups) {
                            groupedStudentIds.addAll(m.members);
                        }
                        adapter.upData(groupList);


                    } else {
                        // With no saved grouping, the placeholder shows while there are no local
                        // groups; otherwise the list and button show.
                        if (groupList.size() == 0) {
                            llActivityDividegroupNo.setVisibility(View.VISIBLE);
                            rlActivityDividegroup.setVisibility(View.GONE);
                        } else {
                            llActivityDividegroupNo.setVisibility(View.GONE);
                            rlActivityDividegroup.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, viewControl);


    }

    @Override
    public void initControl() {
        lvActivityDividegroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first because the same list is reused on every click.
                otherGroupsStudentIds.clear();
                // Collects the members of every group except the tapped one; for groups [a,b],
                // [c], [d], tapping position 1 gives [a,b,d].
                for (int i = 0; i < groupList.size(); i++) {
                    if (position != i) {
                        for (int a = 0; a < groupList.get(i).members.size(); a++) {
                            otherGroupsStudentIds.add(groupList.get(i).members.get(a));
                        }
                    }
                }

                Intent intent = new Intent();
                intent.setClass(DivideGroupActivity.this, SelectMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("member", groupList.get(position).members);
                bundle.putStringArrayList("optOtherPerson", otherGroupsStudentIds);
                bundle.putString("classId", classId);
                intent.putExtras(bundle);
                // The position is used as the request code so onActivityResult knows which group
                // to overwrite.
                startActivityForResult(intent, position);
            }
        });
        mHeadBar.setRightOnClickListner(v -> showDivideGroupDialog());
        btnActivityDividegroup.setOnClickListener(new View.OnClickListener() {//提交划分的小组
            @Override
            public void onClick(View v) {
                List<DivideGroupUpModel> list = new ArrayList<>();
                // For example, with 30 students and 28 grouped ids, nothing is sent and a toast is
                // shown.
                if (groupedStudentIds.size() == studentTotal) {
                    for (int i = 0; i < groupList.size(); i++) {
                        // One empty group aborts the whole submit, even if earlier groups were
                        // already added to list.
                        if (groupList.get(i).members.size() == 0) {
                            showToast(groupList.get(i).groupName + "未分配人员");
                            return;
                        } else {
                            DivideGroupUpModel model = new DivideGroupUpModel();
                            model.setGroupName(groupList.get(i).groupName);
                            model.setMembers(groupList.get(i).members);
                            list.add(model);
                        }
                    }

                    // The groups go up as one JSON string; on success the activity finishes and
                    // then shows the toast.
                    ApiUtil.doDefaultApi(api.submitClassGroupDetail(MyApp.PHONENO, MyApp.IDENTITY + "", classId, JsonUtil.toJson(list)), new ApiUtil.NetStringListener<String>() {
                        @Override
                        public void getModel(String s) {
                            finish();
                            showToast("分组已保存");
                        }
                    }, viewControl);

                } else {
                    showToast("您有成员未设置到分组中");
                }

            }
        });
    }

    /**
     * 划分小组dialog
     */
    private void showDivideGroupDialog() {
        SelectGroupNumDialog selectGroupNumDialog = new SelectGroupNumDialog(DivideGroupActivity.this, null);
        selectGroupNumDialog.setOnDialogClickListener(new SelectGroupNumDialog.OnDialogClickListener() {
            @Override
            public void onComplete(WheelModel wheelModel) {
                String str = wheelModel.getContent();
                // Empty content is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(str)) {
                    llActivityDividegroupNo.setVisibility(View.GONE);
                    rlActivityDividegroup.setVisibility(View.VISIBLE);
                    // The wheel content is parsed directly, so it must be a plain integer string.
                    int groups = Integer.parseInt(str);
                    addGroups(groups, selectGroupNumDialog);
                }
            }

            @Override
            public void onCancle() {
                selectGroupNumDialog.dismiss();
            }
        });
        selectGroupNumDialog.show();
    }

    /**
     * 增加组
     *
     * @param groups
     */
    private void addGroups(int groups, SelectGroupNumDialog dialog) {
        // This branch does not dismiss the dialog, so the user can pick again.
        if (groups > studentTotal) {
            showToast("小组数不能超过班级成员数" + studentTotal);
        } else if (isHasDefaultGroup && groups < groupTotal) {
            dialog.dismiss();
            new CustomDialog.Builder(DivideGroupActivity.this)
                    .setMessageBg(R.drawable.shap_2_corners_up_white)
                    .setButtonLayoutBg(R.drawable.shap_2_corners_down_f0f0f0)
                    .setButtonColor(R.color.c_blue_00a4bf)
                    .setMessage("当前选择小组数量少于已创建小组数量,点击确认将清空之前保存成信息?")
                    .setNegativeButton("确定", (dialog1, which) -> {
                        // The "确定" button rebuilds all groups empty and numbered from 1; with 5
                        // groups and 3 chosen, the result is 第1组 to 第3组, and every member
                        // assignment is dropped.
                        groupList.clear();
                        groupedStudentIds.clear();
                        for (int i = 0; i < groups; i++) {
                            DivideGroupModel model = new DivideGroupModel();
                            model.groupName = "第" + (i + 1) + "组";
                            model.members = new ArrayList<>();
                            groupList.add(model);
                        }
                        groupTotal = groups;
                        if (!isHasDefaultGroup) {
                            isHasDefaultGroup = true;
                        }
                        adapter.upData(groupList);
                        dialog1.dismiss();
                    }).setPositiveButton("取消", (dialog12, which) -> dialog12.dismiss()).setMessageGravity(Gravity.CENTER_HORIZONTAL).create().show();
        } else {
            dialog.dismiss();
            // Appends groups minus groupTotal empty groups and keeps existing members; with 2
            // groups and 4 chosen it adds 第3组 and 第4组, and an equal count adds none.
            for (int i = 0; i < groups - groupTotal; i++) {
                DivideGroupModel model = new DivideGroupModel();
                model.groupName = "第" + (groupTotal + i + 1) + "组";
                model.members = new ArrayList<>();
                groupList.add(model);
            }
            groupTotal = groups;
            if (!isHasDefaultGroup) {
                isHasDefaultGroup = true;
            }
            adapter.upData(groupList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything; any other result leaves the group untouched.
        switch (resultCode) {

            case RESULT_OK:

                Bundle bundle = data.getExtras();
                ArrayList<String> member = (ArrayList<String>) bundle.getSerializable("member");
                // The group's old ids are removed before the new ones are added, so members
                // deselected on the selection screen no longer count as grouped.
                groupedStudentIds.removeAll(groupList.get(requestCode).members);
                groupList.get(requestCode).members = member;
                // The count is stored as a string taken from the size of the returned list.
                groupList.get(requestCode).membersTotal = ((ArrayList<String>) bundle.getSerializable("member")).size() + "";

                for (int j = 0; j < member.size(); j++) {
                    // The contains check keeps each id in groupedStudentIds only once, so its size stays
                    // comparable with studentTotal.
                    if (!groupedStudentIds.contains(member.get(j))) {
                        groupedStudentIds.add(member.get(j));
                    }
                }
                // The adapter already holds the same list object, so notifying it is enough.
                adapter.notifyDataSetChanged();

                break;
        }
    }
}
