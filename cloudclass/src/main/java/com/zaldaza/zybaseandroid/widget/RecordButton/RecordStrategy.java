/*
 * Recorder contract: prepare, start and stop a recording, then read its amplitude or file path, or
 * delete the cached recording.
 */
package com.zaldaza.zybaseandroid.widget.RecordButton;

public interface RecordStrategy {
	void ready();

	void start();

	void stop();

	/**
	 * 获取录制音频波动数据
	 *
	 * @return
	 */
	double getAmplitude();

	/**
	 * 获取录制的文件的路径
	 *
	 * @return
	 */
	String getFilePath();

	/**
	 * 删除缓存下的录制文件
	 */
	void deleteOldFile();
}
