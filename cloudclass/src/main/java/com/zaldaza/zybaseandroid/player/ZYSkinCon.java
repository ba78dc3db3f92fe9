/*
 * Skin control: hide or show the overlay, post a notice, toggle gravity sensing.
 */
package com.zaldaza.zybaseandroid.player;

public
interface ZYSkinCon {
    void hideSkin();
    void showSkin();
    void showNoticeMessage(CharSequence message,boolean islight);
    void setGravitySensor(boolean isOpen);
}
