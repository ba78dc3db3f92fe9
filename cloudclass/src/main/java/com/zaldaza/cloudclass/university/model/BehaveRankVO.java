/*
 * One row of an exam ranking: a student's rank, identity, time used, right and completed counts
 * with their percentages, and score. It implements Parcelable so a row can pass between Android
 * components. writeToParcel flattens the nine fields in a fixed order, and CREATOR rebuilds a row
 * through the protected Parcel constructor, which reads them back in that same order.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of an exam ranking.
 */
public class BehaveRankVO implements Parcelable {
    /**
     * Percentages, time used and score are kept as text as sent, while rank and the two counts are
     * ints.
     */
    private int rank;
    private String userId;
    private String userName;
    private String useTime;
    private String rightPercent;
    private int rightNum;
    private int completeNum;
    private String completePercent;
    private String score;

    /**
     * Leaves every field at its default, 0 or null, until the setters fill it.
     */
    public BehaveRankVO() {
    }

    public int getRank() {
        return rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getScore() {
        return score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method but not the other shifts every later value into the wrong field.
     */
    protected BehaveRankVO(Parcel in) {
        rank = in.readInt();
        userId = in.readString();
        userName = in.readString();
        useTime = in.readString();
        rightPercent = in.readString();
        rightNum = in.readInt();
        completeNum = in.readInt();
        completePercent = in.readString();
        score = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(useTime);
        dest.writeString(rightPercent);
        dest.writeInt(rightNum);
        dest.writeInt(completeNum);
        dest.writeString(completePercent);
        dest.writeString(score);
    }

    /**
     * Returns zero because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild rows. newArray gives a typed array of the
     * requested size with null slots.
     */
    public static final Creator<BehaveRankVO> CREATOR = new Creator<BehaveRankVO>() {
        @Override
        public BehaveRankVO createFromParcel(Parcel source) {
            return new BehaveRankVO(source);
        }

        @Override
        public BehaveRankVO[] newArray(int size) {
            return new BehaveRankVO[size];
        }
    };
}
