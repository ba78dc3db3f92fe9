package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * For tests of what a push leaves behind: the message each student of a class gets when the teacher pushes an item of
 * a packet to the class (as the class parts of the server make it on a push), and the registration ids the app sent.
 */
public final class Pushes {
    private Pushes() {
    }

    /** The item sourceId of the class's packet customerPacketId pushed to every student of the class; the message of the last student. */
    public static JSONObject pushed(QicourseServer server, String classId, String customerPacketId, String sourceId) {
        JSONObject clazz = ClassCalls.of(server).clazz(classId), item = PacketCalls.of(server).source(sourceId);
        JSONObject teacher = ClassCalls.of(server).userById(clazz.getString("teacherId")), message = null;
        for (Object studentId : clazz.getJSONArray("students")) {
            if (!server.messages.containsKey(studentId)) server.messages.put((String) studentId, new ArrayList<JSONObject>());
            message = new JSONObject().fluentPut("messageId", "m" + sourceId + "-" + studentId)
                    .fluentPut("sourceType", item.getString("sourceTypeCode")).fluentPut("sourceId", sourceId)
                    .fluentPut("customerCoursewareId", sourceId).fluentPut("exercisesPacketId", sourceId)
                    .fluentPut("classId", classId).fluentPut("customerPacketId", customerPacketId)
                    .fluentPut("title", "新内容：" + item.getString("sourceTitle")).fluentPut("sourceTitle", item.getString("sourceTitle"))
                    .fluentPut("sourceDetail", item.getString("sourceTitle")).fluentPut("teacherName", teacher.getString("userName"))
                    .fluentPut("pushDate", "2026-12-16 09:00").fluentPut("state", 0).fluentPut("isRead", false);
            server.messages.get(studentId).add(0, message);
        }
        return message;
    }

    /** The item of the teacher's packet customerPacketId titled sourceTitle: its sourceId. */
    public static String item(QicourseServer server, String customerPacketId, String sourceTitle) {
        for (JSONObject item : PacketCalls.items(PacketCalls.of(server).customers.get(customerPacketId))) {
            if (item.getString("sourceTitle").equals(sourceTitle)) return item.getString("sourceId");
        }
        return null;
    }

    /** The registration id the app last sent for the user with phone number phoneNo, or null. */
    public static String registrationId(QicourseServer server, String phoneNo) {
        return server.registrationIds.get(server.user(phoneNo).getString("userId"));
    }

    /** Whether the user's message messageId is marked read. */
    public static boolean read(QicourseServer server, String phoneNo, String messageId) {
        for (JSONObject message : server.messages.get(server.user(phoneNo).getString("userId"))) {
            if (message.getString("messageId").equals(messageId)) return message.getBooleanValue("isRead");
        }
        return false;
    }
}
