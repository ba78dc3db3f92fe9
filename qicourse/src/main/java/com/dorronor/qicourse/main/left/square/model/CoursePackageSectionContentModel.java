package com.dorronor.qicourse.main.left.square.model;

import java.io.Serializable;

/**
 * <p/>
 * 课程包情况（名称和包含课程）
 */
public class CoursePackageSectionContentModel implements Serializable {


    /**
     * sourceTypeCode : 20301
     * sourceId : 2e46de52-7315-4d44-961b-ffae865ebebc
     * sourceTitle : 第06课难忘的凯撒picture、smile、say
     * isFree : true
     * isCanEnd : false
     * isExpand : false
     * itemPushId : 2df16bac-be79-4868-b87e-ed17de0030ba
     * pushStatus : 10003
     * exercisesStartDesc :
     * isCanLook : true
     * coursewareUrl :
     * activityUrl :
     * endTime :

     */


    public String sourceTypeCode = "";
    public String sourceId = "";
    public String sourceTitle = "";
    /**
     * The flags are boxed Booleans and can be set to null. Unboxing a null one in a condition
     * throws NullPointerException.
     */
    public Boolean isFree = true;
    /**
     * 判断按钮是否可以点击
     */
    public Boolean isCanEnd = true;
    public Boolean isExpand = false;
    public String itemPushId = "";
    public String pushStatus = "";
    public String exercisesStartDesc = "";
    public Boolean isCanLook = true;
    public String coursewareUrl = "";
    public String activityUrl = "";
    /**
     * The two end times have no default and stay null until assigned, unlike the string fields
     * above, which start empty.
     */
    public String endTime;
    public String mutualEvaluationEndTime;

    @Override
    public String toString() {
        return "CoursePackageSectionContentModel{" +
                "sourceTypeCode='" + sourceTypeCode + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceTitle='" + sourceTitle + '\'' +
                ", isFree=" + isFree +
                ", isCanEnd=" + isCanEnd +
                ", isExpand=" + isExpand +
                ", itemPushId='" + itemPushId + '\'' +
                ", pushStatus='" + pushStatus + '\'' +
                ", exercisesStartDesc='" + exercisesStartDesc + '\'' +
                ", isCanLook=" + isCanLook +
                ", coursewareUrl='" + coursewareUrl + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                '}';
    }
}
