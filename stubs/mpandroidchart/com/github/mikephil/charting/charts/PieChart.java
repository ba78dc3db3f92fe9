// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.PieChart): draws the slices of one PieDataSet with a hole, a
// centre text, values (as percent when asked), a legend; a tap highlights a slice, a drag rotates the pie.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();
    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mDrawSliceText = true;
    private int mHighlighted = -1;
    private float mTouchStartAngle;
    private boolean mMoved;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.mCenterText = text == null ? "" : text;
    }

    /** In sp. */
    public void setCenterTextSize(float size) {
        mCenterPaint.setTextSize(sp(size));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.mTransparentCircleAlpha = alpha;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.mHoleRadiusPercent = percent;
    }

    /** Percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.mDrawCenterText = enabled;
    }

    /** Angle in degrees where the first slice starts (0 = three o'clock). */
    public void setRotationAngle(float angle) {
        this.mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.mHighlightPerTap = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        this.mDrawSliceText = enabled;
    }

    /** Kept for the callers; this pie stops rotating when the finger lifts. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Highlights the slices given (by x index); null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // The stub keeps only the first highlight in the array, while MPAndroidChart highlights
        // every entry given.
        mHighlighted = highs == null || highs.length == 0 ? -1 : highs[0].getXIndex();
        invalidate();
    }

    private float total() {
        float total = 0f;
        for (Entry e : mData.getDataSet().getYVals()) {
            total += e.getVal();
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();
        String[] labels = new String[entries.size()];
        int[] colors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            int x = entries.get(i).getXIndex();
            labels[i] = xVals != null && x < xVals.size() ? xVals.get(x) : "";
            colors[i] = set.getColor(i);
        }
        drawLegend(canvas, labels, colors);

        RectF content = mViewPortHandler.getContentRect();
        float shift = dp(set.getSelectionShift());
        float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2 - shift);
        float cx = content.centerX();
        float cy = content.centerY();
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = total();
        float angle = mRotationAngle;
        float space = dp(set.getSliceSpace()) / radius * (float) (180 / Math.PI);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            Entry e = entries.get(i);
            float sweep = e.getVal() / total * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float off = e.getXIndex() == mHighlighted ? shift : 0f;
            RectF oval = new RectF(mCircle);
            oval.offset((float) Math.cos(mid) * off, (float) Math.sin(mid) * off);
            if (sweep > space) {
                canvas.drawArc(oval, angle + space / 2, sweep - space, true, mPaint);
            }
            float textRadius = mDrawHole ? radius * (1 + mHoleRadiusPercent / 100f) / 2 : radius * 0.7f;
            float tx = cx + (float) Math.cos(mid) * textRadius;
            float ty = cy + (float) Math.sin(mid) * textRadius;
            if (set.isDrawValuesEnabled() && e.getVal() != 0f) {
                float value = mUsePercentValues ? e.getVal() / total * 100f : e.getVal();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler)
                        : String.valueOf(value);
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(sp(set.getValueTextSize()));
                canvas.drawText(text, tx, ty, mTextPaint);
                ty += mTextPaint.getTextSize();
            }
            if (mDrawSliceText && labels[i] != null) {
                // The stub draws slice labels in white at 10 sp, while MPAndroidChart 2.x draws
                // them with the data set's value text paint, so in the same colour and size as the
                // values.
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(sp(10));
                canvas.drawText(labels[i], tx, ty, mTextPaint);
            }
            angle += sweep;
        }
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(sp(10));

        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            int width = (int) Math.max(1, radius * mHoleRadiusPercent / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(mCenterText, mCenterPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mCircle.centerY(), x - mCircle.centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartAngle = angleOf(event.getX(), event.getY()) - mRotationAngle;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRotationEnabled) {
                    float newAngle = angleOf(event.getX(), event.getY()) - mTouchStartAngle;
                    if (Math.abs(newAngle - mRotationAngle) > 2f) {
                        mMoved = true;
                    }
                    if (mMoved) {
                        mRotationAngle = newAngle;
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mHighlightPerTap) {
                    highlightAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A tap on a slice highlights it; a tap on the same slice or outside the pie clears the highlight. */
    private void highlightAt(float x, float y) {
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        float r = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = mCircle.width() / 2;
        int hit = -1;
        float total = total();
        if (r <= radius && (!mDrawHole || r >= radius * mHoleRadiusPercent / 100f) && total > 0) {
            float a = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
            float start = 0f;
            for (Entry e : mData.getDataSet().getYVals()) {
                float sweep = e.getVal() / total * 360f;
                if (a >= start && a < start + sweep) {
                    hit = e.getXIndex();
                    break;
                }
                start += sweep;
            }
        }
        mHighlighted = hit == mHighlighted ? -1 : hit;
        invalidate();
    }
}
