/*
 * Stands in for the cloudclass backend's task and exam calls: the student's unfinished and finished work, the exam
 * files (their questions, served under oss/exam/), marking the answers sent with an exam against the questions
 * served, the exam's ranking and a learner's totals in a class. In memory; seeds only the organisation 10001's
 * question bank and tasks, hung on the classes, chapters and knowledge points the home page's calls seed
 * (HomeCalls.classesOf). HomeCalls answers the class info, this part adding the learner's totals from the marks, so
 * it is registered before HomeCalls. Each committed task is the student's finished work in the server's works
 * (classesId, score), from which HomeCalls counts the class ranking.
 */
package com.zaldaza.cloudclass.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ExamCalls implements CloudclassServer.Calls {

    private static final String ORG = "10001";

    private final CloudclassServer server;
    /** Exams by id (ExamInfo fields), each with its questions under "questions" (not sent with the list). */
    private final Map<String, JSONObject> exams = new LinkedHashMap<>();
    /** Marked results by stuId + "/" + examId. */
    private final Map<String, JSONObject> results = new LinkedHashMap<>();

    ExamCalls(CloudclassServer server) {
        this.server = server;
        seedExams();
    }

    @Override
    public JSONObject call(String action, CloudclassServer.Request r) {
        // the students who joined since the last call get their work
        handOut();
        if (action.startsWith("oss/exam/")) return examFile(action.substring(9, action.indexOf(".json")));
        switch (action) {
            case "studentApi.html?getClassesInfo":
            case "reciprocal.html?queryUnfinishWork":
            case "reciprocal.html?queryFinishWork":
            case "reciprocal.html?correctQuestion":
            case "reciprocal.html?getExamRank":
                break;
            default:
                return null;
        }
        CloudclassServer.Student s = server.signedIn(r);
        if (action.equals("studentApi.html?getClassesInfo")) {
            // the home page's calls give the class; the learner's totals over its tasks are added here
            JSONObject info = HomeCalls.of(server).call(action, r);
            return s != null && "0".equals(info.getString("code")) ? info.fluentPutAll(totals(s, r.get("classesId"))) : info;
        }
        if (s == null) return CloudclassServer.refuse("请重新登录");
        if (!ORG.equals(s.licenseCode)) {
            // another organisation has no tasks here
            return action.endsWith("Work") ? CloudclassServer.ok().fluentPut("examUrl", new JSONArray())
                    : CloudclassServer.refuse("班级不存在");
        }
        switch (action) {
            case "reciprocal.html?queryUnfinishWork":
                return work(s, false, r);
            case "reciprocal.html?queryFinishWork":
                return work(s, true, r);
            case "reciprocal.html?correctQuestion":
                return correct(s, r);
            default:
                return examRank(r);
        }
    }

    // ---- the seed: tasks and their questions ----

    private void seedExams() {
        JSONArray subjects = new JSONArray();
        subjects.add(subject("1", "资产类", ""));
        subjects.add(subject("1002", "银行存款", "1"));
        subjects.add(subject("1403", "原材料", "1"));
        subjects.add(subject("2", "负债类", ""));
        subjects.add(subject("2001", "短期借款", "2"));

        JSONObject e1 = exam("e1", "函数综合练习", "C1", "CH1", "K1", "1.1", "1", "30");
        e1.put("subjects", subjects);
        add(e1, choice("q1", "1", "函数 y=2x+1 的图像是", "A", "一次函数的图像是直线。", "直线", "抛物线", "双曲线"));
        add(e1, choice("q2", "2", "下列函数中是奇函数的有", "A,B", "f(-x)=-f(x) 的是奇函数。", "y=x", "y=x³", "y=x²"));
        add(e1, judge("q3", "3", "常数函数是偶函数。", "T", "f(-x)=f(x) 对常数函数成立。"));
        add(e1, question("q4", "4", "函数 y=x² 的定义域是（A）。", "x 可取任意实数。")
                .fluentPut("list", JSON.parseArray("[{\"letter\":\"A\",\"answerOption\":\"全体实数\"}]")));
        add(e1, question("q5", "5", "已知 f(x)=x+1。", "")
                .fluentPut("list", array(choice("q5a", null, "f(1) 等于", "C", "1+1=2。", "0", "1", "2").fluentPut("subType", "5"),
                        judge("q5b", null, "f(x) 是增函数。", "T", "一次项系数为正。").fluentPut("subType", "4"))));
        add(e1, choice("q6", "6", "将下列数从小到大排序", "A,B,C", "1<2<3。", "1", "2", "3"));
        Collections.swap(last(e1).getJSONArray("list"), 0, 1);
        add(e1, choice("q7", "7", "将函数与类型配对", "A,B", "y=x 是一次函数，y=x² 是二次函数。", "y=x", "y=x²")
                .fluentPut("list2", array(option("A", "一次函数"), option("B", "二次函数"))));
        add(e1, question("q8", "8", "学校以银行存款1000元购入原材料，编制会计分录。", "借：原材料 1000；贷：银行存款 1000。")
                .fluentPut("answerOption", array(entry("0", "1", "1403", "1000"), entry("1", "1", "1002", "1000"))));
        add(e1, choice("q9", "9", "y=x² 的图像开口向（）。", "A", "二次项系数为正，开口向上。", "上", "下"));
        add(e1, question("q10", "13", "简述函数的定义。", "对于x的每一个值，y都有唯一确定的值与之对应。"));
        add(e1, question("q11", "14", "已知 f(x)=x³。", "")
                .fluentPut("list", array(choice("q11a", null, "下列说法正确的有", "A,B", "x³ 是奇函数，也是增函数。",
                        "是奇函数", "是增函数", "是偶函数").fluentPut("subType", "3"))));

        JSONObject e2 = exam("e2", "极限练习", "C1", "CH1", "K2", "1.2", "2", "");
        add(e2, choice("q21", "1", "当 x→0 时，sin x / x 的极限是", "A", "重要极限。", "1", "0"));
        add(e2, judge("q22", "3", "无穷小量一定是零。", "F", "无穷小量是以零为极限的变量。"));

        JSONObject e3 = exam("e3", "导数练习", "C1", "CH2", "K3", "2.1", "2", "");
        add(e3, choice("q31", "1", "y=x² 的导数是", "B", "(x²)'=2x。", "x", "2x"));

        JSONObject e4 = exam("e4", "听力入门练习", "C2", "CH3", "K4", "1.1", "2", "");
        add(e4, judge("q41", "3", "听力练习前应先浏览题目。", "T", "先看题目，带着问题听。"));
        add(e4, choice("q42", "1", "“Good morning” 的意思是", "A", "早上好。", "早上好", "晚上好"));
    }

    private JSONObject exam(String id, String title, String classesId, String chapterId, String knowId, String tag,
                            String type, String testTime) {
        JSONObject c = null;
        for (JSONObject each : HomeCalls.classesOf(ORG)) {
            if (each.getString("id").equals(classesId)) c = each;
        }
        JSONObject exam = new JSONObject(true).fluentPut("id", id).fluentPut("title", title)
                .fluentPut("planclassesId", c.getString("planclassesId")).fluentPut("classesId", classesId)
                .fluentPut("classesName", c.getString("className")).fluentPut("chapterId", chapterId)
                .fluentPut("chapterName", name(c, chapterId)).fluentPut("knowId", knowId).fluentPut("knowName", name(c, knowId))
                .fluentPut("tag", tag).fluentPut("type", type).fluentPut("testTime", testTime).fluentPut("status", "0")
                .fluentPut("questions", new JSONArray());
        exams.put(id, exam);
        return exam;
    }

    /** The name of a chapter or knowledge point of the class. */
    private static String name(JSONObject c, String id) {
        for (Object chapter : c.getJSONArray("chapters")) {
            JSONObject ch = (JSONObject) chapter;
            if (id.equals(ch.getString("chapterId"))) return ch.getString("chapterName");
            for (Object know : ch.getJSONArray("list")) {
                if (id.equals(((JSONObject) know).getString("knowId"))) return ((JSONObject) know).getString("knowName");
            }
        }
        return "";
    }

    private static void add(JSONObject exam, JSONObject question) {
        question.put("examId", exam.getString("id"));
        exam.getJSONArray("questions").add(question);
    }

    private static JSONObject last(JSONObject exam) {
        JSONArray questions = exam.getJSONArray("questions");
        return questions.getJSONObject(questions.size() - 1);
    }

    private static JSONObject question(String id, String type, String content, String analysis) {
        return new JSONObject(true).fluentPut("id", id).fluentPut("type", type).fluentPut("content", content)
                .fluentPut("analysis", analysis);
    }

    /** A question with options A, B, C.. and its right answer. */
    private static JSONObject choice(String id, String type, String content, String answer, String analysis, String... options) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < options.length; i++) list.add(option(String.valueOf((char) ('A' + i)), options[i]));
        return question(id, type, content, analysis).fluentPut("answerOption", answer).fluentPut("list", list);
    }

    private static JSONObject judge(String id, String type, String content, String answer, String analysis) {
        return question(id, type, content, analysis).fluentPut("answerOption", answer)
                .fluentPut("list", array(option("T", "正确"), option("F", "错误")));
    }

    private static JSONObject option(String letter, String content) {
        return new JSONObject(true).fluentPut("letter", letter).fluentPut("content", content);
    }

    private static JSONObject entry(String jd, String type, String subType, String money) {
        return new JSONObject(true).fluentPut("jd", jd).fluentPut("type", type).fluentPut("subType", subType).fluentPut("option", money);
    }

    private static JSONObject subject(String code, String name, String parentCode) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("name", name).fluentPut("parentCode", parentCode);
    }

    private static JSONArray array(Object... items) {
        JSONArray array = new JSONArray();
        Collections.addAll(array, items);
        return array;
    }

    // ---- the organisation's students and their work ----

    private List<CloudclassServer.Student> members() {
        List<CloudclassServer.Student> list = new ArrayList<>();
        for (CloudclassServer.Student s : server.students) {
            if (s.registered && ORG.equals(s.licenseCode)) list.add(s);
        }
        return list;
    }

    /** Each task of the organisation becomes a piece of work of each of its students (the unfinished-work badge). */
    private void handOut() {
        for (CloudclassServer.Student s : members()) {
            for (String examId : exams.keySet()) {
                boolean found = false;
                for (JSONObject work : server.works) {
                    if (s.stuId.equals(work.getString("stuId")) && examId.equals(work.getString("examId"))) found = true;
                }
                if (!found) server.works.add(new JSONObject().fluentPut("stuId", s.stuId).fluentPut("examId", examId)
                        .fluentPut("classesId", exams.get(examId).getString("classesId")).fluentPut("finished", false));
            }
        }
    }

    /** The student's totals over the class's tasks: questions, answered, right and their rates. */
    private JSONObject totals(CloudclassServer.Student s, String classesId) {
        int quesNum = 0, right = 0, complete = 0;
        for (JSONObject exam : exams.values()) {
            if (classesId.equals(exam.getString("classesId"))) quesNum += exam.getJSONArray("questions").size();
        }
        for (JSONObject result : results.values()) {
            if (s.stuId.equals(result.getString("stuId")) && classesId.equals(result.getString("classesId"))) {
                right += result.getIntValue("rightNum");
                complete += result.getIntValue("completeNum");
            }
        }
        return new JSONObject().fluentPut("quesNum", quesNum).fluentPut("rightNum", right).fluentPut("completeNum", complete)
                .fluentPut("rightPercent", percent(right, quesNum)).fluentPut("completePercent", percent(complete, quesNum));
    }

    // ---- work ----

    /** The exam as the lists give it: where its file is, and the student's state and score. */
    private JSONObject examInfo(CloudclassServer.Student s, JSONObject exam) {
        JSONObject info = (JSONObject) exam.clone();
        info.remove("questions");
        info.remove("subjects");
        info.put("url", server.url() + "oss/exam/" + exam.getString("id") + ".json");
        JSONObject result = results.get(s.stuId + "/" + exam.getString("id"));
        if (result != null) {
            info.fluentPut("status", "1").fluentPut("score", String.valueOf(result.getIntValue("score")))
                    .fluentPut("finishTime", result.getString("finishTime")).fluentPut("useTimes", result.getIntValue("useTime"));
        }
        return info;
    }

    /**
     * Unfinished: all of the student's tasks not yet committed. Finished: those committed, all of them (state "1")
     * or those of a chapter and knowledge point (state "2"), of one class, a page at a time.
     */
    private JSONObject work(CloudclassServer.Student s, boolean finished, CloudclassServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject exam : exams.values()) {
            if (results.containsKey(s.stuId + "/" + exam.getString("id")) != finished) continue;
            if (finished) {
                if (!exam.getString("classesId").equals(r.get("classesId"))) continue;
                if ("2".equals(r.get("state")) && (!r.get("knowId").isEmpty() && !r.get("knowId").equals(exam.getString("knowId"))
                        || !r.get("chapterId").isEmpty() && !r.get("chapterId").equals(exam.getString("chapterId")))) continue;
            }
            list.add(examInfo(s, exam));
        }
        if (finished) {
            int limit = Math.max(1, parse(r.get("limit"), 10));
            int from = Math.max(0, (parse(r.get("page"), 1) - 1) * limit);
            list = list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()));
        }
        return CloudclassServer.ok().fluentPut("examUrl", new JSONArray(new ArrayList<Object>(list)));
    }

    /**
     * Marks the answers sent ("answer_" + question id) against the questions the exam file holds, keeps the result
     * and finishes the student's work. A composite question is right when all its parts are; a short answer is
     * answered but never marked right.
     */
    private JSONObject correct(CloudclassServer.Student s, CloudclassServer.Request r) {
        JSONObject exam = exams.get(r.get("examId"));
        if (exam == null) return CloudclassServer.refuse("作业不存在");
        String key = s.stuId + "/" + exam.getString("id");
        if (results.containsKey(key)) return CloudclassServer.refuse("该作业已提交");
        int right = 0, complete = 0;
        JSONArray questions = exam.getJSONArray("questions");
        JSONArray wrong = new JSONArray();
        for (Object q : questions) {
            JSONObject question = (JSONObject) q;
            boolean isRight, answered;
            if (!question.getString("type").matches("5|14")) {
                String answer = r.form.get("answer_" + question.getString("id"));
                answered = answer != null && !answer.isEmpty();
                isRight = answered && right(question, answer);
            } else {
                answered = false;
                isRight = true;
                for (Object sub : question.getJSONArray("list")) {
                    String answer = r.form.get("answer_" + ((JSONObject) sub).getString("id"));
                    boolean has = answer != null && !answer.isEmpty();
                    answered |= has;
                    isRight &= has && right((JSONObject) sub, answer);
                }
            }
            if (answered) complete++;
            if (isRight) right++;
            else wrong.add(question.getString("id"));
        }
        JSONObject result = new JSONObject(true).fluentPut("stuId", s.stuId).fluentPut("examId", exam.getString("id"))
                .fluentPut("classesId", exam.getString("classesId")).fluentPut("total", questions.size())
                .fluentPut("rightNum", right).fluentPut("completeNum", complete)
                .fluentPut("score", questions.isEmpty() ? 0 : Math.round(100f * right / questions.size()))
                .fluentPut("useTime", Math.max(0, parse(r.get("useTime"), 0)))
                .fluentPut("finishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        results.put(key, result);
        for (JSONObject work : server.works) {
            if (s.stuId.equals(work.getString("stuId")) && exam.getString("id").equals(work.getString("examId"))) {
                work.fluentPut("finished", true).fluentPut("score", result.getIntValue("score"));
            }
        }
        return CloudclassServer.ok().fluentPut("rightNum", right).fluentPut("wrongList", wrong);
    }

    /** Whether the answer as the app writes it (letters, a JSON list of blanks or of entries) is the right one. */
    private static boolean right(JSONObject question, String answer) {
        String type = question.containsKey("subType") ? subTypeAsType(question.getString("subType")) : question.getString("type");
        switch (type) {
            case "1":
            case "3":
            case "6":
            case "7":
            case "9":
                return answer.equals(question.getString("answerOption"));
            case "2": {
                List<String> letters = new ArrayList<>();
                Collections.addAll(letters, answer.split(","));
                Collections.sort(letters);
                return String.join(",", letters).equals(question.getString("answerOption"));
            }
            case "4": {
                JSONArray blanks = JSON.parseArray(answer);
                JSONArray list = question.getJSONArray("list");
                if (blanks.size() != list.size()) return false;
                for (Object b : blanks) {
                    JSONObject blank = (JSONObject) b;
                    for (Object o : list) {
                        JSONObject option = (JSONObject) o;
                        if (option.getString("letter").equals(blank.getString("letter"))
                                && !option.getString("answerOption").equals(blank.getString("userAnswer"))) return false;
                    }
                }
                return true;
            }
            case "8": {
                // the amounts of each debit/credit and account must add up to the standard entry's
                Map<String, BigDecimal> given = new HashMap<>();
                for (Object o : JSON.parseArray(answer)) {
                    JSONObject e = (JSONObject) o;
                    given.merge(e.getString("jd") + e.getString("subType"), BigDecimal.valueOf(parseDouble(e.getString("option"))), BigDecimal::add);
                }
                JSONArray standard = question.getJSONArray("answerOption");
                if (given.size() != standard.size()) return false;
                for (Object o : standard) {
                    JSONObject e = (JSONObject) o;
                    BigDecimal sum = given.get(e.getString("jd") + e.getString("subType"));
                    if (sum == null || sum.compareTo(BigDecimal.valueOf(parseDouble(e.getString("option")))) != 0) return false;
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** A part of a composite question names its kind by the part codes ("5" single choice, "4" judge, ...). */
    private static String subTypeAsType(String subType) {
        switch (subType) {
            case "1":
                return "8";
            case "2":
                return "4";
            case "3":
                return "2";
            case "4":
                return "3";
            case "5":
                return "1";
            case "8":
                return "9";
            case "9":
                return "13";
            default:
                return subType;
        }
    }

    // ---- the exam's ranking ----

    /** The students of the class who committed the exam, most right first, then the quickest. */
    private JSONObject examRank(CloudclassServer.Request r) {
        JSONObject exam = exams.get(r.get("examId"));
        if (exam == null) return CloudclassServer.refuse("作业不存在");
        List<JSONObject> done = new ArrayList<>();
        for (JSONObject result : results.values()) {
            if (exam.getString("id").equals(result.getString("examId"))) done.add(result);
        }
        done.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("rightNum")).thenComparingInt(o -> o.getIntValue("useTime")));
        JSONArray list = new JSONArray();
        for (JSONObject result : done) {
            int total = result.getIntValue("total");
            list.add(new JSONObject(true).fluentPut("rank", list.size() + 1).fluentPut("userId", result.getString("stuId"))
                    .fluentPut("userName", student(result.getString("stuId")).stuName)
                    .fluentPut("useTime", String.valueOf(result.getIntValue("useTime")))
                    .fluentPut("rightNum", result.getIntValue("rightNum")).fluentPut("completeNum", result.getIntValue("completeNum"))
                    .fluentPut("rightPercent", percent(result.getIntValue("rightNum"), total))
                    .fluentPut("completePercent", percent(result.getIntValue("completeNum"), total))
                    .fluentPut("score", String.valueOf(result.getIntValue("score"))));
        }
        return CloudclassServer.ok().fluentPut("stuNum", members().size()).fluentPut("list", list);
    }

    // ---- the exam file ----

    /** What the exam's url serves: its questions and the accounting subjects its entries use. */
    private JSONObject examFile(String id) {
        JSONObject exam = exams.get(id);
        if (exam == null) return null;
        return new JSONObject(true).fluentPut("list", exam.getJSONArray("questions"))
                .fluentPut("subjects", exam.containsKey("subjects") ? exam.getJSONArray("subjects") : new JSONArray());
    }

    // ---- helpers ----

    private CloudclassServer.Student student(String stuId) {
        for (CloudclassServer.Student s : server.students) {
            if (s.stuId.equals(stuId)) return s;
        }
        return null;
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0.0" : String.format(Locale.ROOT, "%.1f", 100.0 * part / whole);
    }

    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
