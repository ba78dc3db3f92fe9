/*
 * Robolectric tests of a class's interaction tab. Before each test, @Before makes the teacher's
 * class, joins one student and puts the packet into it. Each test then sets up activities straight
 * on the server with create, start, comment and other ClassActivityService calls through ok, or
 * drives the create and settings screens. It checks both the rows and state icons on screen and
 * what the server now reports through item. The helpers at the bottom log the teacher into the
 * tab, find a tab's list, a row, a comment row or a row's state icon, pull a list to refresh, pick
 * dates and images, and click in dialogs. Every click runs the main looper afterwards, so replies
 * and screen changes land before the next step.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.support.v7.widget.RecyclerView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.AddTopicActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CheckTeamActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.TopicDetailActivity;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrAddCaseActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CommentActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.CompileOrVoteActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.Query2Activity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.QueryActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.RecreateSetActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.SetGroupModeActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.RecreateSetActivity2;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.SetEvaluateModeActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.SetGradeActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.TopicSetActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStatisticsActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.activitys.VoteStuActivity;
import com.dorronor.qicourse.views.MyWheelView;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.model.VoteStatisticsModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel;
import com.dorronor.qicourse.service.ClassActivityService;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The interaction ("互动") tab of a class, from the start: the activity list and its tabs, a teacher's actions on
 * activities, Q&A, interactive topics and votes, creating them, their settings, voting, Q&A comments, a topic's
 * detail and an activity's groups.
 */
@RunWith(RobolectricTestRunner.class)
public class RecreateJobsTest {
    /**
     * Phone numbers used as logins and as the phoneNo field of every API call. STUDENT2 is only
     * joined by the tests that need two students.
     */
    static final String TEACHER = "13900000011", STUDENT = "13900000012", STUDENT2 = "13900000013";
    /**
     * Both titles come with the packet that Packets.intoClasses puts into the class; no test
     * creates them. ACTIVITY is started by start(), and SURVEY is left unstarted.
     */
    static final String ACTIVITY = "小组讨论：大学英语（一）", SURVEY = "课前问卷";
    @Rule
    public final Screens app = new Screens();
    /**
     * Set again before each test by classWithPacket and sent with every API call and with item().
     */
    String classId, packetId;

    @Before
    public void classWithPacket() {
        // The teacher's class holds one student until a test adds STUDENT2, and teacherTab relies
        // on the home list showing exactly this one class.
        classId = Classes.teacherClass(app, TEACHER, "英语1班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        packetId = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
    }

    @Test
    public void listShowsTheActivitiesOfEachTab() throws Exception {
        // Only ACTIVITY is started, so the two titles tell the tabs apart. Tab 0 has both, tab 1
        // only the unstarted SURVEY, tab 2 only the started ACTIVITY, and tab 3 neither.
        start(TEACHER, ACTIVITY);
        ClassCoursePackageKtActivity screen = teacherTab();
        assertNotNull(row(page(screen, 0), ACTIVITY));
        assertNotNull(row(page(screen, 0), SURVEY));
        assertNull(row(page(screen, 1), ACTIVITY));
        assertNotNull(row(page(screen, 1), SURVEY));
        assertNotNull(row(page(screen, 2), ACTIVITY));
        assertNull(row(page(screen, 2), SURVEY));
        assertNull(row(page(screen, 3), ACTIVITY));
        // The started activity's row shows status_yks and the unstarted one status_wks. Other
        // tests compare against these same icons.
        assertEquals(R.drawable.status_yks, state(row(page(screen, 0), ACTIVITY)));
        assertEquals(R.drawable.status_wks, state(row(page(screen, 0), SURVEY)));
    }

    @Test
    public void aPullWhoseRequestFailsStopsRefreshing() throws Exception {
        // The list's parent is the pull-to-refresh layout. The server is stopped after the page
        // has loaded, so only the pull's request fails.
        AbsRefreshLayout refresh = (AbsRefreshLayout) page(teacherTab(), 0).getParent();
        app.server.stop(); // no network
        Screens.pullDown(refresh);
        // Passes only if the failed request ends the refresh state.
        Screens.waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void teacherStartsStopsDeletesAndEvaluates() throws Exception {
        start(TEACHER, ACTIVITY);
        // The three calls create a topic, a vote with two options and a Q&A. The Q&A is then
        // pushed with score 5 so it is running before the screen opens.
        create("addNewInteractiveTopic", "话题一");
        create("addVote", "投票一", "同意", "反对");
        create("addAnDiscussion", "答疑一");
        ok(api().discussionSetupAndPush(TEACHER, "20101", classId, packetId, item("答疑一").sourceId, "", "", "0", "0", "5"));
        ListView all = page(teacherTab(), 0);

        // On an unstarted topic, the first button asks in a dialog when to start. On a running
        // one, the same button stops it.
        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_first)); // play: start now
        clickInDialog(R.id.ll_dialog_start);
        Screens.waitUntil(() -> state(row(all, "话题一")) == R.drawable.status_yks);
        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_first)); // stop
        Screens.waitUntil(() -> state(row(all, "话题一")) == R.drawable.status_yjs);

        click(row(all, SURVEY).findViewById(R.id.iv_item_course_event_content_third)); // delete
        Screens.waitUntil(() -> row(all, SURVEY) == null);

        // For the running ACTIVITY, the second button moves it into mutual evaluation after a
        // confirm dialog, and a second tap ends it.
        click(row(all, ACTIVITY).findViewById(R.id.iv_item_course_event_content_second)); // into mutual evaluation
        clickInDialog("确认");
        Screens.waitUntil(() -> state(row(all, ACTIVITY)) == R.drawable.status_hpz);
        click(row(all, ACTIVITY).findViewById(R.id.iv_item_course_event_content_second)); // end it
        Screens.waitUntil(() -> state(row(all, ACTIVITY)) == R.drawable.status_yjs);

        // The vote's second button and the Q&A's first button each end a running item, so both end
        // up with the ended icon.
        click(row(all, "投票一").findViewById(R.id.iv_item_course_event_content_second));
        click(row(all, "答疑一").findViewById(R.id.iv_item_course_event_content_first));
        Screens.waitUntil(() -> state(row(all, "答疑一")) == R.drawable.status_yjs && state(row(all, "投票一")) == R.drawable.status_yjs);

        // Each of the four ended items carries the same pushStatus on the server. The deleted
        // SURVEY is no longer found at all.
        assertEquals("20903", item("话题一").pushStatus);
        assertEquals("20903", item(ACTIVITY).pushStatus);
        assertEquals("20903", item("投票一").pushStatus);
        assertEquals("20903", item("答疑一").pushStatus);
        assertNull(item(SURVEY));
    }

    @Test
    public void teacherCreatesQuestionTopicAndVote() throws Exception {
        ClassCoursePackageKtActivity screen = teacherTab();
        ListView all = page(screen, 0);

        // add taps the first chapter's "+" and the dialog's choice, then returns the create screen
        // that opened.
        CompileOrAddCaseActivity question = add(screen, all, R.id.tv_dialog_add_recreate_add_answer, CompileOrAddCaseActivity.class);
        Screens.type(question, R.id.et_compileoraddcase_title, "怎样预习");
        Screens.type(question, R.id.et_compileoraddcase_content, "说说你的预习方法");
        pickImage(question);
        click(Screens.withText(question.getWindow().getDecorView(), "完成"));
        // After 完成, a popup asks where the new item applies. Its third radio button (index 2)
        // applies it to the whole packet, and the vote below takes index 0, this class only.
        click(((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rg_popup_compileorvote)).getChildAt(2)); // for the whole packet
        app.back(question, screen);

        AddTopicActivity topic = add(screen, all, R.id.tv_dialog_add_recreate_add_topic, AddTopicActivity.class);
        Screens.type(topic, R.id.et_topic_title, "校园生活");
        Screens.type(topic, R.id.et_compileoraddcase_content, "谈谈你的大学生活");
        Screens.type(topic, R.id.et_topic_analysis_content, "从学习和社团说起");
        click(Screens.withText(topic.getWindow().getDecorView(), "完成"));
        app.back(topic, screen);

        CompileOrVoteActivity vote = add(screen, all, R.id.tv_dialog_add_recreate_add_vote, CompileOrVoteActivity.class);
        Screens.type(vote, R.id.et_compileorvote_title, "班会时间");
        Screens.type(vote, R.id.et_compileoraddcase_content, "选一个时间");
        // The vote screen starts with two option rows (the delete below leaves one), so one tap on
        // add gives the three rows filled here.
        Screens.click(vote, R.id.ll_compileorvote_addoption);
        LinearLayout options = vote.findViewById(R.id.ll_activity_compileorvote);
        String[] texts = {"周一", "周三", "周五"};
        for (int i = 0; i < 3; i++) ((EditText) options.getChildAt(i).findViewById(R.id.et_item_compileorvote)).setText(texts[i]);
        click(Screens.withText(vote.getWindow().getDecorView(), "完成"));
        click(((RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rg_popup_compileorvote)).getChildAt(0)); // for this class
        // Saving a vote for this class goes on to the score screen. rl_activity_setgrade3 gives
        // the score of 3 checked against the server below.
        SetGradeActivity grade = app.next(SetGradeActivity.class);
        Screens.click(grade, R.id.rl_activity_setgrade3);
        app.back(grade, vote);
        app.back(vote, screen);

        Screens.waitUntil(() -> row(all, "班会时间") != null);
        assertEquals(R.drawable.status_wks, state(row(all, "怎样预习")));
        assertEquals(R.drawable.status_wks, state(row(all, "校园生活")));
        assertEquals(R.drawable.status_yks, state(row(all, "班会时间"))); // a vote runs once saved
        // The picked image is stored with the Q&A, so its detail has one entry under "images".
        String detail = ok(api().getDiscussionDetail(TEACHER, "20101", classId, packetId, item("怎样预习").sourceId));
        assertEquals(1, com.alibaba.fastjson.JSON.parseObject(detail).getJSONArray("images").size());
        VoteStatisticsModel votes = ok(api().getVoteDetail(TEACHER, "20101", classId, packetId, item("班会时间").sourceId));
        assertEquals(3, votes.score);
        assertEquals("周五", votes.voteItems.get(2).voteContent);
    }

    @Test
    public void teacherSetsAnActivityUpAndStartsIt() throws Exception {
        ClassCoursePackageKtActivity screen = teacherTab();
        ListView all = page(screen, 0);
        // Playing the unstarted ACTIVITY opens its settings screen instead of a dialog.
        click(row(all, ACTIVITY).findViewById(R.id.iv_item_course_event_content_first)); // play
        RecreateSetActivity2 set = app.next(RecreateSetActivity2.class);
        Screens.click(set, R.id.ll_activity_activityset_endTime);
        pickDate(1);
        String endTime = Screens.text(set, R.id.tv_activity_activityset_endTime);
        Screens.click(set, R.id.ll_activity_activityset_evaluate);
        SetEvaluateModeActivity mode = app.next(SetEvaluateModeActivity.class);
        Screens.click(mode, R.id.rl_activity_setevaluatemode_student);
        app.back(mode, set);
        assertEquals("学生互评", Screens.text(set, R.id.tv_activity_activityset_evaluate));
        // This row only responds once mutual evaluation by students is chosen above. It sets when
        // the evaluation ends.
        Screens.click(set, R.id.ll_activity_commentset_endTime); // enabled by the mutual evaluation
        pickDate(2);
        String evaluationEnd = Screens.text(set, R.id.tv_activity_commentset_endTime);
        Screens.click(set, R.id.btn_activityset_setAndStart);
        app.back(set, screen);

        pullToRefresh(all);
        Screens.waitUntil(() -> state(row(all, ACTIVITY)) == R.drawable.status_yks);
        // The row shows the end time exactly as the settings screen did, in 16 characters.
        assertEquals(endTime, ((TextView) row(all, ACTIVITY).findViewById(R.id.tv_item_course_end_time)).getText().toString());
        assertTrue(endTime.length() == 16);
        // The server keeps the evaluation end with seconds, which is the shown text plus ":00".
        assertEquals(evaluationEnd + ":00", item(ACTIVITY).mutualEvaluationEndTime);
    }

    @Test
    public void teacherSetsQuestionAndTopicUp() throws Exception {
        create("addAnDiscussion", "答疑一");
        create("addNewInteractiveTopic", "话题一");
        ClassCoursePackageKtActivity screen = teacherTab();
        ListView all = page(screen, 0);

        click(row(all, "答疑一").findViewById(R.id.iv_item_course_event_content_first)); // settings
        RecreateSetActivity question = app.next(RecreateSetActivity.class);
        // Starting before a score is chosen is refused with a toast.
        Screens.click(question, R.id.btn_activityset_setAndStart);
        assertEquals("请设置参与分数", ShadowToast.getTextOfLatestToast());
        Screens.click(question, R.id.ll_activity_activityset_grouptype);
        SetGroupModeActivity groups = app.next(SetGroupModeActivity.class);
        Screens.click(groups, R.id.rl_activity_setgroupmode_yesgroup);
        // With one student in the class, the group-count dialog's right button confirms a single
        // group, shown as 分1小组.
        clickInDialog(R.id.tv_dialog_select_group_num_right); // the class's one student: one group
        app.back(groups, question);
        assertEquals("分1小组", Screens.text(question, R.id.tv_activity_activityset_grouptype));
        Screens.click(question, R.id.ll_activity_activityset_grad);
        SetGradeActivity grade = app.next(SetGradeActivity.class);
        // rl_activity_setgrade4 picks the Q&A's participation score. Together with the end date,
        // this is enough to start it.
        Screens.click(grade, R.id.rl_activity_setgrade4);
        app.back(grade, question);
        Screens.click(question, R.id.ll_activity_activityset_endTime);
        pickDate(1);
        Screens.click(question, R.id.btn_activityset_setAndStart);
        app.back(question, screen);

        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_second)); // settings
        TopicSetActivity topic = app.next(TopicSetActivity.class);
        Screens.click(topic, R.id.ll_activity_topicSet_grad);
        grade = app.next(SetGradeActivity.class);
        Screens.click(grade, R.id.rl_activity_setgrade2);
        app.back(grade, topic);
        // For a topic that has not started, this button starts it.
        Screens.click(topic, R.id.btn_topicSet_setAndStart); // start
        app.back(topic, screen);
        pullToRefresh(all);
        // Neither change appears until the list is pulled to refresh.
        Screens.waitUntil(() -> state(row(all, "话题一")) == R.drawable.status_yks && state(row(all, "答疑一")) == R.drawable.status_yks);

        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_first)); // stop
        Screens.waitUntil(() -> state(row(all, "话题一")) == R.drawable.status_yjs);
        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_second)); // settings of the ended topic
        topic = app.next(TopicSetActivity.class);
        Screens.click(topic, R.id.ll_activity_topicSet_grad);
        grade = app.next(SetGradeActivity.class);
        Screens.click(grade, R.id.rl_activity_setgrade5);
        app.back(grade, topic);
        // For a topic that has ended, the same button starts mutual evaluation, shown by the
        // assessment_start icon and a pushStatus one above the ended value of 20903.
        Screens.click(topic, R.id.btn_topicSet_setAndStart); // start mutual evaluation
        app.back(topic, screen);
        pullToRefresh(all);
        Screens.waitUntil(() -> state(row(all, "话题一")) == R.drawable.assessment_start);
        assertEquals("20904", item("话题一").pushStatus);
    }

    @Test
    public void studentVotesAndTeacherSeesTheCount() throws Exception {
        // STUDENT2 joins and votes 周一 through the API, which leaves 周三 for STUDENT to pick on
        // screen.
        Classes.joinedStudent(app, TEACHER, classId, STUDENT2);
        create("addVote", "班会时间", "周一", "周三");
        String voteId = item("班会时间").sourceId;
        // The vote's item ids come from the student's own view of the vote, and index 0 is the
        // first option, 周一.
        String monday = ok(api().studentGetVoteDetail(STUDENT2, "20102", classId, packetId, voteId)).voteItems.get(0).voteItemId;
        ok(api().studentDoVote(STUDENT2, "20102", classId, packetId, voteId, monday));

        app.logIn(STUDENT, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView packets = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> packets.getAdapter().getCount() == 1);
        // The star in the student's home row opens the class at its activities.
        click(packets.getAdapter().getView(0, null, packets).findViewById(R.id.tv_item_activity_home_student_star)); // its activities
        ClassCoursePackageKtActivity screen = app.next(ClassCoursePackageKtActivity.class);
        click(row(page(screen, 0), "班会时间").findViewById(R.id.ll_item_course_event_content));
        VoteStuActivity vote = app.next(VoteStuActivity.class);
        // Submitting before the options have loaded, with nothing picked, is refused with a toast.
        Screens.click(vote, R.id.tv_vote_stu_btn);
        assertEquals("您未选择任何选项", ShadowToast.getTextOfLatestToast());
        Screens.waitUntil(() -> Screens.withText(vote.findViewById(R.id.rg_vote_stu), "周三") != null); // the options load
        click(Screens.withText(vote.findViewById(R.id.rg_vote_stu), "周三"));
        Screens.click(vote, R.id.tv_vote_stu_btn);
        // The vote is sent only after the confirm dialog, and then the screen finishes.
        clickInDialog("确定");
        Screens.waitUntil(vote::isFinishing);

        // Done between the student's session and the teacher's log-in in teacherTab.
        MyApp.removeUser();
        ListView all = page(teacherTab(), 0);
        click(row(all, "班会时间").findViewById(R.id.iv_item_course_event_content_first)); // its data
        VoteStatisticsActivity statistics = app.next(VoteStatisticsActivity.class);
        LinearLayout options = statistics.findViewById(R.id.ll_vote_statistics);
        // Two options with one vote each, so the first shows A.周一 with 1人 and the second shows 1
        // of 2, 50%.
        Screens.waitUntil(() -> options.getChildCount() == 2);
        assertNotNull(Screens.withText(options.getChildAt(0), "A.周一"));
        assertNotNull(Screens.withText(options.getChildAt(0), "1人"));
        assertNotNull(Screens.withText(options.getChildAt(1), "50%"));
    }

    @Test
    public void teacherWorksThroughQuestionComments() throws Exception {
        create("addAnDiscussion", "答疑一");
        String questionId = item("答疑一").sourceId;
        // The Q&A is pushed with 5 as its last value, which caps the score a comment can get
        // below.
        ok(api().discussionSetupAndPush(TEACHER, "20101", classId, packetId, questionId, "", "", "0", "0", "5"));
        comment(STUDENT, questionId, "我先读课文");
        ListView all = page(teacherTab(), 0);
        click(row(all, "答疑一").findViewById(R.id.ll_item_course_event_content));
        QueryActivity question = app.next(QueryActivity.class);
        ListView comments = question.findViewById(R.id.lv_activity_query);
        // The adapter is set once the comments load. Until then, commentRow cannot be called.
        Screens.waitUntil(() -> comments.getAdapter() != null && commentRow(comments, "我先读课文") != null);

        clickInRow(commentRow(comments, "我先读课文"), R.id.tv_item_query_zan); // like
        // The like count becomes 1, and the score button reads 评分 until a score is given.
        Screens.waitUntil(() -> "1".equals(text(commentRow(comments, "我先读课文"), R.id.tv_item_query_zan)));
        assertEquals("评分", text(commentRow(comments, "我先读课文"), R.id.tv_item_query_grade));
        clickInRow(commentRow(comments, "我先读课文"), R.id.tv_item_query_grade); // score
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_grade)).setText("9");
        assertEquals("5", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_grade)).getText().toString());
        clickInDialog(R.id.positiveButton_dialog_grade);
        // The server's average for the comment becomes 5.0 once the dialog is confirmed.
        Screens.waitUntil(() -> "5.0".equals(ok(api().discussionCommentsPage(TEACHER, "20101", classId, packetId, questionId, "1", "20")).get(0).avgCommentsScore));

        clickInRow(commentRow(comments, "我先读课文"), R.id.tv_item_query_discyss); // its replies
        Query2Activity replies = app.next(Query2Activity.class);
        Screens.click(replies, R.id.tv_activity_recreatedetails);
        CommentActivity reply = app.next(CommentActivity.class);
        Screens.type(reply, R.id.et_compileoraddcase_content, "再查生词");
        click(Screens.withText(reply.getWindow().getDecorView(), "发布"));
        app.back(reply, replies);
        Screens.waitUntil(() -> commentRow(replies.findViewById(R.id.lv_activity_query), "再查生词") != null);
        // The replies screen is finished by hand and the test waits to be back on the Q&A, whose
        // list then shows the new reply count.
        replies.finish();
        app.back(replies, question);

        Screens.click(question, R.id.tv_activity_recreatedetails); // the teacher's own comment, with a picture
        CommentActivity own = app.next(CommentActivity.class);
        Screens.type(own, R.id.et_compileoraddcase_content, "注意段落大意");
        pickImage(own);
        click(Screens.withText(own.getWindow().getDecorView(), "发布"));
        app.back(own, question);
        Screens.waitUntil(() -> commentRow(comments, "注意段落大意") != null);
        // The teacher's comment row holds one view in its picture frame, for the one picked image.
        assertEquals(1, ((ViewGroup) commentRow(comments, "注意段落大意").findViewById(R.id.fl_item_query)).getChildCount());
        assertEquals("1", text(commentRow(comments, "我先读课文"), R.id.tv_item_query_discyss));

        clickInRow(commentRow(comments, "我先读课文"), R.id.tv_item_query_del);
        Screens.waitUntil(() -> commentRow(comments, "我先读课文") == null);
        // Deleting the student's comment leaves only the teacher's own on the server's first page
        // of up to 20.
        assertEquals(1, ok(api().discussionCommentsPage(TEACHER, "20101", classId, packetId, questionId, "1", "20")).size());
    }

    @Test
    public void topicEvaluationByAStudentConfirmedWithNoStudentPickedLeavesTheSettingAsItWas() throws Exception {
        create("addNewInteractiveTopic", "话题一");
        ListView all = page(teacherTab(), 0);
        click(row(all, "话题一").findViewById(R.id.iv_item_course_event_content_second)); // settings
        TopicSetActivity topic = app.next(TopicSetActivity.class);
        Screens.click(topic, R.id.ll_activity_topicSet_evaluate);
        SetEvaluateModeActivity mode = app.next(SetEvaluateModeActivity.class);
        // 指定成员 shows the class's students in a popup, which is found by polling because it appears
        // after the tap.
        Screens.click(mode, R.id.rl_activity_setevaluatemode_assign); // 指定成员: the class's students in a popup
        PopupWindow[] popup = new PopupWindow[1];
        Screens.waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // Confirming with no student picked must neither change the evaluation text nor close the
        // topic settings.
        click(popup[0].getContentView().findViewById(R.id.tv_popupwindow_setevaluatemode_right)); // confirm, no student tapped
        app.back(mode, topic);
        assertEquals("评价方式", Screens.text(topic, R.id.tv_activity_topicSet_evaluate));
        assertTrue(!topic.isFinishing());
    }

    @Test
    public void teacherReadsTopicAndOpensItsAnalysis() throws Exception {
        create("addNewInteractiveTopic", "话题一");
        String topicId = item("话题一").sourceId;
        // The topic is started so it opens its detail screen, and the student's comment is posted
        // on it.
        ok(api().pushInteractiveTopic(TEACHER, classId, packetId, topicId, true, ""));
        comment(STUDENT, topicId, "社团很有趣");
        ListView all = page(teacherTab(), 0);
        click(row(all, "话题一").findViewById(R.id.ll_item_course_event_content));
        TopicDetailActivity topic = app.next(TopicDetailActivity.class);
        Screens.waitUntil(() -> commentRow(topic.findViewById(R.id.lv_activity_topicDetail), "社团很有趣") != null);
        // The switch is checked only after the title shows, since the header, switch included,
        // loads separately from the comments.
        Screens.waitUntil(() -> "话题一".equals(Screens.text(topic, R.id.tv_topic_title))); // the header and its switch loaded
        Switch analysis = topic.findViewById(R.id.topic_detail_switch);
        assertTrue(!analysis.isChecked());
        click(analysis);
        // The switch's state is read back from the server's topic detail through the v2.1 path,
        // where isOpenAnalysis must become true.
        Screens.waitUntil(() -> com.alibaba.fastjson.JSON.parseObject(ok(ApiUtil.createDefaultApi(ClassActivityService.class, "qicourse-user/api/v2.1/")
                .getInteractiveTopicDetail(classId, packetId, topicId))).getBooleanValue("isOpenAnalysis"));
    }

    @Test
    public void studentSeesTheGroupOfAnActivity() throws Exception {
        Classes.joinedStudent(app, TEACHER, classId, STUDENT2);
        // Unlike start(), which sends "0", "0" for its seventh and eighth values, this call sends
        // "1", "1". The started activity then has a group holding both students, as the team
        // screen shows.
        ok(api().activitySetupAndPush(TEACHER, "20101", classId, packetId, item(ACTIVITY).sourceId, "true", "", "1", "1", "5", "10901", ""));
        app.logIn(STUDENT, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView packets = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> packets.getAdapter().getCount() == 1);
        click(packets.getAdapter().getView(0, null, packets).findViewById(R.id.tv_item_activity_home_student_star));
        ClassCoursePackageKtActivity screen = app.next(ClassCoursePackageKtActivity.class);
        click(row(page(screen, 0), ACTIVITY).findViewById(R.id.ll_item_course_event_content));
        WebViewActivity activity = app.next(WebViewActivity.class);
        // A lambda can only assign to an array element, so the view found inside waitUntil is
        // passed out through a one-slot array.
        View[] found = new View[1];
        Screens.waitUntil(() -> (found[0] = Screens.withText(activity.getWindow().getDecorView(), "查看")) != null);
        View see = found[0];
        click(see);
        CheckTeamActivity team = app.next(CheckTeamActivity.class);
        View root = team.getWindow().getDecorView();
        Screens.waitUntil(() -> Screens.withText(root, "王0012") != null && Screens.withText(root, "王0013") != null);
    }

    @Test
    public void voteNeedsTitleAndTwoOptions() throws Exception {
        ClassCoursePackageKtActivity screen = teacherTab();
        CompileOrVoteActivity vote = add(screen, page(screen, 0), R.id.tv_dialog_add_recreate_add_vote, CompileOrVoteActivity.class);
        // With an empty title, the first check to fail is the title.
        click(Screens.withText(vote.getWindow().getDecorView(), "完成"));
        assertEquals("请设置标题", ShadowToast.getTextOfLatestToast());
        Screens.type(vote, R.id.et_compileorvote_title, "班会时间");
        Screens.type(vote, R.id.et_compileoraddcase_content, "选一个时间");
        LinearLayout options = vote.findViewById(R.id.ll_activity_compileorvote);
        // Deleting the second of the two default option rows leaves one, which is fewer than the
        // two a vote needs.
        click(options.getChildAt(1).findViewById(R.id.tv_item_compileorvote_del));
        assertEquals(1, options.getChildCount());
        click(Screens.withText(vote.getWindow().getDecorView(), "完成"));
        assertEquals("至少添加两个以上的选项", ShadowToast.getTextOfLatestToast());
        // Neither refusal saved a vote on the server.
        assertNull(item("班会时间"));
    }

    // ---- the way there ----

    /** The teacher logs in, opens the class from the home list and its "互动" tab. */
    ClassCoursePackageKtActivity teacherTab() throws Exception {
        // Each call logs the teacher in again from the start. Tests use this after a student's
        // session, too.
        app.logIn(TEACHER, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView classes = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> classes.getAdapter().getCount() == 1);
        // getView builds a fresh row for position 0, and clicking its class layout runs the same
        // listener as the row on screen.
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.rl_item_activity_home_class).performClick();
        ClassCoursePackageKtActivity screen = app.next(ClassCoursePackageKtActivity.class);
        // The second bottom button opens the interaction tab, whose pages page() reads.
        Screens.click(screen, R.id.tv_activity_bottom_btn_second);
        return screen;
    }

    /** Taps the first chapter's "+" and the dialog's choice; the create screen it opens. */
    <T extends Activity> T add(ClassCoursePackageKtActivity screen, ListView list, int choice, Class<T> type) {
        // Always uses the first chapter row, position 0, of the given list.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_course_event_add));
        clickInDialog(choice);
        return app.next(type);
    }

    /** Taps the image grid's add tile and picks one picture in the gallery. */
    static void pickImage(Activity screen) throws Exception {
        RecyclerView images = screen.findViewById(R.id.rv_compileoraddcase);
        // The grid is measured and laid out at 800 by 800 so it has view holders. The last adapter
        // position is the add tile.
        images.measure(0, 0);
        images.layout(0, 0, 800, 800);
        click(images.findViewHolderForAdapterPosition(images.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.rl_item_compileoraddcase_container));
        // A real 40 by 30 PNG in a temp file. The assertion requires the gallery to take its path
        // as the picked image.
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        assertTrue(RxGalleryFinal.choose(picture.getPath()));
        Screens.waitUntil(() -> true);
    }

    /** In the end-date dialog shown last, picks the day so many days from today at the time shown and confirms. */
    static void pickDate(int days) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MyWheelView) dialog.findViewById(R.id.wv_dialog_select_end_date_date)).setDefault(days);
        click(dialog.findViewById(R.id.tv_dialog_select_end_date_right));
    }

    /** Pulls the list's refresh layout down from the top and lets go. */
    static void pullToRefresh(ListView list) {
        // The list's parent is the refresh layout, and the touch events go straight to its
        // onTouchEvent.
        View layout = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        // Each pair is an action and a y position, all at x 10 and one timestamp: down at 0, a
        // move to 60, a move to 1200, then lift at 1200.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 1200},
                {MotionEvent.ACTION_UP, 1200}}) {
            layout.onTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 10, move[1], 0));
        }
        Screens.waitUntil(() -> true);
    }

    /**
     * The text of the TextView with that id inside view.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of a comment list showing text, scrolled whole onto the screen as a user would; or null. */
    static View commentRow(ListView list, String text) {
        // getView builds a fresh row for each position only to test its text. Rows without
        // ll_item_query are not comment rows and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.ll_item_query) != null && Screens.withText(row, text) != null) {
                View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                // A row that is missing from the screen or cut off at either edge is scrolled to
                // with setSelection. The index is then recounted from the new first visible row.
                if (shown == null || shown.getTop() < 0 || shown.getBottom() > list.getHeight()) {
                    list.setSelection(i);
                    Screens.waitUntil(() -> true);
                }
                // Returns the on-screen child, not the fresh row, so clickInRow can check what is
                // actually shown.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** The list of tab i of the interaction tab, once loaded. */
    static ListView page(ClassCoursePackageKtActivity screen, int i) {
        RecreateFragment tabs = screen.getRecreateFragment();
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position. The wait lasts until that page exists and has its view.
        Screens.waitUntil(() -> (page[0] = tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_fragment_recreate + ":" + i)) != null && page[0].getView() != null);
        ListView list = page[0].getView().findViewById(R.id.lv_fragment_recreate_list);
        // Waits for at least one row, so page does not return before the tab's list has loaded.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The row of the activity titled title in the list, or null. */
    static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come fresh from the adapter. From the view showing the title, the loop walks up
            // the parents to the row container sml_item_course_event_content_container.
            View found = Screens.withText(list.getAdapter().getView(i, null, list), title);
            while (found != null && found.getId() != R.id.sml_item_course_event_content_container) found = (View) found.getParent();
            if (found != null) return found;
        }
        return null;
    }

    /** The state icon of a row. */
    static int state(View row) {
        // Robolectric records the resource id a drawable was created from, which is compared with
        // the R.drawable status icons.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_course_event_content_state)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks a button of a row on screen, once it shows whole inside the window. */
    static void clickInRow(View row, int id) {
        View button = row.findViewById(id);
        Rect shown = new Rect();
        // The button must be shown, and its visible part inside the window must be as wide as the
        // button itself.
        assertTrue(button.isShown() && button.getGlobalVisibleRect(shown) && shown.width() == button.getWidth());
        click(button);
    }

    /** Clicks a view and lets the main looper run. */
    static void click(View view) {
        view.performClick();
        // A condition that is always true runs the main looper once, so the click's work and any
        // posted tasks finish.
        Screens.waitUntil(() -> true);
    }

    /** Clicks the view with this id in the dialog shown last. */
    static void clickInDialog(int id) {
        // Uses the last dialog Robolectric recorded, so it must come right after the action that
        // opened it.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Clicks the view showing text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(Screens.withText(dialog.getWindow().getDecorView(), text));
    }

    // ---- the server set up as the app's other users would have left it ----

    static ClassActivityService api() {
        return ApiUtil.createDefaultApi(ClassActivityService.class);
    }

    static <T> T ok(rx.Observable<HttpResult<T>> call) {
        // Blocks until the single reply arrives. A result code other than "200" fails the test
        // with the server's message, and otherwise the payload is returned.
        HttpResult<T> result = call.toBlocking().single();
        assertEquals(result.getResultMsg(), "200", result.getResultCode());
        return result.getResultInfo();
    }

    /** The class's activity titled title, as the teacher's list has it. */
    CoursePackageSectionContentModel item(String title) {
        // The teacher's view of the packet has sources at three levels: the packet itself, each
        // chapter and each chapter's sections. All of them are gathered before searching.
        CustomerPacketDirectoryDetailModel detail = ok(api().getActivitiesListByPacketId(TEACHER, "20101", classId, packetId, ""));
        List<CoursePackageSectionContentModel> items = new ArrayList<>(detail.packetSource);
        for (CoursePackageDetailModel chapter : detail.directories) {
            items.addAll(chapter.directorySource);
            for (CoursePackageSectionModel section : chapter.subjects) items.addAll(section.subjectSource);
        }
        for (CoursePackageSectionContentModel item : items) {
            // The first source with that exact title is returned. Null means the server no longer
            // has it, as after a delete or a refused save.
            if (item.sourceTitle.equals(title)) return item;
        }
        return null;
    }

    /** The teacher started the activity titled title, with no end time, no groups, score 5, teacher's evaluation. */
    void start(String phone, String title) {
        // The values sent are those listed in the javadoc, with "5" as the score.
        ok(api().activitySetupAndPush(phone, "20101", classId, packetId, item(title).sourceId, "true", "", "0", "0", "5", "10901", ""));
    }

    /** The teacher created a Q&A ("addAnDiscussion"), topic ("addNewInteractiveTopic") or vote ("addVote") for this class. */
    void create(String action, String title, String... options) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Every action sends the same form fields. optionArray is the options as a JSON array,
        // "[]" when none are given for a Q&A or topic.
        for (String[] field : Arrays.asList(new String[]{"phoneNo", TEACHER}, new String[]{"userTypeCode", "20101"},
                new String[]{"classId", classId}, new String[]{"customerPacketId", packetId}, new String[]{"customerDirectoryId", ""},
                new String[]{"discussionTitle", title}, new String[]{"discussionContent", title + "的内容"}, new String[]{"score", "2"},
                new String[]{"isAppliedToAll", "false"}, new String[]{"discussionAnalysis", "分析"},
                new String[]{"optionArray", com.alibaba.fastjson.JSON.toJSONString(options)})) {
            parts.add(MultipartBody.Part.createFormData(field[0], field[1]));
        }
        ClassActivityService upload = ApiUtil.createUploadApi(ClassActivityService.class);
        // Any action other than addVote or addAnDiscussion goes to addNewInteractiveTopic.
        ok(action.equals("addVote") ? upload.addVote(parts) : action.equals("addAnDiscussion") ? upload.addAnDiscussion(parts)
                : upload.addNewInteractiveTopic(parts));
    }
    /** A comment the user wrote on the source, as its screen sends it. */
    void comment(String phone, String sourceId, String text) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The same fields the comment screen sends, with the commenter's phone, posted to the v2.1
        // path.
        for (String[] field : Arrays.asList(new String[]{"phoneNo", phone}, new String[]{"userTypeCode", "20102"},
                new String[]{"classId", classId}, new String[]{"customerPacketId", packetId}, new String[]{"commentsContent", text},
                new String[]{"sourceId", sourceId}, new String[]{"sourceTypeCode", "1140301"})) {
            parts.add(MultipartBody.Part.createFormData(field[0], field[1]));
        }
        ok(ApiUtil.createUploadApi(ClassActivityService.class, "qicourse-user/api/v2.1/").publishComments(parts));
    }
}
