/*
 * Makes a ListView measure all of its rows instead of a limited viewport, so its height follows
 * its full content.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class InnerScrollListview extends ListView {
    public InnerScrollListview(Context context) {
        super(context);
    }

    public InnerScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置不滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the spec's 30-bit size field;
        // AT_MOST with it lets ListView add up every row's height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
