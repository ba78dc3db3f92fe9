/*
 * Stand-in for the class-activity calls of qicourse's REST backend (classActivity/..., their v2.1 twins under
 * qicourse-user/api/v2.1/, and the image upload qicourse-app/admin/resource/upload): the interaction ("互动") tab of
 * a class. The activities of a class's packet are the packet's own activity items (seeded here into the standard
 * packets: a group activity and a survey, which the app cannot create) and the Q&A, interactive topics and votes a
 * teacher creates in the app. Each class keeps its own state of every activity: push status, end times, grouping,
 * score, evaluation mode, the votes cast and the comments written. In memory, like the rest of QicourseServer.
 *
 * Push status: 20901 not started, 20902 running, 20903 ended, 20904 in mutual evaluation, 20905 mutual evaluation
 * ended. The list's "running" tab (20902) also shows 20904, its "ended" tab (20905) shows 20903 and 20905; a
 * student's home row counts those running.
 */
package com.dorronor.qicourse.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers the interaction tab's calls from memory. answer trims the path to its last segment and
 * hands it to list, create or act. Only the items of a class's packet whose type is in TYPES count
 * as activities. Each class keeps its own state of an activity in states, which state() creates on
 * first use as not started. Content written in the app goes to created, and comments sit in one
 * flat map linked by parentId. In act, comment actions come first, then reads open to any class
 * member, then teacher-only changes that check the current push status before moving it.
 */
class ActivityCalls implements QicourseServer.Calls {
    /** Item types (sourceTypeCode) of the activities. */
    static final String ACTIVITY = "11403", ANSWER = "1140301", VOTE = "1140302", SURVEY = "1140304", TOPIC = "1140306";
    /**
     * Listing, counting and lookup all drop any packet item whose sourceTypeCode is not one of
     * these.
     */
    private static final List<String> TYPES = Arrays.asList(ACTIVITY, ANSWER, VOTE, SURVEY, TOPIC);

    private final QicourseServer server;
    /**
     * Used only to shuffle the comments returned by randomQueryActivityComments.
     */
    private final Random random = new Random();
    /** What a created Q&A, topic or vote holds, by sourceId: title, content, analysis, images, options, score, classId (when for one class only). */
    private final Map<String, JSONObject> created = new LinkedHashMap<>();
    /** A class's state of an activity, by classId + "/" + sourceId. */
    private final Map<String, JSONObject> states = new LinkedHashMap<>();
    /** Comments and replies by commentId: sourceId, classId, parentId, userId, content, images, time, likes, scores. */
    private final Map<String, JSONObject> comments = new LinkedHashMap<>();
    /** Uploaded images: id -> URL on this server. */
    private final Map<String, String> uploads = new LinkedHashMap<>();
    /**
     * One counter feeds every generated id (activities, sections, options, groups, comments,
     * uploads, image names), so no two ids share a number whatever their prefix.
     */
    private int nextId = 1;

    /**
     * Reads the standard packets through PacketCalls.of(server), so only the packets present then
     * get the seeded section. Each seeded item has no entry in created, so ofClass treats it as
     * shared by every class that has the packet.
     */
    ActivityCalls(QicourseServer server) {
        this.server = server;
        // The activities a standard packet brings, which only the packet's authors make.
        for (JSONObject packet : PacketCalls.of(server).standards.values()) {
            JSONArray chapters = packet.getJSONArray("directories");
            // A packet without chapters is skipped before chapters.get(0) is reached, and so is
            // any packet whose organizationId is not exactly "1".
            if (chapters.isEmpty() || !"1".equals(packet.getString("organizationId"))) continue;
            // The new section goes into the first chapter's subjects, so the two items sit under
            // "课堂活动" there.
            JSONObject section = new JSONObject().fluentPut("subjectId", id("as")).fluentPut("subjectName", "课堂活动")
                    .fluentPut("subjectSource", new JSONArray());
            ((JSONObject) chapters.get(0)).getJSONArray("subjects").add(section);
            section.getJSONArray("subjectSource").add(new JSONObject().fluentPut("sourceTypeCode", ACTIVITY)
                    .fluentPut("sourceId", id("a")).fluentPut("sourceTitle", "小组讨论：" + packet.getString("standardPacketName")).fluentPut("isFree", true));
            section.getJSONArray("subjectSource").add(new JSONObject().fluentPut("sourceTypeCode", SURVEY)
                    .fluentPut("sourceId", id("a")).fluentPut("sourceTitle", "课前问卷").fluentPut("isFree", true));
        }
    }

    /**
     * Both prefixes are stripped in turn, e.g. "qicourse-user/api/v2.1/classActivity/doLike"
     * becomes "classActivity/doLike", and "qicourse-app/admin/resource/upload" becomes
     * "admin/resource/upload".
     */
    @Override
    public JSONObject answer(String path, Map<String, String> f) {
        for (String base : new String[]{"qicourse-user/api/v2.1/", "qicourse-app/"}) {
            if (path.startsWith(base)) path = path.substring(base.length());
        }
        // Any other path gets null here, so this class answers only the activity calls and the
        // image upload.
        if (!path.startsWith("classActivity/") && !path.equals("admin/resource/upload")) return null;
        // The action is the last path segment, e.g. "classActivity/finishVote" gives "finishVote".
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (action.equals("upload")) { // the upload carries the files only
            JSONArray ids = new JSONArray();
            // Each file part is stored by files() and registered in uploads under a fresh "f" id.
            // A later comment names these ids in fileIds, and uploaded() turns them into URLs.
            for (Object image : files(f)) {
                String id = id("f");
                uploads.put(id, (String) image);
                ids.add(new JSONObject().fluentPut("id", id).fluentPut("url", image));
            }
            return QicourseServer.ok(ids);
        }
        // the topic detail is asked for by class, packet and topic only
        JSONObject user = action.equals("getInteractiveTopicDetail") ? null : server.user(f.get("phoneNo"));
        // user comes from phoneNo except for getInteractiveTopicDetail, where it is null. act then
        // fetches the class by id without a membership check.
        switch (action) {
            case "getActivitiesListByPacketId":
            case "getStudentActivitiesListByPacketId":
                // Both list actions give the same result; hiding unstarted activities depends on
                // the user's type, not on which action was called.
                return QicourseServer.ok(list(user, f));
            case "addAnDiscussion":
            case "addNewInteractiveTopic":
            case "addVote":
                return create(user, action, f);
            default:
                return act(user, action, f);
        }
    }

    /** The activities running (in the "running" tab: 20902, 20904) in the row's class and packet. */
    @Override
    public void count(JSONObject row, String userId) {
        // The row must carry classId and packetId. Calling state() here creates a not-started
        // state for any activity this class has not touched yet.
        JSONObject clazz = ClassCalls.of(server).clazz(row.getString("classId"));
        int running = 0;
        for (JSONObject item : PacketCalls.items(packet(clazz, row.getString("packetId")))) {
            if (!TYPES.contains(item.getString("sourceTypeCode")) || !ofClass(clazz, item.getString("sourceId"))) continue;
            JSONObject state = state(clazz, item.getString("sourceId"));
            String status = state.getString("pushStatus");
            // E.g. three class activities at 20902, 20904 and 20903 give activityNum "2". Deleted
            // ones never count.
            if (!state.getBooleanValue("deleted") && ("20902".equals(status) || "20904".equals(status))) running++;
        }
        row.put("activityNum", String.valueOf(running));
    }

    // ---- the list ----

    private JSONObject list(JSONObject user, Map<String, String> f) {
        // A user who is neither the class's teacher nor one of its students is refused before the
        // packet is read.
        JSONObject clazz = member(user, f.get("classId"));
        JSONObject packet = packet(clazz, f.get("customerPacketId"));
        boolean student = isStudent(user);
        // A missing pushStatus becomes "", which falls to the default case in keep and keeps every
        // activity.
        String filter = f.get("pushStatus") == null ? "" : f.get("pushStatus");
        // The JSON round trip gives a deep copy. The removals and the status fields that keep
        // writes then touch only this answer, not the stored packet shared by every class.
        JSONObject detail = JSON.parseObject(packet.toJSONString());
        keep(clazz, detail.getJSONArray("packetSource"), filter, student);
        for (Object chapter : detail.getJSONArray("directories")) {
            keep(clazz, ((JSONObject) chapter).getJSONArray("directorySource"), filter, student);
            JSONArray sections = ((JSONObject) chapter).getJSONArray("subjects");
            for (Object section : sections) keep(clazz, ((JSONObject) section).getJSONArray("subjectSource"), filter, student);
            // A section left with no activities is removed, but a chapter is kept even when it has
            // none left.
            sections.removeIf(section -> ((JSONObject) section).getJSONArray("subjectSource").isEmpty());
        }
        return new JSONObject().fluentPut("packetId", packet.getString("customerPacketId")).fluentPut("packetName", packet.getString("customerPacketName"))
                .fluentPut("isCanViewDetail", true).fluentPut("packetSource", detail.getJSONArray("packetSource"))
                .fluentPut("directories", detail.getJSONArray("directories"));
    }

    /** Keeps the activities of the class in rows that the tab shows (students see no activity before it starts), with the class's state. */
    private void keep(JSONObject clazz, JSONArray rows, String filter, boolean student) {
        // The predicate returns true to drop a row. Kept rows are filled with the class's state,
        // so the same item shows different statuses in different classes.
        rows.removeIf(row -> {
            JSONObject item = (JSONObject) row;
            // Non-activity items and items pinned to another class are dropped first.
            if (!TYPES.contains(item.getString("sourceTypeCode")) || !ofClass(clazz, item.getString("sourceId"))) return true;
            JSONObject state = state(clazz, item.getString("sourceId"));
            String status = state.getString("pushStatus");
            // Deleted activities are hidden from everyone; a student also never sees one still at
            // 20901.
            if (state.getBooleanValue("deleted") || (student && "20901".equals(status))) return true;
            // mutualEvaluationPushStatus is "1" only while the state is 20904, and "2" in every
            // other state.
            item.fluentPut("pushStatus", status).fluentPut("endTime", state.getString("endTime"))
                    .fluentPut("mutualEvaluationEndTime", state.getString("mutualEvaluationEndTime"))
                    .fluentPut("mutualEvaluationPushStatus", "20904".equals(status) ? "1" : "2").fluentPut("bldData", "0");
            // E.g. filter "20902" keeps 20902 and 20904, and "20905" keeps 20903 and 20905.
            // "20901" and "20903" match exactly, and any other filter keeps all.
            switch (filter) {
                case "20901":
                case "20903":
                    return !filter.equals(status);
                case "20902":
                    return !"20902".equals(status) && !"20904".equals(status);
                case "20905":
                    return !"20903".equals(status) && !"20905".equals(status);
                default:
                    return false;
            }
        });
    }

    // ---- creating Q&A, topics and votes ----

    private JSONObject create(JSONObject user, String action, Map<String, String> f) {
        // Only the class's teacher may create. packet() then checks that the class has the named
        // packet.
        JSONObject clazz = teacherOf(user, f.get("classId"));
        JSONObject packet = packet(clazz, f.get("customerPacketId"));
        // Both fields are trimmed by text(), so a title of only spaces is refused like a missing
        // one.
        String title = text(f, "discussionTitle"), content = text(f, "discussionContent");
        if (title.isEmpty()) throw new QicourseServer.Refusal("请设置标题");
        if (content.isEmpty()) throw new QicourseServer.Refusal("请设置内容");
        // addVote gives VOTE and addAnDiscussion gives ANSWER; the remaining action,
        // addNewInteractiveTopic, gives TOPIC.
        String type = action.equals("addVote") ? VOTE : action.equals("addAnDiscussion") ? ANSWER : TOPIC;
        JSONObject data = new JSONObject().fluentPut("title", title).fluentPut("content", content)
                .fluentPut("analysis", text(f, "discussionAnalysis")).fluentPut("images", files(f)).fluentPut("score", text(f, "score"));
        // A classId pins the activity to this class. Topics are always pinned, while a Q&A or vote
        // is pinned only when isAppliedToAll is exactly "false". Otherwise ofClass lets every
        // class with the packet see it, each with its own state.
        if ("false".equals(f.get("isAppliedToAll")) || type.equals(TOPIC)) data.put("classId", clazz.getString("classId"));
        if (type.equals(VOTE)) {
            // optionArray is parsed as a JSON array, and each element becomes an option with a
            // fresh "v" id, e.g. ["A","B"] gives two options. A null parse result or fewer than
            // two elements is refused.
            JSONArray options = JSON.parseArray(text(f, "optionArray")), items = new JSONArray();
            if (options == null || options.size() < 2) throw new QicourseServer.Refusal("至少添加两个以上的选项");
            for (Object option : options) items.add(new JSONObject().fluentPut("voteItemId", id("v")).fluentPut("voteContent", option));
            data.put("voteItems", items);
        }
        String sourceId = id("a");
        created.put(sourceId, data);
        JSONObject item = new JSONObject().fluentPut("sourceTypeCode", type).fluentPut("sourceId", sourceId).fluentPut("sourceTitle", title).fluentPut("isFree", true);
        // packet() returns the stored customer packet, so the new item is added to that packet
        // itself. It goes into the chapter matching customerDirectoryId, or into packetSource when
        // no chapter matches.
        JSONObject chapter = chapter(packet, f.get("customerDirectoryId"));
        (chapter == null ? packet.getJSONArray("packetSource") : chapter.getJSONArray("directorySource")).add(item);
        // Only this class gets a state now; any other class that sees an unpinned item gets a
        // not-started one when it first looks.
        JSONObject state = state(clazz, sourceId);
        if (type.equals(VOTE)) state.put("pushStatus", "20902"); // a vote runs once it is saved
        // Any type sent with an endTime field goes through setUp, which sets 20902 and reads the
        // grouping and evaluation fields as well.
        if (f.containsKey("endTime")) setUp(clazz, state, f, "20902"); // a Q&A saved with its settings starts at once
        // The sourceId comes back as a JSON string inside the reply, not as an object.
        return QicourseServer.ok(new JSONObject().fluentPut("sourceId", sourceId).toJSONString());
    }

    /**
     * Returns the first chapter whose directoryId equals the given id; with no match, or a null
     * id, it returns null.
     */
    private static JSONObject chapter(JSONObject packet, String directoryId) {
        for (Object chapter : packet.getJSONArray("directories")) {
            if (((JSONObject) chapter).getString("directoryId").equals(directoryId)) return (JSONObject) chapter;
        }
        return null;
    }

    // ---- everything done to one activity or comment ----

    private JSONObject act(JSONObject user, String action, Map<String, String> f) {
        // The target comment comes from commentsId, else activityCommentsId. When it is missing,
        // comment() refuses in each comment action that uses it.
        JSONObject comment = comments.get(f.containsKey("commentsId") ? f.get("commentsId") : f.get("activityCommentsId"));
        switch (action) {
            case "doLike": {
                JSONObject c = comment(comment);
                member(user, c.getString("classId"));
                // likes holds user ids, so each user can like a comment only once.
                if (c.getJSONArray("likes").contains(user.getString("userId"))) throw new QicourseServer.Refusal("您已点过赞");
                c.getJSONArray("likes").add(user.getString("userId"));
                return QicourseServer.ok("");
            }
            case "scoreComments": {
                JSONObject c = comment(comment);
                // Only the teacher of the comment's class may score it.
                teacherOf(user, c.getString("classId"));
                int score;
                try {
                    // A blank or non-numeric score fails to parse and is refused. A parsed score
                    // must be between 0 and 5 inclusive.
                    score = Integer.parseInt(text(f, "score"));
                } catch (NumberFormatException e) {
                    throw new QicourseServer.Refusal("请输入分数");
                }
                if (score < 0 || score > 5) throw new QicourseServer.Refusal("分数应在0到5之间");
                // Scores are keyed by the scorer's id, so scoring again replaces the earlier
                // score. The reply rounds the mean to a whole number, while rows() shows it
                // unrounded.
                c.getJSONObject("scores").put(user.getString("userId"), score);
                return QicourseServer.ok(new JSONObject().fluentPut("avgScore", Math.round(average(c))).toJSONString());
            }
            case "deleteComments": {
                JSONObject c = comment(comment);
                if (!canDelete(user, c)) throw new QicourseServer.Refusal("不能删除他人的评论");
                // Removes the comment and every comment whose parentId is its id. Either the
                // author or the class's teacher may do this.
                comments.values().removeIf(each -> each == c || c.getString("commentId").equals(each.getString("parentId")));
                return QicourseServer.ok("");
            }
            case "childrenCommentsPage": {
                JSONObject c = comment(comment);
                member(user, c.getString("classId"));
                // Lists the comment's replies, newest first, in the same row shape as top-level
                // comments.
                return QicourseServer.page(rows(user, c.getString("sourceId"), c.getString("classId"), c.getString("commentId"), false), f);
            }
            case "publishSecondComments": {
                // The parent comes from patentCommentsId. A reply takes its images from the files
                // sent with it and is allowed whatever the activity's status.
                JSONObject parent = comment(comments.get(f.get("patentCommentsId")));
                member(user, parent.getString("classId"));
                addComment(user, parent.getString("sourceId"), parent.getString("classId"), parent.getString("commentId"), f, files(f));
                return QicourseServer.ok("");
            }
            case "modifyComments": {
                JSONObject c = comment(comment);
                // Only the author may edit. The images are replaced by the fileIds list, which is
                // empty when none are sent.
                if (!c.getString("userId").equals(user.getString("userId"))) throw new QicourseServer.Refusal("只能修改自己的评论");
                if (text(f, "commentsContent").isEmpty()) throw new QicourseServer.Refusal("请输入内容");
                c.fluentPut("content", text(f, "commentsContent")).put("images", uploaded(f));
                return QicourseServer.ok("");
            }
            default:
                break;
        }
        // The activity id is taken from activityId, else sourceId, else discussionId.
        String sourceId = f.containsKey("activityId") ? f.get("activityId") : f.containsKey("sourceId") ? f.get("sourceId") : f.get("discussionId");
        JSONObject clazz = user == null ? ClassCalls.of(server).clazz(f.get("classId")) : member(user, f.get("classId"));
        // item() refuses an id that is not an activity of this packet, belongs to another class or
        // is deleted, before any action below runs.
        JSONObject item = item(clazz, f.get("customerPacketId"), sourceId);
        JSONObject state = state(clazz, sourceId);
        String status = state.getString("pushStatus"), type = item.getString("sourceTypeCode");
        // data is null for activities that were not created through create(), such as the seeded
        // ones.
        JSONObject data = created.get(sourceId);
        switch (action) {
            // -- read by teacher and students --
            case "getDiscussionDetail":
                return QicourseServer.ok(new JSONObject().fluentPut("discussionTitle", data.getString("title"))
                        .fluentPut("discussionContent", data.getString("content")).fluentPut("images", data.getJSONArray("images")).toJSONString());
            case "getInteractiveTopicDetail":
                return QicourseServer.ok(new JSONObject().fluentPut("activityTitle", data.getString("title"))
                        .fluentPut("activityContent", data.getString("content")).fluentPut("analysis", data.getString("analysis"))
                        .fluentPut("isOpenAnalysis", state.getBooleanValue("isOpenAnalysis")).fluentPut("images", data.getJSONArray("images")).toJSONString());
            case "discussionCommentsPage":
            case "newDiscussionCommentsPage":
                // Both names list the top-level comments; getNewActivityCommentsPage below keeps
                // only the caller's own.
                return QicourseServer.page(rows(user, sourceId, clazz.getString("classId"), null, false), f);
            case "getNewActivityCommentsPage":
                return QicourseServer.page(rows(user, sourceId, clazz.getString("classId"), null, true), f);
            case "randomQueryActivityComments": {
                // Shuffles a fresh list, so the stored order is untouched. At most five rows are
                // returned, e.g. 3 comments come back as all 3 in random order.
                List<JSONObject> rows = rows(user, sourceId, clazz.getString("classId"), null, false);
                Collections.shuffle(rows, random);
                return QicourseServer.ok(new JSONArray(new ArrayList<Object>(rows.subList(0, Math.min(5, rows.size())))));
            }
            case "publishComments": {
                // Top-level comments are accepted only while the activity is running or in mutual
                // evaluation.
                if (!"20902".equals(status) && !"20904".equals(status)) throw new QicourseServer.Refusal("活动未在进行中，不能评论");
                addComment(user, sourceId, clazz.getString("classId"), null, f, uploaded(f));
                return QicourseServer.ok("");
            }
            case "studentCheckAnswer":
                // Anyone not a student always gets true; a student gets true once their vote is
                // recorded.
                return QicourseServer.ok(new JSONObject().fluentPut("checkAnswer",
                        !isStudent(user) || state.getJSONObject("votes").containsKey(user.getString("userId"))));
            case "studentGetVoteDetail":
                return QicourseServer.ok(new JSONObject().fluentPut("discussionVoteId", sourceId).fluentPut("discussionVoteTitle", data.getString("title"))
                        .fluentPut("discussionVoteContent", data.getString("content")).fluentPut("score", data.getString("score"))
                        .fluentPut("images", data.getJSONArray("images")).fluentPut("voteItems", data.getJSONArray("voteItems")));
            case "studentDoVote": {
                if (!isStudent(user)) throw new QicourseServer.Refusal("只有学生可以投票");
                // Voting needs exactly 20902, so an activity in mutual evaluation refuses votes
                // too.
                if (!"20902".equals(status)) throw new QicourseServer.Refusal("投票已结束");
                if (state.getJSONObject("votes").containsKey(user.getString("userId"))) throw new QicourseServer.Refusal("您已投过票");
                boolean known = false;
                // known becomes true when any option's id equals the sent voteItemId. A missing
                // voteItemId matches none and is refused.
                for (Object option : data.getJSONArray("voteItems")) known |= ((JSONObject) option).getString("voteItemId").equals(f.get("voteItemId"));
                if (!known) throw new QicourseServer.Refusal("您未选择任何选项");
                // votes maps each student's id to the chosen option id, which keeps one vote per
                // student.
                state.getJSONObject("votes").put(user.getString("userId"), f.get("voteItemId"));
                return QicourseServer.ok("");
            }
            case "getVoteDetail":
                return QicourseServer.ok(voteDetail(clazz, sourceId, data, state));
            case "getStudentActivityGroup": {
                // Finds the caller's group in this class's state. With no grouping set, groups is
                // empty and hasGroup is false.
                JSONObject group = groupOf(state, user.getString("userId"));
                JSONArray members = new JSONArray();
                if (group != null) {
                    for (Object id : group.getJSONArray("members")) {
                        JSONObject each = userById(id);
                        members.add(new JSONObject().fluentPut("userStudentId", id).fluentPut("userStudentName", each.getString("userName"))
                                .fluentPut("logo", each.getString("logoUrl")));
                    }
                }
                return QicourseServer.ok(new JSONObject().fluentPut("hasGroup", group != null)
                        .fluentPut("groupId", group == null ? null : group.getString("groupId")).fluentPut("groupMembers", members));
            }
            default:
                break;
        }
        // -- the teacher's actions --
        teacherOf(user, clazz.getString("classId"));
        switch (action) {
            case "getActivityGroup":
                return QicourseServer.ok(groups(state));
            case "pushActivity":
            case "pushInteractiveTopic":
                // Pushing is allowed from not started or ended, so an ended activity can run
                // again. Only the status and endTime change; other settings stay.
                if (!"20901".equals(status) && !"20903".equals(status)) throw new QicourseServer.Refusal("活动已开始");
                state.fluentPut("pushStatus", "20902").put("endTime", endTime(f, "endTime"));
                return QicourseServer.ok(new JSONObject());
            case "activitySetupAndPush":
            case "discussionSetupAndPush":
                // Setup-and-push works only on a not-started activity.
                if (!"20901".equals(status)) throw new QicourseServer.Refusal("活动已开始");
                setUp(clazz, state, f, "20902");
                return QicourseServer.ok("");
            case "modifyActivitySetupAndPush":
                if (!"20902".equals(status) && !"20904".equals(status)) throw new QicourseServer.Refusal("活动未在进行中");
                // Keeps the current status, but setUp rebuilds groups, score and evaluation from
                // this request. Settings not sent fall back to their defaults, e.g. no
                // groupTypeCode means "0" and no groups.
                setUp(clazz, state, f, status);
                // Applied after setUp, so endTimeReplies overrides any mutualEvaluationEndTime
                // sent in the same request.
                if (f.containsKey("endTimeReplies")) state.put("mutualEvaluationEndTime", endTime(f, "endTimeReplies"));
                return QicourseServer.ok("");
            case "endActivitySetupAndPush":
                if (!"20902".equals(status)) throw new QicourseServer.Refusal("活动未在进行中");
                // Ending moves a running activity into mutual evaluation (20904), not to ended,
                // and returns its groups.
                state.put("pushStatus", "20904");
                return QicourseServer.ok(groups(state));
            case "startMutualEvaluation":
                // Mutual evaluation can start from running or from ended.
                if (!"20902".equals(status) && !"20903".equals(status)) throw new QicourseServer.Refusal("话题未开始");
                state.fluentPut("pushStatus", "20904").put("mutualEvaluationEndTime", endTime(f, "endTime"));
                return QicourseServer.ok(new JSONObject());
            case "finishMutualEvaluation":
                if (!"20904".equals(status) && !"20905".equals(status)) throw new QicourseServer.Refusal("未在互评中");
                // Only a topic at 20904 goes to 20905. Any other type, or a topic already at
                // 20905, goes to 20903.
                state.put("pushStatus", type.equals(TOPIC) && "20904".equals(status) ? "20905" : "20903");
                return QicourseServer.ok(new JSONObject());
            case "finishActivity":
            case "finishAnDiscussion":
            case "finishInteractiveTopic":
            case "finishVote":
                if (!"20902".equals(status) && !"20904".equals(status)) throw new QicourseServer.Refusal("活动未在进行中");
                state.put("pushStatus", "20903");
                // finishVote answers with an empty string; the other finish actions answer with an
                // empty object.
                return QicourseServer.ok(action.equals("finishVote") ? "" : new JSONObject());
            case "deleteActivity":
                // Only a not-started activity can be deleted. The flag hides it from keep, count
                // and item(), but the item stays in the packet and its state stays in states.
                if (!"20901".equals(status)) throw new QicourseServer.Refusal("已开始的活动不能删除");
                state.put("deleted", true);
                return QicourseServer.ok(new JSONObject());
            case "openAnalysisForInteractiveTopic":
                // Any value other than exactly "true" closes the analysis.
                state.put("isOpenAnalysis", "true".equals(f.get("isOpenAnalysis")));
                return QicourseServer.ok(new JSONObject());
            default:
                // An action not handled here gets null.
                return null;
        }
    }

    /** Settings of an activity's start: end time, grouping, score, evaluation mode, mutual-evaluation end. */
    private void setUp(JSONObject clazz, JSONObject state, Map<String, String> f, String status) {
        // groupTypeCode "1" deals the class's students into new groups, "2" copies the class's
        // preset groups, and anything else, default "0", leaves no groups.
        String groupType = f.containsKey("groupTypeCode") ? f.get("groupTypeCode") : "0";
        JSONArray groups = new JSONArray();
        JSONArray students = clazz.getJSONArray("students");
        if ("1".equals(groupType)) {
            // A blank groupTotal becomes 0 and is refused. E.g. 5 students and 2 groups: students
            // 0, 2 and 4 go to 第1组, and 1 and 3 go to 第2组.
            int total = Integer.parseInt(text(f, "groupTotal").isEmpty() ? "0" : text(f, "groupTotal"));
            if (total < 1 || total > students.size()) throw new QicourseServer.Refusal("小组数应在1到学生人数之间");
            for (int i = 0; i < total; i++) groups.add(new JSONObject().fluentPut("groupId", id("g")).fluentPut("groupName", "第" + (i + 1) + "组").fluentPut("members", new JSONArray()));
            for (int i = 0; i < students.size(); i++) ((JSONObject) groups.get(i % total)).getJSONArray("members").add(students.get(i));
        } else if ("2".equals(groupType)) {
            JSONArray preset = clazz.getJSONArray("groups");
            if (preset == null || preset.isEmpty()) throw new QicourseServer.Refusal("暂无设定好的小组");
            for (Object each : preset) {
                JSONObject group = (JSONObject) each;
                // A preset group's members come from "members", or from "studentIdArr" when that
                // is absent. Every setup gives the groups new ids.
                JSONArray members = group.getJSONArray("members") != null ? group.getJSONArray("members") : group.getJSONArray("studentIdArr");
                groups.add(new JSONObject().fluentPut("groupId", id("g")).fluentPut("groupName", group.getString("groupName")).fluentPut("members", members));
            }
        }
        String evaluation = f.containsKey("activityEvaluationCode") ? f.get("activityEvaluationCode") : "10901";
        // Mode 10904 needs userStudentId to be one of the class's students; other modes take it as
        // given.
        if ("10904".equals(evaluation) && !students.contains(f.get("userStudentId"))) throw new QicourseServer.Refusal("请指定评价的学生");
        // Overwrites the whole setup. A missing endTime is stored as "" and a missing score as "".
        state.fluentPut("pushStatus", status).fluentPut("endTime", endTime(f, "endTime")).fluentPut("groupTypeCode", groupType)
                .fluentPut("groups", groups).fluentPut("score", text(f, "score")).fluentPut("activityEvaluationCode", evaluation)
                .fluentPut("userStudentId", f.get("userStudentId"));
        // The mutual-evaluation end changes only when the field is sent; otherwise the earlier
        // value stays.
        if (f.containsKey("mutualEvaluationEndTime")) state.put("mutualEvaluationEndTime", endTime(f, "mutualEvaluationEndTime"));
    }

    private JSONObject voteDetail(JSONObject clazz, String sourceId, JSONObject data, JSONObject state) {
        JSONObject votes = state.getJSONObject("votes");
        JSONArray items = new JSONArray();
        for (Object each : data.getJSONArray("voteItems")) {
            JSONObject option = (JSONObject) each;
            int count = 0;
            // Counts how many entries of votes chose this option.
            for (Object chosen : votes.values()) count += option.getString("voteItemId").equals(chosen) ? 1 : 0;
            // The percentage is of votes cast, not of students, rounded per option. E.g. 2 of 3
            // votes gives 67% and 1 of 3 gives 33%. With no votes every option shows 0%.
            items.add(new JSONObject().fluentPut("voteItemId", option.getString("voteItemId")).fluentPut("voteContent", option.getString("voteContent"))
                    .fluentPut("voteTotal", count).fluentPut("voteTotalPercentage", (votes.isEmpty() ? 0 : Math.round(count * 100f / votes.size())) + "%"));
        }
        // learnRecordTotal is the class's student count, whether or not they voted.
        return new JSONObject().fluentPut("discussionVoteId", sourceId).fluentPut("discussionVoteTitle", data.getString("title"))
                .fluentPut("discussionVoteContent", data.getString("content")).fluentPut("learnRecordTotal", clazz.getJSONArray("students").size())
                .fluentPut("score", data.getIntValue("score")).fluentPut("images", data.getJSONArray("images")).fluentPut("voteItems", items);
    }

    // ---- comments ----

    private void addComment(JSONObject user, String sourceId, String classId, String parentId, Map<String, String> f, JSONArray images) {
        // The content is trimmed and must not be blank. The time is formatted to the minute in the
        // JVM's default time zone.
        if (text(f, "commentsContent").isEmpty()) throw new QicourseServer.Refusal("请输入内容");
        String id = id("m");
        comments.put(id, new JSONObject().fluentPut("commentId", id).fluentPut("sourceId", sourceId).fluentPut("classId", classId)
                .fluentPut("parentId", parentId).fluentPut("userId", user.getString("userId")).fluentPut("content", text(f, "commentsContent"))
                .fluentPut("images", images).fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .fluentPut("likes", new JSONArray()).fluentPut("scores", new JSONObject()));
    }

    /** The comments on a source in a class (replies to parentId, or the top ones), newest first, as the caller sees them. */
    private List<JSONObject> rows(JSONObject user, String sourceId, String classId, String parentId, boolean ownOnly) {
        // Each matching comment is inserted at index 0. The LinkedHashMap keeps insertion order,
        // so the newest comment comes first.
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            // String.valueOf turns a null parentId into "null" on both sides, so a null parentId
            // selects exactly the top-level comments.
            if (!c.getString("sourceId").equals(sourceId) || !c.getString("classId").equals(classId)
                    || !String.valueOf(parentId).equals(String.valueOf(c.getString("parentId")))
                    || (ownOnly && !c.getString("userId").equals(user.getString("userId")))) continue;
            JSONObject author = userById(c.getString("userId"));
            int children = 0;
            // Counts only direct replies, by scanning every comment once for each listed row.
            for (JSONObject each : comments.values()) children += c.getString("commentId").equals(each.getString("parentId")) ? 1 : 0;
            rows.add(0, new JSONObject().fluentPut("activityPushId", sourceId).fluentPut("activityCommentsId", c.getString("commentId"))
                    .fluentPut("logo", author.getString("logoUrl")).fluentPut("name", author.getString("userName"))
                    .fluentPut("userTypeCode", author.getString("userTypeCode")).fluentPut("commentTime", c.getString("time"))
                    .fluentPut("commentsContent", c.getString("content")).fluentPut("canDelete", canDelete(user, c))
                    .fluentPut("childrenCommentsTotal", String.valueOf(children)).fluentPut("doLikeTotal", String.valueOf(c.getJSONArray("likes").size()))
                    .fluentPut("isDoLike", c.getJSONArray("likes").contains(user.getString("userId"))).fluentPut("canEvaluation", !isStudent(user))
                    .fluentPut("avgCommentsScore", String.valueOf(average(c))).fluentPut("commentsImages", c.getJSONArray("images")));
        }
        return rows;
    }

    /**
     * The comment's author or its class's teacher may delete it.
     */
    private boolean canDelete(JSONObject user, JSONObject comment) {
        return comment.getString("userId").equals(user.getString("userId"))
                || isTeacherOf(user, comment.getString("classId"));
    }

    /**
     * The mean of all scores given, e.g. one score of 3 gives 3.0; with no scores it is 0.
     */
    private static double average(JSONObject comment) {
        JSONObject scores = comment.getJSONObject("scores");
        double sum = 0;
        for (Object score : scores.values()) sum += ((Number) score).doubleValue();
        return scores.isEmpty() ? 0 : sum / scores.size();
    }

    /**
     * Turns a missing comment into a refusal, so callers can use the result without a null check.
     */
    private static JSONObject comment(JSONObject comment) {
        if (comment == null) throw new QicourseServer.Refusal("评论不存在");
        return comment;
    }

    // ---- groups ----

    private JSONArray groups(JSONObject state) {
        // Resolves each member id to a name and logo; groupCount is the member count as a string.
        JSONArray rows = new JSONArray();
        for (Object each : state.getJSONArray("groups")) {
            JSONObject group = (JSONObject) each;
            JSONArray members = new JSONArray();
            for (Object id : group.getJSONArray("members")) {
                JSONObject student = userById(id);
                members.add(new JSONObject().fluentPut("studentId", id).fluentPut("studentName", student.getString("userName")).fluentPut("logo", student.getString("logoUrl")));
            }
            rows.add(new JSONObject().fluentPut("groupId", group.getString("groupId")).fluentPut("groupName", group.getString("groupName"))
                    .fluentPut("groupCount", String.valueOf(members.size())).fluentPut("groupMembers", members));
        }
        return rows;
    }

    /**
     * Returns the first group whose members list the user, or null when none does.
     */
    private static JSONObject groupOf(JSONObject state, String userId) {
        for (Object each : state.getJSONArray("groups")) {
            if (((JSONObject) each).getJSONArray("members").contains(userId)) return (JSONObject) each;
        }
        return null;
    }

    // ---- classes, packets and state ----

    private JSONObject state(JSONObject clazz, String sourceId) {
        // Each classId/sourceId pair gets its state on first lookup: not started, no groups and no
        // votes. Every later call returns that same object, so changes to it persist.
        String key = clazz.getString("classId") + "/" + sourceId;
        if (!states.containsKey(key)) {
            states.put(key, new JSONObject().fluentPut("pushStatus", "20901").fluentPut("groups", new JSONArray()).fluentPut("votes", new JSONObject()));
        }
        return states.get(key);
    }

    /** Whether an item of the packet belongs to this class (a Q&A or vote saved for one class belongs to that class only). */
    private boolean ofClass(JSONObject clazz, String sourceId) {
        // An item is shared when it has no entry in created, or its entry has no classId;
        // otherwise it belongs only to the class it names.
        JSONObject data = created.get(sourceId);
        return data == null || data.getString("classId") == null || data.getString("classId").equals(clazz.getString("classId"));
    }

    private JSONObject packet(JSONObject clazz, String customerPacketId) {
        // The class must list the packet. The object returned is PacketCalls' stored customer
        // packet, so changes made by create stay in it.
        for (Object each : PacketCalls.packets(clazz)) {
            if (((JSONObject) each).getString("customerPacketId").equals(customerPacketId)) {
                return PacketCalls.of(server).customers.get(customerPacketId);
            }
        }
        throw new QicourseServer.Refusal("该班级没有这个课程包");
    }

    private JSONObject item(JSONObject clazz, String customerPacketId, String sourceId) {
        // Searches every item of the packet; refuses when none is a visible activity of this class
        // with that sourceId.
        for (JSONObject item : PacketCalls.items(packet(clazz, customerPacketId))) {
            if (item.getString("sourceId").equals(sourceId) && TYPES.contains(item.getString("sourceTypeCode"))
                    && ofClass(clazz, sourceId) && !state(clazz, sourceId).getBooleanValue("deleted")) return item;
        }
        throw new QicourseServer.Refusal("活动不存在");
    }

    /** The class, if the user is its teacher or one of its students. */
    private JSONObject member(JSONObject user, String classId) {
        // Being the class's teacher, or appearing in its students list by userId, makes the user a
        // member.
        JSONObject clazz = ClassCalls.of(server).clazz(classId);
        if (!isTeacherOf(user, classId) && !clazz.getJSONArray("students").contains(user.getString("userId"))) {
            throw new QicourseServer.Refusal("你不在该班级中");
        }
        return clazz;
    }

    private JSONObject teacherOf(JSONObject user, String classId) {
        // Refuses anyone but the class's teacher; on success it returns the class.
        if (!isTeacherOf(user, classId)) throw new QicourseServer.Refusal("只有本班老师可以操作");
        return ClassCalls.of(server).clazz(classId);
    }

    private boolean isTeacherOf(JSONObject user, String classId) {
        // Compares the class's teacherId with the user's id.
        return ClassCalls.of(server).clazz(classId).getString("teacherId").equals(user.getString("userId"));
    }

    private static boolean isStudent(JSONObject user) {
        // Only userTypeCode "20102" counts as a student here. Every other type is treated as
        // staff, e.g. it gets canEvaluation true and counts as having voted.
        return "20102".equals(user.getString("userTypeCode"));
    }

    private JSONObject userById(Object userId) {
        return ClassCalls.of(server).userById(userId);
    }

    // ---- request fields ----

    /** The uploaded files of the "files" parts, kept on this server; their URLs. */
    private JSONArray files(Map<String, String> f) {
        // Reads the parts "files", "files#2", "files#3" and so on, stopping at the first missing
        // name, so a gap hides any later parts.
        JSONArray urls = new JSONArray();
        for (int n = 1; f.containsKey(n == 1 ? "files" : "files#" + n); n++) {
            String name = "image" + id("") + ".jpg";
            // ISO-8859-1 maps each char back to one byte, giving the part's raw bytes. The file is
            // then served under the server's "files/" path.
            server.files.put(name, f.get(n == 1 ? "files" : "files#" + n).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            urls.add(server.url() + "files/" + name);
        }
        return urls;
    }

    /** The images an edited or new comment names by the ids of earlier uploads (fileIds). */
    private JSONArray uploaded(Map<String, String> f) {
        JSONArray urls = new JSONArray();
        // fileIds is comma-separated and blank entries are skipped. One unknown id refuses the
        // whole request, e.g. "f3, f5" gives two URLs when both were uploaded.
        for (String id : text(f, "fileIds").split(",")) {
            if (!id.trim().isEmpty()) {
                if (!uploads.containsKey(id.trim())) throw new QicourseServer.Refusal("图片不存在");
                urls.add(uploads.get(id.trim()));
            }
        }
        return urls;
    }

    /** A time the app sends as "yyyy-MM-dd HH:mm", kept with seconds as the list shows it; "" for none. */
    private static String endTime(Map<String, String> f, String key) {
        String time = text(f, key);
        // A 16-character value such as "yyyy-MM-dd HH:mm" gets ":00" appended. Any other length,
        // including "", is kept as is.
        return time.length() == 16 ? time + ":00" : time;
    }

    private static String text(Map<String, String> f, String key) {
        // A missing field reads as "", and any value is trimmed.
        return f.get(key) == null ? "" : f.get(key).trim();
    }

    private String id(String prefix) {
        // E.g. id("m") with nextId 12 gives "m12" and leaves nextId at 13.
        return prefix + nextId++;
    }
}
