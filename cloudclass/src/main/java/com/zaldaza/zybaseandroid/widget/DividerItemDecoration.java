/*
 * Reserves room under each list row, and above the row at adapter position 0 when showFirstDivider
 * is set, then paints the divider drawable into that room. getItemOffsets and onDraw both use the
 * drawable's intrinsic height, so the space given and the strip painted match. When the theme
 * gives no listDivider, the drawable is null and both methods do nothing.
 */
package com.zaldaza.zybaseandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a divider below each row of a vertical list, and above the first one when asked. The
 * divider is the theme's android:listDivider (or the one given).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the single attribute at index 0 of the array passed in; recycle must follow the
        // read, because TypedArray instances are pooled.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        showFirstDivider = false;
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int height = divider.getIntrinsicHeight();
        outRect.bottom = height;
        // getChildAdapterPosition gives -1 for a view with no adapter position, so only the row
        // bound to item 0 gets the top strip.
        if (showFirstDivider && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = divider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts under the child's bottom margin; with a 2 px divider and a row
            // ending at 100 with margin 4, it covers 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
            if (showFirstDivider && parent.getChildAdapterPosition(child) == 0) {
                int firstBottom = child.getTop() - params.topMargin;
                divider.setBounds(left, firstBottom - height, right, firstBottom);
                divider.draw(c);
            }
        }
    }
}
