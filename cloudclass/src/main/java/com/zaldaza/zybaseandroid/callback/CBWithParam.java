/*
 * Single-method callback that hands one untyped Object to whoever implements it.
 */
package com.zaldaza.zybaseandroid.callback;

/**
 * 带参数的回调
 *
 */
public interface CBWithParam{
    void callBack(Object obj);
}
