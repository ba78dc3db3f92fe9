/*
 * A page is built empty, from a GetUrl reply, or back from a Parcel. resId and account are set
 * afterwards to tie the page to its resource and account. writeToParcel and the Parcel constructor
 * move the five strings in one fixed order.
 */
package com.zaldaza.zybaseandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a document resource, kept on the device with the resource it belongs to.
 */
public class ResDocVo implements Parcelable {
    private String id;
    private String resId;
    private String account;
    private String remoteUrl;
    private String seq;

    public String getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getAccount() {
        return account;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSeq() {
        return seq;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public ResDocVo() {
    }

    /** The page at this address; the address is its id. */
    public ResDocVo(GetUrl getUrl) {
        // id and remoteUrl both take the address, so two pages with the same address get the same
        // id. resId and account stay null until they are set.
        this.id = getUrl.getUrl();
        this.remoteUrl = getUrl.getUrl();
        this.seq = getUrl.getSeq();
    }

    protected ResDocVo(Parcel in) {
        // The read order must match writeToParcel exactly; reordering either side shifts the
        // values into the wrong fields.
        id = in.readString();
        resId = in.readString();
        account = in.readString();
        remoteUrl = in.readString();
        seq = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resId);
        dest.writeString(account);
        dest.writeString(remoteUrl);
        dest.writeString(seq);
    }

    /**
     * Android looks up this public static field by name to rebuild ResDocVo objects and arrays
     * from a Parcel.
     */
    public static final Creator<ResDocVo> CREATOR = new Creator<ResDocVo>() {
        @Override
        public ResDocVo createFromParcel(Parcel source) {
            return new ResDocVo(source);
        }

        @Override
        public ResDocVo[] newArray(int size) {
            return new ResDocVo[size];
        }
    };
}
