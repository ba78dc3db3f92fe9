package com.zaldaza.zybaseandroid.player;

import android.os.Bundle;

/**
 * Callbacks from the player controls back to the view that owns the player.
 */
public interface LetvUIListener {

	/**
	 * 设置全屏或者正常状态
	 * 
	 * @param orientation
	 */
	void setRequestedOrientation(int orientation);

	/**
	 * 重试播放
	 */
	public void resetPlay();

	/**
	 * 设置清晰度
	 * 
	 * @param defaultRate
	 */
	public void onSetDefination(int defaultRate);

	/**
	 * seek
	 * 
	 * @param second
	 */
	public void onSeekTo(float second);

	/**
	 * 开始 暫停 直播
	 */
	public void onClickPlay();
	
	/**
	 * 内部事件回调
	 * 
	 * @param event
	 * @param bundle
	 */
	public void onUIEvent(int event, Bundle bundle);

	/**
	 * 手势控制切换
	 * @param mode
	 * @return
	 */
	public int onSwitchPanoControllMode(int mode);
	/**
	 * 切换为鱼眼或者普通模式
	 * @param mode
	 * @return
	 */
	public int onSwitchPanoDisplayMode(int mode);
	
	/**
	 * 开始拖动
	 */
	public void onStartSeek();
	/**
	 * 播放进度
	 * @param progress
	 */
	public void onProgressChanged(int progress);
	/**
	 * 快速回复
	 * @param voiceDuration
	 */
	public void onFastReply(String voiceDuration);

	/**
	 * 位置变化
	 * @param position
	 */
	public void onPositionChange(long position);
}
