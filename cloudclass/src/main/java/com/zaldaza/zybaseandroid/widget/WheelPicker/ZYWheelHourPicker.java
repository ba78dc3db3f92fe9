package com.zaldaza.zybaseandroid.widget.WheelPicker;

/**
 * Hours run 0 to 23; ZYHourPicker uses the hour directly as the wheel position.
 */
public interface ZYWheelHourPicker {
    /**
     * Get the selected hour
     *
     * @return The selected hour
     */
    int getSelectedHour();

    /**
     * Update the selected hour
     *
     * @param hour The selected hour to change
     */
    void setSelectedHour(int hour);

    /**
     * Get the current hour the WheelHourPicker displaying, formatted as two digits
     *
     * @return The hour currently displaying, formatted as two digits
     */
    String getCurrentHour();

}
