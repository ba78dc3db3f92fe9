/*
 * Stand-in for qicourse's class-work calls (ClassWorkService: the exercise packets a teacher pushes to a class, their
 * results, and a student's question whether a sign-in waits for him), in memory. The exercise packets are the
 * exercise items (source types 1140101-1140103) of the class's course packet; their questions are seeded here, as
 * the packet's exercises come from the organisation. Starting one gives each student of the class a message that
 * opens it (NoticeCalls' messages), and a student's home row counts those started and not handed in. A student's
 * answers come in as the H5 exercise page (student/exercises.html) sends them, classWork/submitExercisesAnswers;
 * scores and statistics are worked out from those answers. The class members' calls (ClassMemberService) are asked
 * through this part as well.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ClassWorkCalls implements QicourseServer.Calls {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Points for each question answered right. */
    static final int QUESTION_SCORE = 10;
    private static final String[] EXERCISE_TYPES = {"1140101", "1140102", "1140103"};

    final QicourseServer server;
    final ClassMemberCalls members;
    /** Pushes by classId/customerPacketId/exercisesPacketId: pushStatus, startTime, endTime, teacherId. */
    final Map<String, JSONObject> pushes = new HashMap<>();
    /** Submitted answers by push key, then studentId: answers (one letter a question, "" unanswered), spentTime (s). */
    final Map<String, Map<String, JSONObject>> answers = new HashMap<>();

    ClassWorkCalls(QicourseServer server) {
        this.server = server;
        members = new ClassMemberCalls(this);
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        switch (path) {
            case "classWork/getExercisesPacketListByPacketId":
                teacher(f);
                return QicourseServer.ok(list(f, false));
            case "classWork/getStudentExercisesPacketListByPacketId":
                student(f);
                return QicourseServer.ok(list(f, true));
            case "classWork/startExercisesPacket": {
                JSONObject item = item(f.get("customerPacketId"), f.get("exercisesPacketId"));
                if (!String.valueOf(f.get("teacherId")).equals(teacherId(f.get("classId")))) {
                    throw new QicourseServer.Refusal("您不是该班级的老师");
                }
                JSONObject push = push(f.get("classId"), f.get("customerPacketId"), item.getString("sourceId"));
                if ("20802".equals(status(push))) throw new QicourseServer.Refusal("该作业已开始");
                String end = endTime(f.get("endTime"));
                push.fluentPut("pushStatus", "20802").fluentPut("startTime", TIME.format(LocalDateTime.now()))
                        .fluentPut("endTime", end).fluentPut("teacherId", f.get("teacherId"));
                NoticeCalls.of(server).tell(ClassCalls.of(server).clazz(f.get("classId")), f.get("customerPacketId"), item, "新作业：",
                        new JSONObject().fluentPut("exercisesPacketId", item.getString("sourceId")));
                return QicourseServer.ok(new JSONObject());
            }
            case "classWork/updateExerciseStatus": {
                JSONObject push = push(f.get("classId"), f.get("customerPacketId"), f.get("exercisePacketId"));
                if (!"20802".equals(status(push))) throw new QicourseServer.Refusal("该作业未在进行中");
                push.put("endTime", endTime(f.get("endTime")));
                return QicourseServer.ok(new JSONObject());
            }
            case "classWork/finishExercisesPacket": {
                JSONObject push = push(f.get("classId"), f.get("customerPacketId"), f.get("exercisesPacketId"));
                if (!"20802".equals(status(push))) throw new QicourseServer.Refusal("该作业未在进行中");
                push.fluentPut("pushStatus", "20803").put("endTime", TIME.format(LocalDateTime.now()));
                return QicourseServer.ok(new JSONObject());
            }
            case "qicourse-user/user/teacherClassExercises/exercisesPacketCancelPush":
            case "qkc-user/user/teacherClassExercises/exercisesPacketCancelPush": {
                String key = key(f.get("classId"), f.get("customerPacketId"), f.get("exercisesPacketId"));
                JSONObject push = pushes.get(key);
                if (push == null || "20801".equals(status(push))) throw new QicourseServer.Refusal("该作业未发布");
                pushes.remove(key);
                answers.remove(key); // the packet's results are cleared with it
                return QicourseServer.ok(new JSONObject());
            }
            case "classWork/submitExercisesAnswers":
                return submit(f);
            case "classWork/getExercisesPacketResult":
                teacher(f);
                return QicourseServer.ok(teacherResult(f.get("classId"), f.get("customerPacketId"), f.get("exercisesPacketId")));
            case "classWork/getStudentExercisesPacketResult":
                return QicourseServer.ok(studentResult(student(f), f.get("classId"), f.get("customerPacketId"), f.get("sourceId")));
            case "classWork/getExercisesPacketResultList":
                teacher(f);
                return performance(f);
            case "classWork/getExercisesPacketNoResult": {
                teacher(f);
                List<JSONObject> rows = new ArrayList<>();
                Map<String, JSONObject> done = submitted(key(f.get("classId"), f.get("customerPacketId"), f.get("exercisesPacketId")));
                for (JSONObject student : students(f.get("classId"))) {
                    if (!done.containsKey(student.getString("userId"))) {
                        rows.add(new JSONObject().fluentPut("studentId", student.getString("userId"))
                                .fluentPut("studentName", student.getString("userName")).fluentPut("studentLogo", student.getString("logoUrl")));
                    }
                }
                return QicourseServer.page(rows, f);
            }
            case "classWork/getSignInfo":
                return QicourseServer.ok(new JSONObject().fluentPut("isStudentHasUncompletedSignLog",
                        members.waitingSign(f.get("classId"), student(f).getString("userId")) != null));
            default:
                return members.answer(path, f);
        }
    }

    /** The homework started in the row's class and packet that the student has not handed in. */
    @Override
    public void count(JSONObject row, String userId) {
        String classId = row.getString("classId"), packetId = row.getString("packetId");
        int open = 0;
        for (JSONObject item : allItems(packet(packetId))) {
            String key = key(classId, packetId, item.getString("sourceId"));
            if (isExercise(item) && pushes.containsKey(key) && "20802".equals(status(pushes.get(key)))
                    && !submitted(key).containsKey(userId)) open++;
        }
        row.put("uncompletedWork", String.valueOf(open));
    }

    /** The exercise items of the class's packet in its chapters and sections, with their push state; students see pushed ones only. */
    private JSONObject list(Map<String, String> f, boolean pushedOnly) {
        String classId = f.get("classId"), packetId = f.get("customerPacketId"), wanted = f.get("pushStatus");
        JSONObject packet = packet(packetId);
        JSONObject result = new JSONObject().fluentPut("packetId", packetId).fluentPut("packetName", packet.getString("customerPacketName"))
                .fluentPut("isCanViewDetail", true)
                .fluentPut("packetSource", items(packet.getJSONArray("packetSource"), classId, packetId, wanted, pushedOnly));
        JSONArray directories = new JSONArray();
        for (Object o : array(packet.getJSONArray("directories"))) {
            JSONObject directory = (JSONObject) o;
            JSONArray subjects = new JSONArray();
            for (Object s : array(directory.getJSONArray("subjects"))) {
                JSONObject subject = (JSONObject) s;
                JSONArray source = items(subject.getJSONArray("subjectSource"), classId, packetId, wanted, pushedOnly);
                if (!source.isEmpty()) {
                    subjects.add(new JSONObject().fluentPut("subjectId", subject.getString("subjectId"))
                            .fluentPut("subjectName", subject.getString("subjectName")).fluentPut("subjectSource", source));
                }
            }
            JSONArray source = items(directory.getJSONArray("directorySource"), classId, packetId, wanted, pushedOnly);
            if (!subjects.isEmpty() || !source.isEmpty()) {
                directories.add(new JSONObject().fluentPut("directoryId", directory.getString("directoryId"))
                        .fluentPut("directoryName", directory.getString("directoryName"))
                        .fluentPut("directorySource", source).fluentPut("subjects", subjects));
            }
        }
        return result.fluentPut("directories", directories);
    }

    private JSONArray items(JSONArray source, String classId, String packetId, String wanted, boolean pushedOnly) {
        JSONArray rows = new JSONArray();
        for (Object o : array(source)) {
            JSONObject item = (JSONObject) o;
            if (!isExercise(item)) continue;
            JSONObject push = pushes.get(key(classId, packetId, item.getString("sourceId")));
            String status = push == null ? "20801" : status(push);
            if (pushedOnly && "20801".equals(status)) continue;
            if (wanted != null && !wanted.isEmpty() && !wanted.equals(status)) continue;
            rows.add(new JSONObject().fluentPut("sourceTypeCode", item.getString("sourceTypeCode"))
                    .fluentPut("sourceId", item.getString("sourceId")).fluentPut("sourceTitle", item.getString("sourceTitle"))
                    .fluentPut("isFree", true).fluentPut("isCanEnd", true).fluentPut("isCanLook", true)
                    .fluentPut("itemPushId", push == null ? "" : key(classId, packetId, item.getString("sourceId")))
                    .fluentPut("pushStatus", status).fluentPut("exercisesStartDesc", push == null ? "" : String.valueOf(questions(item).size())) // all its questions open
                    .fluentPut("endTime", push == null ? null : push.getString("endTime")));
        }
        return rows;
    }

    /** A student's answers as the H5 exercise page sends them: one letter a question, comma separated ("" unanswered). */
    private JSONObject submit(Map<String, String> f) {
        JSONObject student = student(f);
        JSONObject item = item(f.get("customerPacketId"), f.get("exercisesPacketId"));
        String key = key(f.get("classId"), f.get("customerPacketId"), item.getString("sourceId"));
        JSONObject push = pushes.get(key);
        if (push == null || !"20802".equals(status(push))) throw new QicourseServer.Refusal("该作业未在进行中");
        Map<String, JSONObject> done = submitted(key);
        if (done.containsKey(student.getString("userId"))) throw new QicourseServer.Refusal("您已提交过该作业");
        String[] given = (f.get("answers") == null ? "" : f.get("answers")).split(",", -1);
        if (given.length != questions(item).size()) throw new QicourseServer.Refusal("答案数与题目数不符");
        JSONArray list = new JSONArray();
        for (String answer : given) list.add(answer.trim().toUpperCase());
        done.put(student.getString("userId"), new JSONObject().fluentPut("answers", list)
                .fluentPut("spentTime", Integer.parseInt(f.get("spentTime") == null ? "0" : f.get("spentTime"))));
        return QicourseServer.ok(new JSONObject().fluentPut("getScore", String.valueOf(score(item, done.get(student.getString("userId"))))));
    }

    private JSONObject teacherResult(String classId, String packetId, String exercisesPacketId) {
        JSONObject item = item(packetId, exercisesPacketId);
        Map<String, JSONObject> done = submitted(key(classId, packetId, exercisesPacketId));
        List<JSONObject> questions = questions(item);
        int members = students(classId).size(), max = 0, sum = 0;
        for (JSONObject answer : done.values()) {
            int score = score(item, answer);
            sum += score;
            max = Math.max(max, score);
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            int no = members - done.size(), wrong = 0;
            for (JSONObject answer : done.values()) {
                String given = answer.getJSONArray("answers").getString(i);
                if (given.isEmpty()) no++;
                else if (!given.equals(questions.get(i).getString("answer"))) wrong++;
            }
            int answered = members - no;
            rows.add(new JSONObject().fluentPut("exercisesId", questions.get(i).getString("exercisesId"))
                    .fluentPut("exercisesNo", String.valueOf(i + 1)).fluentPut("exercisesContent", questions.get(i).getString("exercisesTitle"))
                    .fluentPut("exercisesTypeCode", questions.get(i).getString("exercisesTypeCode"))
                    .fluentPut("noNum", String.valueOf(no)).fluentPut("wrongNo", String.valueOf(wrong))
                    .fluentPut("exercisesNoPercent", String.valueOf(members == 0 ? 0 : no * 100 / members))
                    .fluentPut("exercisesWrongPercent", String.valueOf(answered == 0 ? 0 : wrong * 100 / answered)));
        }
        return new JSONObject().fluentPut("sum", String.valueOf(done.size()))
                .fluentPut("avg", done.isEmpty() ? "0" : String.format("%.1f", (double) sum / done.size()))
                .fluentPut("max", String.valueOf(max)).fluentPut("noNum", String.valueOf(members - done.size()))
                .fluentPut("resultList", rows);
    }

    private JSONObject studentResult(JSONObject student, String classId, String packetId, String sourceId) {
        JSONObject item = item(packetId, sourceId);
        Map<String, JSONObject> done = submitted(key(classId, packetId, sourceId));
        JSONObject mine = done.get(student.getString("userId"));
        if (mine == null) throw new QicourseServer.Refusal("您未提交该作业，暂无统计");
        List<JSONObject> questions = questions(item);
        int right = 0, score = score(item, mine), rank = 1;
        JSONArray datas = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            boolean isRight = mine.getJSONArray("answers").getString(i).equals(questions.get(i).getString("answer"));
            if (isRight) right++;
            datas.add(new JSONObject().fluentPut("exercisesId", questions.get(i).getString("exercisesId"))
                    .fluentPut("exercisesTitle", questions.get(i).getString("exercisesTitle")).fluentPut("exercisesType", "单选题")
                    .fluentPut("exercisesTypeCode", questions.get(i).getString("exercisesTypeCode")).fluentPut("isScore", isRight));
        }
        for (JSONObject other : done.values()) {
            if (score(item, other) > score) rank++;
        }
        int spent = mine.getIntValue("spentTime");
        return new JSONObject().fluentPut("totalExercises", String.valueOf(questions.size()))
                .fluentPut("learnRecordTotal", String.valueOf(done.size())).fluentPut("classMembersTotal", String.valueOf(students(classId).size()))
                .fluentPut("rightTotal", String.valueOf(right)).fluentPut("wrongTotal", String.valueOf(questions.size() - right))
                .fluentPut("rightPrcentage", String.valueOf(right * 100 / questions.size()))
                .fluentPut("getScore", String.valueOf(score)).fluentPut("totalScore", String.valueOf(questions.size() * QUESTION_SCORE))
                .fluentPut("spentTime", spent / 60 + "分" + spent % 60 + "秒").fluentPut("rank", String.valueOf(rank)).fluentPut("datas", datas);
    }

    /** Those who submitted with their scores: sortColume 12202 by student number, 12201 by score; sortType asc or desc. */
    private JSONObject performance(Map<String, String> f) {
        JSONObject item = item(f.get("customerPacketId"), f.get("exercisesPacketId"));
        Map<String, JSONObject> done = submitted(key(f.get("classId"), f.get("customerPacketId"), f.get("exercisesPacketId")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject student : students(f.get("classId"))) {
            JSONObject answer = done.get(student.getString("userId"));
            if (answer == null) continue;
            rows.add(new JSONObject().fluentPut("studentId", student.getString("userId")).fluentPut("userName", student.getString("userName"))
                    .fluentPut("studentNumber", student.getString("studentNo")).fluentPut("studentLogo", student.getString("logoUrl"))
                    .fluentPut("totalScore", score(item, answer)));
        }
        Comparator<JSONObject> order = "12201".equals(f.get("sortColume"))
                ? Comparator.comparingInt(row -> row.getIntValue("totalScore"))
                : Comparator.comparing(row -> String.valueOf(row.getString("studentNumber")));
        rows.sort("desc".equals(f.get("sortType")) ? order.reversed() : order);
        return QicourseServer.page(rows, f);
    }

    int score(JSONObject item, JSONObject answer) {
        List<JSONObject> questions = questions(item);
        int score = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (answer.getJSONArray("answers").getString(i).equals(questions.get(i).getString("answer"))) score += QUESTION_SCORE;
        }
        return score;
    }

    /** The seeded questions of an exercise packet: three single-choice questions, whose right answers are A, B and C. */
    static List<JSONObject> questions(JSONObject item) {
        String id = item.getString("sourceId");
        String[] letters = {"A", "B", "C"};
        List<JSONObject> questions = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            questions.add(new JSONObject().fluentPut("exercisesId", id + "-" + (i + 1))
                    .fluentPut("exercisesTitle", item.getString("sourceTitle") + " 第" + (i + 1) + "题")
                    .fluentPut("exercisesTypeCode", "1150101")
                    .fluentPut("answer", letters[i]));
        }
        return questions;
    }

    /** The exercise packets of a class's packet that were pushed (in progress or ended), with their push key. */
    List<JSONObject> pushedItems(String classId, String packetId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : allItems(packet(packetId))) {
            String key = key(classId, packetId, item.getString("sourceId"));
            if (isExercise(item) && pushes.containsKey(key) && !"20801".equals(status(pushes.get(key)))) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** The push's status: one whose end time has passed has ended. */
    static String status(JSONObject push) {
        String end = push.getString("endTime");
        if ("20802".equals(push.getString("pushStatus")) && end != null && !end.isEmpty()
                && LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now())) {
            push.put("pushStatus", "20803");
        }
        return push.getString("pushStatus");
    }

    /** An end time as the app sends it ("yyyy-MM-dd HH:mm", empty for none), kept with seconds. */
    private static String endTime(String text) {
        if (text == null || text.trim().isEmpty()) return "";
        try {
            LocalDateTime end = LocalDateTime.parse(text.trim() + (text.trim().length() == 16 ? ":00" : ""), TIME);
            if (end.isBefore(LocalDateTime.now())) throw new QicourseServer.Refusal("截止时间不能小于当前时间");
            return TIME.format(end);
        } catch (DateTimeParseException e) {
            throw new QicourseServer.Refusal("截止时间格式不对");
        }
    }

    private JSONObject push(String classId, String packetId, String exercisesPacketId) {
        item(packetId, exercisesPacketId);
        String key = key(classId, packetId, exercisesPacketId);
        if (!pushes.containsKey(key)) pushes.put(key, new JSONObject().fluentPut("pushStatus", "20801"));
        return pushes.get(key);
    }

    Map<String, JSONObject> submitted(String key) {
        if (!answers.containsKey(key)) answers.put(key, new HashMap<String, JSONObject>());
        return answers.get(key);
    }

    static String key(String classId, String packetId, String exercisesPacketId) {
        return classId + "/" + packetId + "/" + exercisesPacketId;
    }

    /** The exercise packet of that id in the course packet. */
    JSONObject item(String packetId, String exercisesPacketId) {
        for (JSONObject item : allItems(packet(packetId))) {
            if (isExercise(item) && item.getString("sourceId").equals(exercisesPacketId)) return item;
        }
        throw new QicourseServer.Refusal("习题包不存在");
    }

    static List<JSONObject> allItems(JSONObject packet) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : array(packet.getJSONArray("packetSource"))) items.add((JSONObject) o);
        for (Object d : array(packet.getJSONArray("directories"))) {
            for (Object o : array(((JSONObject) d).getJSONArray("directorySource"))) items.add((JSONObject) o);
            for (Object s : array(((JSONObject) d).getJSONArray("subjects"))) {
                for (Object o : array(((JSONObject) s).getJSONArray("subjectSource"))) items.add((JSONObject) o);
            }
        }
        return items;
    }

    private static boolean isExercise(JSONObject item) {
        for (String type : EXERCISE_TYPES) {
            if (type.equals(item.getString("sourceTypeCode"))) return true;
        }
        return false;
    }

    static JSONArray array(JSONArray array) {
        return array == null ? new JSONArray() : array;
    }

    // ---- joined to the classes (ClassCalls) and the course packets (PacketCalls) ----

    /** The calling teacher, who must teach the class. */
    JSONObject teacher(Map<String, String> f) {
        JSONObject user = server.user(f.get("phoneNo"));
        if (!user.getString("userId").equals(teacherId(f.get("classId")))) throw new QicourseServer.Refusal("您不是该班级的老师");
        return user;
    }

    /** The calling student, who must be a member of the class. */
    JSONObject student(Map<String, String> f) {
        JSONObject user = server.user(f.get("phoneNo"));
        for (JSONObject student : students(f.get("classId"))) {
            if (student.getString("userId").equals(user.getString("userId"))) return user;
        }
        throw new QicourseServer.Refusal("您不是该班级的成员");
    }

    String teacherId(String classId) {
        return ClassCalls.of(server).clazz(classId).getString("teacherId");
    }

    /** The class's students in the order they were passed, as users (userId, userName, logoUrl, studentNo). */
    List<JSONObject> students(String classId) {
        ClassCalls classes = ClassCalls.of(server);
        List<JSONObject> students = new ArrayList<>();
        for (Object studentId : classes.clazz(classId).getJSONArray("students")) students.add(classes.userById(studentId));
        return students;
    }

    /** Takes the student out of the class. */
    void removeStudent(String classId, String studentId) {
        ClassCalls.of(server).clazz(classId).getJSONArray("students").remove(studentId);
    }

    /** The course packet's content in chapters: customerPacketName, packetSource, directories (directorySource, subjects). */
    JSONObject packet(String packetId) {
        JSONObject packet = PacketCalls.of(server).customers.get(packetId);
        if (packet == null) throw new QicourseServer.Refusal("课程包不存在");
        return packet;
    }
}
