// Stand-in for CircleProgress 1.2.x (com.github.lzyzsd.circleprogress.DonutProgress): a ring that fills
// clockwise from the top by progress out of 100, with a text in its middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private String text = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF1E88E5);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The progress as a number text, e.g. "25" for a quarter; clamped to 0..100. */
    public void setDonut_progress(String percent) {
        progress = Math.max(0f, Math.min(100f, Float.parseFloat(percent)));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2f, size / 10f);
        ringPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF1E88E5);
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
