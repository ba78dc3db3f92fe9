/*
 * Holds one class schedule entry: the lesson's time and date, the class and plan class it belongs
 * to, the sign-in status and score, and the sign-up flag, all as strings, plus a showMenu boolean.
 * Some getters derive values instead of returning raw fields: missing IDs and intervals come back
 * as empty strings, flags are checked against fixed codes, and the score is formatted according to
 * the sign-in status. The object can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, and
 * CREATOR links the two.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 班级日程．
 * status 签到状态,0未签到
 */
public class ScheduleVO implements Parcelable {
    private String id;
    private String classTime;
    private String sign;
    private String learnDate;
    private String dayInterval;
    private String week;
    private String openTime;//签到状态提示
    private String status;//签到状态 ： 0未签到
    private String score;
    private String classesName;//班级名
    private String classesId;
    private String planclassesId;
    private String planclassesName;
    private String isSignUp;//是否报名：  1：已报名；
    private String lecturerName;
    private String section;
    /**
     * The only non-string field; it is parcelled as a single byte.
     */
    private boolean showMenu;

    public String getPlanclassesName() {
        return planclassesName;
    }

    public void setPlanclassesName(String planclassesName) {
        this.planclassesName = planclassesName;
    }

    public boolean isSection() {
        // TextUtils.isEmpty counts both null and "" as empty, so this is true only when a
        // non-empty section value is present.
        return !TextUtils.isEmpty(section);
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPlanclassesId() {
        // A null value is turned into "", so callers such as SignMsg(ScheduleVO) always get a
        // non-null plan class ID.
        return planclassesId == null ? "" : planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsSignUp() {
        return isSignUp;
    }

    public boolean isSignUp() {
        // Only the exact code "1" counts as signed up; null, "0" or any other value gives false,
        // while getIsSignUp still returns the raw code.
        return "1".equals(isSignUp);
    }

    public void setIsSignUp(String isSignUp) {
        this.isSignUp = isSignUp;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLearnDate() {
        return learnDate;
    }

    public void setLearnDate(String learnDate) {
        this.learnDate = learnDate;
    }

    public String getDayInterval() {
        // A null value is turned into "" so that display code can use it directly.
        return dayInterval == null ? "" : dayInterval;
    }

    public void setDayInterval(String dayInterval) {
        this.dayInterval = dayInterval;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        // When status is "0" (not signed in) the score is hidden as "". Otherwise the unit 分 is
        // appended: with status "1" and score "85" this returns "85分".
        return "0".equals(getStatus()) ? "" : score + "分";
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of ScheduleVO(Parcel). A field added or moved in
        // one place must be changed in the other at the same position, or every later field will
        // be read into the wrong member.
        dest.writeString(this.id);
        dest.writeString(this.classTime);
        dest.writeString(this.sign);
        dest.writeString(this.learnDate);
        dest.writeString(this.dayInterval);
        dest.writeString(this.week);
        dest.writeString(this.openTime);
        dest.writeString(this.status);
        dest.writeString(this.score);
        dest.writeString(this.classesName);
        dest.writeString(this.classesId);
        dest.writeString(this.planclassesId);
        dest.writeString(this.planclassesName);
        dest.writeString(this.isSignUp);
        dest.writeString(this.lecturerName);
        dest.writeString(this.section);
        // true is written as 1 and false as 0; the constructor reads any non-zero byte back as
        // true.
        dest.writeByte(this.showMenu ? (byte) 1 : (byte) 0);
    }

    public ScheduleVO() {
    }

    /**
     * Rebuilds the object by reading fields in the same order writeToParcel wrote them.
     */
    protected ScheduleVO(Parcel in) {
        this.id = in.readString();
        this.classTime = in.readString();
        this.sign = in.readString();
        this.learnDate = in.readString();
        this.dayInterval = in.readString();
        this.week = in.readString();
        this.openTime = in.readString();
        this.status = in.readString();
        this.score = in.readString();
        this.classesName = in.readString();
        this.classesId = in.readString();
        this.planclassesId = in.readString();
        this.planclassesName = in.readString();
        this.isSignUp = in.readString();
        this.lecturerName = in.readString();
        this.section = in.readString();
        this.showMenu = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this factory to rebuild single objects through the Parcel
     * constructor and to allocate arrays of them.
     */
    public static final Creator<ScheduleVO> CREATOR = new Creator<ScheduleVO>() {
        @Override
        public ScheduleVO createFromParcel(Parcel source) {
            return new ScheduleVO(source);
        }

        @Override
        public ScheduleVO[] newArray(int size) {
            return new ScheduleVO[size];
        }
    };
}
