// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.utils.ViewPortHandler): the area of a chart its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
