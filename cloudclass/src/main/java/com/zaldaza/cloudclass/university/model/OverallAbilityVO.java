/*
 * Holds a student's overall answering statistics: correct rate, completion rate, rank, score and
 * question counts. It can be copied from a ClassVO, filled through setters or rebuilt from a
 * Parcel. The two percentages are kept as Strings exactly as supplied, while the counts, rank and
 * score are ints.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

//总体能力
public class OverallAbilityVO implements Parcelable {

    public OverallAbilityVO() {

    }

    /**
     * Copies the seven statistics once from the ClassVO, which must not be null. Later changes to
     * that ClassVO do not reach this object, because only primitives and String references are
     * assigned.
     */
    public OverallAbilityVO(ClassVO classVO) {
        rightPercent = classVO.getRightPercent();
        completePercent = classVO.getCompletePercent();
        rank = classVO.getRank();
        score = classVO.getScore();
        rightNum = classVO.getRightNum();
        completeNum = classVO.getCompleteNum();
        quesNum = classVO.getQuesNum();

    }

    /**
     * Copied in the ClassVO constructor and parceled, but left out of toString.
     */
    private int quesNum;
    //正确率
    private String rightPercent;
    //完成度
    private String completePercent;
    //排名
    private int rank;
    //成绩
    private int score;
    //正确题数
    private int rightNum;
    //完成题数
    private int completeNum;

    public int getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(int quesNum) {
        this.quesNum = quesNum;
    }

    @Override
    public String toString() {
        return "OverallAbilityVO{" +
                "rightPercent='" + rightPercent + '\'' +
                ", completePercent='" + completePercent + '\'' +
                ", rank=" + rank +
                ", score=" + score +
                ", rightNum=" + rightNum +
                ", completeNum=" + completeNum +
                '}';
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rightPercent);
        dest.writeString(this.completePercent);
        dest.writeInt(this.rank);
        dest.writeInt(this.score);
        dest.writeInt(this.rightNum);
        dest.writeInt(this.completeNum);
        dest.writeInt(this.quesNum);
    }

    /**
     * Mirrors writeToParcel: two strings, then five ints in the same order.
     */
    protected OverallAbilityVO(Parcel in) {
        this.rightPercent = in.readString();
        this.completePercent = in.readString();
        this.rank = in.readInt();
        this.score = in.readInt();
        this.rightNum = in.readInt();
        this.completeNum = in.readInt();
        this.quesNum = in.readInt();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<OverallAbilityVO> CREATOR = new Parcelable.Creator<OverallAbilityVO>() {
        @Override
        public OverallAbilityVO createFromParcel(Parcel source) {
            return new OverallAbilityVO(source);
        }

        @Override
        public OverallAbilityVO[] newArray(int size) {
            return new OverallAbilityVO[size];
        }
    };
}
