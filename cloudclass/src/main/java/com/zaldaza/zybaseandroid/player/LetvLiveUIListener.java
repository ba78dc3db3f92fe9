package com.zaldaza.zybaseandroid.player;

/**
 * UI事件监听器
 */
public interface LetvLiveUIListener extends LetvUIListener {


}
