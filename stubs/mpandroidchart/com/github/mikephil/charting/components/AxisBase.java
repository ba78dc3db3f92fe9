// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.AxisBase): an axis line with optional labels.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawLabels = true;
    protected float mAxisLineWidth = 1f;

    public void setDrawLabels(boolean enabled) {
        this.mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Line width in dp. */
    public void setAxisLineWidth(float width) {
        this.mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }
}
