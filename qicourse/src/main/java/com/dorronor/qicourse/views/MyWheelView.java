/*
 * Picker drawn as rows of text. data holds the items, selected the index on the middle row, and
 * offset the drag in pixels not yet turned into steps. Touch moves shift offset and step selected
 * one row at a time, calling selecting for each step; release snaps offset to zero and calls
 * endSelect when a listener is set. onDraw paints the rows around the selection shifted by offset,
 * plus two lines bounding the middle row.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorronor.qicourse.bean.WheelModel;

import java.util.ArrayList;

/**
 * 滚轮选择器: 上下拖动选择, 松手后停在最近的一项 (中间一行为选中项).
 */
public class MyWheelView extends View {
    /** rows shown: the selected one in the middle and two on each side */
    private static final int VISIBLE_ROWS = 5;
    private ArrayList<WheelModel> data = new ArrayList<>();
    /**
     * Index into data; the touch steps and setDefault keep it within 0..size-1, and setData resets
     * it to 0.
     */
    private int selected;
    /**
     * Positive means the finger has moved down.
     */
    private float offset;
    private float lastY;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<WheelModel> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item whose text equals content; nothing changes when none matches.
     */
    public void setDefault(String content) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getContent().equals(content)) {
                setDefault(i);
                return;
            }
        }
    }

    public String getSelectedText() {
        return data.isEmpty() ? "" : data.get(selected).getContent();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Each row gets a fifth of the height; 1 before layout keeps the step thresholds and text
        // size from being zero.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list takes no touches.
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Example with a row of 100: a 60 px drag down gives offset 60 > 50, so selected
                // drops by one and offset becomes -40, leaving the text under the finger. At the
                // first or last item the loop stops, so offset keeps growing and the rows follow
                // the finger past the end until release.
                float row = rowHeight();
                // moving down by a row shows the previous item
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                    notifySelecting();
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                    notifySelecting();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the leftover offset, so the selected row jumps back to the middle.
                offset = 0;
                invalidate();
                if (listener != null) listener.endSelect(selected, data.get(selected));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifySelecting() {
        if (listener != null) listener.selecting(selected, data.get(selected));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(row * 0.5f);
        // Three rows each side, one more than the five visible, so a row sliding in during a drag
        // is drawn too.
        for (int i = Math.max(0, selected - 3); i <= Math.min(data.size() - 1, selected + 3); i++) {
            float y = centerY + (i - selected) * row + offset;
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent puts the text's vertical centre on y.
            canvas.drawText(data.get(i).getContent(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines lie half a row above and below the centre and bound the selected row.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
    }

    public interface OnSelectListener {
        void endSelect(int id, WheelModel wheelModel);

        void selecting(int id, WheelModel wheelModel);
    }
}
