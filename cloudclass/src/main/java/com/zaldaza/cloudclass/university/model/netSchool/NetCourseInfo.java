/*
 * A net-school course with name, attribute, start and end dates as text, image, link and a
 * finished flag, all read-only here.
 */
package com.zaldaza.cloudclass.university.model.netSchool;

/**
 * A course bought in the net school.
 */
public class NetCourseInfo {
    private String courseName;
    private String courseAttr;
    private String beginDate;
    private String endDate;
    private String imgUrl;
    private boolean over;
    private String link;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseAttr() {
        return courseAttr;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The boolean is read through getOver, not isOver.
     */
    public boolean getOver() {
        return over;
    }

    public String getLink() {
        return link;
    }
}
