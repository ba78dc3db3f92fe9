// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.Legend): the colour key drawn below a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mFormSize = 8f;
    private float mFormToTextSpace = 5f;
    private float mXEntrySpace = 6f;

    public void setPosition(LegendPosition position) {
        this.mPosition = position;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    /** Size of a colour square in dp. */
    public void setFormSize(float size) {
        this.mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /** Space between a colour square and its label in dp. */
    public void setFormToTextSpace(float space) {
        this.mFormToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    /** Space between two entries in dp. */
    public void setXEntrySpace(float space) {
        this.mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
