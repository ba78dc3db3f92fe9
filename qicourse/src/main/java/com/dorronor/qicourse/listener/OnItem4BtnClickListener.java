/*
 * Although the name says four, this declares six methods, each taking an item position and an
 * untyped object, and an implementer must supply all six.
 */
package com.dorronor.qicourse.listener;

public interface OnItem4BtnClickListener {
    void onFirstListener(int position, Object obj);
    void onSecondListener(int position, Object obj);
    void onThirdListener(int position, Object obj);
    void onForthListener(int position, Object obj);
    void onFirthListener(int position, Object obj);
    void onSixListener(int position, Object obj);
}
