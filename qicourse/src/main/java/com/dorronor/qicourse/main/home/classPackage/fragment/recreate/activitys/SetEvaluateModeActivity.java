/*
 * Lets the user choose who evaluates: the teacher, students, or one chosen class member, and
 * returns the choice to the calling screen. The teacher and student rows finish at once with mode
 * "1" or "2". The assign row sets mode "3", fetches the class's students, and only on success
 * shows a bottom popup listing them in a two-column grid. Tapping a row stores that student; the
 * popup's right button finishes with the mode and the stored student, the left one only closes the
 * popup. The window is dimmed while the popup is open.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlalia.frame.view.state.ViewControl;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.ViewControlUtil;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.SelectMemberAdapter;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassStudents;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置评价方式
 */

public class SetEvaluateModeActivity extends MyBaseTitleActivity {
    @BindView(R.id.iv_activity_setevaluatemode_teacher)
    ImageView ivActivitySetevaluatemodeTeacher;
    @BindView(R.id.rl_activity_setevaluatemode_teacher)
    RelativeLayout rlActivitySetevaluatemodeTeacher;
    @BindView(R.id.iv_activity_setevaluatemode_student)
    ImageView ivActivitySetevaluatemodeStudent;
    @BindView(R.id.rl_activity_setevaluatemode_student)
    RelativeLayout rlActivitySetevaluatemodeStudent;
    @BindView(R.id.rl_activity_setevaluatemode_assign)
    RelativeLayout rlActivitySetevaluatemodeAssign;

    /**
     * finishWithResult() returns this as the "evaluateMode" extra. Only "3" also attaches the picked
     * student.
     */
    private String evaluateMode = "";//  1老师  2学生   3指定

    private PopupWindow popupWindow;
    /**
     * Root of the popup's inflated layout; initPopupWindowEvent finds the list and both buttons
     * inside it, so it must be inflated first.
     */
    private View view;
    SelectMemberAdapter adapter;
    private ClassMemberService api;
    private ViewControl viewControl;
    /**
     * Last student tapped in the popup; stays null if the confirm button is pressed before any row
     * is tapped, and that value is what gets attached.
     */
    private ClassStudents classStudents;
    /**
     * Replaced by the fetched list before the adapter is built, so click positions index into the
     * same list the adapter shows.
     */
    private List<ClassStudents> mList = new ArrayList<>();//存放学生数据
    /**
     * Copied from MyApp.classId when the activity object is constructed; later changes to that
     * static are not seen here.
     */
    private String classId = MyApp.classId;//班级id
    private RecyclerView recyclerView;

    @Override
    public void initControl() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setevaluatemode;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initHead() {
        super.initHead();
        getHeadBar().getCenterViewContainer().setText("设置评价方式");
    }

    @Override
    public void initView() {


    }


    @OnClick(R.id.rl_activity_setevaluatemode_teacher)
    public void onRlActivitySetevaluatemodeTeacherClicked() {
        evaluateMode = "1";//老师
        finishWithResult();
    }

    @OnClick(R.id.rl_activity_setevaluatemode_student)
    public void onRlActivitySetevaluatemodeStudentClicked() {
        evaluateMode = "2";//学生
        finishWithResult();
    }

    @OnClick(R.id.rl_activity_setevaluatemode_assign)
    public void onRlActivitySetevaluatemodeAssignClicked() {
        //指定成员
        evaluateMode = "3";//指定成员
        // The popup opens only after the fetch succeeds, so a failed request leaves evaluateMode
        // at "3" with nothing shown until another row is tapped.
        getMember();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("evaluateMode", evaluateMode);
        if ("3".equals(evaluateMode)) {
            intent.putExtra("classStudents", classStudents);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 弹出成员窗口
     */
    private void createPopupwindow() {
        view = LayoutInflater.from(this).inflate(R.layout.popupwindow_setevaluatemode, null);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // Dimming happens before showing; the dismiss listener set below undoes it whichever way
        // the popup closes.
        backgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The assign row serves only to reach this window; Gravity.BOTTOM places the popup at the
        // bottom of the screen.
        popupWindow.showAtLocation(rlActivitySetevaluatemodeAssign, Gravity.BOTTOM, 0, 0);
        initPopupWindowEvent();
    }

    private void getMember() {
        // The service and the view controller are created on the first assign tap and reused on
        // later taps.
        if (api == null) {
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }
        if (viewControl == null)
            viewControl = ViewControlUtil.create2Dialog(getActivity());

        // The lambda's parameter shadows the field; the line below stores the fetched list in the
        // field before the popup reads it.
        ApiUtil.doDefaultApi(api.getClassStudents(MyApp.PHONENO, MyApp.IDENTITY + "", classId), (ArrayList<ClassStudents> mList) -> {
            this.mList = mList;
            createPopupwindow();
        }, viewControl);
    }

    private void initPopupWindowEvent() {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_popupwindow_setevaluatemode);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        adapter = new SelectMemberAdapter(mList,this);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(new SelectMemberAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For position 0 the first fetched student is stored; tapping another row simply
                // replaces it.
                classStudents = mList.get(position);
                adapter.setCheckBoxOnly(position);
                }
       });
        view.findViewById(R.id.tv_popupwindow_setevaluatemode_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup but keeps this screen open with the mode still "3".
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_popupwindow_setevaluatemode_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
          // Dismissing first lets the dismiss listener restore the window alpha before the
          // activity finishes.
          finishWithResult();
            }
        });
    }

    /**
     * 添加黑色半透明背景
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha runs from 0.0 to 1.0; 0.5 shows the activity at half opacity behind the
        // popup.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered on each new popup, so every way it closes returns the window to full opacity.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);//0.0-1.0

        }

    }

}
