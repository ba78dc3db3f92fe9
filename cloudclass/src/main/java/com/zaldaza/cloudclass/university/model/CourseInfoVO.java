/*
 * Holds course and class details for one class and passes them between components as a Parcel. An
 * instance can be filled from a ClassVO, which copies only the identity, lecturer, sign-up and
 * trial fields. remark, classTime, courseImageCover and price then stay null until set. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInfoVO implements Parcelable {
	private String planclassesId;
	private String planclassesName;
	private String classesId;// 班级id
	private String id;
	private String signUp;
	private String remark;
	private long tribeId; // 部落id
	private String lectureId;
	private String lecturerName;
	private String classesName;
	private String classTime;
	/**
	 * A real boolean here, unlike ClassVO's text flag. The ClassVO constructor converts it through
	 * classVO.isTrialClass().
	 */
	private boolean isTrialClass;
	private String courseImageCover;
	private String price;

	public String getPlanclassesId() {
		return planclassesId;
	}

	public void setPlanclassesId(String planclassesId) {
		this.planclassesId = planclassesId;
	}

	public String getPlanclassesName() {
		return planclassesName;
	}

	public void setPlanclassesName(String planclassesName) {
		this.planclassesName = planclassesName;
	}

	public String getClassesId() {
		return classesId;
	}

	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public CourseInfoVO() {
	}

    /**
     * Copies from a ClassVO through its getters. planclassesId, id and planclassesName therefore
     * arrive as "" rather than null, while lecturer, sign-up and class name values may be null.
     */
    public CourseInfoVO(ClassVO classVO) {
		this.id = classVO.getId();
		this.signUp = classVO.getSignUp();
		this.tribeId = classVO.getTribeId();
		this.lectureId = classVO.getLecturerId();
		this.lecturerName = classVO.getLecturerName();
		this.planclassesId = classVO.getPlanclassesId();
		// Gets the same value as id, because ClassVO carries a single class id.
		this.classesId = classVO.getId();
		this.classesName = classVO.getClassName();
		this.isTrialClass = classVO.isTrialClass();
		this.planclassesName=classVO.getPlanclassesName();
	}


	public boolean isTrialClass() {
		return isTrialClass;
	}

	public void setTrialClass(boolean trialClass) {
		isTrialClass = trialClass;
	}

	public String getClassTime() {
		return classTime;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	public String getClassesName() {
		return classesName;
	}

	public void setClassesName(String classesName) {
		this.classesName = classesName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSignUp() {
		return signUp;
	}

	/**
	 * True only for exactly "1". Null or any other text gives false.
	 */
	public boolean isSignUp() {
		return "1".equals(signUp);
	}

	public void setSignUp(String signUp) {
		this.signUp = signUp;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getTribeId() {
		return tribeId;
	}

	public void setTribeId(long tribeId) {
		this.tribeId = tribeId;
	}

	public String getLectureId() {
		return lectureId;
	}

	public void setLectureId(String lectureId) {
		this.lectureId = lectureId;
	}

	public String getLecturerName() {
		// Null is returned as "". The other getters return stored values unchanged.
		return lecturerName == null ? "" : lecturerName;
	}

	public void setLecturerName(String lecturerName) {
		this.lecturerName = lecturerName;
	}

	public String getCourseImageCover() {
		return courseImageCover;
	}

	public void setCourseImageCover(String courseImageCover) {
		this.courseImageCover = courseImageCover;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.planclassesId);
		dest.writeString(this.planclassesName);
		dest.writeString(this.id);
		dest.writeString(this.signUp);
		dest.writeString(this.remark);
		dest.writeLong(this.tribeId);
		dest.writeString(this.lectureId);
		dest.writeString(this.lecturerName);
		dest.writeString(this.classesName);
		dest.writeString(this.classesId);
		dest.writeString(this.classTime);
		// The boolean travels as a 1/0 byte, and the reader treats any nonzero byte as true.
		dest.writeByte(this.isTrialClass ? (byte) 1 : (byte) 0);
		dest.writeString(this.courseImageCover);
		dest.writeString(this.price);
	}

	/**
	 * Mirrors writeToParcel field by field. A change to either method's order must be made in
	 * both.
	 */
	protected CourseInfoVO(Parcel in) {
		this.planclassesId = in.readString();
		this.planclassesName = in.readString();
		this.id = in.readString();
		this.signUp = in.readString();
		this.remark = in.readString();
		this.tribeId = in.readLong();
		this.lectureId = in.readString();
		this.lecturerName = in.readString();
		this.classesName = in.readString();
		this.classesId = in.readString();
		this.classTime = in.readString();
		this.isTrialClass = in.readByte() != 0;
		this.courseImageCover = in.readString();
		this.price = in.readString();
	}

	/**
	 * Parcelable entry point that the framework uses to rebuild instances and arrays.
	 */
	public static final Creator<CourseInfoVO> CREATOR = new Creator<CourseInfoVO>() {
		@Override
		public CourseInfoVO createFromParcel(Parcel source) {
			return new CourseInfoVO(source);
		}

		@Override
		public CourseInfoVO[] newArray(int size) {
			return new CourseInfoVO[size];
		}
	};
}
