/*
 * Minute wheel holding the fixed strings 00 to 59, so each item's index equals its minute and a
 * minute is selected by passing it as the position. initHours sets the list once through
 * super.setData, and the public setData always throws to keep it fixed. The wheel starts on the
 * current minute.
 */
package com.zaldaza.zybaseandroid.widget.WheelPicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZYMinPicker extends WheelPicker implements ZYWheelMinPicker {
    private Calendar mCalendar;
    private int mSelectedMin;

    public ZYMinPicker(Context context) {
        this(context, null);
    }

    public ZYMinPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = Calendar.getInstance();
        initHours();

        // MINUTE runs 0 to 59, matching the list indices directly.
        mSelectedMin = mCalendar.get(Calendar.MINUTE);
        updateSelectedMin();
    }

    private void initHours() {
        List hours = new ArrayList();
        for (int i=0; i<60; i++) {
            hours.add(String.format("%02d", i));
        }
        super.setData(hours);
    }

    private void updateSelectedMin() {
        // Position equals minute because the list is in order; 7 selects "07".
        setSelectedItemPosition(mSelectedMin);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelDayPicker");
    }

    @Override
    public int getSelectedMin() {
        // Returns the last value from the constructor or setSelectedMin; getCurrentMin reads the
        // wheel itself.
        return mSelectedMin;
    }

    @Override
    public void setSelectedMin(int min) {
        mSelectedMin = min;
        updateSelectedMin();
    }

    @Override
    public String getCurrentMin() {
        List data = getData();
        int position = getCurrentItemPosition();
        return String.valueOf(data.get(position));
    }


    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up to whole pixels: 10dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
