/*
 * Lets the user tick the students of a class who belong to one group and returns their ids to the
 * caller. initView reads the group's current ids under "member" and the other groups' ids under
 * "optOtherPerson", and sets up a two-column grid. initData fetches the class roster and marks
 * each student as already in this group or blocked by another group. Taps toggle students in the
 * adapter, and the button turns the adapter's ticked positions back into ids and returns them with
 * RESULT_OK.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.SelectMemberAdapter;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassStudents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员
 */

public class SelectMemberActivity extends MyBaseTitleActivity {
    @BindView(R.id.tv_activity_selectmember)
    TextView tvActivitySelectmember;
    @BindView(R.id.btn_activity_selectmember)
    Button btnActivitySelectmember;
    @BindView(R.id.recyclerView_activity_selectmember)
    RecyclerView recyclerViewActivitySelectmember;
    @BindView(R.id.ll_activity_selectmember)
    LinearLayout mLlActivitySelectmember;
    private ClassMemberService api;
    private ViewControl viewControl;
    /**
     * Starts empty and is replaced by the roster from the server in initData. Ticked positions
     * from the adapter are indexes into this list.
     */
    private List<ClassStudents> mList = new ArrayList<>();
    /**
     * Holds the ids passed in for this group until the button is pressed, when it is cleared and
     * refilled with the ticked ids.
     */
    private List<String> memberList = new ArrayList<>();
    private SelectMemberAdapter adapter;
    private String classId;
    /**
     * Ids already in other groups. Those students are listed but cannot be ticked.
     */
    private ArrayList<String> otherGroupsStudentIds = new ArrayList<>();

    @Override
    public void initHead() {
        super.initHead();
        setCenterTitlte("选择成员");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_selectmember;
    }

    @Override
    public void initView() {
        classId = getIntent().getStringExtra("classId");
        // Both extras are expected from DivideGroupActivity; a missing "member" list would fail at
        // size() below.
        memberList = (List<String>) getIntent().getExtras().getSerializable("member");
        otherGroupsStudentIds = (ArrayList<String>) getIntent().getExtras().getSerializable("optOtherPerson");
        // Starts from the group's current member count until the user toggles a student.
        tvActivitySelectmember.setText("已选择" + memberList.size() + "人");

        // Two students per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewActivitySelectmember.setLayoutManager(gridLayoutManager);
        recyclerViewActivitySelectmember.setHasFixedSize(true);
        recyclerViewActivitySelectmember.setNestedScrollingEnabled(false);
        recyclerViewActivitySelectmember.setLayoutManager(gridLayoutManager);
        // The adapter starts with the empty list; the roster reaches it later through upData.
        adapter = new SelectMemberAdapter(mList, this);
        recyclerViewActivitySelectmember.setAdapter(adapter);
        adapter.setmOnItemClickListener(new SelectMemberAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Students marked noCheck belong to another group, so taps on them are ignored.
                if (!mList.get(position).noCheck) {
                    adapter.setCheckBox(position);
                    // After a toggle the count comes from the adapter's ticked positions rather
                    // than memberList, so it matches what is shown.
                    tvActivitySelectmember.setText("已选择" + adapter.getCheckedPositions().size() + "人");

                }
            }
        });
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
        if (viewControl == null) {
            // Created only once and passed to the roster request in initData.
            viewControl = ViewControlUtil.create2View(mLlActivitySelectmember, "暂无可选择成员");
        }
    }

    @Override
    public void initData() {
        ApiUtil.doDefaultApi(api.getClassStudents(MyApp.PHONENO, MyApp.IDENTITY + "", classId), new ApiUtil.NetStringListener<ArrayList<ClassStudents>>() {
            @Override
            public void getModel(ArrayList<ClassStudents> list) {
                // The roster replaces mList so that the button's position lookups use the same
                // list the adapter shows.
                mList = list;
                /**
                 *
                 * 遍历除本组以外的成员
                 *
                 * */
                if (otherGroupsStudentIds.size() != 0) {
                    for (ClassStudents c : mList) {
                        c.selectType = false;
                        for (String o : otherGroupsStudentIds) {
                            if (c.studentId.equals(o)) {
                                c.noCheck = true;
                            }
                        }
                        for (String s : memberList) {
                            if (c.studentId.equals(s)) {
                                c.selectType = true;
                            }
                        }
                    }
                } else {
                    // With no ids in other groups, nobody is blocked and only selectType is set
                    // from memberList.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).selectType = false;
                        for (int m = 0; m < memberList.size(); m++) {
                            if (mList.get(i).studentId.equals(memberList.get(m))) {
                                mList.get(i).selectType = true;
                            }
                        }
                    }
                }
                // The adapter now shows the marked roster.
                adapter.upData(mList);
            }
        }, viewControl);


    }

    @Override
    public void initControl() {
        btnActivitySelectmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is rebuilt from the adapter's ticked positions. Those positions index
                // mList, so the adapter must show mList in the same order.
                if (mList.isEmpty()) {
                    return;
                }
                // The old ids are dropped so the result holds only what is ticked now.
                memberList.clear();
                // The number of ticked students is read once before the loop.
                int length = adapter.getCheckedPositions().size();
                for (int i = 0; i < length; i++) {
                    // Each ticked position becomes a student id. Example: roster A, B, C with
                    // positions 0 and 2 ticked gives [A, C].
                    memberList.add(mList.get(adapter.getCheckedPositions().get(i)).studentId);
                }
                Intent result = new Intent();
                Bundle extras = new Bundle();
                // Returned under "member", which DivideGroupActivity reads with getSerializable.
                extras.putSerializable("member", (Serializable) memberList);
                result.putExtras(extras);
                // DivideGroupActivity only applies results with RESULT_OK.
                SelectMemberActivity.this.setResult(RESULT_OK, result);
                // Closing hands the result back to DivideGroupActivity, which swaps this list in
                // for the tapped group's members.
                finish();
            }
        });

    }


}
