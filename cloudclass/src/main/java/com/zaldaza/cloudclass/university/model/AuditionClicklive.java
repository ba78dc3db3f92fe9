/*
 * Holds a trial lesson's schedule id and creation time, both as strings, and carries them between
 * screens as a Parcelable.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trial lesson this user has already opened, and when.
 */
public class AuditionClicklive implements Parcelable {
    private String scheduleId;
    private String createTime;

    /**
     * Leaves both fields null.
     */
    public AuditionClicklive() {
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, schedule id then creation time;
     * changing one order without the other swaps the two values.
     */
    protected AuditionClicklive(Parcel in) {
        scheduleId = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheduleId);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuditionClicklive> CREATOR = new Creator<AuditionClicklive>() {
        @Override
        public AuditionClicklive createFromParcel(Parcel source) {
            return new AuditionClicklive(source);
        }

        @Override
        public AuditionClicklive[] newArray(int size) {
            return new AuditionClicklive[size];
        }
    };
}
