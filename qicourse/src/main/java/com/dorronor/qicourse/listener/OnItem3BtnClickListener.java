/*
 * Three-method callback; each method receives an item position and an untyped object.
 */
package com.dorronor.qicourse.listener;

public interface OnItem3BtnClickListener {
    void onFirstListener(int position, Object obj);
    void onSecondListener(int position, Object obj);
    void onThirdListener(int position, Object obj);
}
