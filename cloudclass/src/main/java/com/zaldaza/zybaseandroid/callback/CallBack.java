/*
 * Generic single-method callback whose argument type T is chosen by the caller.
 */
package com.zaldaza.zybaseandroid.callback;

public interface CallBack<T> {
    void callBack(T obj);
}
