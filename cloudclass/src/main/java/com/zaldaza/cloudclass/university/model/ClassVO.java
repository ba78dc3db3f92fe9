/*
 * Holds one class record, with its plan, lecturer, dates, progress counts and trial info, and
 * passes it between Android components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR is how the framework rebuilds an
 * instance. Several getters turn null into "", and the text flags count as true only when they
 * equal "1". getDateRange and getShowClassName build display text from these getters.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.zybaseandroid.model.BaseVO;

import java.util.List;

public class ClassVO extends BaseVO implements Parcelable {
	/**
	 * Public and mutable, unlike every other field. It is parcelled first as a 1 or 0 byte, so an
	 * expanded state survives a round trip through a Parcel.
	 */
	public boolean mExpanded = false;

	private String planclassesId;
	private String planclassesName;
	private long tribeId; // 部落id
	private String className;
	private String id;// 班级id
	private int quesNum;// 圈子里问题总数
	private String stuNum;
	private String beginDate;
	private String endDate;
	private String status;
	private String lecturerId;
	private String lecturerName;
	/**
	 * isTrialClass, signUp and classesProp are text flags. isTrialClass(), isSignUp() and
	 * isLiveClass() treat each as true only when it is exactly "1".
	 */
	private String isTrialClass;
	private String signUp;
	private String classesProp;
	private String courseId;
	private String rightPercent;
	private String completePercent;// 课程完成率
	private int rank;// 学员班级排名
	private int score;// 学员班级成绩
	private int rightNum;
	private int completeNum;// 课程完成数
	private int signInNum;// 签到数
	private int signOutNum;// 下课数
	private int scheduleNum;// 日程表数
	private int classType;
	/**
	 * Parcelled with writeTypedList and rebuilt through AuditionClicklive.CREATOR, so its elements
	 * must be Parcelable.
	 */
	private List<AuditionClicklive> list;
	private String trialTime;
	private int trialCount;
	private int ebookNum;
	private String ebookCover;

	public ClassVO() {
	}
	/**
	 * Reads fields in the same order and with the same types as writeToParcel. Reordering or
	 * skipping one read shifts every later field, so both methods must change together.
	 */
	protected ClassVO(Parcel in) {
		// A nonzero byte means true, matching the 1/0 byte written by writeToParcel.
		mExpanded = in.readByte() != 0;
		planclassesId = in.readString();
		planclassesName = in.readString();
		tribeId = in.readLong();
		className = in.readString();
		id = in.readString();
		quesNum = in.readInt();
		stuNum = in.readString();
		beginDate = in.readString();
		endDate = in.readString();
		status = in.readString();
		lecturerId = in.readString();
		lecturerName = in.readString();
		isTrialClass = in.readString();
		signUp = in.readString();
		classesProp = in.readString();
		courseId = in.readString();
		rightPercent = in.readString();
		completePercent = in.readString();
		rank = in.readInt();
		score = in.readInt();
		rightNum = in.readInt();
		completeNum = in.readInt();
		signInNum = in.readInt();
		signOutNum = in.readInt();
		scheduleNum = in.readInt();
		classType = in.readInt();
		// If a null list was written, createTypedArrayList returns null rather than an empty list.
		list = in.createTypedArrayList(AuditionClicklive.CREATOR);
		trialTime = in.readString();
		trialCount = in.readInt();
		ebookNum = in.readInt();
        ebookCover = in.readString();
	}

	public String getEbookCover() {
		return ebookCover;
	}

	public void setEbookCover(String ebookCover) {
		this.ebookCover = ebookCover;
	}

	public int getEbookNum() {
		return ebookNum;
	}

	public void setEbookNum(int ebookNum) {
		this.ebookNum = ebookNum;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;

	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getScheduleNum() {
		return scheduleNum;
	}

	public void setScheduleNum(int scheduleNum) {
		this.scheduleNum = scheduleNum;
	}

	public String getIsTrialClass() {
		return isTrialClass;
	}

	public void setIsTrialClass(String isTrialClass) {
		this.isTrialClass = isTrialClass;
	}

	/**
	 * 是否是试听课
	 */
	public boolean isTrialClass() {
		// Calling equals on the literal keeps a null flag from throwing: null, "" or "0" all give
		// false.
		return ("1".equals(isTrialClass));
	}

	public boolean isSignUp() {
		return "1".equals(signUp);
	}

	public boolean isLiveClass(){
		return "1".equals(classesProp);
	}

	/**
	 * 班级上课时间
     */
	public String getDateRange(){
		// The placeholder text is returned only when DialogUtil.isEmpty holds for both dates.
		// Otherwise the dates are joined with 至, e.g. "3-1" and "3-5" give "3-1至3-5". Because the
		// getters map null to "", a missing end date gives "3-1至" rather than "3-1至null".
		return (DialogUtil.isEmpty((Object) getBeginDate()) && DialogUtil.isEmpty((Object) getEndDate()) ? "时间待定" : (getBeginDate() + "至" + getEndDate()));
	}

	public String getClassesProp() {
		return classesProp;
	}

	public void setClassesProp(String classesProp) {
		this.classesProp = classesProp;
	}

	public String getSignUp() {
		return signUp;
	}

	public void setSignUp(String signUp) {
		this.signUp = signUp;
	}

	public String getShowClassName() {
		// With no plan name this returns the bare className, which may be null. Otherwise, e.g.
		// "Plan A" and "Class 1" give "Plan A - Class 1".
		return TextUtils.isEmpty(getPlanclassesName()) ? getClassName() : (getPlanclassesName() + " - " + getClassName());
	}

	public String getPlanclassesName() {
		// Null is returned as "". The planclassesId, id, beginDate, endDate and trialTime getters
		// follow the same rule, while the other String getters may return null.
		return planclassesName == null ? "" : planclassesName;
	}

	public void setPlanclassesName(String planclassesName) {
		this.planclassesName = planclassesName;
	}

	public List<AuditionClicklive> getList() {
		return list;
	}

	public void setList(List<AuditionClicklive> list) {
		this.list = list;
	}

	public String getTrialTime() {
		return trialTime == null ? "" : trialTime;
	}

	public void setTrialTime(String trialTime) {
		this.trialTime = trialTime;
	}

	public int getTrialCount() {
		return trialCount;
	}

	public void setTrialCount(int trialCount) {
		this.trialCount = trialCount;
	}


	public String getPlanclassesId() {
		return planclassesId == null ? "" : planclassesId;
	}

	public void setPlanclassesId(String planclassesId) {
		this.planclassesId = planclassesId;
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getLecturerId() {
		return lecturerId;
	}

	public void setLecturerId(String lecturerId) {
		this.lecturerId = lecturerId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndDate() {
		return endDate == null ? "" : endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getBeginDate() {
		return beginDate == null ? "" : beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getLecturerName() {
		return lecturerName;
	}

	public void setLecturerName(String lecturerName) {
		this.lecturerName = lecturerName;
	}

	public String getStuNum() {
		return stuNum;
	}

	public void setStuNum(String stuNum) {
		this.stuNum = stuNum;
	}

	public int getQuesNum() {
		return quesNum;
	}

	public void setQuesNum(int quesNum) {
		this.quesNum = quesNum;
	}

	public int getSignInNum() {
		return signInNum;
	}

	public void setSignInNum(int signInNum) {
		this.signInNum = signInNum;
	}

	public int getSignOutNum() {
		return signOutNum;
	}

	public void setSignOutNum(int signOutNum) {
		this.signOutNum = signOutNum;
	}

	public String getRightPercent() {
		return rightPercent;
	}

	public void setRightPercent(String rightPercent) {
		this.rightPercent = rightPercent;
	}

	public String getCompletePercent() {
		return completePercent;
	}

	public void setCompletePercent(String completePercent) {
		this.completePercent = completePercent;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRightNum() {
		return rightNum;
	}

	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	public int getCompleteNum() {
		return completeNum;
	}

	public void setCompleteNum(int completeNum) {
		this.completeNum = completeNum;
	}

	public long getTribeId() {
		return tribeId;
	}

	public void setTribeId(long tribeId) {
		this.tribeId = tribeId;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.mExpanded ? (byte) 1 : (byte) 0);
		dest.writeString(this.planclassesId);
		dest.writeString(this.planclassesName);
		dest.writeLong(this.tribeId);
		dest.writeString(this.className);
		dest.writeString(this.id);
		dest.writeInt(this.quesNum);
		dest.writeString(this.stuNum);
		dest.writeString(this.beginDate);
		dest.writeString(this.endDate);
		dest.writeString(this.status);
		dest.writeString(this.lecturerId);
		dest.writeString(this.lecturerName);
		dest.writeString(this.isTrialClass);
		dest.writeString(this.signUp);
		dest.writeString(this.classesProp);
		dest.writeString(this.courseId);
		dest.writeString(this.rightPercent);
		dest.writeString(this.completePercent);
		dest.writeInt(this.rank);
		dest.writeInt(this.score);
		dest.writeInt(this.rightNum);
		dest.writeInt(this.completeNum);
		dest.writeInt(this.signInNum);
		dest.writeInt(this.signOutNum);
		dest.writeInt(this.scheduleNum);
		dest.writeInt(this.classType);
		dest.writeTypedList(this.list);
		dest.writeString(this.trialTime);
		dest.writeInt(this.trialCount);
		dest.writeInt(this.ebookNum);
		dest.writeString(this.ebookCover);
	}

	/**
	 * Required by Parcelable. The framework calls createFromParcel to rebuild an instance, and
	 * newArray to size arrays of them.
	 */
	public static final Creator<ClassVO> CREATOR = new Creator<ClassVO>() {
		@Override
		public ClassVO createFromParcel(Parcel in) {
			return new ClassVO(in);
		}

		@Override
		public ClassVO[] newArray(int size) {
			return new ClassVO[size];
		}
	};
}
