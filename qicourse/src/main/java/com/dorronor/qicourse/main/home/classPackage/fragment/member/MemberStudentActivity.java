/*
 * Shows the logged-in student's class statistics. initData fetches the score totals, and only
 * after that request succeeds does it load the behavior detail list; a separate request decides
 * whether the sign-in banner shows. Tab clicks in onClick update four mutually exclusive flags and
 * call getStudentDetail, which recolors the indicators and builds a new NestRefreshManager for the
 * chosen request. The tab row and list are placed by hand in onScroll, using picBottom from
 * onWindowFocusChanged and screenHeight from initView. A global layout listener reapplies that
 * placement after every layout pass.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.member;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.dorronor.qicourse.main.home.classPackage.JiFenGuiZeActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.AmendSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.SetSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.adapter.MemberStudentAdapter;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.model.ClassScoreTotalModel;
import com.dorronor.qicourse.service.model.StudentExercisesDetail;
import com.dorronor.qicourse.views.FullyLinearLayoutManager;
import com.dorronor.qicourse.views.MyScrollView;
import com.dorronor.qicourse.views.nestrefreshlayout.NestRefreshManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Statistics screen for the current student: class score totals, a tabbed score-detail list, and a
 * sign-in banner. The tab row is pinned by hand in onScroll, so its position depends on picBottom,
 * screenHeight and the scroll offset.
 */
public class MemberStudentActivity extends MyBaseTitleActivity implements View.OnClickListener ,MyScrollView.OnScrollListener {

    @BindView(R.id.tv_member_student_guize)
    TextView tv_member_student_guize;
    @BindView(R.id.tv_member_student_grade)
    TextView tvMemberStudentGrade;
    @BindView(R.id.tv_member_student_average)
    TextView tvMemberStudentAverage;
    @BindView(R.id.tv_member_student_fail_ratio)
    TextView tvMemberStudentFailRatio;
    @BindView(R.id.tv_member_student_pass_ratio)
    TextView tvMemberStudentPassRatio;
    @BindView(R.id.tv_member_student_good_ratio)
    TextView tvMemberStudentGoodRatio;
    @BindView(R.id.tv_member_student_excellent_ratio)
    TextView tvMemberStudentExcellentRatio;
    @BindView(R.id.tv_member_student_behavior)
    TextView tvMemberStudentBehavior;
    @BindView(R.id.ll_member_student_behavior)
    LinearLayout llMemberStudentBehavior;
    @BindView(R.id.tv_member_student_job)
    TextView tvMemberStudentJob;
    @BindView(R.id.ll_member_student_job)
    LinearLayout llMemberStudentJob;
    @BindView(R.id.tv_member_student_activity)
    TextView tvMemberStudentActivity;
    @BindView(R.id.ll_member_student_activity)
    LinearLayout llMemberStudentActivity;
    @BindView(R.id.tv_member_student_total)
    TextView tvMemberStudentTotal;
    @BindView(R.id.ll_member_student_total)
    LinearLayout llMemberStudentTotal;
    @BindView(R.id.view_member_student_indicator_behavior)
    View viewMemberStudentIndicatorBehavior;
    @BindView(R.id.view_member_student_indicator_job)
    View viewMemberStudentIndicatorJob;
    @BindView(R.id.view_member_student_indicator_activity)
    View viewMemberStudentIndicatorActivity;
    @BindView(R.id.view_member_student_indicator_total)
    View viewMemberStudentIndicatorTotal;
    @BindView(R.id.lv_member_student)
    RecyclerView lvMemberStudent;
    @BindView(R.id.tv_member_student_sign)
    TextView tvMemberStudentSign;
    @BindView(R.id.ll_member_student_sign)
    LinearLayout llMemberStudentSign;
    @BindView(R.id.nestRefreshLayout_member_student)
    NestRefreshLayout nestRefreshLayoutMemberStudent;


    /**
     * Holds the items from the last detail callback; each callback replaces it wholesale rather
     * than appending to it.
     */
    private List<StudentExercisesDetail> mList= new ArrayList<>();

    private MemberStudentAdapter adapter;

    /**
     * Rebuilt on every getStudentDetail call, so it always serves the most recently chosen tab.
     */
    NestRefreshManager<StudentExercisesDetail> nestRefreshManager = null;
    /**
     * Created once in initView as a dialog-style loading control, and shared by the totals request
     * and every refresh manager.
     */
    ViewControl viewControl=null;


    private ClassMemberService api = null;


    /**
     * These three values are read from MyApp when the activity object is constructed, so later
     * changes to MyApp do not reach them; getStudentDetail reads MyApp.classId and
     * MyApp.currentPacketId at call time instead.
     */
    private String classId = MyApp.classId;
    private String customerPacketId = MyApp.currentPacketId;
    private String userStudentId = MyApp.getUser_2().userId;




    @Override
    public void initHead() {
        super.initHead();

        setCenterTitlte("统计");
        // The right title button opens the scoring-rules web page for the packet that MyApp holds
        // at click time.
        setRightTitle("计分规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(createIntent(WebViewActivity.class).
                        putExtra("coursePacketId", MyApp.currentPacketId).//课程Id
                        putExtra("courseType","27").//课程类型
                        putExtra("from","22").
                        putExtra("packageType","11")
                );
            }
        });
    }

    @Override
    public void initView() {
        // The in-page rules link opens a native rules screen, not the web page that the title
        // button opens.
        tv_member_student_guize.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MemberStudentActivity.this, JiFenGuiZeActivity.class));
                }
            });

        mScrollView = (MyScrollView) findViewById(R.id.mScrollView);

        top = findViewById(R.id.include_memberstudent_top);
        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);

        // Any layout pass places children from their layout params, which undoes the manual layout
        // in onScroll; rerunning onScroll with the current offset after each global layout puts
        // the tab and list back.
        findViewById(R.id.rl_main).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mScrollView.getScrollY());
            }
        });
        mScrollView.setOnScrollListener(this);

        // The null checks keep an existing service and loading control if initView runs again.
        if(api==null){
            api = ApiUtil.createDefaultApi(ClassMemberService.class);
        }

        if(viewControl==null){
            viewControl = ViewControlUtil.create2Dialog(getActivity());
        }



        adapter = new MemberStudentAdapter();

        //适配listview高度填充全屏
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        screenHeight = wm.getDefaultDisplay().getHeight();//获取屏幕的高度

        // The list fills the screen minus the tab row: a 1920 px display with a 120 px tab gives a
        // 1800 px list. The tab height is read after the first layout pass, when it is known.
        ll_tab.post(() -> {
            int heigh = ll_tab.getHeight();
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - heigh);

            lvMemberStudent.setLayoutParams(rl);
        });
        lvMemberStudent.setLayoutManager(new FullyLinearLayoutManager(this));
        lvMemberStudent.setAdapter(adapter);



        /**
         *  补签功能
         */
        adapter.setmOnItemSignClickListener((position, data) -> {
            // The cast expects the adapter to hand back a StudentExercisesDetail; only its itemId
            // is forwarded, together with the student, class and packet captured in the fields.
            StudentExercisesDetail mStudentExercisesDetail = (StudentExercisesDetail) data;

            Intent intent = new Intent();
            intent.setClass(MemberStudentActivity.this, AmendSignActivity.class);
            intent.putExtra("studentId",userStudentId);
            intent.putExtra("itemId",mStudentExercisesDetail.itemId);
            intent.putExtra("classId",classId);
            intent.putExtra("customerPacketId",customerPacketId);
            getActivity().startActivity(intent);
        });

    }

    @Override
    public void initData() {
        //获取用户总积分，本班级平均成绩，未通过人数比例，良好人数比例，优秀人数比例
        ApiUtil.doDefaultApi(api.getSelfScoreTotal(MyApp.PHONENO,MyApp.IDENTITY+"",classId,customerPacketId), (ClassScoreTotalModel model) -> {
                // Runs only when the totals request succeeds, so the first detail load, for the
                // behavior tab that bBehavior starts as selected, waits for the totals.
                viewControl.onFinish();

                //获取用户行为分数
                getStudentDetail(1);
                //设置（某个队员）总积分
                tvMemberStudentGrade.setText(model.myScore);
                //设置班级平均成绩
                tvMemberStudentAverage.setText(model.classAverage);
                //设置未通过人数比例
                tvMemberStudentFailRatio.setText(model.noPassPercentage+"%");
                //设置通过人数百分比
                tvMemberStudentPassRatio.setText(model.passPercentage+"%");
                //设置良好人数百分比
                tvMemberStudentGoodRatio.setText(model.goodPercentage+"%");
                //优秀人数百分比
                tvMemberStudentExcellentRatio.setText(model.optimalPercentage+"%");
                //行为分数
                tvMemberStudentBehavior.setText(model.behaviourScore);
                //作业分数
                tvMemberStudentJob.setText(model.workScore);
                //活动分数
                tvMemberStudentActivity.setText(model.activityScore);
                //总积分
                tvMemberStudentTotal.setText(model.myScore);
        },viewControl);

        // Started right after the totals request is issued, not in its callback, so the two
        // requests run independently and the banner can update first.
        getSignStat();
    }

    private void getSignStat(){
        ApiUtil.doDefaultApi(api.checkStudentUncompletedSignLog(MyApp.PHONENO,
                MyApp.IDENTITY+"", classId), s -> {
            //是否有未完成的签到, false不显示去签到
            try {
                // The response arrives as a raw JSON string; a missing key or malformed body
                // throws JSONException, which is only printed and leaves the banner's visibility
                // as it was.
                JSONObject obj = new JSONObject(s);
                if (obj.getBoolean("isStudentHasUncompletedSignLog")){
                    llMemberStudentSign.setVisibility(View.VISIBLE);
                }
                else {
                    llMemberStudentSign.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Exactly one of these four is true at a time. Behavior starts selected to match the
     * getStudentDetail(1) call in initData, and onClick uses the flags to skip reloading a tab
     * that is already showing.
     */
    private boolean bBehavior = true;
    private boolean bActivity = false;
    private boolean bJob = false;
    private boolean bTotal = false;
    @Override
    public void initControl() {
        llMemberStudentBehavior.setOnClickListener(this);
        llMemberStudentJob.setOnClickListener(this);
        llMemberStudentActivity.setOnClickListener(this);
        llMemberStudentTotal.setOnClickListener(this);
        tvMemberStudentSign.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_memberstudent;
    }

    @Override
    public void onClick(View view) {
        // Each tab case requests data only when switching from another tab, then sets its own flag
        // and clears the other three; for example, tapping the job tab twice issues one request.
        switch (view.getId()) {
            case R.id.ll_member_student_behavior:
                if(!bBehavior){
                getStudentDetail(1);}
                bBehavior = true;

                bActivity = false;
                bJob = false;
                bTotal = false;

                break;
            case R.id.ll_member_student_job:
                if(!bJob){
                getStudentDetail(2);}
                bBehavior = false;
                bJob = true;
                bActivity = false;
                bTotal = false;

                break;
            case R.id.ll_member_student_activity:
                if(!bActivity){
                getStudentDetail(3);}
                bBehavior = false;
                bJob = false;
                bActivity = true;
                bTotal = false;

                break;
            case R.id.ll_member_student_total:
                if(!bTotal){
                getStudentDetail(4);}
                bBehavior = false;
                bJob = false;
                bActivity = false;
                bTotal = true;

                break;
            case R.id.tv_member_student_sign:
                // The banner is hidden before the sign-in screen opens, and it comes back only
                // through getSignStat, which initData calls.
                llMemberStudentSign.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(MemberStudentActivity.this, SetSignActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 得到分数列表：type （1行为，2 练习，3活动 4总积分）
     */
    private void getStudentDetail(int type){
        // Raw Observable, so the request from any of the four service calls fits this one
        // variable.
        Observable detailRequest = null;

        // All four indicators are reset to blue first, so after the switch below only the chosen
        // one is red.
        viewMemberStudentIndicatorBehavior.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentIndicatorActivity.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentIndicatorJob.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));
        viewMemberStudentIndicatorTotal.setBackgroundColor(getResources().getColor(R.color.c_blue_00a4bf));


        adapter.smoothClose(true);
        switch (type) {//(1行为，2 练习，3活动 4总积分)
            case 1://获取用户行为分数
               viewMemberStudentIndicatorBehavior.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentBehaviourDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, userStudentId);
                break;
            case 2://获取用户练习分数
                viewMemberStudentIndicatorJob.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentExercisesDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, userStudentId);
                break;
            case 3://获取用户活动分数
                viewMemberStudentIndicatorActivity.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentActivityDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, userStudentId);
                break;
            // Any type other than 1, 2 or 3 lands here, so both 4 and out-of-range values load the
            // total detail.
            default:
                viewMemberStudentIndicatorTotal.setBackgroundColor(getResources().getColor(R.color.c_red_da4c3a));
                detailRequest = api.getStudentTotalDetail(MyApp.PHONENO, MyApp.IDENTITY + "", MyApp.classId, MyApp.currentPacketId, userStudentId);
                break;

        }

        // A copy is needed because detailRequest is assigned more than once, so it is not
        // effectively final and the lambda cannot capture it.
        final Observable finalDetailRequest = detailRequest;
        // The page index and size are ignored, so each pull-to-refresh repeats the same request,
        // and each result passes through HttpResultFunc before it reaches the callback.
        nestRefreshManager = new NestRefreshManager<>(nestRefreshLayoutMemberStudent, viewControl,
                (pageIndex, pageSize) -> finalDetailRequest.map(new HttpResultFunc<>()));
        nestRefreshManager.setPullRefreshEnable(true);
        // Load-more is off because the request takes no page, so the list always shows a single
        // page.
        nestRefreshManager.setPullLoadEnable(false);
        nestRefreshManager.setCallBack((allItems, pageItems) -> {
                // allItems replaces the list, and the adapter receives the full set.
                mList = allItems;
                adapter.setData(mList);
        });
        nestRefreshManager.doApi();
    }

    private MyScrollView mScrollView;
    private View top;
    private LinearLayout ll_tab;

    /**
     * Set once in initView from the display height; it gives both the list height and the list's
     * bottom edge in onScroll.
     */
    int screenHeight = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // picBottom is taken once the window has focus, when the header has been laid out;
            // until then it is 0, so onScroll puts the tab at the scroll offset itself.
            picBottom = top.getBottom();
            ll_tab.setVisibility(View.VISIBLE);
        }
    }

    private int picBottom;

    @Override
    public void onScroll(int scrollY) {
        // The tab's top never goes above the header's bottom. With picBottom 400, a scrollY of 150
        // keeps the tab at 400, while a scrollY of 600 moves it to 600, so it follows the scroll
        // and stays at the visible top. This local shadows the header field top.
        int top = Math.max(scrollY, picBottom);
        Log.i("*******", "scrollY = " + scrollY + " , picBottom = " + picBottom + " ,top = " + top);

        // The tab keeps its measured width and height and is moved only vertically.
        ll_tab.layout(0, top, ll_tab.getWidth(), top + ll_tab.getHeight());
        // The list top stays at picBottom plus the tab height, and its bottom grows with the tab
        // row. With picBottom 400, tab 120, screenHeight 1920 and scrollY 0, it spans 520 to 2320.
        lvMemberStudent.layout(0, picBottom+ ll_tab.getHeight(),  ll_tab.getWidth(),top +screenHeight);

    }
}
