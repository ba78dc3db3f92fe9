// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.PieData): slice labels plus the one data set of a PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.mXVals = xVals;
        this.mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(ValueFormatter f) {
        mDataSet.setValueFormatter(f);
    }

    /** In sp. */
    public void setValueTextSize(float size) {
        mDataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        mDataSet.setValueTextColor(color);
    }
}
