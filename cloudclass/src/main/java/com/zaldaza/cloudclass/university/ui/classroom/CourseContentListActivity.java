/*
 * Shows one class's course content in one of three modes, selected by the courseType string: "0"
 * for the chapter list, "1" for the live course table, and "2" for both pages under tabs. start
 * puts a ClassVO and the mode into the Intent, and processExtraData reads them and builds a
 * CourseInfoVO. initView dereferences both values, so the extras must be processed before
 * setupView runs. setupView builds the pager and runs the same loads on first layout and on
 * pull-to-refresh. The loads publish their results through NotificationCenter and refill the
 * header counts, and this activity listens for live-list data, schedule-status changes and the
 * remaining trial count.
 */
package com.zaldaza.cloudclass.university.ui.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.FragmentPageAdapter;
import com.zaldaza.cloudclass.university.model.ChapterVo;
import com.zaldaza.cloudclass.university.model.ClassVO;
import com.zaldaza.cloudclass.university.model.CourseInfoVO;
import com.zaldaza.cloudclass.university.model.DirectClass;
import com.zaldaza.cloudclass.university.model.KnowVO;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.model.OverallAbilityVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.ui.book.BookDetailActivity;
import com.zaldaza.cloudclass.university.ui.classroom.interaction.ClassMembersActivity;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankActivity;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankingInfoActivity;
import com.zaldaza.cloudclass.university.ui.live.ChapterKnowFragment;
import com.zaldaza.cloudclass.university.ui.live.ConsultationActivity;
import com.zaldaza.cloudclass.university.ui.live.CourseTableFragment;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.cloudclass.university.widget.VpSwipeRefreshLayout;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DensityUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 课程列表
 */
public class CourseContentListActivity extends BaseActivity{


    @BindView(R.id.ivCourseCover)
    ImageView ivCourseCover;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvLecturer)
    TextView tvLecturer;
    @BindView(R.id.tvClassTime)
    TextView tvClassTime;
    /**
     * Bound with a click route: a tap reaches onClick and then signUp.
     */
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    @BindView(R.id.ivSignUp)
    ImageView ivSignUp;

    @BindView(R.id.layout_sign)
    RelativeLayout layoutSign;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.layout_live_course_top)
    LinearLayout layoutLiveCourseTop;

    // 排名layout
    @BindView(R.id.text_class_rank_num)
    TextView textClassRankNum;
    @BindView(R.id.layout_class_rank)
    LinearLayout layoutClassRank;
    // 班级人数
    @BindView(R.id.text_class_stuNum)
    TextView textClassStuNum;
    // 签到
    @BindView(R.id.text_sign_info)
    TextView textSignInfo;
    // 更多
    @BindView(R.id.text_class_more)
    TextView textClassMore;

    @BindView(R.id.layout_class_info_top)
    LinearLayout layoutClassInfoTop;

    // 通知
    @BindView(R.id.text_notice_content)
    TextView textNoticeContent;
    // 目录
    @BindView(R.id.text_class_schedule_title)
    TextView textClassScheduleTitle;

    @BindView(R.id.layout_class_top)
    LinearLayout layoutClassTop;
    @BindView(R.id.text_audition_number)
    TextView textAuditionNumber;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.activity_course_detail)
    LinearLayout activityCourseDetail;
    @BindView(R.id.swipe_refresh_layout)
    VpSwipeRefreshLayout swipeRefreshLayout;

    // 直播课体验标识
    @BindView(R.id.text_live_audition_number)
    TextView textLiveAuditionNumber;

    /**
     * Assigned in onCreateOptionsMenu. updateMenu shows it only when the class has e-books.
     */
    private MenuItem ebookMenu;
    private ClassVO classVO;
    private CourseInfoVO courseInfoVO;
    /**
     * Replaced on each successful schedule load. handleClassData flattens it into knowVOList to
     * count lessons.
     */
    private List<ChapterVo> chapterVoList = new ArrayList<>();
    /**
     * Tab titles, used only in mode "2", where the pager has two pages.
     */
    private final String CHAPTER_KNOW = "章节列表";
    private final String LIVE_ARRANGE = "课程安排";
    private List<KnowVO> knowVOList = new ArrayList<>();

    /**
     * Last value received on "update_audition_number". It drives the trial-count text.
     */
    private int remainingCount;
    /**
     * "0" shows the chapter list only, "1" shows the live course table only, and "2" shows both as
     * tabs. Any other value builds no pages and loads nothing.
     */
    private String courseType;
    /**
     * Both extras are read back in processExtraData under the same keys.
     */
    public static void start(Context from, ClassVO classVO, String courseType) {
        Intent intent = new Intent(from, CourseContentListActivity.class);
        intent.putExtra("classVO", classVO);
        intent.putExtra("courseType", courseType);
        from.startActivity(intent);
    }

    @Override
    protected void processExtraData(Intent intent) {
        super.processExtraData(intent);
        classVO = getIntent().getParcelableExtra("classVO");
        //转换
        courseInfoVO = new CourseInfoVO(classVO);
        courseType = getIntent().getStringExtra("courseType");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_content_list);
    }

    @Override
    protected void setupView() {
        initView();
        swipeRefreshLayout.setColorSchemeResources(ThemeColors.getColorSchemeResources());
        // Pull-to-refresh repeats the per-mode loads used for the first display below.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if("0".equals(courseType)){
                    loadScheduleData();
                }
                // For trial classes, mode "1" also requests the remaining trial count with
                // textLiveAuditionNumber, and mode "2" passes textAuditionNumber. These are the
                // labels each mode makes visible.
                if("1".equals(courseType)){
                    loadLiveListData();
                    if(classVO.isTrialClass())
                    addSubscription(ApiManager.getInstance().loadAuditionNumber(classVO.getPlanclassesId(), classVO.getId(), textLiveAuditionNumber));
                }
                if("2".equals(courseType)){
                    loadScheduleData();
                    loadLiveListData();
                    if(classVO.isTrialClass())
                    addSubscription(ApiManager.getInstance().loadAuditionNumber(classVO.getPlanclassesId(), classVO.getId(), textAuditionNumber));
                }
            }
        });
        // Posting defers the first load until the layout is attached, so the spinner that
        // doOnSubscribe turns on can appear.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if("0".equals(courseType)){
                    loadScheduleData();
                }
                if("1".equals(courseType)){
                    loadLiveListData();
                    if(classVO.isTrialClass())
                    addSubscription(ApiManager.getInstance().loadAuditionNumber(classVO.getPlanclassesId(), classVO.getId(), textLiveAuditionNumber));
                }
                if("2".equals(courseType)){
                    loadScheduleData();
                    loadLiveListData();
                    if(classVO.isTrialClass())
                    addSubscription(ApiManager.getInstance().loadAuditionNumber(classVO.getPlanclassesId(), classVO.getId(), textAuditionNumber));
                }
            }
        });
    }

    /**
     * Builds the fragment list and tab titles for the mode and sets the header visibility. Modes
     * "0" and "1" pass an empty title list and hide the tab bar, because each has one page.
     */
    private void initView(){
        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if("0".equals(courseType)){
            tabLayout.setVisibility(View.GONE);
            list.add(ChapterKnowFragment.newInstance(classVO));
            // A trial class hides the class info header and gives the schedule title an 8 top
            // margin. LayoutParams margins are raw pixels, not dp.
            if(classVO.isTrialClass()){

                layoutClassInfoTop.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 8, 0, 0);
                textClassScheduleTitle.setLayoutParams(params);
            }else{
                layoutClassInfoTop.setVisibility(View.VISIBLE);
            }
            FragmentPageAdapter fragmentAdapter = new FragmentPageAdapter(getSupportFragmentManager(),list,titles);
            // With a single page, an offscreen limit of 1 keeps nothing extra. Mode "2" uses 2 so
            // both pages stay alive while swiping.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdapter);
        }
        if("1".equals(courseType)){
            tabLayout.setVisibility(View.GONE);
            layoutLiveCourseTop.setVisibility(View.VISIBLE);
            layoutClassInfoTop.setVisibility(View.GONE);
            list.add(CourseTableFragment.newInstance(courseInfoVO));
            if(courseInfoVO.isTrialClass()){
                textLiveAuditionNumber.setVisibility(View.VISIBLE);
                layoutRight.setVisibility(View.GONE);
            }else{
                textLiveAuditionNumber.setVisibility(View.GONE);
                String signUp = courseInfoVO.getSignUp();
                // For non-trial classes the sign-up text stays hidden while keeping its space, and
                // the icon shows only when getSignUp returns "1".
                tvSignUp.setVisibility(View.INVISIBLE);
                ivSignUp.setVisibility("1".equals(signUp)?View.VISIBLE:View.INVISIBLE);
            }
            tvCourseName.setText(courseInfoVO.getPlanclassesName());
            tvLecturer.setText("讲师：" + courseInfoVO.getLecturerName());
            FragmentPageAdapter fragmentAdapter = new FragmentPageAdapter(getSupportFragmentManager(),list,titles);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdapter);
        }
        if("2".equals(courseType)){
            textClassScheduleTitle.setVisibility(View.GONE);
            ChapterKnowFragment fragment = ChapterKnowFragment.newInstance(classVO);
            titles.add(CHAPTER_KNOW);
            list.add(fragment);
            list.add(CourseTableFragment.newInstance(courseInfoVO));
            titles.add(LIVE_ARRANGE);
            FragmentPageAdapter fragmentAdapter = new FragmentPageAdapter(getSupportFragmentManager(),list,titles);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(fragmentAdapter);
            // Tab and indicator widths split the screen evenly. With a 1080 px screen and two
            // titles, each tab is 540 px wide.
            tabLayout.setTabWidth(DensityUtil.getScreenWidth(mContext) / titles.size());
            tabLayout.setIndicatorWidth(DensityUtil.getScreenWidth(mContext) / titles.size());
            tabLayout.setTabPadding(0);
            tabLayout.setViewPager(viewPager);

            if(classVO.isTrialClass()){
                layoutClassTop.setVisibility(View.GONE);
                textAuditionNumber.setVisibility(View.VISIBLE);
                // Trial classes open on tab 1, the live schedule page.
                tabLayout.setCurrentTab(1);
            }else{
                layoutClassTop.setVisibility(View.VISIBLE);
                textAuditionNumber.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Fetches the class info, then the chapters for that class. The result is stored in
     * chapterVoList and posted on "updater_chapter_know_list". Only onCompleted refreshes the
     * header, so a failure leaves the old counts on screen.
     */
    private void loadScheduleData() {
        addSubscription(ApiManager.getInstance().getClassInfo(classVO)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<ClassVO, Observable<List<ChapterVo>>>() {
                    @Override
                    public Observable<List<ChapterVo>> call(ClassVO classVO) {
                        // The fresh ClassVO replaces the field, so the chapter request, the header
                        // counts and the menu use current rank, sign-in and e-book numbers.
                        CourseContentListActivity.this.classVO = classVO;
                        return ApiManager.getInstance().getChapterList(CourseContentListActivity.this.classVO.getPlanclassesId(), CourseContentListActivity.this.classVO.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChapterVo>>() {
                    @Override
                    public void onNext(List<ChapterVo> list) {
                        // clear then addAll keeps the same list instance that handleClassData
                        // reads.
                        chapterVoList.clear();
                        chapterVoList.addAll(list);

                        NotificationCenter.getInstance().post("updater_chapter_know_list", list);
                    }

                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                        handleClassData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefreshLayout.setRefreshing(false);
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                        // Posts null on the same channel so listeners are notified even when the
                        // load fails.
                        NotificationCenter.getInstance().post("updater_chapter_know_list", null);
                    }
                })
        );
    }

    // 直播课程列表
    private void loadLiveListData(){
        // Requests the live list for the course id and posts the DirectClass on
        // "update_class_data". This activity is registered on that channel too, so notification
        // passes the data to updateView. The null posted on error is skipped there.
        addSubscription(ApiManager.getInstance().getDirectClass(courseInfoVO.getId()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                swipeRefreshLayout.setRefreshing(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DirectClass>() {
            @Override
            public void onNext(DirectClass dc) {
                NotificationCenter.getInstance().post("update_class_data", dc);
            }

            @Override
            public void onCompleted() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                NotificationCenter.getInstance().post("update_class_data", null);
            }
        }));
    }

    /**
     * Refreshes the e-book menu, then the header texts. Only mode "0" recounts lessons: chapters
     * with 3 and 2 lessons, two of them with status "4", give "已完成：2/总节数：5".
     */
    private void handleClassData() {
        updateMenu();
        if("0".equals(courseType)){
            knowVOList.clear();
            if (chapterVoList != null) {
                int finishedNum = 0;
                for (ChapterVo vo : chapterVoList) {
                    knowVOList.addAll(vo.getList());
                }
                for (KnowVO vo : knowVOList) {
                    finishedNum = "4".equals(vo.getStatus()) ? finishedNum + 1 : finishedNum;
                }
                textClassScheduleTitle.setText("课程目录（已完成：" + finishedNum + "/总节数：" + knowVOList.size() + "）");
            }
        }
        // Rank, sign-ins over scheduled lessons, and class size all come from the ClassVO that
        // loadScheduleData refreshed.
        if (classVO != null) {
            textClassRankNum.setText(String.valueOf(classVO.getRank()));
            textSignInfo.setText("签到情况:" + classVO.getSignInNum() + "/" + classVO.getScheduleNum() + "课");
            textClassStuNum.setText("班级人数:" + classVO.getStuNum() + "人");
        }
    }

    /**
     * Counts live entries with activity status 3 as ended. For example, four entries with one at
     * status 3 show "1/4".
     */
    private void updateView(DirectClass dc){
        List<LiveVo> list = dc.getList();
        int finishNum = 0;
        for(LiveVo vo:list){
            finishNum = vo.getActivityStatus()==3?finishNum + 1:finishNum;
        }
        textClassScheduleTitle.setText("当前列表:(已结束直播数:" + finishNum + "/总直播数:"+list.size()+")");
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title is left unchanged when no ClassVO arrived in the intent.
        if (classVO != null) {
            toolbar.setTitle(classVO.getClassName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book, menu);
        ebookMenu = menu.findItem(R.id.action_book);
        // Called here so the e-book item's visibility matches a ClassVO that may have loaded
        // before the menu existed.
        updateMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_book:
                BookDetailActivity.start(mContext, classVO);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateMenu() {
        // A missing ClassVO or an e-book count of 0 hides the item.
        if (classVO != null && classVO.getEbookNum() > 0) {
            ebookMenu.setVisible(true);
        } else {
            ebookMenu.setVisible(false);
        }
    }

    @OnClick({R.id.tvSignUp, R.id.layout_class_rank, R.id.text_class_rank_num, R.id.text_class_stuNum, R.id.text_sign_info, R.id.text_class_more, R.id.text_notice_content, R.id.text_class_schedule_title})
    public void onClick(View view) {
        if (classVO != null) {
            switch (view.getId()) {
                case R.id.tvSignUp:
                    signUp();
                    break;
                case R.id.layout_class_rank:
                    RankingInfoActivity.start(mContext, classVO);
                    break;
                case R.id.text_class_rank_num:
                    RankingInfoActivity.start(mContext, classVO);
                    break;
                case R.id.text_class_stuNum:
                    ClassMembersActivity.start(mContext, classVO.getPlanclassesId(), classVO.getId());
                    break;
                case R.id.text_class_more:
                    RankActivity.start(mContext, new OverallAbilityVO(classVO));
                    break;

            }
        }
    }


    /**
     * Sign-up opens the consultation screen and does not call any enrolment request from here.
     */
    private void signUp(){
        ConsultationActivity.start(mContext);
    }

    @Override
    public void notification(String name, Object data) {
        super.notification(name, data);
        switch (name) {
            case "refreshScheduleStatus":
                // The payload is a List whose first element is compared with this class's id, so
                // only status changes for this class trigger a schedule reload.
                if (((List) data).get(0).equals(classVO.getId())) {
                    loadScheduleData();
                }
                break;
            case "update_class_data":
                if(data!=null)updateView((DirectClass) data);
                break;
            case "update_audition_number":
                // The payload is unboxed to int. A count of 0 or less shows the used-up text. A
                // count of 3 shows "您还有3次体验直播的机会", on the live label in mode "1" and on the other
                // label in every other mode.
                remainingCount = (int)data;
                if(remainingCount<=0){
                    if("1".equals(courseType)){
                        textLiveAuditionNumber.setText("您的体验直播次数已用完");
                    }else{
                        textAuditionNumber.setText("您的体验直播次数已用完");
                    }

                }else{
                    if("1".equals(courseType)){
                        textLiveAuditionNumber.setText("您还有" + remainingCount + "次体验直播的机会");
                    }else{
                        textAuditionNumber.setText("您还有" + remainingCount + "次体验直播的机会");
                    }
                }
                break;
        }
    }

    @Override
    protected void registerNotification() {
        super.registerNotification();
        NotificationCenter.getInstance().register("refreshScheduleStatus", this);
        NotificationCenter.getInstance().register("update_class_data", this);
        NotificationCenter.getInstance().register("update_audition_number", this);
    }
    @Override
    protected void unRegisterNotification() {
        super.unRegisterNotification();
        NotificationCenter.getInstance().unregister("refreshScheduleStatus", this);
        NotificationCenter.getInstance().unregister("update_class_data", this);
        NotificationCenter.getInstance().unregister("update_audition_number", this);
    }
}
