/*
 * Shows an analysis of one class session, grouped by tag: a stacked bar chart of wrong and correct
 * answer counts, and a list of the same records. start passes the two ids as intent extras, and
 * onCreate reads them back. onCreate then binds the views, configures the chart and the list, and
 * requests the data. The request result is delivered on the main thread, sorted by tag, and given
 * to both the chart and the adapter. A failed request only shows a message over the decor view.
 */
package com.zaldaza.cloudclass.university.ui.classroom.classinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.adapter.AnalyseAdapter;
import com.zaldaza.cloudclass.university.model.AnalyseVo;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.ExamSortUtil;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.util.ChartUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class AnalyseActivity extends BaseActivity {

    @BindView(R.id.chart)
    BarChart chart;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private String scheduleId;
    private String classesId;
    private AnalyseAdapter adapter;

    /**
     * The extra keys here must match the ones read back in onCreate.
     */
    public static void start(Activity activity, String scheduleId, String classesId) {
        Intent intent = new Intent(activity, AnalyseActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("classesId", classesId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse);
        // This has to run before initBarChat and initRecycleView, because both use the fields that
        // Butter Knife fills in.
        ButterKnife.bind(this);
        scheduleId = getIntent().getStringExtra("scheduleId");
        classesId = getIntent().getStringExtra("classesId");
        // The chart and the adapter are prepared before loadData, so the request callback always
        // finds them ready to fill.
        initBarChat();
        initRecycleView();
        loadData();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("课次分析");
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts out empty, and handleAnalyseData replaces its contents through
        // setNewData.
        adapter = new AnalyseAdapter(new ArrayList<>());
        recycleView.setAdapter(adapter);
    }

    private void loadData() {
        // observeOn moves onNext and onError to the main thread, because they update the chart,
        // the list and a message view.
        addSubscription(ApiManager.getInstance().getAnalyseList(classesId, scheduleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AnalyseVo>>() {
                    @Override
                    public void onNext(List<AnalyseVo> analyseVos) {
                        onDataLoaded(analyseVos);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show(getDecorView(), e.getMessage(), MessageUtil.ERROR);
                    }

                    public void onDataLoaded(List<AnalyseVo> response) {
                        handleAnalyseData(response);
                    }

                }));
    }

    private void handleAnalyseData(List<AnalyseVo> list) {
        // With an empty result the chart keeps its no-data text and the list stays empty.
        if (list.size() == 0) {
            return;
        }
        // The list is sorted in place, so the same order feeds the x-axis labels, the bar indexes
        // and the adapter.
        Collections.sort(list, new Comparator<AnalyseVo>() {
            @Override
            public int compare(AnalyseVo o1, AnalyseVo o2) {
                return ExamSortUtil.compareTags(o1.getTag(), o2.getTag());
            }
        });
        List<String> xVals = new ArrayList<>();
        List<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AnalyseVo vo = list.get(i);
            xVals.add(vo.getTag());
            // Each bar stacks two values: the error count at the bottom and the correct count
            // (question count minus errors) on top, at x index i. For example, 10 questions with 3
            // errors give the stack [3, 7], a bar 10 high.
            yVals1.add(new BarEntry(new float[]{
                    vo.getErrorNum(),
                    vo.getQueNum() - vo.getErrorNum()
            }, i));
        }
        BarDataSet set1 = new BarDataSet(yVals1, null);
        // The two colours and the two stack labels are listed in the same order as the two stacked
        // values, errors first.
        set1.setColors(getColors());
        set1.setValueTextSize(14);
        set1.setStackLabels(new String[]{"错误数","正确数"});
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueFormatter(new ChartUtils.DefaultValueFormatter());
        chart.setData(data);
        adapter.setNewData(list);
        // The chart is invalidated after setData so it redraws with the new data.
        chart.invalidate();
    }

    private void initBarChat() {
        // 表的数据描述(右下角)
        chart.setDescription("");

        // Per-bar value labels are drawn only while fewer than 60 entries are visible.
        chart.setMaxVisibleValueCount(60);

        // disable 2D scaling
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setClickable(false);
        // Values are drawn inside the bars, not above them.
        chart.setDrawValueAboveBar(false);
        chart.setDrawHighlightArrow(false);

        // 没有数据时显示的文字
        chart.setNoDataText("没有数据");
        YAxis leftAxis = chart.getAxisLeft();
        // 设置左边y轴的显示格式
        leftAxis.setValueFormatter(new ChartUtils.ChartValueFormatter());
        // 设置最小值
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = chart.getAxisRight();
        // 不显示右边y轴
        rightAxis.setDrawZeroLine(false);
        rightAxis.setEnabled(false);

        // 设置x轴的样式
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);

        Legend ln = chart.getLegend();
        ln.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        ln.setFormSize(8f);
        ln.setFormToTextSpace(4f);//距离
        ln.setXEntrySpace(7f);
        chart.animateY(1000);
    }

    /**
     * There is one colour per stacked value. Index 0 (red) colours the error segment and index 1
     * (green) the correct segment.
     */
    private int[] getColors() {
        // 有几组数据就有几种颜色
        int[] colors = new int[2];
        colors[1] = Color.rgb(0, 187, 156);
        colors[0] = Color.rgb(255, 106, 105);
        return colors;
    }

}
