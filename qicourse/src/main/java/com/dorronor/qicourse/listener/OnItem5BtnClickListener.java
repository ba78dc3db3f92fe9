/*
 * Five-method callback; each method takes an item position and an untyped object, and an
 * implementer must supply all five.
 */
package com.dorronor.qicourse.listener;

public interface OnItem5BtnClickListener {
    void onFirstListener(int position, Object obj);
    void onSecondListener(int position, Object obj);
    void onThirdListener(int position, Object obj);
    void onForthListener(int position, Object obj);
    void onFifthListener(int position, Object obj);
}
