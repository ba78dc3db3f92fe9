package com.dorronor.qicourse.service.model;

import java.io.Serializable;

/**
 * noticeTime is kept as the String the server sends; no date parsing happens here.
 */
public class StudentNoticeModel implements Serializable {

    /**
     * noticeId : string
     * noticeTime : string
     * packetName : string
     * noticeContent : string
     * teacherName = "string";
     */

    public String noticeId;
    public String noticeTime;
    public String packetName;
    public String noticeContent;
    public String teacherName;

}
