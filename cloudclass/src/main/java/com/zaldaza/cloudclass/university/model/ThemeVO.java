/*
 * A social-board post reply with id, title, body, author, module name, creation time, and view,
 * like and comment counts, all read-only here.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

/**
 * A theme (post) of the social board.
 */
public class ThemeVO extends BaseVO {
    private String id;
    private String title;
    private String content;
    private String userName;
    private String moduleName;
    private long ctime;
    /**
     * The view count is text, while zanNum and commentNum are ints, so callers cannot treat the
     * three alike.
     */
    private String watchNum;
    private int zanNum;
    private int commentNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public long getCtime() {
        return ctime;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
