/*
 * Adds live-only control to the base UI interface: controller visibility, time-shift range
 * updates, and a listener setter.
 */
package com.zaldaza.zybaseandroid.player.view;

public interface IZYLiveUICon extends IZYUICon {

    /**
     * 显示或隐藏播放主界面
     */
    void showController(boolean bNewVoice);

    void setTimeShiftChange(long p_max , long p_step, long p_current);

    void setLetvLiveUIListener(ZYUIListener mLetvUIListener);

}
