package com.zaldaza.zybaseandroid.model;

/**
 * One page of a document resource, kept on the device with the resource it belongs to.
 */
public class ResDocVo {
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
        this.id = getUrl.getUrl();
        this.remoteUrl = getUrl.getUrl();
        this.seq = getUrl.getSeq();
    }
}
