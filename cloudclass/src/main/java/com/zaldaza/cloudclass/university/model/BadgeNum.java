/*
 * Mutable holder, extending BaseVO, for seven int counts and a hasPreview string flag. Each count
 * has a plain getter and setter and stays 0 until set.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

public class BadgeNum extends BaseVO {
	private int count;
	private int docNum;
	private int videoNum;
	private int topicNum;
	private int unfinishWorkNum;
	private int noticeNum;
	private int scheduleNum;
	private String hasPreview;

	public int getDocNum() {
		return docNum;
	}

	public void setDocNum(int docNum) {
		this.docNum = docNum;
	}

	public int getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}

	public int getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}

	public int getUnfinishWorkNum() {
		return unfinishWorkNum;
	}

	public int getNoticeNum() {
		return noticeNum;
	}

	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}

	public int getScheduleNum() {
		return scheduleNum;
	}

	public void setScheduleNum(int scheduleNum) {
		this.scheduleNum = scheduleNum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setUnfinishWorkNum(int unfinishWorkNum) {
		this.unfinishWorkNum = unfinishWorkNum;
	}

	public String getHasPreview() {
		return hasPreview;
	}

	/**
	 * Only the exact string "Y" counts as true, so null, "y", "N" or any other value gives false,
	 * while getHasPreview still returns the raw string.
	 */
	public boolean hasPreview() {
		return "Y".equals(hasPreview);
	}

	public void setHasPreview(String hasPreview) {
		this.hasPreview = hasPreview;
	}
}
