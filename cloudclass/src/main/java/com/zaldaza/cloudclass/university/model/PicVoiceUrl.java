/*
 * Holds the url of one picture or voice clip and is Parcelable. TopicCommentVO stores lists of
 * these as JSON text in its photos field.
 */
package com.zaldaza.cloudclass.university.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or voice clip of a comment.
 */
public class PicVoiceUrl implements Parcelable {
    private String url;

    public PicVoiceUrl() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the single string that writeToParcel writes. A null url survives the round trip
     * because Parcel strings may be null.
     */
    protected PicVoiceUrl(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicVoiceUrl> CREATOR = new Creator<PicVoiceUrl>() {
        @Override
        public PicVoiceUrl createFromParcel(Parcel source) {
            return new PicVoiceUrl(source);
        }

        @Override
        public PicVoiceUrl[] newArray(int size) {
            return new PicVoiceUrl[size];
        }
    };
}
