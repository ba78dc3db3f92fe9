/*
 * A frame layout that measures its height under the same constraint as its width, so it comes out
 * square.
 */
package com.zaldaza.zybaseandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形布局
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed twice, so an exact width of 300 px yields a height of 300 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
