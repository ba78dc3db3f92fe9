/*
 * A plain holder of a picture address and its caption, with a getter and setter for each, and
 * Serializable like the other quiz entries.
 */
package com.zaldaza.zybaseandroid.model.Quiz;

import java.io.Serializable;

/**
 * An image of a quiz and its caption.
 */
public class QuizImage implements Serializable {
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
