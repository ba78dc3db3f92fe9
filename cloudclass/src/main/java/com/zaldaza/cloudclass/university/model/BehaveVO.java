/*
 * Exam result record that can be passed between Android components as a Parcelable: counts,
 * timing, rank, percentage strings and a list of BehaveRankVO rank entries. writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types, because the
 * Parcel carries values only by position. CREATOR builds instances through that constructor.
 * Several string getters turn null into an empty string so callers can display the result
 * directly.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * BehaveVO作为查看考试情况的bean，示例对象格式：
 * {"allQueCount":15,
 * "completeNum":0,
 * "completePercent":"0%",
 * "examDate":"2018-06-28 18:11:55",
 * "examId":"xxxx",
 * "examPersons":0,
 * "rank":0,
 * "rankVos":[{"examScore":0,"name":"小张","orderBy":1},{"examScore":0,"name":"小王","orderBy":2}],
 * "rightPercent":"0%",
 * "rightQueCount":0,
 * "score":"10.0",
 * "title":"测试名称",
 * "useTime":0}
 */

public class BehaveVO implements Parcelable {
    private String title;//考试名称
    private String examId;//考试id
    private int rightQueCount;//答对题目数量
    private int allQueCount;//总题目数量
    private int useTime;//用时(s)
    private String examDate;//考试时间
    private int rank;//班级排名
    private int examPersons;//考试人数
    private String score;//个人成绩
    private int completeNum;//答题人数
    private String completePercent;//完成度
    private String rightPercent;//正确率
    /**
     * Starts as an empty list so a freshly built object never returns null here, but setRankVos or
     * unparcelling can replace it, and a list written as null comes back as null from
     * createTypedArrayList.
     */
    private List<BehaveRankVO> rankVos = new ArrayList<>();//tag下的排名列表

    public List<BehaveRankVO> getRankVos() {
        return rankVos;
    }

    public void setRankVos(List<BehaveRankVO> rankVos) {
        this.rankVos = rankVos;
    }

    /**
     * A null title is returned as "", so callers get a non-null value even before setTitle runs.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getRightQueCount() {
        return rightQueCount;
    }

    public void setRightQueCount(int rightQueCount) {
        this.rightQueCount = rightQueCount;
    }

    public int getAllQueCount() {
        return allQueCount;
    }

    public void setAllQueCount(int allQueCount) {
        this.allQueCount = allQueCount;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getExamPersons() {
        return examPersons;
    }

    public void setExamPersons(int examPersons) {
        this.examPersons = examPersons;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    /**
     * Same null-to-empty rule as getTitle; the percentage is stored as ready-made text such as
     * "0%" and is not computed from completeNum.
     */
    public String getCompletePercent() {
        return completePercent == null ? "" : completePercent;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public String getRightPercent() {
        return rightPercent == null ? "" : rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    /**
     * score is text such as "10.0", and null becomes "" here as well.
     */
    public String getScore() {
        return score == null ? "" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        // 0 means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here is a contract with BehaveVO(Parcel): adding, removing or reordering a
        // write without the matching read shifts every later value.
        parcel.writeString(this.title);
        parcel.writeString(this.examId);
        parcel.writeInt(this.rightQueCount);
        parcel.writeInt(this.allQueCount);
        parcel.writeInt(this.useTime);
        parcel.writeString(this.examDate);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.examPersons);
        parcel.writeString(this.score);
        parcel.writeInt(this.completeNum);
        parcel.writeString(this.completePercent);
        parcel.writeString(this.rightPercent);
        // rankVos goes last and is written as a typed list, so BehaveRankVO must itself be
        // Parcelable and supply a CREATOR for the read side.
        parcel.writeTypedList(this.rankVos);
    }

    public BehaveVO() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; strings may come back
     * null, which getTitle, getScore and the percent getters mask as "".
     */
    protected BehaveVO(Parcel in) {
        this.title = in.readString();
        this.examId = in.readString();
        this.rightQueCount = in.readInt();
        this.allQueCount = in.readInt();
        this.useTime = in.readInt();
        this.examDate = in.readString();
        this.rank = in.readInt();
        this.examPersons = in.readInt();
        this.score = in.readString();
        this.completeNum = in.readInt();
        this.completePercent = in.readString();
        this.rightPercent = in.readString();
        // Rebuilds the list through BehaveRankVO.CREATOR, replacing the default empty list.
        this.rankVos = in.createTypedArrayList(BehaveRankVO.CREATOR);
    }

    /**
     * Android uses this static field to create BehaveVO instances and arrays when reading Parcels.
     */
    public static final Creator<BehaveVO> CREATOR = new Creator<BehaveVO>() {
        @Override
        public BehaveVO createFromParcel(Parcel source) {
            return new BehaveVO(source);
        }

        @Override
        public BehaveVO[] newArray(int size) {
            return new BehaveVO[size];
        }
    };
}
