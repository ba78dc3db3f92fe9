// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarData): x labels plus the bar data sets of a BarChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<String> mXVals;
    private final List<IBarDataSet> mDataSets;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.mXVals = xVals;
        this.mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    /** Sets the formatter of every data set. */
    public void setValueFormatter(ValueFormatter f) {
        for (IBarDataSet set : mDataSets) {
            set.setValueFormatter(f);
        }
    }
}
