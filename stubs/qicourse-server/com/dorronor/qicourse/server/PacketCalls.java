/*
 * Stand-in for the course-packet calls of qicourse's REST backend (coursePacket/...): the standard packets an
 * organisation offers (seeded, with their chapters, sections and items), a teacher's own packets imported from them,
 * and the packets imported into the teacher's classes. In memory, like the rest of QicourseServer.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PacketCalls implements QicourseServer.Calls {
    /** Item types (sourceTypeCode) of the course packets. */
    static final String EXERCISES = "1140101", PPT = "1140201", VIDEO = "1140202", PICTURE = "1140203", LINK = "1140204";

    private final QicourseServer server;
    /** The classifications the square filters by: groups with their children. */
    private final JSONArray classifications = new JSONArray();
    /** Standard packets by standardPacketId, each {standardPacketId, standardPacketName, classificationId, organizationId, isPurchase, packetSource, directories}. */
    final Map<String, JSONObject> standards = new LinkedHashMap<>();
    /** Teachers' packets by customerPacketId: a standard packet's copy, with owner (userId) and customerPacketName. */
    final Map<String, JSONObject> customers = new LinkedHashMap<>();
    private int nextId = 1;

    PacketCalls(QicourseServer server) {
        this.server = server;
        classification("c1", "语言文学", "c11", "英语", "c12", "语文");
        classification("c2", "理工", "c21", "计算机", "c22", "数学");

        JSONObject english = standard("大学英语（一）", "c11", "1", true);
        packetItem(english, PPT, "课程导学", true);
        JSONObject unit1 = chapter(english, "Unit 1 大学生活");
        JSONObject text = section(unit1, "课文精讲");
        item(text, PPT, "Unit 1 课文讲解", true);
        item(text, VIDEO, "Unit 1 听说视频", true);
        JSONObject practice = section(unit1, "课后练习");
        item(practice, EXERCISES, "Unit 1 词汇练习", true);
        item(practice, PICTURE, "Unit 1 词汇图解", true);
        JSONObject unit2 = chapter(english, "Unit 2 校园文化");
        chapterItem(unit2, PPT, "Unit 2 单元概览", true);
        item(section(unit2, "阅读拓展"), LINK, "校园文化阅读", true).put("coursewareUrl", "files/reading.html");
        server.files.put("reading.html", "<html><body><h3>校园文化阅读</h3><p>大学校园里的社团与传统。</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));

        JSONObject python = standard("Python程序设计", "c21", "1", true);
        JSONObject basics = chapter(python, "Python 基础");
        JSONObject variables = section(basics, "变量与类型");
        item(variables, PPT, "变量与类型", true);
        item(variables, VIDEO, "第一个程序", true);
        item(section(basics, "流程控制"), EXERCISES, "分支与循环练习", true);

        JSONObject maths = standard("高等数学（上）", "c22", "1", false);
        JSONObject limits = chapter(maths, "函数与极限");
        JSONObject limit = section(limits, "极限的概念");
        item(limit, VIDEO, "极限的定义", true);
        item(limit, PPT, "极限的运算法则", false);
        item(limit, EXERCISES, "极限计算练习", false);

        item(section(chapter(standard("职业素养", "c12", "2", true), "职场沟通"), "沟通技巧"), PPT, "有效沟通", true);
    }

    private void classification(String id, String name, String... children) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < children.length; i += 2) {
            rows.add(new JSONObject().fluentPut("classificationId", children[i]).fluentPut("name", children[i + 1]));
        }
        classifications.add(new JSONObject().fluentPut("classificationId", id).fluentPut("name", name).fluentPut("children", rows));
    }

    private JSONObject standard(String name, String classificationId, String organizationId, boolean isPurchase) {
        String id = "s" + (standards.size() + 1);
        JSONObject packet = new JSONObject().fluentPut("standardPacketId", id).fluentPut("standardPacketName", name)
                .fluentPut("classificationId", classificationId).fluentPut("organizationId", organizationId)
                .fluentPut("isPurchase", isPurchase).fluentPut("packetSource", new JSONArray()).fluentPut("directories", new JSONArray());
        standards.put(id, packet);
        return packet;
    }

    private JSONObject chapter(JSONObject packet, String name) {
        JSONObject chapter = new JSONObject().fluentPut("directoryId", id("d")).fluentPut("directoryName", name)
                .fluentPut("directorySource", new JSONArray()).fluentPut("subjects", new JSONArray());
        packet.getJSONArray("directories").add(chapter);
        return chapter;
    }

    private JSONObject section(JSONObject chapter, String name) {
        JSONObject section = new JSONObject().fluentPut("subjectId", id("j")).fluentPut("subjectName", name)
                .fluentPut("subjectSource", new JSONArray());
        chapter.getJSONArray("subjects").add(section);
        return section;
    }

    private JSONObject packetItem(JSONObject packet, String type, String title, boolean isFree) {
        return add(packet.getJSONArray("packetSource"), type, title, isFree);
    }

    private JSONObject chapterItem(JSONObject chapter, String type, String title, boolean isFree) {
        return add(chapter.getJSONArray("directorySource"), type, title, isFree);
    }

    private JSONObject item(JSONObject section, String type, String title, boolean isFree) {
        return add(section.getJSONArray("subjectSource"), type, title, isFree);
    }

    private JSONObject add(JSONArray items, String type, String title, boolean isFree) {
        JSONObject item = new JSONObject().fluentPut("sourceTypeCode", type).fluentPut("sourceId", id("i"))
                .fluentPut("sourceTitle", title).fluentPut("isFree", isFree);
        items.add(item);
        return item;
    }

    private String id(String prefix) {
        return prefix + nextId++;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        switch (path) {
            case "coursePacket/getDirectoryList":
                server.user(f.get("phoneNo"));
                return QicourseServer.ok(classifications);
            case "coursePacket/standardPacketList": {
                server.user(f.get("phoneNo"));
                String organizationId = f.get("organizationId"), classificationId = f.get("classificationId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject packet : standards.values()) {
                    if ((empty(organizationId) || organizationId.equals(packet.getString("organizationId")))
                            && (empty(classificationId) || classificationId.equals(packet.getString("classificationId")))) {
                        rows.add(row(packet, "standardPacketId", "standardPacketName", "isPurchase"));
                    }
                }
                return QicourseServer.page(rows, f);
            }
            case "coursePacket/customerPacketList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject packet : mine(f)) {
                    rows.add(row(packet, "customerPacketId", "customerPacketName", "standardPacketId", "standardPacketName", "isPurchase"));
                }
                return QicourseServer.page(rows, f);
            }
            case "coursePacket/isRepeatCustomerPacket":
                return nameTaken(f, f.get("packetName"))
                        ? QicourseServer.reply("443", "课程包名称重复", null) : QicourseServer.ok("");
            case "coursePacket/importToCustomerPacket": {
                JSONObject standard = standards.get(f.get("standardPacketId"));
                if (standard == null) throw new QicourseServer.Refusal("课程包不存在");
                if (!standard.getBooleanValue("isPurchase")) throw new QicourseServer.Refusal("该课程包未购买");
                String name = empty(f.get("newPacketName")) ? standard.getString("standardPacketName") : f.get("newPacketName");
                if (nameTaken(f, name)) throw new QicourseServer.Refusal("课程包名称重复");
                JSONObject packet = copy(standard).fluentPut("customerPacketId", id("c")).fluentPut("customerPacketName", name)
                        .fluentPut("owner", server.user(f.get("phoneNo")).getString("userId"));
                customers.put(packet.getString("customerPacketId"), packet);
                return QicourseServer.ok(new JSONObject().fluentPut("customerCoursePacketId", packet.getString("customerPacketId")));
            }
            case "coursePacket/deleteCustomerCoursePacket": {
                JSONObject packet = own(f, f.get("customerPacketId"));
                customers.remove(packet.getString("customerPacketId"));
                for (JSONObject klass : classes(f)) packets(klass).removeIf(p -> packet.getString("customerPacketId").equals(((JSONObject) p).getString("customerPacketId")));
                return QicourseServer.ok(new JSONObject());
            }
            case "coursePacket/standardPacketDirectoryDetail": {
                server.user(f.get("phoneNo"));
                JSONObject standard = standards.get(f.get("standardCoursePacketId"));
                if (standard == null) throw new QicourseServer.Refusal("课程包不存在");
                return QicourseServer.ok(detail(standard, standard.getString("standardPacketId"), standard.getString("standardPacketName")));
            }
            case "coursePacket/customerPacketDirectoryDetail": {
                JSONObject packet = own(f, f.get("customerCoursePacketId"));
                return QicourseServer.ok(detail(packet, packet.getString("customerPacketId"), packet.getString("customerPacketName")));
            }
            case "coursePacket/getAllClasses": {
                JSONObject packet = own(f, f.get("customerPacketId"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject klass : classes(f)) {
                    rows.add(((JSONObject) klass.clone()).fluentPut("isImportToPacket", has(klass, packet)));
                }
                return QicourseServer.page(rows, f);
            }
            case "coursePacket/importClassToCustomerPacket": {
                JSONObject packet = own(f, f.get("customerPacketId"));
                List<JSONObject> chosen = new ArrayList<>();
                for (String classId : String.valueOf(f.get("classIds")).split(",", -1)) {
                    JSONObject klass = null;
                    for (JSONObject row : classes(f)) {
                        if (row.getString("classId").equals(classId)) klass = row;
                    }
                    if (klass == null) throw new QicourseServer.Refusal("班级不存在");
                    if (has(klass, packet)) throw new QicourseServer.Refusal("此班级已导入该课程包");
                    chosen.add(klass);
                }
                for (JSONObject klass : chosen) {
                    packets(klass).add(new JSONObject().fluentPut("customerPacketId", packet.getString("customerPacketId"))
                            .fluentPut("customerPacketName", packet.getString("customerPacketName")));
                }
                return QicourseServer.ok(new JSONObject());
            }
            default:
                return null;
        }
    }

    // ---- the teacher's classes, as the class part of the server keeps them ----

    /** The caller's classes, as the class part keeps them (ClassCalls.classes, by teacherId). */
    private List<JSONObject> classes(Map<String, String> f) {
        String userId = server.user(f.get("phoneNo")).getString("userId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject klass : ClassCalls.of(server).classes.values()) {
            if (klass.getString("teacherId").equals(userId)) rows.add(0, klass);
        }
        return rows;
    }

    /** The packets imported into a class, each {customerPacketId, customerPacketName}. */
    static JSONArray packets(JSONObject klass) {
        if (!klass.containsKey("packets")) klass.put("packets", new JSONArray());
        return klass.getJSONArray("packets");
    }

    private static boolean has(JSONObject klass, JSONObject packet) {
        for (Object row : packets(klass)) {
            if (packet.getString("customerPacketId").equals(((JSONObject) row).getString("customerPacketId"))) return true;
        }
        return false;
    }

    // ---- for the other parts of the server ----

    /** The packet part registered on the server. */
    static PacketCalls of(QicourseServer server) {
        for (QicourseServer.Calls part : server.parts) {
            if (part instanceof PacketCalls) return (PacketCalls) part;
        }
        throw new IllegalStateException("no packet calls");
    }

    /** An item of any standard or teacher's packet by its sourceId, or null. */
    JSONObject source(String sourceId) {
        List<JSONObject> packets = new ArrayList<>(standards.values());
        packets.addAll(customers.values());
        for (JSONObject packet : packets) {
            for (JSONObject item : items(packet)) {
                if (item.getString("sourceId").equals(sourceId)) return item;
            }
        }
        return null;
    }

    /** All items of a packet in the order shown: the packet's own, then each chapter's, then its sections'. */
    static List<JSONObject> items(JSONObject packet) {
        List<JSONObject> items = new ArrayList<>();
        addAll(items, packet.getJSONArray("packetSource"));
        for (Object chapter : packet.getJSONArray("directories")) {
            addAll(items, ((JSONObject) chapter).getJSONArray("directorySource"));
            for (Object section : ((JSONObject) chapter).getJSONArray("subjects")) {
                addAll(items, ((JSONObject) section).getJSONArray("subjectSource"));
            }
        }
        return items;
    }

    private static void addAll(List<JSONObject> items, JSONArray rows) {
        for (Object row : rows) items.add((JSONObject) row);
    }

    // ---- helpers ----

    private List<JSONObject> mine(Map<String, String> f) {
        String userId = server.user(f.get("phoneNo")).getString("userId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject packet : customers.values()) {
            if (packet.getString("owner").equals(userId)) rows.add(packet);
        }
        return rows;
    }

    private JSONObject own(Map<String, String> f, String customerPacketId) {
        for (JSONObject packet : mine(f)) {
            if (packet.getString("customerPacketId").equals(customerPacketId)) return packet;
        }
        throw new QicourseServer.Refusal("课程包不存在");
    }

    private boolean nameTaken(Map<String, String> f, String name) {
        for (JSONObject packet : mine(f)) {
            if (packet.getString("customerPacketName").equals(name)) return true;
        }
        return false;
    }

    /** A teacher's copy of a standard packet: the same chapters, sections and items under ids of its own. */
    private JSONObject copy(JSONObject standard) {
        JSONObject packet = JSON.parseObject(standard.toJSONString());
        packet.remove("classificationId");
        packet.remove("organizationId");
        for (Object chapter : packet.getJSONArray("directories")) {
            ((JSONObject) chapter).put("directoryId", id("d"));
            for (Object section : ((JSONObject) chapter).getJSONArray("subjects")) ((JSONObject) section).put("subjectId", id("j"));
        }
        for (JSONObject item : items(packet)) item.fluentPut("standardSourceId", item.getString("sourceId")).put("sourceId", id("i"));
        return packet;
    }

    /** The directory detail the app shows: packet id and name, its items and chapters; links point at this server. */
    private JSONObject detail(JSONObject packet, String id, String name) {
        JSONObject detail = JSON.parseObject(packet.toJSONString());
        for (JSONObject item : items(detail)) {
            String url = item.getString("coursewareUrl");
            if (url != null && !url.startsWith("http")) item.put("coursewareUrl", server.url() + url);
        }
        return new JSONObject().fluentPut("packetId", id).fluentPut("packetName", name).fluentPut("isCanViewDetail", true)
                .fluentPut("packetSource", detail.getJSONArray("packetSource")).fluentPut("directories", detail.getJSONArray("directories"));
    }

    private static JSONObject row(JSONObject packet, String... keys) {
        JSONObject row = new JSONObject();
        for (String key : keys) row.put(key, packet.get(key));
        return row;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
