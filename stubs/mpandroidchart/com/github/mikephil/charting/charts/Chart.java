// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.Chart): the view base of the charts; holds the data, the legend,
// the description and no-data texts, and runs the y animation that grows the drawing in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(sp(10));
    }

    /**
     * The stub stores null and makes onDraw show the no-data text, and it only invalidates.
     * MPAndroidChart 2.x logs an error on null and keeps the old data, and on other data it also
     * recalculates ranges and offsets.
     */
    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        this.mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        this.mNoDataText = text;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = dp(left);
        mExtraTop = dp(top);
        mExtraRight = dp(right);
        mExtraBottom = dp(bottom);
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = Easing.ease(easing, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    protected float sp(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mViewPortHandler.getContentRect().set(getPaddingLeft() + mExtraLeft + dp(8), getPaddingTop() + mExtraTop + dp(8),
                getWidth() - getPaddingRight() - mExtraRight - dp(8), getHeight() - getPaddingBottom() - mExtraBottom - dp(8));
        drawData(canvas);
        if (!mDescription.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4), mTextPaint);
        }
    }

    /** Draws the data inside the view port's content rect, which it may shrink for axes and legend. */
    protected abstract void drawData(Canvas canvas);

    /** Draws legend entries in one row at the bottom of the content rect and takes their height from it. */
    protected void drawLegend(Canvas canvas, String[] labels, int[] colors) {
        if (!mLegend.isEnabled() || labels.length == 0) {
            return;
        }
        android.graphics.RectF content = mViewPortHandler.getContentRect();
        float form = dp(mLegend.getFormSize());
        float formSpace = dp(mLegend.getFormToTextSpace());
        float entrySpace = dp(mLegend.getXEntrySpace());
        float total = 0;
        for (String label : labels) {
            total += form + formSpace + mTextPaint.measureText(label == null ? "" : label) + entrySpace;
        }
        total -= entrySpace;
        float x;
        switch (mLegend.getPosition()) {
            case BELOW_CHART_RIGHT:
                x = content.right - total;
                break;
            case BELOW_CHART_CENTER:
                x = content.centerX() - total / 2;
                break;
            default:
                x = content.left;
        }
        float rowHeight = Math.max(form, mTextPaint.getTextSize()) + dp(4);
        float y = content.bottom - rowHeight / 2;
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.length; i++) {
            formPaint.setColor(colors[i]);
            canvas.drawRect(x, y - form / 2, x + form, y + form / 2, formPaint);
            x += form + formSpace;
            String label = labels[i] == null ? "" : labels[i];
            canvas.drawText(label, x, y + mTextPaint.getTextSize() / 3, mTextPaint);
            x += mTextPaint.measureText(label) + entrySpace;
        }
        content.bottom -= rowHeight;
    }
}
