package com.zaldaza.zybaseandroid.model;

/**
 * Address of the data of one topic.
 */
public class TopicUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
