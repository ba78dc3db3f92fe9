/*
 * Holds a lecturer's ID and name together with two Y/N flags, one saying whether commenting is
 * allowed and one saying whether a comment already exists. isNeedShow combines the two flags.
 */
package com.zaldaza.cloudclass.university.model;

import com.zaldaza.zybaseandroid.model.BaseVO;

public class TeacherVO extends BaseVO{
    private String lecturerId;
    private String allowComment;
    private String hasComment;
    private String lecturerName;

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getHasComment() {
        return hasComment;
    }

    public void setHasComment(String hasComment) {
        this.hasComment = hasComment;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public boolean isComment() {
        // Only the exact value "Y" counts. Null or any other value means no comment has been made
        // yet.
        return "Y".equals(getHasComment());
    }

    /**
     * 是否可以评论
     */
    public boolean allowComment() {
        return "Y".equals(getAllowComment());
    }

    /**
     * 是否需要显示
     */
    public boolean isNeedShow() {
        // With allowComment "Y" and hasComment "N" this returns true. Once hasComment becomes "Y",
        // or if commenting is not allowed, it returns false.
        return allowComment() && !isComment();
    }

    public String getAllowComment() {
        return allowComment;
    }


    public void setAllowComment(String allowComment) {
        this.allowComment = allowComment;
    }
}
