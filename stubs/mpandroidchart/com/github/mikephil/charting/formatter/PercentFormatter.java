// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.formatter.PercentFormatter): shows a value as a percentage, one decimal.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter, YAxisValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value) + " %";
    }
}
