package com.zaldaza.zybaseandroid.model;

/**
 * Address of the data of one resource.
 */
public class ResUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
