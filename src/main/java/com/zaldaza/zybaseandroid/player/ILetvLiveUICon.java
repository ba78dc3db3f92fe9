package com.zaldaza.zybaseandroid.player;

import com.zaldaza.zybaseandroid.player.view.IZYUICon;

/**
 * 直播UI， 接口{@link ILetvLiveUICon#setLetvLiveUIListener(LetvLiveUIListener)}设置监听，其他的内部会设置
 */
public interface ILetvLiveUICon extends IZYUICon {

	/**
	 * The only listener callers must set. The other hooks are wired up inside the implementation.
	 */
	void setLetvLiveUIListener(LetvLiveUIListener letvLiveUIListener);

	/**
	 * 显示控制bar
	 * 
	 * @param flag
	 */
	void showController(final boolean flag);

	/**
	 * 时移播放
	 * 
	 * @param curTime
	 *            当前时间
	 * @param endTime
	 *            最大结束时间
	 * @param startTime
	 *            开始时间
	 */
	void setTimeShiftChange(long curTime, long endTime, long startTime);

}
