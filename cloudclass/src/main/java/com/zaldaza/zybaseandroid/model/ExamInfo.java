/*
 * Holds one exam or test record for a class: its identifiers, chapter and knowledge-point labels,
 * links, string-coded type and status, and timing counters. Several getters return "" in place of
 * null text, so callers can show them without null checks. The boolean helpers read the string
 * codes stored in status, type and id. Equality and hashing use only the three identifier fields.
 * Parcelable support writes every field to a Parcel and reads it back in the same fixed order, so
 * the record can be passed between Android components.
 */
package com.zaldaza.zybaseandroid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaldaza.zybaseandroid.util.DateUtil;

public class ExamInfo implements Parcelable{

    private String id;
    private String title;//标题
    private String planclassesId;
    private String classesId;
    private String classesName;
    private String chapterId;//章节ID
    private String chapterName;//章节名
    private String knowId;//知识点id
    private String knowName;//知识点名
    private String url;
    private String backUpUrl;
    private String type;//0 预课，1 前测，2课后测，3考试
    private String testTime;//时限（分钟）
    private String tag;//知识点编号1，1.1，1.2...
    private String seq;//知识点编号序号
    private String finishTime;
    private String status;//"1" 表示已完成
    private String score;//成绩
    private String scheduleId;//课表id
    /**
     * getUseTimeInt subtracts this from DateUtil.now(), so it has to be stored in the same unit as
     * that value.
     */
    private int beginTime;
    private int useTimes;
    private int queCounts;

    /**
     * isTrial() also reports true when id is the literal "examId", even while this flag is false.
     */
    private boolean isTrial;//是否是试讲试卷

    private String isPreview;//是否是预览（老师模拟出来的，只要是预览，就要屏蔽答题、解析过功能Y是预览

    private String homeWorkName;
    private String timeInterval;
    private String endTime;




    public ExamInfo() {
    }


    /**
     * Only id, planclassesId and classesId decide equality, so two records with the same keys but
     * different scores or status count as equal in sets and list lookups. A null field matches
     * only another null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExamInfo examInfo = (ExamInfo) o;

        if (id != null ? !id.equals(examInfo.id) : examInfo.id != null) return false;
        if (planclassesId != null ? !planclassesId.equals(examInfo.planclassesId) : examInfo.planclassesId != null)
            return false;
        return classesId != null ? classesId.equals(examInfo.classesId) : examInfo.classesId == null;

    }

    /**
     * Mixes the same three fields that equals uses, so equal records hash alike; null counts as 0,
     * and three null fields give 0. If equals gains or loses a field, this has to change with it.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (planclassesId != null ? planclassesId.hashCode() : 0);
        result = 31 * result + (classesId != null ? classesId.hashCode() : 0);
        return result;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHomeWorkName() {
        return homeWorkName;
    }

    public void setHomeWorkName(String homeWorkName) {
        this.homeWorkName = homeWorkName;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }



    /**
     * True only for the exact string "1"; a null status or "0" reads as not finished.
     */
    public boolean isFinish() {
        return "1".equals(status);
    }

    /**
     * Stores the flag as "1" or "0" through setStatus, so isFinish and getStatus stay consistent
     * with each other.
     */
    public void setFinish(boolean finish) {
        this.setStatus(finish==true?"1":"0");
    }


    /**
     * Matches type "2", the after-class test in the type codes above; a null type gives false.
     */
    public boolean isAfterClass() {
        return "2".equals(type);
    }

    /**
     * Computed fresh on each call, so repeated calls return growing values; the stored useTimes
     * field is not read here.
     */
    public String getUseTime() {
        return String.valueOf(getUseTimeInt());
    }

    /**
     * Elapsed time is DateUtil.now() minus beginTime, cast to int. If beginTime was never set it
     * is 0, and the result is the whole current value of DateUtil.now().
     */
    public int getUseTimeInt() {
        return (int) (DateUtil.now() - getBeginTime());
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getQueCounts() {
        return queCounts;
    }

    public void setQueCounts(int queCounts) {
        this.queCounts = queCounts;
    }

    public String getFinishTime() {
        // A null finishTime comes back as "", and other text getters below do the same, but getId,
        // getTitle, getUrl, getTag and getSeq can still return null.
        return finishTime==null? "" :finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getKnowId() {
        return knowId;
    }

    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public String getClassesName() {
        return classesName==null? "" :classesName;
    }

    public void setClassesName(String classesName) {
        this.classesName = classesName;
    }

    public String getPlanclassesId() {
        return planclassesId==null? "" :planclassesId;
    }

    public void setPlanclassesId(String planclassesId) {
        this.planclassesId = planclassesId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackUpUrl() {
        return backUpUrl==null? "" :backUpUrl;
    }

    public void setBackUpUrl(String backUpUrl) {
        this.backUpUrl = backUpUrl;
    }




    public String getChapterName() {
        return chapterName==null? "" :chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getKnowName() {
        return knowName==null? "" :knowName;
    }

    public void setKnowName(String knowName) {
        this.knowName = knowName;
    }



    public String getType() {
        return type==null? "" :type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getTestTime() {
        return testTime==null? "" :testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Joins the knowledge-point tag and sequence with a dot when both are non-empty: tag "1" and
     * seq "2" give "1.2". An empty tag returns seq alone and an empty seq returns tag alone. When
     * both are empty, seq is returned as it is, which may be null.
     */
    public String getTagSeq(){
        return TextUtils.isEmpty(tag)?seq:(TextUtils.isEmpty(seq)?tag:(tag+"."+seq));
    }


    public void setTag(String tag) {
        this.tag = tag;
    }



    public String getStatus() {
        return status==null? "" :status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    /**
     * True when the flag is set or when id equals "examId"; setTrial cannot clear the second case.
     */
    public boolean isTrial() {
        return isTrial||"examId".equals(id);
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }



    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.planclassesId);
        dest.writeString(this.classesId);
        dest.writeString(this.classesName);
        dest.writeString(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeString(this.knowId);
        dest.writeString(this.knowName);
        dest.writeString(this.url);
        dest.writeString(this.backUpUrl);
        dest.writeString(this.type);
        dest.writeString(this.testTime);
        dest.writeString(this.tag);
        dest.writeString(this.seq);
        dest.writeString(this.finishTime);
        dest.writeString(this.status);
        dest.writeString(this.score);
        dest.writeString(this.scheduleId);
        dest.writeInt(this.beginTime);
        dest.writeInt(this.useTimes);
        dest.writeInt(this.queCounts);
        // A Parcel has no plain boolean write here, so the flag travels as byte 1 or 0.
        dest.writeByte(this.isTrial ? (byte) 1 : (byte) 0);
        dest.writeString(this.isPreview);
        dest.writeString(this.homeWorkName);
        dest.writeString(this.timeInterval);
        dest.writeString(this.endTime);
    }

    /**
     * Rebuilds a record by reading values in exactly the order writeToParcel wrote them, so a raw
     * null written for a text field comes back as null, not "".
     */
    protected ExamInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.planclassesId = in.readString();
        this.classesId = in.readString();
        this.classesName = in.readString();
        this.chapterId = in.readString();
        this.chapterName = in.readString();
        this.knowId = in.readString();
        this.knowName = in.readString();
        this.url = in.readString();
        this.backUpUrl = in.readString();
        this.type = in.readString();
        this.testTime = in.readString();
        this.tag = in.readString();
        this.seq = in.readString();
        this.finishTime = in.readString();
        this.status = in.readString();
        this.score = in.readString();
        this.scheduleId = in.readString();
        this.beginTime = in.readInt();
        this.useTimes = in.readInt();
        this.queCounts = in.readInt();
        // Any nonzero byte is read back as true.
        this.isTrial = in.readByte() != 0;
        this.isPreview = in.readString();
        this.homeWorkName = in.readString();
        this.timeInterval = in.readString();
        this.endTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ExamInfo objects from a Parcel;
     * newArray gives it typed arrays for lists of records.
     */
    public static final Creator<ExamInfo> CREATOR = new Creator<ExamInfo>() {
        @Override
        public ExamInfo createFromParcel(Parcel source) {
            return new ExamInfo(source);
        }

        @Override
        public ExamInfo[] newArray(int size) {
            return new ExamInfo[size];
        }
    };
}
