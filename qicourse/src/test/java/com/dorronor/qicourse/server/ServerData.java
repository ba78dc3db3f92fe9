package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * For tests: puts on the server what other parts of the app make there (a packet imported into a class, a message
 * or notice for a user), in the shapes those parts' calls keep (see ClassCalls).
 */
public class ServerData {
    /** The packet in the class, as CoursePacketService's import into classes leaves it. */
    public static void addPacket(QicourseServer server, String classId, String customerPacketId, String customerPacketName) {
        ClassCalls.of(server).clazz(classId).getJSONArray("packets").add(new JSONObject()
                .fluentPut("customerPacketId", customerPacketId).fluentPut("customerPacketName", customerPacketName));
    }

    /** An unread message and an unread notice for the user, as a teacher's push leaves them. */
    public static void addUnread(QicourseServer server, String phoneNo, String title) {
        String userId = server.user(phoneNo).getString("userId");
        for (java.util.Map<String, java.util.List<JSONObject>> lists : java.util.Arrays.asList(server.messages, server.notices)) {
            if (!lists.containsKey(userId)) lists.put(userId, new ArrayList<JSONObject>());
            lists.get(userId).add(new JSONObject().fluentPut("messageId", String.valueOf(lists.get(userId).size() + 1))
                    .fluentPut("title", title).fluentPut("isRead", false));
        }
    }
}
