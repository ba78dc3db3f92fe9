/*
 * Stands in for the cloudclass backend's calls of the home page, the classes and the course home, the class
 * message's teacher rating, the notices and the net school ("studentApi.html", "reciprocal.html",
 * "thirdPartApi.html" and the net school's own "netSchool.html"). What a fresh organisation already has is seeded
 * here: 第一学院 (10001) has its banners, two classes with chapters, lessons, teachers and classmates, two notices
 * and a net school with a free course; 第二学院 (10002) has none of these. Read marks, badges, ranks and ratings
 * are computed from the calls.
 *
 * Other parts read the student's classes through classesOf(licenseCode) (ids, names, chapters, lessons).
 */
package com.zaldaza.cloudclass.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.zaldaza.cloudclass.server.CloudclassServer.ok;
import static com.zaldaza.cloudclass.server.CloudclassServer.refuse;

public class HomeCalls implements CloudclassServer.Calls {

    /** A plain blue 8×8 PNG: the banner picture. */
    private static final byte[] BANNER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQbLiAFTEMLQkAqiReQZbvuT4AAAAASUVORK5CYII=");
    private static final long DAY = 24 * 3600 * 1000L;
    private static final Map<String, List<JSONObject>> CLASSES = new HashMap<>();

    static {
        long now = System.currentTimeMillis();
        List<JSONObject> classes = new ArrayList<>();
        classes.add(lesson(course("P1", "2026春季班", "C1", "高等数学一班", "0", "", "T1", "王老师", "Y",
                chapter("CH1", "第一章 函数与极限", know("K1", "1.1 函数", "4"), know("K2", "1.2 极限", "0")),
                chapter("CH2", "第二章 导数", know("K3", "2.1 导数的概念", "0"))),
                "S1", "第一讲 函数", now - 2 * DAY, "0")
                .fluentPut("books", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "B1")
                        .fluentPut("bookName", "高等数学（上册）"))));
        classes.add(lesson(lesson(course("P1", "2026春季班", "C2", "大学英语直播班", "1", "E1", "T2", "李老师", "Y",
                chapter("CH3", "第一单元 听力", know("K4", "听力入门", "0"))),
                "S2", "第一讲 听力入门", Math.max(now - 3 * 3600 * 1000L, today(now)),
                Math.max(now - 3600 * 1000L, (today(now) + now) / 2), "1"), "S3", "第二讲 口语练习",
                Math.max(now - 1800 * 1000L, (today(now) + now) / 2), "1"));
        CLASSES.put("10001", classes);
    }

    /** The classes every student of the organisation is in, each with its chapters ("chapters") and lessons ("lessons"). */
    public static List<JSONObject> classesOf(String licenseCode) {
        List<JSONObject> list = CLASSES.get(licenseCode);
        return list == null ? new ArrayList<JSONObject>() : list;
    }

    /** The chat group of a class. */
    static long tribeId(String licenseCode, JSONObject c) {
        return 1000 + classesOf(licenseCode).indexOf(c);
    }

    private static JSONObject course(String planclassesId, String planclassesName, String id, String className,
                                     String classesProp, String courseId, String lecturerId, String lecturerName,
                                     String allowComment, JSONObject... chapters) {
        return new JSONObject(true).fluentPut("planclassesId", planclassesId).fluentPut("planclassesName", planclassesName)
                .fluentPut("id", id).fluentPut("className", className).fluentPut("classesProp", classesProp)
                .fluentPut("courseId", courseId).fluentPut("lecturerId", lecturerId).fluentPut("lecturerName", lecturerName)
                .fluentPut("allowComment", allowComment).fluentPut("status", "1").fluentPut("signUp", "1")
                .fluentPut("chapters", new JSONArray().fluentAddAll(java.util.Arrays.asList(chapters)))
                .fluentPut("lessons", new JSONArray()).fluentPut("books", new JSONArray());
    }

    private static JSONObject chapter(String chapterId, String chapterName, JSONObject... knows) {
        return new JSONObject(true).fluentPut("chapterId", chapterId).fluentPut("chapterName", chapterName)
                .fluentPut("list", new JSONArray().fluentAddAll(java.util.Arrays.asList(knows)));
    }

    /** A knowledge point; status "4" is learnt. */
    private static JSONObject know(String knowId, String knowName, String status) {
        return new JSONObject(true).fluentPut("knowId", knowId).fluentPut("knowName", knowName).fluentPut("status", status);
    }

    /** A lesson of two hours from start; pattern "1" is a live lesson. */
    private static JSONObject lesson(JSONObject course, String scheduleId, String name, long start, String pattern) {
        return lesson(course, scheduleId, name, start, start + 2 * 3600 * 1000L, pattern);
    }

    private static JSONObject lesson(JSONObject course, String scheduleId, String name, long start, long end, String pattern) {
        course.getJSONArray("lessons").add(new JSONObject(true).fluentPut("scheduleId", scheduleId)
                .fluentPut("scheduleName", name).fluentPut("activityName", name).fluentPut("pattern", pattern)
                .fluentPut("startMillis", start).fluentPut("endMillis", end));
        return course;
    }

    /** Midnight before now: the lesson that ended before now still starts and ends today, even just after midnight. */
    private static long today(long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private final CloudclassServer server;
    /** Classmates seeded per organisation: name and score. */
    private final Map<String, int[]> scores = new HashMap<>();
    private final List<String> classmates = new ArrayList<>();
    /** Ratings of lessons: stuId/scheduleId → the rating sent. */
    private final Map<String, JSONObject> ratings = new HashMap<>();
    /** Net-school tokens: token → stuId. */
    private final Map<String, String> netSchoolTokens = new HashMap<>();

    HomeCalls(CloudclassServer server) {
        this.server = server;
        JSONObject org = server.orgs.get("10001");
        server.files.put("banner1.png", BANNER_PNG);
        server.files.put("org10001.html", "<html><body><h1>第一学院</h1><p>学院路1号</p></body></html>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.fluentPut("logo", server.url() + "files/banner1.png").fluentPut("url", "files/org10001.html")
                .fluentPut("showLinkName", "招生办张老师").fluentPut("showHotline", "010-10001")
                .fluentPut("bannerList", new JSONArray()
                        .fluentAdd(banner("春季开学", server.url() + "files/banner1.png"))
                        .fluentAdd(banner("名师直播", server.url() + "files/banner1.png")));
        String[] names = {"张伟", "李娜", "王芳", "赵磊", "陈静"};
        int[] points = {90, 85, 78, 66, 95};
        for (int i = 0; i < names.length; i++) {
            classmates.add(names[i]);
            scores.put(names[i], new int[]{points[i]});
        }
        server.notices.add(notice("开学通知", "春季班3月1日开学，请按时到校。", "2026-02-20 09:00:00"));
        server.notices.add(notice("直播课调整", "大学英语直播班第二讲改到周六晚上。", "2026-02-25 18:30:00"));
    }

    private static JSONObject banner(String name, String imageUrl) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("imageUrl", imageUrl).fluentPut("link", "");
    }

    private static JSONObject notice(String title, String content, String createTime) {
        return new JSONObject(true).fluentPut("licenseCode", "10001").fluentPut("title", title).fluentPut("content", content)
                .fluentPut("createUserName", "教务处").fluentPut("createTime", createTime).fluentPut("readBy", new JSONArray());
    }

    /** What a login reply adds for the student: the net school of the organisation and the lesson last held. */
    static JSONObject userExtras(CloudclassServer server, String licenseCode) {
        JSONObject extras = new JSONObject();
        if (CLASSES.containsKey(licenseCode)) {
            extras.put("platform", new JSONArray().fluentAdd(new JSONObject().fluentPut("type", "netSchool")
                    .fluentPut("url", server.url() + "netSchool.html")));
        }
        JSONObject last = null, lastClass = null;
        for (JSONObject c : classesOf(licenseCode)) {
            for (Object o : c.getJSONArray("lessons")) {
                JSONObject lesson = (JSONObject) o;
                if (lesson.getLongValue("endMillis") < System.currentTimeMillis()
                        && (last == null || lesson.getLongValue("startMillis") > last.getLongValue("startMillis"))) {
                    last = lesson;
                    lastClass = c;
                }
            }
        }
        if (last != null) {
            extras.fluentPut("planclassesId", lastClass.getString("planclassesId")).fluentPut("classesId", lastClass.getString("id"))
                    .fluentPut("classesName", lastClass.getString("className"))
                    .fluentPut("scheduleId", last.getString("scheduleId")).fluentPut("scheduleName", last.getString("scheduleName"));
        }
        return extras;
    }

    @Override
    public JSONObject call(String action, CloudclassServer.Request r) {
        switch (action) {
            case "studentApi.html?getPlanClasses":
            case "studentApi.html?getClassesInfo":
            case "reciprocal.html?queryChapterKnowTree":
            case "studentApi.html?getDirectClassesInfo":
            case "reciprocal.html?queryClassMembers":
            case "reciprocal.html?getClassesRank":
            case "reciprocal.html?hasTeachingComment":
            case "reciprocal.html?comment":
            case "reciprocal.html?queryNotices":
            case "thirdPartApi.html?getNetSchoolToken":
                break;
            case "netSchool.html?getMine":
                return netSchoolToken(r.get("netSchoolToken")) == null ? refuse("请登录网校")
                        : ok().fluentPut("list", new JSONArray().fluentAdd(new JSONObject(true)
                        .fluentPut("courseName", "新生入学指导").fluentPut("courseAttr", "免费课").fluentPut("beginDate", "2026-02-01")
                        .fluentPut("endDate", "2026-12-31").fluentPut("over", false).fluentPut("link", "course/1.html")));
            default:
                return null;
        }
        CloudclassServer.Student s = server.signedIn(r);
        if (s == null) return refuse("请重新登录");
        switch (action) {
            case "studentApi.html?getPlanClasses":
                return planClasses(s, r);
            case "studentApi.html?getClassesInfo":
                return classInfo(s, r);
            case "reciprocal.html?queryChapterKnowTree": {
                JSONObject c = classOf(s, r.get("classesId"));
                return c == null ? refuse("班级不存在") : ok().fluentPut("list", c.getJSONArray("chapters"));
            }
            case "studentApi.html?getDirectClassesInfo":
                return lessons(s, r);
            case "reciprocal.html?queryClassMembers":
                return members(s, r);
            case "reciprocal.html?getClassesRank":
                return rank(s, r);
            case "reciprocal.html?hasTeachingComment":
                return teacher(s, r);
            case "reciprocal.html?comment":
                return comment(s, r);
            case "reciprocal.html?queryNotices":
                return r.get("page").equals("1") ? notices(s) : ok().fluentPut("list", new JSONArray());
            default:
                String token = UUID.randomUUID().toString();
                netSchoolTokens.put(token, s.stuId);
                return ok().fluentPut("host", server.url()).fluentPut("token", token).fluentPut("urls", new JSONObject()
                        .fluentPut("hot", "netSchool.html?hot").fluentPut("all", "netSchool.html?all")
                        .fluentPut("mine", "netSchool.html?getMine"));
        }
    }

    private String netSchoolToken(String token) {
        return netSchoolTokens.get(token);
    }

    private JSONObject classOf(CloudclassServer.Student s, String classesId) {
        for (JSONObject c : classesOf(s.licenseCode)) {
            if (c.getString("id").equals(classesId)) return c;
        }
        return null;
    }

    /** The class as the app's ClassVO: without its chapters and lessons, with the student's figures. */
    private JSONObject classVO(CloudclassServer.Student s, JSONObject c) {
        JSONObject vo = new JSONObject(true);
        for (Map.Entry<String, Object> e : c.entrySet()) {
            if (e.getValue() instanceof String) vo.put(e.getKey(), e.getValue());
        }
        List<JSONObject> ranking = ranking(s, c);
        int rank = 0;
        for (int i = 0; i < ranking.size(); i++) {
            if (s.stuId.equals(ranking.get(i).getString("stuId"))) rank = i + 1;
        }
        JSONArray lessons = c.getJSONArray("lessons");
        return vo.fluentPut("stuNum", String.valueOf(ranking.size())).fluentPut("rank", rank).fluentPut("tribeId", tribeId(s.licenseCode, c))
                .fluentPut("score", score(s, c.getString("id"))).fluentPut("scheduleNum", lessons.size())
                .fluentPut("ebookNum", c.getJSONArray("books").size())
                .fluentPut("beginDate", day(lessons.getJSONObject(0).getLongValue("startMillis")))
                .fluentPut("endDate", day(lessons.getJSONObject(lessons.size() - 1).getLongValue("startMillis")));
    }

    /** type "1": the classes the student is in; "2": trial classes, of which none are open. */
    private JSONObject planClasses(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONArray list = new JSONArray();
        if (r.get("type").equals("1")) {
            for (JSONObject c : classesOf(s.licenseCode)) list.add(classVO(s, c));
        }
        return ok().fluentPut("list", list).fluentPut("auditionList", new JSONArray());
    }

    private JSONObject classInfo(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("classesId"));
        return c == null ? refuse("班级不存在") : ok().fluentPutAll(classVO(s, c));
    }

    /** The live timetable of a class: each lesson's state from its time (0 to come, 1 on now, 3 over). */
    private JSONObject lessons(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("id"));
        if (c == null) return refuse("班级不存在");
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (Object o : c.getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) o;
            long start = lesson.getLongValue("startMillis"), end = lesson.getLongValue("endMillis");
            list.add(new JSONObject(true).fluentPut("id", lesson.getString("scheduleId")).fluentPut("activityId", lesson.getString("scheduleId"))
                    .fluentPut("scheduleId", lesson.getString("scheduleId")).fluentPut("scheduleName", lesson.getString("scheduleName"))
                    .fluentPut("activityName", lesson.getString("activityName")).fluentPut("pattern", lesson.getString("pattern"))
                    .fluentPut("planclassesId", c.getString("planclassesId")).fluentPut("classesId", c.getString("id"))
                    .fluentPut("lecturerName", c.getString("lecturerName")).fluentPut("isTrial", "0")
                    .fluentPut("startTime", time(start)).fluentPut("endTime", time(end))
                    .fluentPut("activityStatus", now > end ? 3 : now >= start ? 1 : 0));
        }
        return ok().fluentPut("list", list);
    }

    /** The classmates and the organisation's registered students, in no particular order. */
    private JSONObject members(CloudclassServer.Student s, CloudclassServer.Request r) {
        if (classOf(s, r.get("classesId")) == null) return refuse("班级不存在");
        JSONArray list = new JSONArray();
        for (int i = 0; i < classmates.size(); i++) {
            list.add(new JSONObject().fluentPut("stuId", "m" + i).fluentPut("stuName", classmates.get(i)));
        }
        for (CloudclassServer.Student each : server.students) {
            if (each.registered && each.licenseCode.equals(s.licenseCode)) {
                list.add(new JSONObject().fluentPut("stuId", each.stuId).fluentPut("stuName", each.stuName).fluentPut("photo", each.photo));
            }
        }
        return ok().fluentPut("list", list);
    }

    /** The points of a student in a class: those of the finished work of that class. */
    private int score(CloudclassServer.Student s, String classesId) {
        int score = 0;
        for (JSONObject work : server.works) {
            if (s.stuId.equals(work.getString("stuId")) && classesId.equals(work.getString("classesId"))
                    && work.getBooleanValue("finished")) score += work.getIntValue("score");
        }
        return score;
    }

    /** Everyone in the class by points, most first. */
    private List<JSONObject> ranking(CloudclassServer.Student s, JSONObject c) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < classmates.size(); i++) {
            list.add(new JSONObject().fluentPut("stuId", "m" + i).fluentPut("stuName", classmates.get(i))
                    .fluentPut("score", scores.get(classmates.get(i))[0]));
        }
        for (CloudclassServer.Student each : server.students) {
            if (each.registered && each.licenseCode.equals(s.licenseCode)) {
                list.add(new JSONObject().fluentPut("stuId", each.stuId).fluentPut("stuName", each.stuName)
                        .fluentPut("photo", each.photo).fluentPut("score", score(each, c.getString("id"))));
            }
        }
        list.sort((a, b) -> Integer.compare(b.getIntValue("score"), a.getIntValue("score")));
        return list;
    }

    private JSONObject rank(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("classesId"));
        if (c == null) return refuse("班级不存在");
        JSONArray list = new JSONArray();
        List<JSONObject> ranking = ranking(s, c);
        for (int i = 0; i < ranking.size(); i++) {
            JSONObject row = ranking.get(i);
            list.add(row.fluentPut("rank", String.valueOf(i + 1)).fluentPut("score", row.getString("score")));
        }
        return ok().fluentPut("list", list);
    }

    /** The teacher of a lesson, whether the class lets them be rated and whether this student has. */
    private JSONObject teacher(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("classesId"));
        if (c == null) return refuse("班级不存在");
        return ok().fluentPut("lecturerId", c.getString("lecturerId")).fluentPut("lecturerName", c.getString("lecturerName"))
                .fluentPut("allowComment", c.getString("allowComment"))
                .fluentPut("hasComment", ratings.containsKey(s.stuId + "/" + r.get("scheduleId")) ? "Y" : "N");
    }

    /** A rating of a lesson's teacher: three marks of 1 to 5 and a remark, once per lesson. */
    private JSONObject comment(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject c = classOf(s, r.get("classesId"));
        if (c == null || !"Y".equals(c.getString("allowComment"))) return refuse("该课程不能评价");
        String key = s.stuId + "/" + r.get("scheduleId");
        if (ratings.containsKey(key)) return refuse("您已评价过");
        JSONObject rating = new JSONObject().fluentPut("lecturerId", c.getString("lecturerId")).fluentPut("content", r.get("content"));
        for (String mark : new String[]{"rank1", "rank2", "rank3"}) {
            int value = r.get(mark).matches("[1-5]") ? Integer.parseInt(r.get(mark)) : 0;
            if (value == 0) return refuse("请先评价");
            rating.put(mark, value);
        }
        ratings.put(key, rating);
        return ok();
    }

    /** This part of a server. */
    public static HomeCalls of(CloudclassServer server) {
        for (CloudclassServer.Calls part : server.parts) {
            if (part instanceof HomeCalls) return (HomeCalls) part;
        }
        return null;
    }

    /** The seeded classmates' names; classmate i has the stuId "m" + i. */
    List<String> classmates() {
        return classmates;
    }

    /** The rating a student gave a lesson, or null. */
    public JSONObject rating(String stuId, String scheduleId) {
        return ratings.get(stuId + "/" + scheduleId);
    }

    /** The organisation's notices, newest first; the student has read them once they are listed. */
    private JSONObject notices(CloudclassServer.Student s) {
        JSONArray list = new JSONArray();
        for (JSONObject notice : server.notices) {
            if (!s.licenseCode.equals(notice.getString("licenseCode"))) continue;
            if (!notice.getJSONArray("readBy").contains(s.stuId)) notice.getJSONArray("readBy").add(s.stuId);
            JSONObject vo = new JSONObject(true).fluentPut("title", notice.getString("title"))
                    .fluentPut("content", notice.getString("content")).fluentPut("createUserName", notice.getString("createUserName"))
                    .fluentPut("createTime", notice.getString("createTime"));
            list.add(0, vo);
        }
        return ok().fluentPut("list", list);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
