// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.highlight.Highlight): which entry is highlighted.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
