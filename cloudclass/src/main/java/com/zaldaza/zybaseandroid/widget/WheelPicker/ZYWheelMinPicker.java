package com.zaldaza.zybaseandroid.widget.WheelPicker;

/**
 * Minutes run 0 to 59; ZYMinPicker uses the minute directly as the wheel position.
 */
public interface ZYWheelMinPicker {
    /**
     * Get the selected minute
     *
     * @return The selected minute
     */
    int getSelectedMin();

    /**
     * Update the selected minute
     *
     * @param min The selected minute to change
     */
    void setSelectedMin(int min);

    /**
     * Get the current minute the WheelMinPicker displaying, formatted as two digits
     *
     * @return The minute currently displaying, formatted as two digits
     */
    String getCurrentMin();

}
