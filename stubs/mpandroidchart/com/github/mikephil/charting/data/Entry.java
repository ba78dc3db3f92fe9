// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.Entry): one value at an x index (the index into the chart's x values).
package com.github.mikephil.charting.data;

public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        this.mVal = val;
        this.mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
