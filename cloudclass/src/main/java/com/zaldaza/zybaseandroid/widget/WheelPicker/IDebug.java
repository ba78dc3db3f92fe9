package com.zaldaza.zybaseandroid.widget.WheelPicker;

/**
 * Implemented by widgets that can switch their on-screen debugging aids on or off.
 */
public interface IDebug {
    /**
     * Set whether to show the debugging aids
     *
     * @param debug True to show the debugging aids; otherwise False
     */
    void setDebug(boolean debug);
}
