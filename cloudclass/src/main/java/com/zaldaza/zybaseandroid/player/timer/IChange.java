/*
 * Callback contract with a single no-argument onChange notification.
 */
package com.zaldaza.zybaseandroid.player.timer;

public interface IChange {
    void onChange();
}
