package com.zaldaza.zybaseandroid.callback;

/**
 * Called back when something the caller waited for has happened (a confirmation, an animation end).
 */
public interface CB {
    void callBack();
}
