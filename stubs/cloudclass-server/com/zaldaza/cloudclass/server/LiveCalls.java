/*
 * Stands in for the cloudclass backend's calls of the live rooms, the topics, the make-up sign-in and the groups
 * ("studentApi.html" and the topic files under "oss/topic/"). The live rooms, topics and groups hang on the lessons
 * and classes HomeCalls seeds (classesOf): every lesson has its room (a live lesson's room replays once it is over);
 * the room of 大学英语直播班's second lesson is opened to audition (试听, 5 minutes, two lessons per class); each
 * class's lessons with a topic (with its teacher's comment) are listed below; the plan class 2026春季班 has two groups
 * of classmates. Bookings, audition uses, watchers, chat, comments, likes, reports, signs and group joins are
 * computed from the calls. The live courses listed are the organisation's live classes.
 */
package com.zaldaza.cloudclass.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.zaldaza.cloudclass.server.CloudclassServer.ok;
import static com.zaldaza.cloudclass.server.CloudclassServer.refuse;

public class LiveCalls implements CloudclassServer.Calls {

    /** The lessons whose room is open to audition, with the seconds one may watch. */
    private static final Map<String, Integer> TRIAL_ROOMS = new HashMap<>();
    /** How many lessons of a class a student may audition. */
    private static final int TRIAL_COUNT = 2;

    static {
        TRIAL_ROOMS.put("S3", 300);
    }

    private final CloudclassServer server;
    /** Topics by id: the lesson (scheduleId) and class they belong to, title, time, body page. */
    private final Map<String, JSONObject> topics = new LinkedHashMap<>();
    /** Comments of each topic, oldest first. */
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    /** Likes: topicId → stuIds. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** Audition uses: stuId/classesId → scheduleId → time. */
    private final Map<String, Map<String, String>> auditions = new HashMap<>();
    /** Lessons booked through a live room: stuId/scheduleId. */
    private final Set<String> bookings = new HashSet<>();
    /** Who is watching each room: room id → stuIds. */
    private final Map<String, Set<String>> watching = new HashMap<>();
    /** Signs: stuId/scheduleId → time. */
    private final Map<String, String> signs = new HashMap<>();
    /** Groups by id: planclassesId, groupName, members (stuIds of classmates "m0".. and students). */
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    public final List<JSONObject> chat = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    private int nextId = 1;

    LiveCalls(CloudclassServer server) {
        this.server = server;
        topic("T1", "10001", "C1", "S1", "函数的定义域怎么求？", "2026-02-28 10:00:00",
                "<p>举出一个你遇到的函数，说说它的定义域。</p>", "王老师", "先写出使式子有意义的条件，再解不等式。");
        topic("T2", "10001", "C2", "S2", "听力练习心得", "2026-03-02 20:00:00",
                "<p>分享你听力练习的方法。</p>", "李老师", "每天精听一段材料，听写后对照原文。");
        group("G1", "P1", "第一组", "m0", "m1");
        group("G2", "P1", "第二组", "m2", "m3");
    }

    private void topic(String id, String licenseCode, String classesId, String scheduleId, String title, String publishDate,
                       String body, String teacher, String teacherComment) {
        server.files.put("topic" + id + ".html", ("<html><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        topics.put(id, new JSONObject(true).fluentPut("id", id).fluentPut("licenseCode", licenseCode)
                .fluentPut("classesId", classesId).fluentPut("scheduleId", scheduleId).fluentPut("title", title)
                .fluentPut("publishDate", publishDate).fluentPut("content", body).fluentPut("url", "files/topic" + id + ".html"));
        List<JSONObject> list = new ArrayList<>();
        list.add(new JSONObject(true).fluentPut("id", "c" + id).fluentPut("topicId", id).fluentPut("userId", "t-" + teacher)
                .fluentPut("userName", teacher).fluentPut("content", teacherComment).fluentPut("type", "teacher")
                .fluentPut("ctime", millis(publishDate) / 1000 + 3600));
        if (id.equals("T2")) {
            list.add(new JSONObject(true).fluentPut("id", "cT2m0").fluentPut("topicId", id).fluentPut("userId", "m0")
                    .fluentPut("userName", "张伟").fluentPut("content", "我每天早上听一遍新闻。").fluentPut("type", "student")
                    .fluentPut("photos", "[]").fluentPut("ctime", millis(publishDate) / 1000 + 7200));
        }
        comments.put(id, list);
        likes.put(id, new HashSet<String>());
    }

    private void group(String groupId, String planclassesId, String groupName, String... members) {
        JSONArray list = new JSONArray();
        for (String m : members) list.add(m);
        groups.put(groupId, new JSONObject(true).fluentPut("groupId", groupId).fluentPut("planclassesId", planclassesId)
                .fluentPut("groupName", groupName).fluentPut("members", list));
    }

    @Override
    public JSONObject call(String action, CloudclassServer.Request r) {
        if (action.startsWith("oss/topic/")) {
            JSONObject topic = topics.get(action.substring(10, action.indexOf(".json")));
            return topic == null ? null : ok().fluentPutAll(topicVO(null, topic));
        }
        if (!action.startsWith("studentApi.html?")) return null;
        String name = action.substring(16);
        switch (name) {
            case "getActivitysByDateRange": case "findCourseTimes": case "checkCourseTimes": case "applyClasses":
            case "getDirectCourses":
            case "saveLiveWatchInfo": case "addChatMessage": case "getAllResourceBySchedule":
            case "getAllResource": case "findComment": case "addTopicComment": case "deleteTopicComment":
            case "addTopicZan": case "cancelTopicZan": case "isTopicZaned": case "getTopicCommentZan":
            case "uploadTopicPhoto": case "uploadTopicAudio": case "report":
            case "getScheduleList": case "signLastSchedule":
            case "getMyGroupInfo": case "getPlanclassesGroupList": case "getUnJoinPlanclasses": case "getGroupMembers":
            case "joinGroup":
                break;
            default:
                return null;
        }
        CloudclassServer.Student s = server.signedIn(r);
        if (s == null) return refuse("请重新登录");
        switch (name) {
            case "getActivitysByDateRange":
                return liveList(s, r);
            case "getDirectCourses":
                return directCourses(s);
            case "findCourseTimes":
                return trialClass(s, r);
            case "checkCourseTimes":
                return useAudition(s, r);
            case "applyClasses":
                if (lesson(s, r.get("scheduleId")) == null) return refuse("课次不存在");
                bookings.add(s.stuId + "/" + r.get("scheduleId"));
                return ok();
            case "saveLiveWatchInfo": {
                Set<String> watchers = watching.computeIfAbsent(r.get("activityId"), k -> new HashSet<String>());
                if ("1".equals(r.get("online"))) watchers.add(s.stuId);
                else watchers.remove(s.stuId);
                return ok();
            }
            case "addChatMessage":
                if (r.get("content").trim().isEmpty()) return refuse("内容不能为空");
                chat.add(new JSONObject(true).fluentPut("activityId", r.get("activityId")).fluentPut("stuId", s.stuId)
                        .fluentPut("userName", r.get("userName")).fluentPut("content", r.get("content")));
                return ok();
            case "getAllResourceBySchedule":
                return lessonResources(s, r);
            case "getAllResource":
                return topicList(s, r);
            case "findComment":
                return findComments(s, r);
            case "addTopicComment":
                return addComment(s, r);
            case "deleteTopicComment":
                return deleteComment(s, r);
            case "addTopicZan":
            case "cancelTopicZan": {
                JSONObject topic = topic(s, r.get("topicId"));
                if (topic == null) return refuse("话题不存在");
                Set<String> liked = likes.get(topic.getString("id"));
                if (name.equals("addTopicZan") ? !liked.add(s.stuId) : !liked.remove(s.stuId)) {
                    return refuse(name.equals("addTopicZan") ? "您已点过赞" : "您还没有点赞");
                }
                return ok();
            }
            case "isTopicZaned":
            case "getTopicCommentZan": {
                JSONObject topic = topic(s, r.get("topicId"));
                return topic == null ? refuse("话题不存在") : ok().fluentPutAll(topicVO(s, topic));
            }
            case "uploadTopicPhoto":
            case "uploadTopicAudio":
                if (topic(s, r.get("topicId")) == null) return refuse("话题不存在");
                if (r.files.isEmpty()) return refuse("请选择文件");
                return ok().fluentPut("url", r.files.get(0));
            case "report":
                if (!r.get("reasonType").matches("[1-4]|9")) return refuse("请选择举报理由");
                if (r.get("articleId").isEmpty() && r.get("imageUrl").isEmpty()) return refuse("举报内容不存在");
                reports.add(new JSONObject(true).fluentPut("stuId", s.stuId).fluentPut("contentType", r.get("contentType"))
                        .fluentPut("articleId", r.get("articleId")).fluentPut("imageUrl", r.get("imageUrl"))
                        .fluentPut("reasonType", r.get("reasonType")));
                return ok();
            case "getScheduleList":
                return scheduleList(s, r);
            case "signLastSchedule":
                return signLast(s);
            case "getMyGroupInfo":
                return myGroups(s);
            case "getPlanclassesGroupList":
                return planclassGroups(s, r.get("planclassesId"));
            case "getUnJoinPlanclasses":
                return unjoined(s);
            case "getGroupMembers":
                return groupMembers(s, r);
            default:
                return joinGroup(s, r);
        }
    }

    // ---- live rooms ----

    /** Each lesson with its class: [class, lesson]. */
    private List<JSONObject[]> lessons(CloudclassServer.Student s) {
        List<JSONObject[]> list = new ArrayList<>();
        for (JSONObject c : HomeCalls.classesOf(s.licenseCode)) {
            for (Object o : c.getJSONArray("lessons")) list.add(new JSONObject[]{c, (JSONObject) o});
        }
        return list;
    }

    private JSONObject[] lesson(CloudclassServer.Student s, String scheduleId) {
        for (JSONObject[] each : lessons(s)) {
            if (each[1].getString("scheduleId").equals(scheduleId)) return each;
        }
        return null;
    }

    /** The room of a lesson (its id is the lesson's) as the app's LiveVo: its state from the time, a replay once over, the class's chat group. */
    private JSONObject room(CloudclassServer.Student s, JSONObject c, JSONObject lesson) {
        long now = System.currentTimeMillis();
        long start = lesson.getLongValue("startMillis"), end = lesson.getLongValue("endMillis");
        String scheduleId = lesson.getString("scheduleId");
        Integer trialTime = TRIAL_ROOMS.get(scheduleId);
        boolean over = now > end;
        Set<String> watchers = watching.get(scheduleId);
        return new JSONObject(true).fluentPut("id", scheduleId).fluentPut("activityId", scheduleId)
                .fluentPut("scheduleId", scheduleId).fluentPut("scheduleName", lesson.getString("scheduleName"))
                .fluentPut("activityName", lesson.getString("activityName")).fluentPut("pattern", lesson.getString("pattern"))
                .fluentPut("planclassesId", c.getString("planclassesId")).fluentPut("planclassesName", c.getString("planclassesName"))
                .fluentPut("classesId", c.getString("id")).fluentPut("classesName", c.getString("className"))
                .fluentPut("lecturerName", c.getString("lecturerName"))
                .fluentPut("signUp", "1".equals(c.getString("signUp")) || bookings.contains(s.stuId + "/" + scheduleId) ? "1" : "0")
                .fluentPut("tribeId", HomeCalls.tribeId(s.licenseCode, c))
                .fluentPut("isTrialClass", trialTime == null ? "0" : "1").fluentPut("isTrial", "0")
                .fluentPut("trialTime", trialTime == null ? null : String.valueOf(trialTime)).fluentPut("openRes", "1")
                .fluentPut("startTime", time(start)).fluentPut("endTime", time(end))
                .fluentPut("activityStatus", over ? 3 : now >= start ? 1 : 0)
                .fluentPut("watchNum", String.valueOf(watchers == null ? 0 : watchers.size()))
                .fluentPut("vu", over ? "v" + scheduleId : null).fluentPut("uu", over ? "u" + scheduleId : null)
                .fluentPut("description", c.getString("className") + " " + lesson.getString("scheduleName"));
    }

    /** The rooms of the student's lessons that are on in the range (start to end, "yyyy-M-d HH:mm:ss"), by start. */
    private JSONObject liveList(CloudclassServer.Student s, CloudclassServer.Request r) {
        long from = millis(r.get("startTime")), to = millis(r.get("endTime"));
        if (from < 0 || to < 0) return refuse("时间格式错误");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject[] each : lessons(s)) {
            if (each[1].getLongValue("endMillis") >= from && each[1].getLongValue("startMillis") <= to) {
                list.add(room(s, each[0], each[1]));
            }
        }
        list.sort((a, b) -> a.getString("startTime").compareTo(b.getString("startTime")));
        return ok().fluentPut("list", list);
    }

    /** The organisation's live classes (classesProp "1") with what the course list shows: its class hours are its lessons. */
    private JSONObject directCourses(CloudclassServer.Student s) {
        JSONArray list = new JSONArray();
        for (JSONObject c : HomeCalls.classesOf(s.licenseCode)) {
            if (!"1".equals(c.getString("classesProp"))) continue;
            list.add(new JSONObject(true).fluentPut("classesName", c.getString("className"))
                    .fluentPut("lecturerName", c.getString("lecturerName")).fluentPut("signUp", c.getString("signUp"))
                    .fluentPut("classTime", String.valueOf(c.getJSONArray("lessons").size())));
        }
        return ok().fluentPut("list", list);
    }

    private JSONObject classOf(CloudclassServer.Student s, String classesId) {
        for (JSONObject c : HomeCalls.classesOf(s.licenseCode)) {
            if (c.getString("id").equals(classesId)) return c;
        }
        return null;
    }

    /** The audition quota of a class and the lessons the student has auditioned, with when. */
    private JSONObject trialClass(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("classesId"));
        if (c == null) return refuse("班级不存在");
        JSONArray used = new JSONArray();
        Map<String, String> uses = auditions.get(s.stuId + "/" + c.getString("id"));
        if (uses != null) {
            for (Map.Entry<String, String> e : uses.entrySet()) {
                used.add(new JSONObject(true).fluentPut("scheduleId", e.getKey()).fluentPut("createTime", e.getValue()));
            }
        }
        Integer trialTime = null;
        for (Object o : c.getJSONArray("lessons")) {
            Integer t = TRIAL_ROOMS.get(((JSONObject) o).getString("scheduleId"));
            if (t != null) trialTime = t;
        }
        return ok().fluentPut("id", c.getString("id")).fluentPut("planclassesId", c.getString("planclassesId"))
                .fluentPut("trialCount", trialTime == null ? 0 : TRIAL_COUNT)
                .fluentPut("trialTime", trialTime == null ? "0" : String.valueOf(trialTime)).fluentPut("list", used);
    }

    /** Spends one audition of the class on a lesson open to it; a lesson counts once. */
    private JSONObject useAudition(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject[] lesson = lesson(s, r.get("scheduleId"));
        if (lesson == null || !lesson[0].getString("id").equals(r.get("classesId"))) return refuse("课次不存在");
        if (!TRIAL_ROOMS.containsKey(r.get("scheduleId"))) return refuse("该课次不能试听");
        Map<String, String> uses = auditions.computeIfAbsent(s.stuId + "/" + r.get("classesId"), k -> new LinkedHashMap<String, String>());
        if (uses.containsKey(r.get("scheduleId"))) return ok();
        if (uses.size() >= TRIAL_COUNT) return refuse("试听次数已用完");
        uses.put(r.get("scheduleId"), time(System.currentTimeMillis()));
        return ok();
    }

    /** A lesson's resources: its topics. */
    private JSONObject lessonResources(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject[] lesson = lesson(s, r.get("scheduleId"));
        if (lesson == null) return refuse("课次不存在");
        JSONArray topicUrl = new JSONArray();
        for (JSONObject topic : topics.values()) {
            if (topic.getString("scheduleId").equals(r.get("scheduleId"))) {
                topicUrl.add(new JSONObject().fluentPut("url", server.url() + "oss/topic/" + topic.getString("id") + ".json"));
            }
        }
        return ok().fluentPut("examUrl", new JSONArray()).fluentPut("resUrl", new JSONArray()).fluentPut("topicUrl", topicUrl);
    }

    // ---- topics ----

    private JSONObject topic(CloudclassServer.Student s, String topicId) {
        JSONObject topic = topics.get(topicId);
        return topic == null || !topic.getString("licenseCode").equals(s.licenseCode) ? null : topic;
    }

    /** A topic as the app's TopicVO, with its counts and, for a student, whether they liked it. */
    private JSONObject topicVO(CloudclassServer.Student s, JSONObject topic) {
        String id = topic.getString("id");
        JSONObject c = null;
        for (JSONObject each : HomeCalls.classesOf(topic.getString("licenseCode"))) {
            if (each.getString("id").equals(topic.getString("classesId"))) c = each;
        }
        JSONObject vo = new JSONObject(true).fluentPut("id", id).fluentPut("title", topic.getString("title"))
                .fluentPut("publishDate", topic.getString("publishDate")).fluentPut("content", topic.getString("content"))
                .fluentPut("url", topic.getString("url")).fluentPut("classesId", topic.getString("classesId"))
                .fluentPut("planclassesId", c.getString("planclassesId")).fluentPut("belongName", c.getString("className"))
                .fluentPut("commentNum", comments.get(id).size()).fluentPut("zanNum", likes.get(id).size());
        if (s != null) vo.put("zaned", likes.get(id).contains(s.stuId) ? "Y" : "N");
        return vo;
    }

    /** A page of the student's topics, newest first. */
    private JSONObject topicList(CloudclassServer.Student s, CloudclassServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject topic : topics.values()) {
            if (topic.getString("licenseCode").equals(s.licenseCode)) list.add(0, topicVO(s, topic));
        }
        return ok().fluentPut("topicUrl", page(list, Math.max(0, parse(r.get("page"), 1) - 1), parse(r.get("limit"), 20)));
    }

    private static List<JSONObject> page(List<JSONObject> list, int page, int limit) {
        if (limit < 0) return list;
        int from = Math.min(list.size(), page * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    /** The teachers' or the students' comments of a topic, page by page from 0 (limit -1: all), newest first. */
    private JSONObject findComments(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject topic = topic(s, r.get("topicId"));
        if (topic == null) return refuse("话题不存在");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments.get(topic.getString("id"))) {
            if (comment.getString("type").equals(r.get("type"))) list.add(0, comment);
        }
        return ok().fluentPut("list", page(list, parse(r.get("page"), 0), parse(r.get("limit"), 20)));
    }

    private JSONObject addComment(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject topic = topic(s, r.get("topicId"));
        if (topic == null) return refuse("话题不存在");
        JSONArray photos = r.get("photos").isEmpty() ? new JSONArray() : JSONArray.parseArray(r.get("photos"));
        if (r.get("content").trim().isEmpty() && photos.isEmpty() && r.get("audio").isEmpty()) return refuse("发表内容不能为空");
        JSONObject comment = new JSONObject(true).fluentPut("id", "c" + (nextId++)).fluentPut("topicId", topic.getString("id"))
                .fluentPut("userId", s.stuId).fluentPut("userName", s.nickName != null ? s.nickName : s.stuName)
                .fluentPut("userIcon", s.photo).fluentPut("content", r.get("content")).fluentPut("photos", photos.toJSONString())
                .fluentPut("audio", r.get("audio")).fluentPut("duration", parse(r.get("duration"), 0)).fluentPut("type", "student")
                .fluentPut("ctime", System.currentTimeMillis() / 1000);
        if (!r.get("replyCommentId").isEmpty()) {
            JSONObject reply = null;
            for (JSONObject each : comments.get(topic.getString("id"))) {
                if (each.getString("id").equals(r.get("replyCommentId"))) reply = each;
            }
            if (reply == null) return refuse("该评论已删除");
            comment.fluentPut("replyCommentId", reply.getString("id")).fluentPut("replyUserId", reply.getString("userId"))
                    .fluentPut("replyUserName", reply.getString("userName"))
                    .fluentPut("replyContent", "回复" + reply.getString("userName") + ":" + reply.getString("content"));
        }
        comments.get(topic.getString("id")).add(comment);
        return ok().fluentPutAll(comment);
    }

    /** Only the student's own comment can be deleted. */
    private JSONObject deleteComment(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject topic = topic(s, r.get("topicId"));
        if (topic == null) return refuse("话题不存在");
        for (JSONObject comment : comments.get(topic.getString("id"))) {
            if (comment.getString("id").equals(r.get("commentId"))) {
                if (!s.stuId.equals(comment.getString("userId"))) return refuse("只能删除自己的评论");
                comments.get(topic.getString("id")).remove(comment);
                return ok();
            }
        }
        return refuse("该评论已删除");
    }

    // ---- make-up sign-in ----

    /** The lessons begun so far, the latest first, each with whether the student signed it. */
    private JSONObject scheduleList(CloudclassServer.Student s, CloudclassServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject[] each : begun(s)) {
            String scheduleId = each[1].getString("scheduleId");
            boolean signed = signs.containsKey(s.stuId + "/" + scheduleId);
            list.add(new JSONObject(true).fluentPut("id", scheduleId).fluentPut("classesId", each[0].getString("id"))
                    .fluentPut("classesName", each[0].getString("className") + " " + each[1].getString("scheduleName"))
                    .fluentPut("planclassesId", each[0].getString("planclassesId"))
                    .fluentPut("planclassesName", each[0].getString("planclassesName"))
                    .fluentPut("lecturerName", each[0].getString("lecturerName"))
                    .fluentPut("classTime", time(each[1].getLongValue("startMillis"))).fluentPut("isSignUp", signed ? "1" : "0")
                    .fluentPut("status", signed ? "1" : "0"));
        }
        return ok().fluentPut("list", page(list, Math.max(0, parse(r.get("page"), 1) - 1), parse(r.get("limit"), 20)));
    }

    private List<JSONObject[]> begun(CloudclassServer.Student s) {
        List<JSONObject[]> list = new ArrayList<>();
        for (JSONObject[] each : lessons(s)) {
            if (each[1].getLongValue("startMillis") <= System.currentTimeMillis()) list.add(each);
        }
        list.sort((a, b) -> Long.compare(b[1].getLongValue("startMillis"), a[1].getLongValue("startMillis")));
        return list;
    }

    /** Signs the latest lesson begun, once. */
    private JSONObject signLast(CloudclassServer.Student s) {
        List<JSONObject[]> begun = begun(s);
        if (begun.isEmpty()) return refuse("没有可签到的课次");
        String key = s.stuId + "/" + begun.get(0)[1].getString("scheduleId");
        if (signs.containsKey(key)) return refuse("您已签到过最近的课次");
        signs.put(key, time(System.currentTimeMillis()));
        return ok();
    }

    // ---- groups ----

    /** Plan classes of the student: planclassesId → name. */
    private Map<String, String> planclasses(CloudclassServer.Student s) {
        Map<String, String> map = new LinkedHashMap<>();
        for (JSONObject c : HomeCalls.classesOf(s.licenseCode)) map.put(c.getString("planclassesId"), c.getString("planclassesName"));
        return map;
    }

    private JSONObject myGroup(CloudclassServer.Student s, String planclassesId) {
        for (JSONObject g : groups.values()) {
            if (g.getString("planclassesId").equals(planclassesId) && g.getJSONArray("members").contains(s.stuId)) return g;
        }
        return null;
    }

    private JSONObject groupVO(CloudclassServer.Student s, JSONObject g) {
        return new JSONObject(true).fluentPut("groupId", g.getString("groupId")).fluentPut("groupName", g.getString("groupName"))
                .fluentPut("planclassesId", g.getString("planclassesId"))
                .fluentPut("planclassesName", planclasses(s).get(g.getString("planclassesId")))
                .fluentPut("stuNum", String.valueOf(g.getJSONArray("members").size()))
                .fluentPut("myGroup", g.getJSONArray("members").contains(s.stuId)).fluentPut("list", members(s, g));
    }

    private JSONArray members(CloudclassServer.Student s, JSONObject g) {
        JSONArray list = new JSONArray();
        List<String> classmates = HomeCalls.of(server).classmates();
        for (Object o : g.getJSONArray("members")) {
            String id = (String) o;
            if (id.startsWith("m")) {
                list.add(new JSONObject(true).fluentPut("stuId", id).fluentPut("stuName", classmates.get(Integer.parseInt(id.substring(1)))));
            }
            for (CloudclassServer.Student each : server.students) {
                if (each.stuId.equals(id) && each.licenseCode.equals(s.licenseCode)) {
                    list.add(new JSONObject(true).fluentPut("stuId", id).fluentPut("stuName", each.stuName).fluentPut("photo", each.photo));
                }
            }
        }
        return list;
    }

    /** The student's group in each plan class that has one, with its members. */
    private JSONObject myGroups(CloudclassServer.Student s) {
        JSONArray list = new JSONArray();
        for (String planclassesId : planclasses(s).keySet()) {
            JSONObject g = myGroup(s, planclassesId);
            if (g != null) list.add(groupVO(s, g));
        }
        return ok().fluentPut("list", list);
    }

    private JSONObject planclassGroups(CloudclassServer.Student s, String planclassesId) {
        if (!planclasses(s).containsKey(planclassesId)) return refuse("班级不存在");
        JSONArray list = new JSONArray();
        for (JSONObject g : groups.values()) {
            if (g.getString("planclassesId").equals(planclassesId)) list.add(groupVO(s, g));
        }
        return ok().fluentPut("list", list);
    }

    /** The plan classes in which the student is in no group, with how many groups they have. */
    private JSONObject unjoined(CloudclassServer.Student s) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> p : planclasses(s).entrySet()) {
            if (myGroup(s, p.getKey()) != null) continue;
            int count = 0;
            for (JSONObject g : groups.values()) {
                if (g.getString("planclassesId").equals(p.getKey())) count++;
            }
            list.add(new JSONObject(true).fluentPut("planclassesId", p.getKey()).fluentPut("planclassesName", p.getValue())
                    .fluentPut("groupNum", String.valueOf(count)));
        }
        return ok().fluentPut("list", list);
    }

    private JSONObject groupMembers(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject g = groups.get(r.get("groupId"));
        if (g == null || !planclasses(s).containsKey(g.getString("planclassesId"))) return refuse("小组不存在");
        return ok().fluentPut("list", members(s, g));
    }

    /** Joins a group of a plan class the student is in no group of. */
    private JSONObject joinGroup(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject g = groups.get(r.get("groupId"));
        if (g == null || !planclasses(s).containsKey(g.getString("planclassesId"))) return refuse("小组不存在");
        if (myGroup(s, g.getString("planclassesId")) != null) return refuse("您已加入该班级的小组");
        g.getJSONArray("members").add(s.stuId);
        return ok().fluentPutAll(groupVO(s, g));
    }

    // ---- helpers ----

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A time "yyyy-M-d HH:mm:ss" as millis, -1 if it is none. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** How many are watching a room now. */
    public int watchers(String roomId) {
        Set<String> watchers = watching.get(roomId);
        return watchers == null ? 0 : watchers.size();
    }

    /** How many lessons of a class a student has auditioned. */
    public int auditionsOf(String stuId, String classesId) {
        Map<String, String> uses = auditions.get(stuId + "/" + classesId);
        return uses == null ? 0 : uses.size();
    }

    /** This part of a server. */
    public static LiveCalls of(CloudclassServer server) {
        for (CloudclassServer.Calls part : server.parts) {
            if (part instanceof LiveCalls) return (LiveCalls) part;
        }
        return null;
    }
}
