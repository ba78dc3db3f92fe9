/*
 * A note tied to a resource and a document, with its author account, text, page number and
 * creation time. Every field has a getter and a setter that stores the value as given, so the
 * object is filled piece by piece and nothing checks that page or createTime is in range.
 */
package com.zaldaza.cloudclass.university.model;

/**
 * A note the user wrote on a page of a document or at a video.
 */
public class ResNoteVO {
    private String id;
    private String resId;
    private String docId;
    private String account;
    private String content;
    private int page;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getDocId() {
        return docId;
    }

    public String getAccount() {
        return account;
    }

    public String getContent() {
        return content;
    }

    public int getPage() {
        return page;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
