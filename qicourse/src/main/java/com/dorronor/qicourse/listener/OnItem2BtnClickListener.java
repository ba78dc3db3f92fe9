/*
 * Two-method callback; each method receives an item position and an untyped object.
 */
package com.dorronor.qicourse.listener;

public interface OnItem2BtnClickListener {
    void onFirstListener(int position, Object obj);
    void onSecondListener(int position, Object obj);
}
