package com.dorronor.qicourse;

import static org.junit.Assert.assertEquals;

import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.http.SuccessEmptyBean;
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel;
import com.dorronor.qicourse.service.ClassCourseService;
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
        return putIntoClasses(teacherPhone, importToMine(teacherPhone, standardName), classIds);
    }

    /** Puts the teacher's own packet customerPacketId into the teacher's classes; its customerPacketId. */
    public static String putIntoClasses(String teacherPhone, String customerPacketId, String... classIds) {
        HttpResult<?> result = ApiUtil.createDefaultApi(CoursePacketService.class)
                .importClassToCustomerPacket(teacherPhone, "20101", customerPacketId, String.join(",", classIds)).toBlocking().single();
        assertEquals(result.getResultMsg(), "200", result.getResultCode());
        return customerPacketId;
    }

    /** The teacher pushes the courseware item titled title of the class's packet to the class; its sourceId. */
    public static String push(String teacherPhone, String classId, String customerPacketId, String title) {
        ClassCourseService api = ApiUtil.createDefaultApi(ClassCourseService.class);
        for (CoursePackageDetailModel chapter : api.getCoursewareListByPacketId(teacherPhone, "20101", classId, customerPacketId)
                .toBlocking().single().getResultInfo().directories) {
            for (CoursePackageSectionModel section : chapter.subjects) {
                for (CoursePackageSectionContentModel item : section.subjectSource) {
                    if (!item.sourceTitle.equals(title)) continue;
                    HttpResult<?> pushed = api.startCourseware(teacherPhone, "20101", classId, customerPacketId, item.sourceId, "1").toBlocking().single();
                    assertEquals(pushed.getResultMsg(), "200", pushed.getResultCode());
                    return item.sourceId;
                }
            }
        }
        throw new AssertionError("no courseware " + title);
    }
}
