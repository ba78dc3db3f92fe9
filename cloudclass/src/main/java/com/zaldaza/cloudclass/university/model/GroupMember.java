/*
 * A study-group member's id, name and photo, made Parcelable so it can be passed in an Intent or
 * Bundle. writeToParcel writes stuId, stuName and photo, and the protected Parcel constructor
 * reads them in that order. CREATOR connects that constructor to Android's unparcelling.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a study group.
 */
public class GroupMember implements Parcelable {
    /**
     * stuId has no getter, yet it still travels through the parcel.
     */
    private String stuId;
    private String stuName;
    private String photo;

    public GroupMember() {
    }

    public String getStuName() {
        return stuName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     * The read order must match writeToParcel, or names and photos would swap.
     */
    protected GroupMember(Parcel in) {
        stuId = in.readString();
        stuName = in.readString();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stuId);
        dest.writeString(stuName);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
