/*
 * Single-method callback taking an int and an untyped object.
 */
package com.dorronor.qicourse.listener;

public interface OnItemBtnClickListener {
    void onItemListener(int i, Object obj);
}
