/*
 * A GridView that always measures itself at its full content height instead of the height its
 * parent offers, so it shows every row without scrolling.
 */
package com.zaldaza.zybaseandroid.widget.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 以足够大的AT_MOST高度进行测量，使GridView展开显示全部内容。
 */

public class WrapContentGridView extends GridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by two keeps the size inside the 30 bits a MeasureSpec has for size,
        // because the top two bits hold the mode. With AT_MOST and this huge limit, GridView sizes
        // itself to the total height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
