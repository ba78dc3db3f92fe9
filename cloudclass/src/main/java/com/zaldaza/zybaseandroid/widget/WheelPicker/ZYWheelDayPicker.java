package com.zaldaza.zybaseandroid.widget.WheelPicker;

/**
 * Days are yyyy-MM-dd strings. ZYDayPicker stores the month 0-based: setMonth subtracts 1, while
 * setYearAndMonth and getMonth use the stored value unchanged.
 */
public interface ZYWheelDayPicker {

    /**
     * Get the selected day, <b>YYYY-MM-DD</b> formatted.
     *
     * @return The selected day
     */
    String getSelectedDay();

    /**
     * Update the selected day
     *
     * @param date The selected day to change, <b>YYYY-MM-DD</b> format
     */
    void setSelectedDay(String date);

    /**
     * Get the current day the WheelDayPicker displaying
     *
     * @return The day currently displaying
     */
    String getCurrentDay();

    /**
     * Use {@code yearAndMonth} parameter to set the day displaying: which month (of which year) to display.
     *
     * @param year  The year to display
     * @param month The month to display
     */
    void setYearAndMonth(int year, int month);

    /**
     * Get the year to display
     *
     * @return The year to display
     */
    int getYear();

    /**
     * Set the year to display
     *
     * @param year The year to display
     */
    void setYear(int year);

    /**
     * Get the month to display
     *
     * @return The month to display
     */
    int getMonth();

    /**
     * Set the month to display
     *
     * @param month The month to Display. Note that month starts from 1 not 0
     */
    void setMonth(int month);

}
