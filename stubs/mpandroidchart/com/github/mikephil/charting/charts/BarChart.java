// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.BarChart): draws stacked bars, one per x value, with a left value
// axis, x labels, values inside or above the bars and a legend of the stack labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = true;
    private int mMaxVisibleCount = 100;
    private float mBorderWidth = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.mDrawValueAboveBar = enabled;
    }

    /** This chart draws no highlight arrow; kept for the callers. */
    public void setDrawHighlightArrow(boolean enabled) {
    }

    /** Values are drawn only while fewer entries than this are shown. */
    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleCount = count;
    }

    /** This chart does not zoom; kept for the callers. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.mDrawGridBackground = enabled;
    }

    /** Width of the grid background border in dp. */
    public void setBorderWidth(float width) {
        this.mBorderWidth = width;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<String> xVals = mData.getXVals();
        List<IBarDataSet> sets = mData.getDataSets();
        RectF content = mViewPortHandler.getContentRect();

        // Legend: one entry per stack label of each set.
        int labelCount = 0;
        for (IBarDataSet set : sets) {
            labelCount += set.getStackLabels().length;
        }
        String[] labels = new String[labelCount];
        int[] colors = new int[labelCount];
        int l = 0;
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getStackLabels().length; i++, l++) {
                labels[l] = set.getStackLabels()[i];
                colors[l] = set.getColor(i);
            }
        }
        drawLegend(canvas, labels, colors);

        // Unless an axis minimum is set, the range takes in zero, and its top is the largest value
        // itself, unlike MPAndroidChart, which by default leaves 10% space above it.
        float max = 0f;
        float min = 0f;
        int entryCount = 0;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
                min = Math.min(min, e.getVal());
                entryCount++;
            }
        }
        if (!Float.isNaN(mAxisLeft.getAxisMinValue())) {
            min = mAxisLeft.getAxisMinValue();
        }
        if (max <= min) {
            max = min + 1f;
        }

        mTextPaint.setTextSize(sp(10));
        float labelHeight = mTextPaint.getTextSize() + dp(4);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= labelHeight;
            } else {
                content.top += labelHeight;
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            float widest = 0f;
            for (int i = 0; i <= 4; i++) {
                widest = Math.max(widest, mTextPaint.measureText(mAxisLeft.getFormattedLabel(min + (max - min) * i / 4)));
            }
            float left = content.left;
            content.left += widest + dp(4);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Always five left labels, at quarter steps of the range, unlike MPAndroidChart, which
            // picks rounded steps from its label count.
            for (int i = 0; i <= 4; i++) {
                float v = min + (max - min) * i / 4;
                float y = content.bottom - (v - min) / (max - min) * content.height();
                canvas.drawText(mAxisLeft.getFormattedLabel(v), content.left - dp(2), y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
            content.left = Math.max(content.left, left);
        }

        // The border is drawn with the grid background, and no grid lines are drawn at all, unlike
        // MPAndroidChart, which draws the border only after setDrawBorders(true) and draws grid
        // lines by default.
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            mPaint.setColor(Color.LTGRAY);
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
        mPaint.setColor(Color.GRAY);
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        // The right axis gets only its line here, never labels, unlike MPAndroidChart, which
        // labels an enabled right axis.
        if (mAxisRight.isEnabled()) {
            mPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
        if (mXAxis.isEnabled()) {
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }

        int xCount = Math.max(1, xVals.size());
        float slot = content.width() / xCount;
        float groupWidth = slot * 0.8f;
        float barWidth = groupWidth / Math.max(1, sets.size());
        float zeroY = content.bottom - (0f - min) / (max - min) * content.height();
        zeroY = Math.min(content.bottom, Math.max(content.top, zeroY));
        boolean drawValues = entryCount < mMaxVisibleCount;

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(Color.DKGRAY);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + labelHeight - dp(2) : content.top - dp(4);
            // Every x label is drawn even where neighbours overlap, unlike MPAndroidChart, which
            // skips labels to keep them apart.
            for (int i = 0; i < xVals.size(); i++) {
                canvas.drawText(xVals.get(i), content.left + slot * (i + 0.5f), y, mTextPaint);
            }
        }

        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (BarEntry e : set.getYVals()) {
                float left = content.left + slot * e.getXIndex() + (slot - groupWidth) / 2 + barWidth * s;
                float right = left + barWidth;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, mPaint);
                }
                float[] vals = e.getVals() != null ? e.getVals() : new float[]{e.getVal()};
                float base = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float bottomY = zeroY - base / (max - min) * content.height() * mPhaseY;
                    base += vals[k];
                    float topY = zeroY - base / (max - min) * content.height() * mPhaseY;
                    mPaint.setColor(set.getColor(k));
                    canvas.drawRect(left, Math.min(topY, bottomY), right, Math.max(topY, bottomY), mPaint);
                    if (drawValues && set.isDrawValuesEnabled() && vals[k] != 0f) {
                        String text = set.getValueFormatter() != null
                                ? set.getValueFormatter().getFormattedValue(vals[k], e, s, mViewPortHandler)
                                : String.valueOf(vals[k]);
                        mTextPaint.setColor(set.getValueTextColor());
                        mTextPaint.setTextSize(sp(set.getValueTextSize()));
                        float textY = mDrawValueAboveBar && k == vals.length - 1 ? topY - dp(3) : (topY + bottomY) / 2 + mTextPaint.getTextSize() / 3;
                        canvas.drawText(text, (left + right) / 2, textY, mTextPaint);
                    }
                }
            }
        }
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(sp(10));
    }
}
