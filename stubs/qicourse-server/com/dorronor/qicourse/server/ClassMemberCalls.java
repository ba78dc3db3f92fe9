/*
 * Stand-in for qicourse's class-member calls (ClassMemberService, but for the join applications): sign-ins a teacher
 * starts with a four-digit number and students answer, the members' scores and ranking, a student's record, deleting
 * a member, and the class's groups; in memory. Scores are worked out from what the students did: each sign-in signed
 * (or amended to signed) is worth SIGN_SCORE points, each exercise packet its points from the answers submitted
 * (ClassWorkCalls). Asked through ClassWorkCalls, whose joins to the classes and packets it shares.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ClassMemberCalls implements QicourseServer.Calls {
    static final int SIGN_SCORE = 2;
    private static final String TEACHER = "20101";

    private final ClassWorkCalls work;
    /** Sign-ins by classId, oldest first: setSignLogId, signNumber, startTime, status (21101 on, 21102 ended), signs (studentId → code). */
    private final Map<String, List<JSONObject>> signLogs = new HashMap<>();
    /** The groups of each class: groupName, members (student ids). */
    private final Map<String, JSONArray> groups = new HashMap<>();
    private int signLogCount;

    ClassMemberCalls(ClassWorkCalls work) {
        this.work = work;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        String classId = f.get("classId");
        switch (path) {
            case "classMembers/checkClassUncompletedSignLog": {
                work.teacher(f);
                JSONObject log = openLog(classId);
                return QicourseServer.ok(log == null ? new JSONObject().fluentPut("isClassHasUncompletedSignLog", false)
                        : new JSONObject().fluentPut("isClassHasUncompletedSignLog", true).fluentPut("setSignLogId", log.getString("setSignLogId"))
                        .fluentPut("startTime", log.getString("startTime")).fluentPut("signNumber", log.getString("signNumber")));
            }
            case "classMembers/checkStudentUncompletedSignLog":
                return QicourseServer.ok(new JSONObject().fluentPut("isStudentHasUncompletedSignLog",
                        waitingSign(classId, work.student(f).getString("userId")) != null));
            case "classMembers/setStudentSign": {
                work.teacher(f);
                String number = String.valueOf(f.get("signNumber"));
                if (!number.matches("\\d{4}")) throw new QicourseServer.Refusal("请设置四位签到数字");
                if (openLog(classId) != null) throw new QicourseServer.Refusal("已有进行中的签到");
                JSONObject log = new JSONObject().fluentPut("setSignLogId", "sign" + (++signLogCount)).fluentPut("signNumber", number)
                        .fluentPut("startTime", ClassWorkCalls.TIME.format(LocalDateTime.now())).fluentPut("status", "21101")
                        .fluentPut("signs", new JSONObject());
                logs(classId).add(log);
                return QicourseServer.ok(new JSONObject().fluentPut("startTime", log.getString("startTime"))
                        .fluentPut("setSignLogId", log.getString("setSignLogId")));
            }
            case "classMembers/setStudentSignStatus": {
                work.teacher(f);
                JSONObject log = log(classId, f.get("setSignLogId"));
                if (!"21101".equals(log.getString("status"))) throw new QicourseServer.Refusal("该签到已结束");
                if ("21102".equals(f.get("setSignStatus"))) log.put("status", "21102");
                else if ("21103".equals(f.get("setSignStatus"))) logs(classId).remove(log); // abandoned: as if never held
                else throw new QicourseServer.Refusal("签到状态不对");
                return QicourseServer.ok(new JSONObject());
            }
            case "classMembers/doSign": {
                String studentId = work.student(f).getString("userId");
                JSONObject log = openLog(classId);
                if (log == null) throw new QicourseServer.Refusal("当前没有进行中的签到");
                if (log.getJSONObject("signs").containsKey(studentId)) throw new QicourseServer.Refusal("您已签到");
                if (!log.getString("signNumber").equals(f.get("signNumber"))) throw new QicourseServer.Refusal("签到数字错误");
                log.getJSONObject("signs").put(studentId, "21302");
                return QicourseServer.ok(new JSONObject());
            }
            case "classMembers/getStudentSignList": {
                work.teacher(f);
                JSONObject log = log(classId, f.get("setSignLogId"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject student : work.students(classId)) {
                    rows.add(new JSONObject().fluentPut("classId", classId).fluentPut("studentId", student.getString("userId"))
                            .fluentPut("name", student.getString("userName")).fluentPut("logo", student.getString("logoUrl"))
                            .fluentPut("status", signed(log, student.getString("userId")) ? 21302 : 21301));
                }
                return QicourseServer.page(rows, f);
            }
            case "classMembers/setStudentSignReason": {
                work.teacher(f);
                JSONObject log = log(classId, f.get("setSignLogId"));
                String studentId = member(classId, f.get("userStudentId")).getString("userId");
                if (!"21201".equals(f.get("status")) && !"21202".equals(f.get("status"))) throw new QicourseServer.Refusal("请选择签到状态");
                log.getJSONObject("signs").put(studentId, f.get("status"));
                return QicourseServer.ok(new JSONObject());
            }
            case "classMembers/getStudentScoreTotal": {
                work.teacher(f);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject student : work.students(classId)) {
                    int[] score = scores(classId, f.get("customerPacketId"), student.getString("userId"));
                    rows.add(new JSONObject().fluentPut("customerPacketId", f.get("customerPacketId")).fluentPut("classId", classId)
                            .fluentPut("studentId", student.getString("userId")).fluentPut("name", student.getString("userName"))
                            .fluentPut("logo", student.getString("logoUrl")).fluentPut("behaviour", String.valueOf(score[0]))
                            .fluentPut("work", String.valueOf(score[1])).fluentPut("activity", String.valueOf(score[2]))
                            .fluentPut("total", String.valueOf(score[3])));
                }
                rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("total")).reversed());
                return QicourseServer.page(rows, f);
            }
            case "classMembers/getClassScoreTotal":
                work.teacher(f);
                return QicourseServer.ok(classScores(classId, f.get("customerPacketId"), null));
            case "classMembers/getSelfScoreTotal":
                return QicourseServer.ok(classScores(classId, f.get("customerPacketId"), work.student(f).getString("userId")));
            case "classMembers/getStudentBehaviourDetail":
                return QicourseServer.ok(behaviour(classId, detailStudent(f)));
            case "classMembers/getStudentExercisesDetail":
                return QicourseServer.ok(exercises(classId, f.get("customerPacketId"), detailStudent(f)));
            case "classMembers/getStudentActivityDetail":
                detailStudent(f);
                return QicourseServer.ok(new JSONArray()); // the interaction tab's points are not kept on this server
            case "classMembers/getStudentTotalDetail": {
                String studentId = detailStudent(f);
                JSONArray rows = behaviour(classId, studentId);
                rows.addAll(exercises(classId, f.get("customerPacketId"), studentId));
                rows.sort(Comparator.comparing((Object row) -> ((JSONObject) row).getString("itemDate")).reversed());
                return QicourseServer.ok(rows);
            }
            case "classMembers/deleteStudent": {
                work.teacher(f);
                String studentId = member(classId, f.get("userStudentId")).getString("userId");
                work.removeStudent(classId, studentId);
                for (Object group : groups(classId)) ((JSONObject) group).getJSONArray("members").remove(studentId);
                return QicourseServer.ok(new JSONObject());
            }
            case "classMembers/getClassStudents": {
                work.teacher(f);
                JSONArray rows = new JSONArray();
                for (JSONObject student : work.students(classId)) {
                    rows.add(new JSONObject().fluentPut("studentId", student.getString("userId"))
                            .fluentPut("name", student.getString("userName")).fluentPut("logo", student.getString("logoUrl")));
                }
                return QicourseServer.ok(rows);
            }
            case "classMembers/getClassGroupDetail": {
                work.teacher(f);
                JSONArray rows = new JSONArray();
                for (Object o : groups(classId)) {
                    JSONObject group = (JSONObject) o;
                    rows.add(new JSONObject().fluentPut("groupName", group.getString("groupName"))
                            .fluentPut("membersTotal", String.valueOf(group.getJSONArray("members").size()))
                            .fluentPut("members", group.getJSONArray("members")));
                }
                return QicourseServer.ok(new JSONObject().fluentPut("isHasDefaultGroup", !rows.isEmpty())
                        .fluentPut("studentTotal", work.students(classId).size()).fluentPut("groupTotal", rows.size()).fluentPut("groups", rows));
            }
            case "classMembers/submitClassGroupDetail":
                work.teacher(f);
                groups.put(classId, groupsSent(classId, f.get("groupDataJSON")));
                return QicourseServer.ok(new JSONObject());
            default:
                return null;
        }
    }

    /** The class's sign-in that is on and that the student has not signed, or null. */
    JSONObject waitingSign(String classId, String studentId) {
        JSONObject log = openLog(classId);
        return log == null || log.getJSONObject("signs").containsKey(studentId) ? null : log;
    }

    /** A student's behaviour (signs), work (exercise packets), activity and total points in the class's packet. */
    private int[] scores(String classId, String packetId, String studentId) {
        int behaviour = 0, work = 0;
        for (JSONObject log : logs(classId)) {
            if ("21102".equals(log.getString("status")) && signed(log, studentId)) behaviour += SIGN_SCORE;
        }
        for (JSONObject item : this.work.pushedItems(classId, packetId)) {
            JSONObject answer = this.work.submitted(ClassWorkCalls.key(classId, packetId, item.getString("sourceId"))).get(studentId);
            if (answer != null) work += this.work.score(item, answer);
        }
        return new int[]{behaviour, work, 0, behaviour + work};
    }

    /**
     * The class's average and how many of its students stand where, by their total against the most they could have
     * had (below 60% not passed, from 60% passed, from 75% good, from 90% excellent); with one student's own points.
     */
    private JSONObject classScores(String classId, String packetId, String studentId) {
        int most = 0;
        for (JSONObject log : logs(classId)) {
            if ("21102".equals(log.getString("status"))) most += SIGN_SCORE;
        }
        for (JSONObject item : work.pushedItems(classId, packetId)) most += ClassWorkCalls.questions(item).size() * ClassWorkCalls.QUESTION_SCORE;
        List<JSONObject> students = work.students(classId);
        int[] levels = new int[4];
        int sum = 0;
        for (JSONObject student : students) {
            int total = scores(classId, packetId, student.getString("userId"))[3];
            sum += total;
            if (most > 0) {
                int percent = total * 100 / most;
                levels[percent >= 90 ? 3 : percent >= 75 ? 2 : percent >= 60 ? 1 : 0]++;
            }
        }
        int count = students.size();
        JSONObject model = new JSONObject().fluentPut("sudentTotal", String.valueOf(count))
                .fluentPut("classAverage", count == 0 ? "0" : String.format("%.1f", (double) sum / count));
        String[] names = {"noPass", "pass", "good", "optimal"};
        for (int i = 0; i < 4; i++) {
            model.fluentPut(names[i], String.valueOf(levels[i]))
                    .put(names[i] + "Percentage", String.valueOf(count == 0 ? 0 : levels[i] * 100 / count));
        }
        if (studentId != null) {
            int[] mine = scores(classId, packetId, studentId);
            model.fluentPut("behaviourScore", String.valueOf(mine[0])).fluentPut("workScore", String.valueOf(mine[1]))
                    .fluentPut("activityScore", String.valueOf(mine[2])).fluentPut("myScore", String.valueOf(mine[3]));
        }
        return model;
    }

    /** The ended sign-ins of the class, newest first, as the student did in each. */
    private JSONArray behaviour(String classId, String studentId) {
        JSONArray rows = new JSONArray();
        for (JSONObject log : logs(classId)) {
            if (!"21102".equals(log.getString("status"))) continue;
            boolean signed = signed(log, studentId);
            rows.add(0, new JSONObject().fluentPut("itemId", log.getString("setSignLogId")).fluentPut("itemTitle", "签到")
                    .fluentPut("itemTypeCode", 2140101).fluentPut("signStatus", signed ? 21302 : 21301)
                    .fluentPut("itemDate", log.getString("startTime").substring(0, 16))
                    .fluentPut("itemScore", signed ? "+" + SIGN_SCORE : "0"));
        }
        return rows;
    }

    /** The exercise packets pushed to the class, with the student's points in each. */
    private JSONArray exercises(String classId, String packetId, String studentId) {
        JSONArray rows = new JSONArray();
        for (JSONObject item : work.pushedItems(classId, packetId)) {
            String key = ClassWorkCalls.key(classId, packetId, item.getString("sourceId"));
            JSONObject answer = work.submitted(key).get(studentId);
            rows.add(new JSONObject().fluentPut("itemId", item.getString("sourceId")).fluentPut("itemTitle", item.getString("sourceTitle"))
                    .fluentPut("itemTypeCode", Integer.parseInt(item.getString("sourceTypeCode")))
                    .fluentPut("itemDate", work.pushes.get(key).getString("startTime").substring(0, 16))
                    .fluentPut("itemScore", answer == null ? "未提交" : "+" + work.score(item, answer)));
        }
        return rows;
    }

    /** The student whose record is asked for: any of the class's students for its teacher, else the caller himself. */
    private String detailStudent(Map<String, String> f) {
        if (TEACHER.equals(f.get("userTypeCode"))) {
            work.teacher(f);
            return member(f.get("classId"), f.get("userStudentId")).getString("userId");
        }
        String self = work.student(f).getString("userId");
        if (!self.equals(f.get("userStudentId"))) throw new QicourseServer.Refusal("只能查看自己的记录");
        return self;
    }

    private JSONArray groupsSent(String classId, String json) {
        JSONArray sent;
        try {
            sent = JSON.parseArray(json);
        } catch (JSONException e) {
            throw new QicourseServer.Refusal("分组信息不对");
        }
        if (sent == null) throw new QicourseServer.Refusal("分组信息不对");
        Set<String> placed = new HashSet<>();
        JSONArray kept = new JSONArray();
        for (Object o : sent) {
            JSONObject group = (JSONObject) o;
            String name = group.getString("groupName");
            if (name == null || name.trim().isEmpty()) throw new QicourseServer.Refusal("请输入组名");
            JSONArray ids = ClassWorkCalls.array(group.getJSONArray("studentIdArr"));
            for (Object id : ids) {
                member(classId, String.valueOf(id));
                if (!placed.add(String.valueOf(id))) throw new QicourseServer.Refusal("一名学生只能在一个组");
            }
            kept.add(new JSONObject().fluentPut("groupName", name.trim()).fluentPut("members", new JSONArray(new ArrayList<Object>(ids))));
        }
        return kept;
    }

    private JSONObject member(String classId, String studentId) {
        for (JSONObject student : work.students(classId)) {
            if (student.getString("userId").equals(studentId)) return student;
        }
        throw new QicourseServer.Refusal("该学生不在本班级");
    }

    /** Signed in the sign-in: by its number, or amended by the teacher to signed (21201); 21202 is excused, not signed. */
    private static boolean signed(JSONObject log, String studentId) {
        String sign = log.getJSONObject("signs").getString(studentId);
        return "21302".equals(sign) || "21201".equals(sign);
    }

    private JSONObject openLog(String classId) {
        for (JSONObject log : logs(classId)) {
            if ("21101".equals(log.getString("status"))) return log;
        }
        return null;
    }

    private JSONObject log(String classId, String setSignLogId) {
        for (JSONObject log : logs(classId)) {
            if (log.getString("setSignLogId").equals(setSignLogId)) return log;
        }
        throw new QicourseServer.Refusal("签到不存在");
    }

    private List<JSONObject> logs(String classId) {
        if (!signLogs.containsKey(classId)) signLogs.put(classId, new ArrayList<JSONObject>());
        return signLogs.get(classId);
    }

    private JSONArray groups(String classId) {
        if (!groups.containsKey(classId)) groups.put(classId, new JSONArray());
        return groups.get(classId);
    }
}
