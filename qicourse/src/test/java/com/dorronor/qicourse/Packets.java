package com.dorronor.qicourse;

import static org.junit.Assert.assertEquals;

import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.service.CoursePacketService;
import com.dorronor.qicourse.service.model.CoursePacketModel;

/**
 * For tests that need a course packet: a teacher's own copy of a standard packet of organisation 1, put into the
 * teacher's classes, through the app's own CoursePacketService (the server must be running, as Screens starts it).
 * Standard packets seeded: 大学英语（一）, Python程序设计 (both bought), 高等数学（上） (not bought).
 */
public final class Packets {
    private Packets() {
    }

    /** Imports the standard packet named standardName into the teacher's packets; its customerPacketId. */
    public static String importToMine(String teacherPhone, String standardName) {
        CoursePacketService api = ApiUtil.createDefaultApi(CoursePacketService.class);
        String standardPacketId = null;
        for (CoursePacketModel packet : api.standardPacketList(teacherPhone, "20101", "", "1", "100", "1").toBlocking().single().getResultInfo()) {
            if (packet.standardPacketName.equals(standardName)) standardPacketId = packet.standardPacketId;
        }
        HttpResult<SuccessEmptyBean> imported = api.importToCustomerPacket(teacherPhone, "20101", standardPacketId, null).toBlocking().single();
        assertEquals(imported.getResultMsg(), "200", imported.getResultCode());
        return imported.getResultInfo().customerCoursePacketId;
    }

    /** Imports the standard packet into the teacher's packets and puts it into the teacher's classes; its customerPacketId. */
    public static String intoClasses(String teacherPhone, String standardName, String... classIds) {
        String customerPacketId = importToMine(teacherPhone, standardName);
        HttpResult<?> result = ApiUtil.createDefaultApi(CoursePacketService.class)
                .importClassToCustomerPacket(teacherPhone, "20101", customerPacketId, String.join(",", classIds)).toBlocking().single();
        assertEquals(result.getResultMsg(), "200", result.getResultCode());
        return customerPacketId;
    }
}
