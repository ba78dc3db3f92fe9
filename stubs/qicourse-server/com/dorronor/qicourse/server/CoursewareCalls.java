/*
 * Stand-in for the courseware calls of qicourse's REST backend inside a class (classCourse/...): the courseware of a
 * packet in a class, as its teacher sees it (every item, pushed or not) and as its students see it (the items the
 * teacher pushed), the teacher pushing an item (each student gets a message that opens it), an item's detail (a PPT through the web document viewer, a video's
 * address), each user's notes on an item, a link added to a teacher's packet; and coursePacket/getStandardCoursewareDetail
 * for the items of a standard packet. Classes come from ClassCalls, packets and their items from PacketCalls. A
 * student's home row counts the pushed items whose message the student has not read.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CoursewareCalls implements QicourseServer.Calls {
    /** pushStatus of a courseware item in a class. */
    static final String PUSHED = "20701", NOT_PUSHED = "20702";

    private final QicourseServer server;
    /** The sourceIds of the items pushed in a class, by classId. */
    private final Map<String, Set<String>> pushed = new HashMap<>();
    /** Notes by userId/customerPacketId/customerCoursewareId, newest first. */
    private final Map<String, List<JSONObject>> notes = new HashMap<>();
    private int nextId = 1;

    CoursewareCalls(QicourseServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        switch (path) {
            case "classCourse/getCoursewareListByPacketId": {
                JSONObject clazz = ClassCalls.of(server).ownClass(f);
                return QicourseServer.ok(courseware(clazz, packetOf(clazz, f.get("customerPacketId")), false));
            }
            case "classCourse/getStudentCoursewareListOfClass": {
                JSONObject clazz = studentsClass(f);
                return QicourseServer.ok(courseware(clazz, packetOf(clazz, f.get("customerPacketId")), true));
            }
            case "classCourse/startCourseware": {
                JSONObject clazz = ClassCalls.of(server).ownClass(f);
                JSONObject item = item(packetOf(clazz, f.get("customerPacketId")), f.get("customerCoursewareId"));
                if (pushed(clazz).add(item.getString("sourceId"))) {
                    NoticeCalls.of(server).tell(clazz, f.get("customerPacketId"), item, "新课件：", new JSONObject()
                            .fluentPut("customerCoursewareId", item.getString("sourceId")).fluentPut("coursewareUrl", link(item)));
                }
                return QicourseServer.ok(new JSONObject());
            }
            case "classCourse/getCustomerCoursewareDetail": {
                JSONObject user = server.user(f.get("phoneNo")), clazz = ClassCalls.of(server).clazz(f.get("classId"));
                JSONObject item = item(packetOf(clazz, f.get("customerPacketId")), f.get("customerCoursewareId"));
                boolean teacher = clazz.getString("teacherId").equals(user.getString("userId"));
                if (!teacher && !(clazz.getJSONArray("students").contains(user.getString("userId"))
                        && pushed(clazz).contains(item.getString("sourceId")))) {
                    throw new QicourseServer.Refusal("该课件尚未发送");
                }
                return QicourseServer.ok(detail(item));
            }
            case "coursePacket/getStandardCoursewareDetail": {
                server.user(f.get("phoneNo"));
                PacketCalls packets = PacketCalls.of(server);
                for (JSONObject standard : packets.standards.values()) {
                    for (JSONObject item : PacketCalls.items(standard)) {
                        if (item.getString("sourceId").equals(f.get("sourceId"))) return QicourseServer.ok(detail(item));
                    }
                }
                throw new QicourseServer.Refusal("课件不存在");
            }
            case "classCourse/getCoursewareNote":
                return QicourseServer.ok(notes(f));
            case "classCourse/addCoursewareNote": {
                String content = f.get("noteContent") == null ? "" : f.get("noteContent").trim();
                if (content.isEmpty()) throw new QicourseServer.Refusal("发送内容不能为空");
                notes(f).add(0, new JSONObject().fluentPut("noteId", "n" + nextId++).fluentPut("noteContent", content)
                        .fluentPut("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return QicourseServer.ok(new JSONObject());
            }
            case "classCourse/addCoursewareUrl": {
                JSONObject packet = PacketCalls.of(server).customers.get(f.get("customerCoursePacketId"));
                if (packet == null || !packet.getString("owner").equals(server.user(f.get("phoneNo")).getString("userId"))) {
                    throw new QicourseServer.Refusal("课程包不存在");
                }
                String title = f.get("coursewareTitle") == null ? "" : f.get("coursewareTitle").trim();
                String url = f.get("coursewareUrl") == null ? "" : f.get("coursewareUrl").trim();
                if (title.isEmpty()) throw new QicourseServer.Refusal("请输入标题");
                if (url.isEmpty()) throw new QicourseServer.Refusal("请输入网址");
                for (Object chapter : packet.getJSONArray("directories")) {
                    if (((JSONObject) chapter).getString("directoryId").equals(f.get("directoryId"))) {
                        ((JSONObject) chapter).getJSONArray("directorySource").add(new JSONObject()
                                .fluentPut("sourceTypeCode", PacketCalls.LINK).fluentPut("sourceId", "u" + nextId++)
                                .fluentPut("sourceTitle", title).fluentPut("isFree", true).fluentPut("coursewareUrl", url));
                        return QicourseServer.ok(new JSONObject());
                    }
                }
                throw new QicourseServer.Refusal("目录不存在");
            }
            case "classWork/getSignInfo":
                return signInfo(path, f);
            default:
                return null;
        }
    }

    /**
     * classWork/getSignInfo is the sign-in part's call: its answer where that part is registered, else no sign-in is
     * open for the student.
     */
    private JSONObject signInfo(String path, Map<String, String> f) {
        for (QicourseServer.Calls part : server.parts) {
            JSONObject reply = part == this ? null : part.answer(path, f);
            if (reply != null) return reply;
        }
        studentsClass(f);
        return QicourseServer.ok(new JSONObject().fluentPut("isStudentHasUncompletedSignLog", false));
    }

    /** The courseware pushed in the row's class and packet whose message the student has not read yet. */
    @Override
    public void count(JSONObject row, String userId) {
        int unread = 0;
        for (JSONObject message : NoticeCalls.of(server).messages(userId)) {
            if (message.getString("sourceType").startsWith("11402") && !message.getBooleanValue("isRead")
                    && message.getString("classId").equals(row.getString("classId"))
                    && message.getString("customerPacketId").equals(row.getString("packetId"))) unread++;
        }
        row.put("unReadCoursewareNum", String.valueOf(unread));
    }

    /** The class f names, refused unless the caller is one of its students. */
    private JSONObject studentsClass(Map<String, String> f) {
        JSONObject clazz = ClassCalls.of(server).clazz(f.get("classId"));
        if (!clazz.getJSONArray("students").contains(server.user(f.get("phoneNo")).getString("userId"))) {
            throw new QicourseServer.Refusal("你不在该班级中");
        }
        return clazz;
    }

    /** The teacher's packet, refused unless it was imported into the class. */
    private JSONObject packetOf(JSONObject clazz, String customerPacketId) {
        for (Object row : clazz.getJSONArray("packets")) {
            if (((JSONObject) row).getString("customerPacketId").equals(customerPacketId)) {
                JSONObject packet = PacketCalls.of(server).customers.get(customerPacketId);
                if (packet != null) return packet;
            }
        }
        throw new QicourseServer.Refusal("该班级没有这个课程包");
    }

    /** A courseware item of the packet. */
    private static JSONObject item(JSONObject packet, String sourceId) {
        for (JSONObject item : PacketCalls.items(packet)) {
            if (item.getString("sourceId").equals(sourceId) && isCourseware(item)) return item;
        }
        throw new QicourseServer.Refusal("课件不存在");
    }

    /** PPT, video, picture courseware and links (114020x); exercises and activities belong to the other tabs. */
    private static boolean isCourseware(JSONObject item) {
        return item.getString("sourceTypeCode").startsWith("11402");
    }

    private Set<String> pushed(JSONObject clazz) {
        String classId = clazz.getString("classId");
        if (!pushed.containsKey(classId)) pushed.put(classId, new HashSet<String>());
        return pushed.get(classId);
    }

    /**
     * The packet's chapters, sections and courseware items with their push status in the class; for a student only
     * the pushed items, and only the sections and chapters that hold some.
     */
    private JSONObject courseware(JSONObject clazz, JSONObject packet, boolean student) {
        JSONObject copy = JSON.parseObject(packet.toJSONString());
        Set<String> sent = pushed(clazz);
        keep(copy.getJSONArray("packetSource"), sent, student);
        for (Iterator<Object> chapters = copy.getJSONArray("directories").iterator(); chapters.hasNext(); ) {
            JSONObject chapter = (JSONObject) chapters.next();
            keep(chapter.getJSONArray("directorySource"), sent, student);
            for (Iterator<Object> sections = chapter.getJSONArray("subjects").iterator(); sections.hasNext(); ) {
                if (!keep(((JSONObject) sections.next()).getJSONArray("subjectSource"), sent, student)) sections.remove();
            }
            if (student && chapter.getJSONArray("directorySource").isEmpty() && chapter.getJSONArray("subjects").isEmpty()) {
                chapters.remove();
            }
        }
        return new JSONObject().fluentPut("packetId", packet.getString("customerPacketId"))
                .fluentPut("packetName", packet.getString("customerPacketName")).fluentPut("isCanViewDetail", true)
                .fluentPut("packetSource", copy.getJSONArray("packetSource")).fluentPut("directories", copy.getJSONArray("directories"));
    }

    /** Leaves the courseware items a teacher (all) or a student (pushed) sees, with status and full link; false if none. */
    private boolean keep(JSONArray items, Set<String> sent, boolean student) {
        for (Iterator<Object> rows = items.iterator(); rows.hasNext(); ) {
            JSONObject item = (JSONObject) rows.next();
            boolean isSent = sent.contains(item.getString("sourceId"));
            if (!isCourseware(item) || (student && !isSent)) {
                rows.remove();
                continue;
            }
            item.put("pushStatus", isSent ? PUSHED : NOT_PUSHED);
            item.put("coursewareUrl", link(item));
        }
        return !items.isEmpty();
    }

    /** A link's address, on this server where the packet names a file of it. */
    private String link(JSONObject item) {
        String url = item.getString("coursewareUrl");
        return url == null ? "" : url.startsWith("http") ? url : server.url() + url;
    }

    /**
     * An item's detail: a PPT as the web document viewer's page of its file (furl), a video as its file's address,
     * picture courseware and links as their page.
     */
    private JSONObject detail(JSONObject item) {
        String type = item.getString("sourceTypeCode"), sourceId = item.getString("sourceId");
        String file = server.url() + "files/" + sourceId;
        return new JSONObject().fluentPut("sourceId", sourceId).fluentPut("sourceTitle", item.getString("sourceTitle"))
                .fluentPut("sourceTypeCode", type)
                .fluentPut("ppts", PacketCalls.PPT.equals(type) ? server.url() + "viewer/?i=qicourse&furl=" + file + ".pptx" : "")
                .fluentPut("video", PacketCalls.VIDEO.equals(type) ? file + ".mp4" : "")
                .fluentPut("content", link(item));
    }

    private List<JSONObject> notes(Map<String, String> f) {
        String key = server.user(f.get("phoneNo")).getString("userId") + "/" + f.get("customerPacketId") + "/" + f.get("customerCoursewareId");
        if (!notes.containsKey(key)) notes.put(key, new ArrayList<JSONObject>());
        return notes.get(key);
    }
}
