package com.zaldaza.zybaseandroid.util;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Texts of chart values: counts are whole numbers.
 */
public class ChartUtils {

    /** Axis labels as whole numbers. */
    public static class ChartValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return String.valueOf(Math.round(value));
        }
    }

    /** Bar values as whole numbers; no text for 0. */
    public static class DefaultValueFormatter implements ValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return value == 0 ? "" : String.valueOf(Math.round(value));
        }
    }
}
