package com.zaldaza.zybaseandroid.player;

import com.zaldaza.zybaseandroid.player.view.IZYUICon;

/**
 * 点播UI
 */
public interface ILetvVodUICon extends IZYUICon {

	/**
	 * The listener that receives the user's actions from the on-demand controls.
	 */
	void setLetvVodUIListener(LetvVodUIListener letvVodUIListener);

	/**
	 * 设置当前播放时间 回调
	 * 
	 * @param currentPosition
	 *            当期播放时间
	 */
	void setCurrentPosition(long currentPosition);

	/**
	 * 设置缓冲百分比回调
	 * 
	 * @param bufferPercentage
	 *            缓冲进度
	 */
	void setBufferPercentage(long bufferPercentage);

	/**
	 * 获取播放长度回调
	 * 
	 * @param duration
	 *            长度
	 */
	void setDuration(long duration);

}
