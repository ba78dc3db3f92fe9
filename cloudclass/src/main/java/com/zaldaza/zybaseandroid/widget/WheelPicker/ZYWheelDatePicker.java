package com.zaldaza.zybaseandroid.widget.WheelPicker;

/**
 * Reads and sets the shown datetime as a single string.
 */
public interface ZYWheelDatePicker {

    /**
     * Get the display datetime
     *
     * @return The datetime currently display
     */
    String getDateTime();

    /**
     * Set the datetime display
     *
     * @param dateStr The datetime to display
     */
    void setDateTime(String dateStr);

}
