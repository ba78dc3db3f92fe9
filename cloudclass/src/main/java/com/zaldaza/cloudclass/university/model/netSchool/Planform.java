/*
 * A platform the user belongs to, with a type and a url, made Parcelable. type has no getter and
 * is only tested by isNetSchool.
 */
package com.zaldaza.cloudclass.university.model.netSchool;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A learning platform the user belongs to; the net school is one of them.
 */
public class Planform implements Parcelable {
    private String type;
    private String url;

    public Planform() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * Makes an exact, case-sensitive match against "netSchool"; a null type gives false.
     */
    public boolean isNetSchool() {
        return "netSchool".equals(type);
    }

    /**
     * Reads type then url, the order in which writeToParcel writes them.
     */
    protected Planform(Parcel in) {
        type = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Planform> CREATOR = new Creator<Planform>() {
        @Override
        public Planform createFromParcel(Parcel source) {
            return new Planform(source);
        }

        @Override
        public Planform[] newArray(int size) {
            return new Planform[size];
        }
    };
}
