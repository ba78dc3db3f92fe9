/*
 * Serializable holder for a sign-in flag, two packet ids, a banner URL and an unread count kept as
 * a string.
 */
package com.dorronor.qicourse.http;

import java.io.Serializable;

public class SuccessEmptyBean implements Serializable {
    //是否有未完成签到,true为有 , false为没有
    public boolean isStudentHasUncompletedSignLog;
    public String customerCoursePacketId;
    public String standardPacketId;
    public String bannerUrl;
    public String unreadTotal;
}
