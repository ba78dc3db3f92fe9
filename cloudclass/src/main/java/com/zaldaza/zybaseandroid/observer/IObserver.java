/*
 * Callback for receiving a notification tagged with a type string and an arbitrary payload.
 */
package com.zaldaza.zybaseandroid.observer;

public interface IObserver {
    void notification(String type, Object object);
}
