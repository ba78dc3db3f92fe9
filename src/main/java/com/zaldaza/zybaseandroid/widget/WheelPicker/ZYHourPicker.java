/*
 * Hour wheel holding the fixed strings 00 to 23, so each item's index equals its hour and an hour
 * is selected by passing it as the position. The list is set once through super.setData, and the
 * public setData always throws to keep it fixed. The wheel starts on the current hour.
 */
package com.zaldaza.zybaseandroid.widget.WheelPicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZYHourPicker extends WheelPicker implements ZYWheelHourPicker {
    private Calendar mCalendar;
    private int mSelectedHour;

    public ZYHourPicker(Context context) {
        this(context, null);
    }

    public ZYHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCalendar = Calendar.getInstance();
        initHours();

        // HOUR_OF_DAY runs 0 to 23, matching the list indices directly.
        mSelectedHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        updateSelectedHour();
    }

    private void initHours() {
        List hours = new ArrayList();
        for (int i=0; i<24; i++) {
            hours.add(String.format("%02d", i));
        }
        super.setData(hours);
    }

    private void updateSelectedHour() {
        // Position equals hour because the list is in order; 9 selects "09".
        setSelectedItemPosition(mSelectedHour);
    }

    @Override
    public void setData(List data) {
        throw new UnsupportedOperationException("You can not invoke setData in WheelDayPicker");
    }

    @Override
    public int getSelectedHour() {
        // Returns the last value from the constructor or setSelectedHour; getCurrentHour reads the
        // wheel itself.
        return mSelectedHour;
    }

    @Override
    public void setSelectedHour(int hour) {
        mSelectedHour = hour;
        updateSelectedHour();
    }

    @Override
    public String getCurrentHour() {
        List data = getData();
        int position = getCurrentItemPosition();
        return String.valueOf(data.get(position));
    }


    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up to whole pixels: 15dp at density 1.5 is 22.5 + 0.5, giving 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
