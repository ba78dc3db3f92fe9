/*
 * Groups the URLs for one class session under class, schedule and student ids. These are lists of
 * courseware, answer-card, homework and resource URLs, each exposed through plain accessors with
 * no null handling.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.model.GetUrl;

import java.util.List;

public class GetUrlData extends BaseVO {
	private String classesName;
	private String classesId;// 课程id
	private List<GetUrl> classesUrl;// 课件url集合
	private String scheduleId;// 日程id
	private String stuId;// 学生id
	/**
	 * Unlike the other URL lists, this list holds ExampleVO elements rather than GetUrl.
	 */
	private List<ExampleVO> stuExamUrl;// 答题卡url集合
	private List<GetUrl> examUrl;//课后作業url
	private List<GetUrl> resUrl;//课后资源url

	public String getClassesName() {
		return classesName;
	}

	public void setClassesName(String classesName) {
		this.classesName = classesName;
	}

	public String getClassesId() {
		return classesId;
	}

	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public List<GetUrl> getClassesUrl() {
		return classesUrl;
	}

	public void setClassesUrl(List<GetUrl> classesUrl) {
		this.classesUrl = classesUrl;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public List<ExampleVO> getStuExamUrl() {
		return stuExamUrl;
	}

	public void setStuExamUrl(List<ExampleVO> stuExamUrl) {
		this.stuExamUrl = stuExamUrl;
	}

	public List<GetUrl> getExamUrl() {
		return examUrl;
	}

	public void setExamUrl(List<GetUrl> examUrl) {
		this.examUrl = examUrl;
	}

	public List<GetUrl> getResUrl() {
		return resUrl;
	}

	public void setResUrl(List<GetUrl> resUrl) {
		this.resUrl = resUrl;
	}
}
