package com.zaldaza.zybaseandroid.player.timer;

/**
 * Same role as IChange, but each callback carries a time value.
 */
public interface ItimeChange {
    /**
     * 记录每个时间单位的回调
     *
     * @param time 时间单位
     */
    void onChange(long time);
}
