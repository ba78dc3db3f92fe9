package com.zaldaza.zybaseandroid.model;

/**
 * A numbered address, e.g. one page of a document or an uploaded file.
 */
public class GetUrl extends BaseVO {
    private String url;
    private String seq;

    public String getUrl() {
        return url;
    }

    public String getSeq() {
        return seq;
    }
}
