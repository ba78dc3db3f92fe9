// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarDataSet): stacked bar entries, one colour and one label per stack level.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        this.mStackLabels = labels;
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }
}
