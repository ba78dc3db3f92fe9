/*
 * Holds two counts for the "my themes" screen: the number of themes and the number of replies to
 * the current user. Both are parcelled as ints, themeNum first and replyMeNum second.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * 我的主题-主题条数信息
 */
public class ThemeInfo extends BaseVO implements Parcelable {
    private int themeNum;
    private int replyMeNum;

    public int getReplyMeNum() {
        return replyMeNum;
    }

    public void setReplyMeNum(int replyMeNum) {
        this.replyMeNum = replyMeNum;
    }

    public int getThemeNum() {
        return themeNum;
    }

    public void setThemeNum(int themeNum) {
        this.themeNum = themeNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match ThemeInfo(Parcel), which reads themeNum before replyMeNum.
        // Swapping one side would swap the two counts.
        dest.writeInt(this.themeNum);
        dest.writeInt(this.replyMeNum);
    }

    public ThemeInfo() {
    }

    protected ThemeInfo(Parcel in) {
        this.themeNum = in.readInt();
        this.replyMeNum = in.readInt();
    }

    public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel source) {
            return new ThemeInfo(source);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };
}
