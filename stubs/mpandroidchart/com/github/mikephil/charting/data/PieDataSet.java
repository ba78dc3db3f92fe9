// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.PieDataSet): the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private float mSliceSpace = 0f;
    private float mShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float spaceDp) {
        this.mSliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float shift) {
        this.mShift = shift;
    }

    public float getSelectionShift() {
        return mShift;
    }
}
