/*
 * An organisation the user belongs to, with a short name and a license code, made Parcelable.
 * writeToParcel writes shortName then licenseCode, and the protected constructor reads them in
 * that order, so swapping either side would swap the two values.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organisation (school) the user belongs to; its licenseCode picks it at login.
 */
public class Org implements Parcelable {
    private String shortName;
    private String licenseCode;

    public Org() {
    }

    public String getShortName() {
        return shortName;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    protected Org(Parcel in) {
        shortName = in.readString();
        licenseCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shortName);
        dest.writeString(licenseCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Org objects and arrays of them.
     */
    public static final Creator<Org> CREATOR = new Creator<Org>() {
        @Override
        public Org createFromParcel(Parcel source) {
            return new Org(source);
        }

        @Override
        public Org[] newArray(int size) {
            return new Org[size];
        }
    };
}
