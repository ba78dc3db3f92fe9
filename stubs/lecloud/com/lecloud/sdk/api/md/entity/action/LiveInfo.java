// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.LiveInfo): one live stream of a live action: its rate types
// (key -> label, in order), default rate and state. Delivered in a Bundle under "data".
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LiveInfo implements Parcelable, Serializable {
    private final LinkedHashMap<String, String> vtypes;
    private final String defaultVtype;
    private final int status;

    public LiveInfo(LinkedHashMap<String, String> vtypes, String defaultVtype, int status) {
        this.vtypes = vtypes;
        this.defaultVtype = defaultVtype;
        this.status = status;
    }

    public LinkedHashMap<String, String> getVtypes() {
        return vtypes;
    }

    public String getDefaultVtype() {
        return defaultVtype;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return (LiveInfo) in.readSerializable();
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
