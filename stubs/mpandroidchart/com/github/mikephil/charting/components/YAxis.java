// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.YAxis): a value axis of a bar chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    private YAxisValueFormatter mFormatter;
    private float mAxisMinimum = Float.NaN;

    public void setValueFormatter(YAxisValueFormatter f) {
        this.mFormatter = f;
    }

    /** The label text of a value: through the formatter if one is set. */
    public String getFormattedLabel(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : String.valueOf((int) value);
    }

    public void setAxisMinValue(float min) {
        this.mAxisMinimum = min;
    }

    /** NaN while the minimum follows the data. */
    public float getAxisMinValue() {
        return mAxisMinimum;
    }

    /** No zero line is drawn here. */
    public void setDrawZeroLine(boolean drawZeroLine) {
    }
}
