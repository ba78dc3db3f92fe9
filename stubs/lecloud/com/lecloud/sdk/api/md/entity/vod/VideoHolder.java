// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.vod.VideoHolder): the media data of an on-demand video: its rate types
// (key -> label, in order) and the default one. Delivered in a Bundle under "data".
package com.lecloud.sdk.api.md.entity.vod;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class VideoHolder implements Parcelable, Serializable {
    private final LinkedHashMap<String, String> vtypes;
    private final String defaultVtype;

    public VideoHolder(LinkedHashMap<String, String> vtypes, String defaultVtype) {
        this.vtypes = vtypes;
        this.defaultVtype = defaultVtype;
    }

    public LinkedHashMap<String, String> getVtypes() {
        return vtypes;
    }

    public String getDefaultVtype() {
        return defaultVtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<VideoHolder> CREATOR = new Creator<VideoHolder>() {
        @Override
        public VideoHolder createFromParcel(Parcel in) {
            return (VideoHolder) in.readSerializable();
        }

        @Override
        public VideoHolder[] newArray(int size) {
            return new VideoHolder[size];
        }
    };
}
