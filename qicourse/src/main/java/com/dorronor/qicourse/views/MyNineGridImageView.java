/*
 * Lays out up to nine image views as a square grid centred in the view. setImagesData rebuilds the
 * children through the adapter, and the child count picks the column count. Measuring and layout
 * share one cell size, taken from the shorter side minus the gaps. The adapter must be set before
 * the data, or no images are added.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorronor.qicourse.views.nine_grid_image_view.LQRNineGridImageViewAdapter;

import java.util.List;

/**
 * 九宫格头像: 1 张占满, 2-4 张排 2x2, 5-9 张排 3x3 (多于 9 张只显示前 9 张).
 */
public class MyNineGridImageView extends ViewGroup {
    private static final int MAX = 9;
    private LQRNineGridImageViewAdapter<String> adapter;
    private final int gap;

    public MyNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells is 2 dp in pixels; e.g. density 2 gives 4 px.
        gap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(LQRNineGridImageViewAdapter<String> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<String> images) {
        // Old children go first, so a null or empty list leaves the grid empty.
        removeAllViews();
        if (adapter == null || images == null) return;
        for (int i = 0; i < Math.min(MAX, images.size()); i++) {
            ImageView imageView = adapter.generateImageView(getContext());
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    private int columns() {
        int n = getChildCount();
        return n <= 1 ? 1 : n <= 4 ? 2 : 3;
    }

    private int cellSize(int side) {
        int c = columns();
        // Example: side 300, gap 4 and three columns give (300 - 8) / 3 = 97 px; integer division
        // can leave a few pixels unused.
        return (side - gap * (c - 1)) / c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the grid is made square to the width.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(w, h);
        int cell = MeasureSpec.makeMeasureSpec(cellSize(side), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int c = columns();
        int side = Math.min(r - l, b - t);
        int cell = cellSize(side);
        // Rows come from ceiling division, e.g. 5 children in 3 columns give 2 rows.
        int rows = (getChildCount() + c - 1) / c;
        // the grid is centred in the view
        int top = ((b - t) - (rows * cell + (rows - 1) * gap)) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / c;
            // A short last row is centred on its own: with 5 children it holds 2, so with cell 97
            // and gap 4 it starts at (300 - 198) / 2 = 51.
            int inRow = Math.min(c, getChildCount() - row * c);
            int left = ((r - l) - (inRow * cell + (inRow - 1) * gap)) / 2 + (i % c) * (cell + gap);
            int y = top + row * (cell + gap);
            getChildAt(i).layout(left, y, left + cell, y + cell);
        }
    }
}
