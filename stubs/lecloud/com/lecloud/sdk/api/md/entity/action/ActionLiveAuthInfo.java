// Stand-in for the LeCloud video SDK (com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo): the authorised media data of a live action.
// Delivered in a Bundle under "data".
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActionLiveAuthInfo implements Parcelable, Serializable {
    private final ActionDataInfo data;

    public ActionLiveAuthInfo(ActionDataInfo data) {
        this.data = data;
    }

    public ActionDataInfo getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<ActionLiveAuthInfo> CREATOR = new Creator<ActionLiveAuthInfo>() {
        @Override
        public ActionLiveAuthInfo createFromParcel(Parcel in) {
            return (ActionLiveAuthInfo) in.readSerializable();
        }

        @Override
        public ActionLiveAuthInfo[] newArray(int size) {
            return new ActionLiveAuthInfo[size];
        }
    };
}
