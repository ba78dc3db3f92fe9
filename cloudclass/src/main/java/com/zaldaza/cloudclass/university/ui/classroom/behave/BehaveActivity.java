/*
 * Shows one student's exam result: their rank, question counts, time used, a right-versus-wrong
 * pie chart and a ranking list of everyone who answered. The result either arrives as a BehaveVO
 * extra or, when absent, is fetched by getExamRank. getExamRank converts the server reply with
 * handleExamReceive, stores it in onNext and draws it in onCompleted through updateView. A
 * "refreshExamResult" notification for the same exam and class triggers a new fetch. The share
 * menu builds a link from the exam's ids and the user id once, then reuses one dialog.
 */
package com.zaldaza.cloudclass.university.ui.classroom.behave;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.cloudclass.university.adapter.BehaveAdapter;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.BehaveRankVO;
import com.zaldaza.cloudclass.university.model.BehaveVO;
import com.zaldaza.cloudclass.university.model.ClassMsg;
import com.zaldaza.cloudclass.university.model.ExamReceive;
import com.zaldaza.cloudclass.university.model.OrgInfoVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.widget.DividerItemDecoration;
import com.zaldaza.zybaseandroid.model.ExamInfo;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.share.ShareDialog;
import com.zaldaza.zybaseandroid.share.ShareLauncher;
import com.zaldaza.zybaseandroid.share.ShareParam;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.ThemeColors;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BehaveActivity extends BaseActivity {
    @BindView(R.id.root_view)
    CoordinatorLayout rootView;
    @BindView(R.id.text_rank)
    TextView textRank;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Null until passed in or fetched; the app-bar listener skips its title update while it is
     * null.
     */
    private BehaveVO behaveVO;
    /**
     * This field and the TextViews below belong to the list header inflated in getHeadView. They
     * stay null until setupView has run, and updateView depends on them.
     */
    private PieChart pieChart;
    private TextView textQuesNum;
    private TextView textRightNum;
    private TextView textErrorNum;
    private TextView textUseTime;
    private TextView textJoinNum;
    private TextView textStuNum;
    /**
     * Read from the intent in onCreate and used by the fetch, the conversion, notification
     * matching and the share link.
     */
    private ExamInfo examData;
    private BehaveAdapter adapter;
    /**
     * Built on the first share tap and reused afterwards.
     */
    private ShareParam shareParam;
    private BottomSheetDialog shareDialog;

    /**
     * Both objects travel as Parcelable extras under "examInfo" and "behave", the keys onCreate
     * reads back.
     */
    public static void start(Context context, ExamInfo examData, BehaveVO behaveVO) {
        Intent intent = new Intent(context, BehaveActivity.class);
        intent.putExtra("examInfo", examData);
        intent.putExtra("behave", behaveVO);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behave);
        Intent intent = getIntent();
        examData = intent.getParcelableExtra("examInfo");
        behaveVO = intent.getParcelableExtra("behave");
        // Without a passed-in result the screen starts empty and fills in when the fetch
        // completes; otherwise it is drawn at once.
        if (behaveVO == null) {
            getExamRank();
        } else {
            updateView();
        }
        // Registered under the same name that onDestroy removes, so notifications stop when the
        // activity is destroyed.
        NotificationCenter.getInstance().addObserver("refreshExamResult", this);
    }

    @Override
    protected void setupView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(
                new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_16dp), true));

        adapter = new BehaveAdapter(new ArrayList<BehaveRankVO>());
        recycleView.setAdapter(adapter);
        // getHeadView assigns pieChart, so the header must be created before initPieChart
        // configures it.
        adapter.addHeaderView(getHeadView());
        initPieChart();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (behaveVO == null) {
                    return;
                }

                // verticalOffset runs from 0 when fully expanded down to minus the total scroll
                // range when fully collapsed. For example, with a range of 300 the title appears
                // only at offset -300, reading "第5名" for rank 5, and it is cleared at any other
                // offset.
                int scrollTotal = appBarLayout.getTotalScrollRange();
                //当前滑动的距离等于总距离的时候设置toolbar的title
                if (Math.abs(verticalOffset) == scrollTotal) {
                    collapsingToolbar.setTitle("第" + behaveVO.getRank() + "名");
                } else {

                    collapsingToolbar.setTitle("");
                }
            }
        });
    }

    private View getHeadView() {

        // Inflated with no parent, so no layout params come from the XML root; the explicit params
        // make the header span the full width.
        View view = mActivity.getLayoutInflater().inflate(R.layout.item_behave_top, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        textQuesNum = (TextView) view.findViewById(R.id.text_ques_num);
        textRightNum = (TextView) view.findViewById(R.id.text_right_num);
        textErrorNum = (TextView) view.findViewById(R.id.text_error_num);
        textUseTime = (TextView) view.findViewById(R.id.text_use_time);
        textJoinNum = (TextView) view.findViewById(R.id.text_join_num);
        textStuNum = (TextView) view.findViewById(R.id.text_stu_num);
        return view;
    }

    private void initPieChart() {
        // An empty no-data text keeps the chart blank until updateView supplies data.
        pieChart.setNoDataText("");
        // Slices are shown as shares of the total. With 15 right and 5 wrong, the slices read 75%
        // and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextSize(11f);

        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius, so the translucent ring shows as a thin
        // band just outside the hole that holds the center text.
        pieChart.setHoleRadius(68);
        pieChart.setTransparentCircleRadius(71);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.setDrawSliceText(false);
    }

    /**
     * itemRightCount holds the total question count and the wrong count is derived from it. For
     * example, a total of 20 with 15 right gives 5 wrong, and those two values become the chart's
     * slices.
     */
    private void updateView() {
        textRank.setText("" + behaveVO.getRank());

        int itemRightCount = behaveVO.getAllQueCount();
        int itemRight = behaveVO.getRightQueCount();
        int itemWrong = itemRightCount - itemRight;
        textQuesNum.setText(getSpannableText("总题数：", String.valueOf(itemRightCount)));
        textRightNum.setText(getSpannableText("正确数：", String.valueOf(itemRight)));
        textErrorNum.setText(getSpannableText("错误数：", String.valueOf(itemWrong)));
        textUseTime.setText(getSpannableText("耗　　时：", DateUtil.formatDuration(behaveVO.getUseTime())));
        // The number of answerers is the size of the ranking list, or 0 when there is none.
        textJoinNum.setText(getSpannableText("答题人数：",
                (behaveVO.getRankVos() == null ? 0 : behaveVO.getRankVos().size()) + ""));
        textStuNum.setText(getSpannableText("班级人数：", behaveVO.getExamPersons() + ""));

        CharSequence center = generateCenterSpannableText(behaveVO.getRightPercent());
        pieChart.setCenterText(center);

        //updateGraph
        ArrayList<Entry> yVals = new ArrayList<>();
        // The entry indices 0 and 1 line up with the order of the labels and colours below.
        yVals.add(new Entry(itemRight, 0));

        yVals.add(new Entry(itemWrong, 1));
        List<String> labels = Arrays.asList("正确数", "错误数");

        PieDataSet dataSet = new PieDataSet(yVals, null);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        List<Integer> colors = Arrays.asList(
                Color.parseColor("#4DD0C8"),
                Color.parseColor("#FB645D")
        );
        dataSet.setColors(colors);

        PieData data = new PieData(labels, dataSet);

        pieChart.setData(data);
        pieChart.invalidate();
        // Without a ranking list the adapter keeps whatever rows it already had.
        if (behaveVO.getRankVos() != null) {
            adapter.setNewData(behaveVO.getRankVos());
        }
    }


    /**
     * 获取排名数据
     */
    private void getExamRank() {
        // observeOn puts onNext and onCompleted on the main thread, where updateView can touch
        // views. onNext stores the result first so that onCompleted draws it. On error nothing is
        // drawn and behaveVO keeps its previous value.
        addSubscription(ApiManager.getInstance().getExamRank(examData)
                .map(new Func1<ExamReceive, BehaveVO>() {
                    @Override
                    public BehaveVO call(ExamReceive examReceive) {
                        return toBehaveVO(examReceive);
                    }

                    public BehaveVO toBehaveVO(ExamReceive examReceive) {
                        return handleExamReceive(examReceive);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BehaveVO>() {
                    @Override
                    public void onCompleted() {
                        updateView();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BehaveVO behaveVO) {
                        setBehaveVO(behaveVO);
                    }

                    public void setBehaveVO(BehaveVO behaveVO) {
                        BehaveActivity.this.behaveVO = behaveVO;
                    }
                }));

    }

    /**
     * The title is drawn grey at normal size, and the value after it is black at 1.2 times the
     * size. For "总题数：" plus "20", the grey span covers characters 0–4 and the larger black span
     * covers 4–6.
     */
    private CharSequence getSpannableText(String title, String text1) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(title + text1);
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, title.length(), 0);
        spannable.setSpan(new RelativeSizeSpan(1.2f), title.length(), spannable.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), title.length(), spannable.length(), 0);
        return spannable;
    }

    /**
     * The rate is parsed with a default of 0. Values of 100 or more are shown as "100", and
     * anything else with one decimal. For example, "87.456" becomes "87.5", so length is 5 and
     * covers "87.5%"; the text after it is drawn smaller and grey.
     */
    private CharSequence generateCenterSpannableText(String correctRate) {
        Double aDouble = ThemeColors.parseDouble(correctRate, 0D);
        if (aDouble >= 100) {
            correctRate = "100";
        } else {
            correctRate = String.format("%.1f", aDouble);
        }
        SpannableString s = new SpannableString(correctRate + "%\n正确率");
        int length = correctRate.length() + 1;
        s.setSpan(new RelativeSizeSpan(1.2f), 0, length, 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), length, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), length, s.length(), 0);
        return s;
    }

    /**
     * The total comes from examData, and the remaining figures come from the ranking entry whose
     * user id matches the current user. That entry's name is also prefixed in place. If no entry
     * matches, those figures keep their defaults; if several match, the last one wins. A use time
     * that does not parse becomes 0.
     */
    private BehaveVO handleExamReceive(ExamReceive examReceive) {
        BehaveVO result = new BehaveVO();
        result.setAllQueCount(examData.getQueCounts());
        result.setExamPersons(examReceive.getStuNum());
        List<BehaveRankVO> rankList = examReceive.getList();
        if (rankList != null) {
            for (BehaveRankVO itemVO : rankList) {
                if (itemVO.getUserId().equals(UserSession.getUserId())) {
                    itemVO.setUserName("我(" + itemVO.getUserName() + ")");
                    result.setRightQueCount(itemVO.getRightNum());
                    result.setCompleteNum(itemVO.getCompleteNum());
                    result.setCompletePercent(itemVO.getCompletePercent());
                    result.setRightPercent(itemVO.getRightPercent());
                    result.setScore(itemVO.getScore());
                    result.setRank(itemVO.getRank());
                    result.setExamId(examData.getId());
                    result.setUseTime(ThemeColors.parseInt(itemVO.getUseTime(), 0));
                }
            }
            result.setRankVos(rankList);
        }

        DialogUtil.log(TAG, "BehaveVO: " + new Gson().toJson(result));
        return result;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.getInstance().removeObserver("refreshExamResult", this);

    }

    @Override
    public void notification(String name, Object object) {
        super.notification(name, object);
        // The object is cast to ClassMsg, and the refetch runs only when both the exam id and the
        // class id match this screen's exam.
        if (name.equals("refreshExamResult")) {
            ClassMsg msg = (ClassMsg) object;
            String examId = msg.getExamId();
            String classesId = msg.getClassesId();
            if (examData.getId().equals(examId) && examData.getClassesId().equals(classesId)) {
                //获取排名数据
                getExamRank();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share menu is shown only when exam data exists and the exam is not a trial.
        if (examData != null && !examData.isTrial()) {
            getMenuInflater().inflate(R.menu.behave_menu_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                if (shareParam == null) {
                    createShareParam();
                }
                showShareDialog();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void createShareParam() {
        OrgInfoVO infoVO = UserSession.getOrgInfo();
        // This default name is used when there is no org info. When the org's short name contains
        // the given marker, the default name is appended to it.
        String orgShortName = "示例学堂";
        if (infoVO != null) {
            orgShortName = infoVO.getShortName();
            if (orgShortName.contains("私塾")) {
                orgShortName += "示例学堂";
            }
        }
        // The shared link points at the server's rank page with the exam's plan, class, knowledge
        // point, exam id and type plus the current user id as query values.
        String requestUrl = new StringBuilder(AppConfig.SERVER_URL)
                .append("appweb/getExamRank.html?")
                .append("planclassesId=").append(examData.getPlanclassesId())
                .append("&classesId=").append(examData.getClassesId())
                .append("&knowId=").append(examData.getKnowId())
                .append("&examId=").append(examData.getId())
                .append("&type=").append(examData.getType())
                .append("&stuId=").append(UserSession.getUserId())
                .toString();

        shareParam = ShareLauncher.buildShareParam("我正在用" + orgShortName + "上" + examData.getClassesName() + "，太帅气了！",
                "用了" + orgShortName + ",再也不想听网课，再也不想考一个证在一个机构拖几个月了！", requestUrl,
                R.mipmap.ic_logo, AppConfig.SHARE_IMAGE
        );
    }

    private void showShareDialog() {
        // The dialog is created on first use with the share parameters built before it, then shown
        // again on later taps.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity)
                    .setType(2)
                    .setWeixinAppId(AppConfig.WEIXIN_APP_ID)
                    .setShareParam(shareParam)
                    .init();
        }
        shareDialog.show();
    }
}
