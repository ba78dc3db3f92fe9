/*
 * Carries the identity of one sign-in: a schedule, its class and its plan class, plus a sign-up
 * value and a code. It can be filled by Gson from short JSON keys, copied from a ScheduleVO or a
 * LiveVo, or rebuilt from a Parcel. Only the three IDs take part in equals and hashCode, so two
 * messages for the same schedule in the same class and plan class are equal even when their names,
 * code or signUp differ.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldaza.zybaseandroid.model.BaseVO;
import com.google.gson.annotations.SerializedName;

/**
 * 签到数据
 */
public class SignMsg extends BaseVO implements Parcelable {
    private String signUp;
    private String code;
    /**
     * Gson maps the JSON key "sid" to this field. The annotations below map "sname", "cid",
     * "cname" and "pid" the same way.
     */
    @SerializedName("sid")
    private String scheduleId;
    @SerializedName("sname")
    private String scheduleName;
    @SerializedName("cid")
    private String classId;
    @SerializedName("cname")
    private String className;
    @SerializedName("pid")
    private String planclassesId;

    public SignMsg() {
    }

    /**
     * scheduleName is filled from the schedule's class time rather than from a separate name.
     * Because ScheduleVO.getPlanclassesId turns null into "", planclassesId is never null after
     * this constructor.
     */
    public SignMsg(ScheduleVO vo) {
        planclassesId = vo.getPlanclassesId();
        classId = vo.getClassesId();
        className = vo.getClassesName();
        scheduleId = vo.getId();
        scheduleName = vo.getClassTime();
    }

    /**
     * Same mapping as the ScheduleVO constructor, but here the schedule ID and name come straight
     * from the LiveVo.
     */
    public SignMsg(LiveVo vo) {

        planclassesId = vo.getPlanclassesId();
        classId = vo.getClassesId();
        className = vo.getClassesName();
        scheduleId = vo.getScheduleId();
        scheduleName = vo.getScheduleName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignMsg signMsg = (SignMsg) o;

        // Compares the raw fields, not the getters, so a null ID and an empty-string ID are
        // treated as different even though both getters return "".
        if (scheduleId != null ? !scheduleId.equals(signMsg.scheduleId) : signMsg.scheduleId != null)
            return false;
        if (classId != null ? !classId.equals(signMsg.classId) : signMsg.classId != null)
            return false;
        return planclassesId != null ? planclassesId.equals(signMsg.planclassesId) : signMsg.planclassesId == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using the usual multiplier of 31, so equal
        // messages always produce equal hashes. For example, with all three fields null the result
        // is 0.
        int result = scheduleId != null ? scheduleId.hashCode() : 0;
        result = 31 * result + (classId != null ? classId.hashCode() : 0);
        result = 31 * result + (planclassesId != null ? planclassesId.hashCode() : 0);
        return result;
    }

    public String getSignUp() {
        return signUp;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScheduleId() {
        // null becomes "", the same as getClassId and getPlanclassesId.
        return scheduleId == null ? "" : scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPlanclassesId() {
        return planclassesId == null ? "" : planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getShowName() {
        // Joins the class name and schedule name for display: "Class A" and "Lesson 1" give "Class
        // A - Lesson 1".
        return getClassName() + " - " + getScheduleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in SignMsg(Parcel).
        dest.writeString(this.signUp);
        dest.writeString(this.code);
        dest.writeString(this.scheduleId);
        dest.writeString(this.scheduleName);
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.planclassesId);
    }

    protected SignMsg(Parcel in) {
        this.signUp = in.readString();
        this.code = in.readString();
        this.scheduleId = in.readString();
        this.scheduleName = in.readString();
        this.classId = in.readString();
        this.className = in.readString();
        this.planclassesId = in.readString();
    }

    public static final Creator<SignMsg> CREATOR = new Creator<SignMsg>() {
        @Override
        public SignMsg createFromParcel(Parcel source) {
            return new SignMsg(source);
        }

        @Override
        public SignMsg[] newArray(int size) {
            return new SignMsg[size];
        }
    };
}
