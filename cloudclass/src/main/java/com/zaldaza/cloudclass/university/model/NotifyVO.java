/*
 * A notice's title and body, plus a combined author-and-time line for display.
 */
package com.zaldaza.cloudclass.university.model;

/**
 * A notice to the user.
 */
public class NotifyVO {
    private String title;
    private String content;
    private String createUserName;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Joins the two with one space: "admin" and "10:30" give "admin 10:30". A null part prints as
     * "null".
     */
    public String getCreateUserNameAndTime() {
        return createUserName + " " + createTime;
    }
}
