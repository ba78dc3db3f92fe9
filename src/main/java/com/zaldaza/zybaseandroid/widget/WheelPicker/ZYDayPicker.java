/*
 * Shows a scrolling wheel of yyyy-MM-dd date strings. It starts as a three-month window around
 * mYear/mMonth and grows by one month whenever the first or last entry is selected. updateDays
 * builds the window into the shared dataList. The selection listener prepends or appends to that
 * same list in place and re-feeds it through setData, whose override re-applies mSelectedDay by
 * looking it up in the list. mMonth is held as a 0-based Calendar month throughout.
 */
package com.zaldaza.zybaseandroid.widget.WheelPicker;

import android.content.Context;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ZYDayPicker extends WheelPicker implements ZYWheelDayPicker {
    private Calendar mCalendar;
    private int mYear;
    private int mMonth;
    /**
     * Selected date as a yyyy-MM-dd string; selection is restored by finding this exact string in
     * dataList.
     */
    private String mSelectedDay;
    /**
     * Backing list given to the wheel; updateDays replaces it and the selection listener extends
     * it in place.
     */
    private List<String> dataList;

    public ZYDayPicker(Context context) {
        this(context, null);
    }

    public ZYDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Set before any setData below, so the reselect after the list grows finds this
                // same date at its shifted index; for example, 29 prepended days move a date from
                // index 0 to 29.
                setSelectedDay((String) data);

                // Selecting the first entry extends the list backwards by one whole month.
                if (position==0) {
                    //请求数据添加到数据列的前面
                    Calendar mCalendarDay = Calendar.getInstance();
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                    Date begin = null;
                    try {
                        begin = dfs.parse((String) data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mCalendarDay.setTime(begin);
                    // Calendar.MONTH is 0-based, so MONTH - 1 names the month before the date's
                    // month; for 2024-03-01 this asks for February 2024 and gets 29.
                    int days = getDaysByYearMonth(mCalendarDay.get(Calendar.YEAR), mCalendarDay.get(Calendar.MONTH) - 1) ;

                    for (int i = 0 ;i<days;i++){
                        mCalendarDay.add(Calendar.DAY_OF_MONTH, -1); //日期减1
                        String mDateTimeMP = String.format("%02d", mCalendarDay.get(Calendar.YEAR)) + "-"
                                + String.format("%02d", mCalendarDay.get(Calendar.MONTH) + 1) + "-"
                                + String.format("%02d", mCalendarDay.get(Calendar.DAY_OF_MONTH));
                        // Each earlier day goes in at index 0, so the list stays ascending: 02-29
                        // is inserted first and 02-01 ends up at the front.
                        dataList.add(0,mDateTimeMP);
                    }
                    // Re-feeds the list, and the override then reselects mSelectedDay.
                    setData(dataList);
                }else if (position == dataList.size()-1){
                    //请求数据添加到数据列的后面
                    Calendar mCalendarDay = Calendar.getInstance();
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                    Date begin = null;
                    try {
                        begin = dfs.parse((String) data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mCalendarDay.setTime(begin);
                    // MONTH + 1 names the month after the date's month; for 2024-04-30 that is
                    // May, so 31 days from 2024-05-01 to 2024-05-31 are appended.
                    int days = getDaysByYearMonth(mCalendarDay.get(Calendar.YEAR), mCalendarDay.get(Calendar.MONTH) + 1) ;

                    for (int i = 0 ;i<days;i++){
                        mCalendarDay.add(Calendar.DAY_OF_MONTH, 1); //日期加1
                        String mDateTimeMP = String.format("%02d", mCalendarDay.get(Calendar.YEAR)) + "-"
                                + String.format("%02d", mCalendarDay.get(Calendar.MONTH) + 1) + "-"
                                + String.format("%02d", mCalendarDay.get(Calendar.DAY_OF_MONTH));
                        dataList.add(mDateTimeMP);
                        // Runs once per appended day, so the wheel and its selection are refreshed
                        // after each addition.
                        setData(dataList);
                    }
                }
            }

        });
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        // Stored 0-based, as Calendar.MONTH returns it.
        mMonth = mCalendar.get(Calendar.MONTH);
        // No selection is applied by this call; the two lines below pick today and select it.
        updateDays();
        mSelectedDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        updateSelectedDay();
    }

    private void updateDays() {
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.MONTH, mMonth);

        Calendar calendar_s = Calendar.getInstance();
        Calendar calendar_e = Calendar.getInstance();
        // The window starts on day 1 of the month before mMonth; for January the month -1 falls
        // back to December of the prior year through Calendar's lenient set.
        calendar_s.set(mYear,mMonth-1,1);
        calendar_e.set(mYear,mMonth+1,1);
        // roll on DAY_OF_MONTH wraps within the month, so day 1 minus one becomes the last day of
        // the month after mMonth.
        calendar_e.roll(Calendar.DAY_OF_MONTH,-1);//日历设置成下个月的最后一天
        // Adding the zone and daylight offsets gives local wall-clock millis, so the division
        // below counts calendar days even when the window crosses a daylight-saving change.
        long nub_s = calendar_s.getTimeInMillis() + calendar_s.get(Calendar.ZONE_OFFSET) + calendar_s.get(Calendar.DST_OFFSET);//起始日期的毫秒数
        long nub_e = calendar_e.getTimeInMillis() + calendar_e.get(Calendar.ZONE_OFFSET) + calendar_e.get(Calendar.DST_OFFSET);
        // Inclusive day count: for mMonth 2 of 2024, Feb 1 to Apr 30 are 89 days apart, giving 90
        // entries.
        long nub_day = 1+(nub_e-nub_s) / 24/ 60 / 60 / 1000;//起止日期之间的天数
        dataList = new ArrayList<>();

        for (int i = 1;i <= nub_day;i++){
            String mDateTimeMP = String.format("%02d", calendar_s.get(Calendar.YEAR)) + "-"
                    + String.format("%02d", calendar_s.get(Calendar.MONTH) + 1) + "-"
                    + String.format("%02d", calendar_s.get(Calendar.DAY_OF_MONTH));
            dataList.add(mDateTimeMP);
            calendar_s.add(Calendar.DAY_OF_MONTH, 1); //日期加1

        }
        // super.setData bypasses the override, so the wheel's selection is not re-applied after
        // setYear or setMonth.
        super.setData(dataList);
    }

    private void updateSelectedDay() {
        // indexOf returns -1 when mSelectedDay is not in the current list, and that value is
        // passed on unchanged.
        setSelectedItemPosition(dataList.indexOf(mSelectedDay));
    }

    @Override
    public void setData(List data) {
        super.setData(data);

        // Adjusting selected position after the data has set.
        updateSelectedDay();
    }

    @Override
    public String getSelectedDay() {
        return mSelectedDay;
    }

    @Override
    public void setSelectedDay(String date) {
        mSelectedDay = date;
        updateSelectedDay();
    }

    @Override
    public String getCurrentDay() {
        List data = getData();
        int position = getCurrentItemPosition();
        // Returns the entry at the wheel's current position rather than the stored mSelectedDay.
        return String.valueOf(data.get(position));
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        mYear = year;
        // Stored unchanged, so this takes a 0-based Calendar month, whereas setMonth subtracts 1
        // from a 1-based one.
        mMonth = month;
        updateDays();
    }

    @Override
    public int getYear() {
        return mYear;
    }

    @Override
    public void setYear(int year) {
        mYear = year;
        updateDays();
    }

    @Override
    public int getMonth() {
        // Returns the stored 0-based value, for example 2 for March, even after setMonth(3).
        return mMonth;
    }

    @Override
    public void setMonth(int month) {
        // Converts a 1-based month to Calendar's 0-based form: setMonth(3) stores 2, and the
        // window runs from Feb 1 to Apr 30.
        mMonth = month-1;
        updateDays();
    }

    /**
     * 根据年 月 获取对应的月份 天数
     * */
    public int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is a 0-based Calendar month.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        // roll wraps DATE within the month, so day 1 minus one gives the month's last day; year
        // 2024, month 1 gives 29.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
}
