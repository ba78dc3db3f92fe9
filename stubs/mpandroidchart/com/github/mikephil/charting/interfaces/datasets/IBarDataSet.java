// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.interfaces.datasets.IBarDataSet): what a bar chart draws a data set from.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getYVals();

    int getColor(int index);

    String[] getStackLabels();

    float getValueTextSize();

    int getValueTextColor();

    boolean isDrawValuesEnabled();

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter f);
}
