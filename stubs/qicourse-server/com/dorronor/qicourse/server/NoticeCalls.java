/*
 * Stand-in for the message, notice and help-centre calls of qicourse's REST backend: a student lists (all, unread,
 * read), reads, deletes and clears the messages the server made when a teacher pushed something to the student's
 * class (messages, filled by the class parts, e.g. CoursewareCalls); a teacher sends a notice to one class or to all
 * of the teacher's classes, and each student of those classes gets it (notices; a student's notices count as read
 * once listed); the unread notices are counted from them; the help centre's question types, questions and answers,
 * seeded for organisation 1 as the operator's content.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NoticeCalls implements QicourseServer.Calls {
    /** typeArea of the help centre's questions for students and for teachers. */
    private static final String STUDENTS = "14303", TEACHERS = "14302";

    private final QicourseServer server;
    /** By userId: the user's messages and notices, newest first. */
    private final Map<String, List<JSONObject>> messages = new HashMap<>(), notices = new HashMap<>();
    /** Help question types, each {qaTypeId, qaTypeName, organizationId, typeArea}. */
    private final List<JSONObject> questionTypes = new ArrayList<>();
    /** Help questions, each {questionId, questionContent, answerContent, qaTypeId}. */
    private final List<JSONObject> questions = new ArrayList<>();
    private int nextId = 1;

    NoticeCalls(QicourseServer server) {
        this.server = server;
        questionType(STUDENTS, "账号与登录",
                "忘记密码怎么办？", "在登录页选择验证码登录，登录后到“安全中心”修改密码。",
                "可以更换绑定的手机号吗？", "可以，在“我的”-“安全中心”中验证原手机号和新手机号后更换。");
        questionType(STUDENTS, "加入班级",
                "怎样加入老师的班级？", "在左侧菜单点“扫一扫”，扫描老师的班级二维码或输入8位邀请码，等老师通过申请。",
                "申请加入班级后多久能通过？", "老师在班级成员中处理申请，通过后首页会出现该班级的课程包。");
        questionType(TEACHERS, "班级管理",
                "怎样创建班级？", "在首页点右上角“+”，输入班级名称后创建，系统会生成邀请码和二维码。",
                "怎样让学生加入班级？", "把班级的邀请码或二维码发给学生，学生申请后在班级成员中通过即可。");
        questionType(TEACHERS, "课程包",
                "怎样把课程包导入班级？", "在左侧菜单打开“课程包”，在我的课包中展开课程包，点“导入班级”并选择班级。",
                "课程包名称重复怎么办？", "从课包广场导入时如名称重复，会提示输入新的课程包名称。");
    }

    /** A question type of organisation 1 with its questions, given as question, answer, question, answer, ... */
    private void questionType(String typeArea, String name, String... questionsAndAnswers) {
        String typeId = "q" + (questionTypes.size() + 1);
        questionTypes.add(new JSONObject().fluentPut("qaTypeId", typeId).fluentPut("qaTypeName", name)
                .fluentPut("organizationId", "1").fluentPut("typeArea", typeArea));
        for (int i = 0; i < questionsAndAnswers.length; i += 2) {
            questions.add(new JSONObject().fluentPut("questionId", typeId + "-" + (i / 2 + 1)).fluentPut("qaTypeId", typeId)
                    .fluentPut("questionContent", questionsAndAnswers[i]).fluentPut("answerContent", questionsAndAnswers[i + 1]));
        }
    }

    static NoticeCalls of(QicourseServer server) {
        for (QicourseServer.Calls part : server.parts) {
            if (part instanceof NoticeCalls) return (NoticeCalls) part;
        }
        throw new IllegalStateException("NoticeCalls is not registered");
    }

    /** The user's messages, newest first; a push adds the message a student gets at 0. */
    List<JSONObject> messages(String userId) {
        return messages.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /**
     * A message to each student of the class that the packet's item was pushed or started ("title" and the item's
     * title), which opens it; more holds the fields the item's kind adds.
     */
    void tell(JSONObject clazz, String customerPacketId, JSONObject item, String title, JSONObject more) {
        JSONObject teacher = ClassCalls.of(server).userById(clazz.getString("teacherId"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (Object studentId : clazz.getJSONArray("students")) {
            JSONObject message = new JSONObject().fluentPut("messageId", "m" + nextId++)
                    .fluentPut("sourceType", item.getString("sourceTypeCode")).fluentPut("sourceId", item.getString("sourceId"))
                    .fluentPut("classId", clazz.getString("classId")).fluentPut("customerPacketId", customerPacketId)
                    .fluentPut("title", title + item.getString("sourceTitle")).fluentPut("sourceTitle", item.getString("sourceTitle"))
                    .fluentPut("sourceDetail", item.getString("sourceTitle")).fluentPut("teacherName", teacher == null ? "" : teacher.getString("userName"))
                    .fluentPut("pushDate", now).fluentPut("createTime", now).fluentPut("state", 0).fluentPut("isRead", false);
            message.putAll(more);
            messages((String) studentId).add(0, message);
        }
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        switch (path) {
            case "homePage/studentMessageList": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject message : rows(messages, f)) {
                    String state = f.get("state"); // "" all, "false" unread, "true" read
                    if (state == null || state.isEmpty() || state.equals(message.getString("isRead"))) rows.add(message);
                }
                return QicourseServer.page(rows, f);
            }
            case "homePage/getUnreadNoticeTotal":
                return QicourseServer.ok(new JSONObject().fluentPut("unreadTotal", String.valueOf(unread(rows(notices, f)))));
            case "homePage/unreadNoticeTotal":
                return QicourseServer.ok(new JSONObject().fluentPut("unreadTotal", unread(rows(notices, f))));
            case "homePage/doReadMessage":
                message(f).fluentPut("state", 1).put("isRead", true);
                return QicourseServer.ok("");
            case "homePage/doRemoveMessage":
                rows(messages, f).remove(message(f));
                return QicourseServer.ok("");
            case "homePage/removeMessageRead":
                rows(messages, f).removeIf(message -> message.getBooleanValue("isRead"));
                return QicourseServer.ok("");
            case "homePage/teacherSendNotice":
                return sendNotice(f);
            case "homePage/studentNoticeList":
            case "homePage/teacherNoticeList": {
                JSONObject page = QicourseServer.page(rows(notices, f), f);
                for (Object notice : page.getJSONArray("resultInfo")) ((JSONObject) notice).put("isRead", true);
                return page;
            }
            case "qicourse-user/user/homePage/qaTypeArea": {
                JSONArray types = new JSONArray();
                for (JSONObject type : questionTypes) {
                    if (type.getString("organizationId").equals(f.get("organizationId")) && type.getString("typeArea").equals(f.get("typeArea"))) {
                        types.add(new JSONObject().fluentPut("qaTypeId", type.getString("qaTypeId")).fluentPut("qaTypeName", type.getString("qaTypeName")));
                    }
                }
                return QicourseServer.ok(new JSONObject().fluentPut("qaTypeList", types));
            }
            case "qicourse-user/user/homePage/questionList": {
                // keySearch sends a search word (and typeId "0": every type of the area); getQuestion sends one typeId
                String search = f.get("search");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject type : questionTypes) {
                    if (!type.getString("organizationId").equals(f.get("organizationId")) || !type.getString("typeArea").equals(f.get("typeArea"))
                            || (search == null && !type.getString("qaTypeId").equals(f.get("typeId")))) continue;
                    for (JSONObject question : questions) {
                        if (question.getString("qaTypeId").equals(type.getString("qaTypeId"))
                                && (search == null || question.getString("questionContent").contains(search))) {
                            rows.add(new JSONObject().fluentPut("questionId", question.getString("questionId"))
                                    .fluentPut("questionContent", question.getString("questionContent")));
                        }
                    }
                }
                return QicourseServer.page(rows, f);
            }
            case "qicourse-user/user/homePage/answerOfQa":
                for (JSONObject question : questions) {
                    if (question.getString("questionId").equals(f.get("questionId"))) return QicourseServer.ok(question);
                }
                throw new QicourseServer.Refusal("问题不存在");
            default:
                return null;
        }
    }

    /** The caller's rows in one of the per-user lists. */
    private List<JSONObject> rows(Map<String, List<JSONObject>> lists, Map<String, String> f) {
        return lists.computeIfAbsent(server.user(f.get("phoneNo")).getString("userId"), id -> new ArrayList<>());
    }

    private static int unread(List<JSONObject> rows) {
        int count = 0;
        for (JSONObject row : rows) {
            if (!row.getBooleanValue("isRead")) count++;
        }
        return count;
    }

    /** The caller's message f names. */
    private JSONObject message(Map<String, String> f) {
        for (JSONObject message : rows(messages, f)) {
            if (message.getString("messageId").equals(f.get("messageId"))) return message;
        }
        throw new QicourseServer.Refusal("消息不存在");
    }

    /** The notice to the class classId or, isAppliedToAll, to every class of the teacher: to each of their students. */
    private JSONObject sendNotice(Map<String, String> f) {
        JSONObject teacher = server.user(f.get("phoneNo"));
        String content = f.get("noticeContent") == null ? "" : f.get("noticeContent").trim();
        if (content.isEmpty()) throw new QicourseServer.Refusal("通知内容为空");
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject clazz : ClassCalls.of(server).classes.values()) {
            if (clazz.getString("teacherId").equals(teacher.getString("userId"))
                    && ("true".equals(f.get("isAppliedToAll")) || clazz.getString("classId").equals(f.get("classId")))) classes.add(clazz);
        }
        if (classes.isEmpty()) throw new QicourseServer.Refusal("请选择班级");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (JSONObject clazz : classes) {
            for (Object studentId : clazz.getJSONArray("students")) {
                notices.computeIfAbsent((String) studentId, id -> new ArrayList<>())
                        .add(0, notice(teacher, clazz.getString("className"), content, now, false));
            }
        }
        rows(notices, f).add(0, notice(teacher, "true".equals(f.get("isAppliedToAll")) ? "所有班级"
                : classes.get(0).getString("className"), content, now, true));
        return QicourseServer.ok(new JSONObject());
    }

    private JSONObject notice(JSONObject teacher, String className, String content, String time, boolean isRead) {
        return new JSONObject().fluentPut("noticeId", "n" + nextId++).fluentPut("noticeTime", time)
                .fluentPut("packetName", className).fluentPut("noticeContent", content)
                .fluentPut("teacherName", teacher.getString("userName")).fluentPut("isRead", isRead);
    }
}
