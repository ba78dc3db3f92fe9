/*
 * Plain data holder for one pushed message under 我的, whose public fields are filled directly by
 * callers or a parser and read back as they are; only toString adds behaviour, building a single
 * debug line from the fields.
 */
package com.dorronor.qicourse.main.left.model;

/**
 * 我的----消息后台推送的消息
 */

public class MessageChildModel {
    public String messageId;

    public String sourceId;

    public String sourceType;

    public String exercisesId;

    public String exercisesTitleShort;

    public String classId;

    public String createTime;

    public String createUser;

    /**
     * Typed as Object rather than String, so toString prints it without quotes through its own
     * toString, and a null prints as null.
     */
    public Object lastUpdateTime;

    public String lastUpdateUser;

    public boolean isDeleted;

    public String customerPacketId;

    public String activityId;

    public String customerCoursewareId;

    public String title;

    public int state;

    public String pushDate;

    public String exercisesPacketId;

    public String sourceTitle;

    public String sourceDetail;

    public String teacherName;

    /**
     * coursewareUrl and activityUrl start as empty strings, unlike the other reference fields,
     * which start null, so these two read as "" until assigned.
     */
    public String coursewareUrl = "";

    public String activityUrl = "";


    /**
     * Builds the text by plain concatenation, so unset fields appear as null; sourceDetail and
     * teacherName are not included.
     */
    @Override
    public String toString() {
        return "MessageChildModel{" +
                "messageId='" + messageId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", exercisesId='" + exercisesId + '\'' +
                ", exercisesTitleShort='" + exercisesTitleShort + '\'' +
                ", classId='" + classId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", lastUpdateUser='" + lastUpdateUser + '\'' +
                ", isDeleted=" + isDeleted +
                ", customerPacketId='" + customerPacketId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", customerCoursewareId='" + customerCoursewareId + '\'' +
                ", title='" + title + '\'' +
                ", state=" + state +
                ", pushDate='" + pushDate + '\'' +
                ", exercisesPacketId='" + exercisesPacketId + '\'' +
                ", sourceTitle='" + sourceTitle + '\'' +
                ", coursewareUrl='" + coursewareUrl + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                '}';
    }
}
