package com.zaldaza.zybaseandroid.model.Quiz;

/**
 * An image attached to a quiz, with its caption.
 */
public class QuizImage {
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
