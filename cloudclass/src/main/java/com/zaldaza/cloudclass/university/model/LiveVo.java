/*
 * Holds one live class or replay entry: server fields for the class group, class, schedule and
 * activity, plus trial-listening state kept on the device, and turns them into player arguments.
 * activityStatus drives the state checks: 3 counts as finished and 0 as not started, and getBundle
 * picks replay parameters (uu, vu) for finished entries and live parameters (activityId) for every
 * other status. The "0"/"1" string flags signUp, isTrial and isTrialClass are read through boolean
 * helpers that treat only "1" as true. Instances pass between Android components as a Parcelable,
 * and equality rests only on id and activityId.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.config.AppConfig;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.util.DateUtil;

public class LiveVo extends BaseVO implements Parcelable {
    private String         signUp;//是否已经报名 0 未报名 1报名
    private long           tribeId;//群id
    private String         planclassesId;//教学班组id
    private String         planclassesName;//教学班组名称（有virtualClass的不会有教学班组）
    private String         classesId;//班级id
    private String         classesName;//班级名称
    private String         scheduleId;//课程id
    private String         scheduleName;//课程名称
    private String         id;//学生课程的id
    private String         lecturerName;//讲师名称
    private String         pattern;//直播间类型
    private String         activityId;//活动id
    private String         activityName;//活动名称
    private int            activityStatus;//活动状态 0 未开始 3 表示已结束
    private String         startTime;//直播开始时间
    private String         endTime;//直播结束时间
    private String         description;//直播间介绍
    private String         coverImgUrl;//封面
    private String         watchNum;//查看次数
    private String         vu;//视频id
    private String         isTrial;//是否为试听直播 0 不是 1 是
    private String         uu;//回播地址
    private String         seq;//课程第几课
    private int type;//是否为回播视频 0 回播视频  1  视频文件
    private String activityDate;//活动日期
    /**
     * Never computed inside this class; only setTodayActivity or a parcel fills it, so it is not
     * derived from activityDate here.
     */
    private boolean isTodayActivity;

    private String isTrialClass;//是否是可试听的教学班组 0否 1是
    private int remainingCount;//剩余试听次数
    private String planclassesTemp;//入口教学班组  用于展现与听课完全无关的数据

    /////////////////下面的字段为本地使用///////////////
    private int firstClickTime;//首次点击时间
    private String trialTime;//已试听时长
    private String clickMark;//是否点击按钮过 0没有点过  1 点过
    private int trialCount;//已试听次数
    private String errorMess;//错误提示信息
    private String openRes;//检查是否可以播放
    private String trialLiveSqlId;//数据库的id
    /**
     * Only stored and carried through the parcel; this class never parses it.
     */
    private String queJson;

    public String getOpenRes() {
        return openRes;
    }

    public void setOpenRes(String openRes) {
        this.openRes = openRes;
    }

    public String getErrorMess() {
        return errorMess;
    }

    public void setErrorMess(String errorMess) {
        this.errorMess = errorMess;
    }

    public int getTrialCount() {
        return trialCount;
    }

    public void setTrialCount(int trialCount) {
        this.trialCount = trialCount;
    }

    public String getTrialLiveSqlId() {
        return trialLiveSqlId;
    }

    public void setTrialLiveSqlId(String trialLiveSqlId) {
        this.trialLiveSqlId = trialLiveSqlId;
    }

    public String getTrialTime() {
        return trialTime;
    }

    public void setTrialTime(String trialTime) {
        this.trialTime = trialTime;
    }

    public String getClickMark() {
        return clickMark;
    }

    public void setClickMark(String clickMark) {
        this.clickMark = clickMark;
    }

    /**
     * This getter has a side effect. When the stored value is 0 or negative, it stamps the current
     * time in seconds and keeps it, so every later call returns that first stamp. A parcel written
     * before the first call carries 0, and the receiver stamps its own time.
     */
    public int getFirstClickTime() {
        //首次点击时间为空时记下当前时间的秒数
        if(firstClickTime<=0){

            firstClickTime = (int) DateUtil.currentSeconds();
        }
        return firstClickTime;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public void setFirstClickTime(int firstClickTime) {
        this.firstClickTime = firstClickTime;
    }

    /**
     * Null is returned as an empty string, so callers can compare the room type without a null
     * check.
     */
    public String getPattern() {
        return (pattern==null?"":pattern);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isTodayActivity() {
        return isTodayActivity;
    }

    public void setTodayActivity(boolean isTodayActivity) {
        this.isTodayActivity = isTodayActivity;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getPlanclassesName() {
        return planclassesName;
    }

    public void setPlanclassesName(String planclassesName) {
        this.planclassesName = planclassesName;
    }

    public String getClassesName() {
        return classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getScheduleName() {
        // When scheduleName is empty, a name is built from seq: seq "5" gives "第5课". When both are
        // empty the result is "", never null.
        return  TextUtils.isEmpty(scheduleName)? (TextUtils.isEmpty(seq)?"":"第"+seq+"课"):scheduleName;
    }


    public String getPlanclassesTemp() {
        return planclassesTemp;
    }

    public void setPlanclassesTemp(String planclassesTemp) {
        this.planclassesTemp = planclassesTemp;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getIsTrial() {
        return isTrial;
    }

    /**
     * 是否是试听
     */
    public boolean isTrial() {
        // Only the exact string "1" counts. Null, "0" or any other text gives false.
        return "1".equals(isTrial);
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public String getIsTrialClass() {
        return isTrialClass;
    }

    public void setIsTrialClass(String isTrialClass) {
        this.isTrialClass = isTrialClass;
    }


    public boolean isTrialClass() {
        // Same rule as isTrial: only "1" is true, and null reads false.
        return "1".equals(isTrialClass);
    }
    public String getPlanclassesId() {
        // Null is returned as "", so string comparisons on the group id never meet null.
        return planclassesId==null?"":planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getSignUp() {
        return signUp;
    }


    /**
     * Stores "1" or "0", so isSignUp reads back the same boolean that was passed in.
     */
    public void setSignUp(boolean signUp){
        if(signUp){
            setSignUp("1");
        }else{
            setSignUp("0");
       }
    }

    public boolean isSignUp() {
        return "1".equals(signUp);
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getLecturerName() {
        // Null becomes "", so the name can go straight into text views.
        return lecturerName==null?"":lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        // Null becomes "", like the lecturer name.
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getClassesId() {
        return classesId;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVu() {
        return vu;
    }

    /**
     * 获取播放器所需参数
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // A new Bundle is built on each call. Status 3 gets playMode 10000 with uuid from uu and
        // vuid from vu. Any other status, including 0, gets playMode 10001 with actionId from
        // activityId. pu comes from AppConfig in both branches.
        if (isFinish()) {
            bundle.putInt("playMode", 10000);
            bundle.putString("uuid", getUu());
            bundle.putString("vuid", getVu());
            bundle.putString("pu",AppConfig.pu);
        } else {
            bundle.putInt("playMode", 10001);
            bundle.putString("actionId", getActivityId());
            bundle.putString("pu",AppConfig.pu);
        }
        // Added after both branches, so every bundle carries the activity name under TITLE, even
        // when that name is null.
        bundle.putString("TITLE", getActivityName());
        return bundle;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    /**
     * 是否为已结束且缺少回播视频信息
     */
    public boolean missPlaybackInfo() {
        // Needs both uu and vu to be empty. With status 3, uu "x" and vu null, this and isPlayback
        // both return false, so a half-filled replay fits neither check.
        return isFinish() && TextUtils.isEmpty(uu) && TextUtils.isEmpty(vu);
    }

    /**
     * 是否为已结束且有视频信息
     */
    public boolean isPlayback() {
        // Needs both uu and vu to be non-empty. One of them alone is not enough.
        return isFinish() && !TextUtils.isEmpty(uu) && !TextUtils.isEmpty(vu);
    }

    public boolean isFinish() {
        // Only 3 counts as finished. Values such as 1 or 2 are neither finished nor unstarted.
        return activityStatus == 3;
    }

    /**
     * 是否未开始
     */
    public boolean isUnStart() {
        return activityStatus == 0;
    }

    public String getQueJson() {
        return queJson;
    }

    public void setQueJson(String queJson) {
        this.queJson = queJson;
    }

    /**
     * Declared late in the class but still written and read at the end of the parcel layout.
     */
    private String shareTitle;
    private String shareDesc;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveVo liveVo = (LiveVo) o;

        if (id != null ? !id.equals(liveVo.id) : liveVo.id != null) return false;
        return activityId != null ? activityId.equals(liveVo.activityId) : liveVo.activityId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals: 31 × hash(id) + hash(activityId), with null counting
        // as 0, so an entry with both ids null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (activityId != null ? activityId.hashCode() : 0);
        return result;
    }

    public LiveVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.signUp);
        dest.writeLong(this.tribeId);
        dest.writeString(this.planclassesId);
        dest.writeString(this.planclassesName);
        dest.writeString(this.classesId);
        dest.writeString(this.classesName);
        dest.writeString(this.scheduleId);
        dest.writeString(this.scheduleName);
        dest.writeString(this.id);
        dest.writeString(this.lecturerName);
        dest.writeString(this.pattern);
        dest.writeString(this.activityId);
        dest.writeString(this.activityName);
        dest.writeInt(this.activityStatus);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.description);
        dest.writeString(this.coverImgUrl);
        dest.writeString(this.watchNum);
        dest.writeString(this.vu);
        dest.writeString(this.isTrial);
        dest.writeString(this.uu);
        dest.writeString(this.seq);
        dest.writeInt(this.type);
        dest.writeString(this.activityDate);
        // Parcel has no boolean writer here, so true is written as byte 1 and false as byte 0,
        // then read back as "not 0".
        dest.writeByte(this.isTodayActivity ? (byte) 1 : (byte) 0);
        dest.writeString(this.clickMark);
        dest.writeInt(this.firstClickTime);
        dest.writeString(this.trialTime);
        dest.writeString(this.isTrialClass);
        dest.writeInt(this.remainingCount);
        dest.writeString(this.planclassesTemp);
        dest.writeInt(this.trialCount);
        dest.writeString(this.errorMess);
        dest.writeString(this.openRes);
        dest.writeString(this.trialLiveSqlId);
        dest.writeString(this.queJson);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
    }

    /**
     * Reads in exactly the order writeToParcel writes. firstClickTime is set straight into the
     * field, so the getter's time stamp does not run.
     */
    protected LiveVo(Parcel in) {
        this.signUp = in.readString();
        this.tribeId = in.readLong();
        this.planclassesId = in.readString();
        this.planclassesName = in.readString();
        this.classesId = in.readString();
        this.classesName = in.readString();
        this.scheduleId = in.readString();
        this.scheduleName = in.readString();
        this.id = in.readString();
        this.lecturerName = in.readString();
        this.pattern = in.readString();
        this.activityId = in.readString();
        this.activityName = in.readString();
        this.activityStatus = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.description = in.readString();
        this.coverImgUrl = in.readString();
        this.watchNum = in.readString();
        this.vu = in.readString();
        this.isTrial = in.readString();
        this.uu = in.readString();
        this.seq = in.readString();
        this.type = in.readInt();
        this.activityDate = in.readString();
        this.isTodayActivity = in.readByte() != 0;
        this.clickMark = in.readString();
        this.firstClickTime = in.readInt();
        this.trialTime = in.readString();
        this.isTrialClass = in.readString();
        this.remainingCount = in.readInt();
        this.planclassesTemp = in.readString();
        this.trialCount = in.readInt();
        this.errorMess = in.readString();
        this.openRes = in.readString();
        this.trialLiveSqlId = in.readString();
        this.queJson = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild LiveVo objects and arrays from a
     * Parcel.
     */
    public static final Creator<LiveVo> CREATOR = new Creator<LiveVo>() {
        @Override
        public LiveVo createFromParcel(Parcel source) {
            return new LiveVo(source);
        }

        @Override
        public LiveVo[] newArray(int size) {
            return new LiveVo[size];
        }
    };
}
