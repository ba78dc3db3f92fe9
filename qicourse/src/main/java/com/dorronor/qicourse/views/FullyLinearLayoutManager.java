/*
 * Makes a vertical RecyclerView as tall as all its rows together.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向 LinearLayoutManager: RecyclerView 的高度为所有行的高度之和 (放在 ScrollView 里时全部显示).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        // Each item is created and measured on every measure pass, so the cost grows with the item
        // count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The width follows the row's own layout width within the available width minus
            // padding.
            int childWidth = getChildMeasureSpec(width, getPaddingLeft() + getPaddingRight(), lp.width, canScrollHorizontally());
            // An unspecified height lets each row take its natural height.
            int childHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(childWidth, childHeight);
            // For example, three rows 40 px tall with 4 px top and bottom margins add up to 144
            // px.
            height += view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Each row goes back to the recycler so that layout can reuse it.
            recycler.recycleView(view);
        }
        // The width is the spec size whatever its mode, and vertical padding is added to the total
        // height.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }
}
