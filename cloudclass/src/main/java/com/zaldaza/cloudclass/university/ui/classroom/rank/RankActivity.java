/*
 * Shows a summary of one user's questions, read from an OverallAbilityVO passed in the launch
 * intent, as four lines of text and a three-slice pie chart. The chart is styled first. The same
 * VO then feeds both the text and, through setDatePieChart and setData, the chart's slice values.
 * Wrong answers are derived as completed minus right, and unanswered ones as total minus
 * completed. The text and the chart use the same two subtractions.
 */
package com.zaldaza.cloudclass.university.ui.classroom.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.model.OverallAbilityVO;
import com.zaldaza.cloudclass.university.ui.base.BaseActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.text_ques_num)
    TextView textQuesNum;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.text_error)
    TextView textError;
    @BindView(R.id.text_undone)
    TextView textUndone;


    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(Context context, OverallAbilityVO mOverallAbility) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("overallAbility", mOverallAbility);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        // There is no null check. The activity relies on being launched through start so that this
        // extra is present.
        OverallAbilityVO mOverallAbility = getIntent().getParcelableExtra("overallAbility");

        setPieChart(pieChart);
        textQuesNum.setText("您目前总共有" + mOverallAbility.getQuesNum() + "道题目");
        textRight.setText("做对了" + mOverallAbility.getRightNum() + "道题");
        // Worked example: quesNum 20, completeNum 15 and rightNum 12 give error 3 here and undone
        // 5 below.
        int error = mOverallAbility.getCompleteNum() - mOverallAbility.getRightNum();
        textError.setText("做错了" + error + "道题");
        int undone = mOverallAbility.getQuesNum() - mOverallAbility.getCompleteNum();
        textUndone.setText("还有" + undone + "道题没做");
        setDatePieChart(mOverallAbility);
    }

    /**
     * Sets only the look of the chart, so it can run before any data exists. With percent values
     * on, the slices 12, 3 and 5 from the example are labelled 60%, 15% and 25%.
     */
    private void setPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText("综合分析");
        pieChart.setCenterTextSize(18f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius. The transparent circle is 3 points wider
        // than the hole, so a thin translucent ring shows around the white centre.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);


        // Eases the slices in along the Y axis over 1400 ms.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend is hidden, and setData also turns off slice labels, so only the slice colours
        // and the text views tell the categories apart.
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Entry i carries num[i] at x index i, and xVals[i] is its label. Both lists must therefore
     * have the same length and order, and getColors applies its colours by the same index.
     */
    private void setData(List<String> mParties, List<Integer> num, PieChart mChart) {

        List<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < num.size(); i++) {
            yVals1.add(new Entry(num.get(i), i));
        }
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < mParties.size(); i++) {
            xVals.add(mParties.get(i));
        }

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, null);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // one color per slice
        dataSet.setColors(getColors());

        // Pairs the label list with the data set, matching them by x index.
        PieData data = new PieData(xVals, dataSet);
        // The values are already percentages because of setUsePercentValues, so the formatter only
        // formats them and adds the sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Slice labels are switched off after setData and before the redraw that invalidate asks
        // for.
        mChart.setDrawSliceText(false);
        mChart.invalidate();
    }

    /**
     * The label order (right, wrong, unfinished) must match the count order below and the colour
     * order in getColors.
     */
    private void setDatePieChart(OverallAbilityVO mOverallAbility) {
        List<String> mParties = new ArrayList<>();
        mParties.add("正确率");
        mParties.add("错误率");
        mParties.add("未完成");
        List<Integer> num = new ArrayList<>();
        num.add(mOverallAbility.getRightNum());
        num.add(mOverallAbility.getCompleteNum() - mOverallAbility.getRightNum());
        num.add(mOverallAbility.getQuesNum() - mOverallAbility.getCompleteNum());
        setData(mParties, num, pieChart);
    }

    /**
     * Sets the screen title after the base toolbar setup.
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        toolbar.setTitle("考核情况");
    }

    /**
     * Adds nothing to the base handling.
     */
    @Override
    public void notification(String type, Object param) {
        super.notification(type, param);
    }

    /**
     * Gives one colour per slice in setDatePieChart order: green for right, red for wrong and a
     * pale grey for unfinished.
     */
    private List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#6CCB59"));
        colors.add(Color.parseColor("#FF6666"));
        colors.add(Color.parseColor("#E6E1E8"));
        return colors;
    }
}
