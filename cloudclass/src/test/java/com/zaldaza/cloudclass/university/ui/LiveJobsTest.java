/*
 * Robolectric tests walk the live list, live rooms and their chat, topics with comments, photos
 * and voice, the audition countdown, make-up sign-in and groups. They run through real screens
 * against the server inherited from StandInTest. Each test reaches the home screen with
 * HomeJobsTest.student and tapGrid, then finds views by their exact shown text. Unlike the
 * HomeJobsTest helpers, these lay out RecyclerViews and ViewPagers first and skip views that are
 * not VISIBLE, so text only counts where it is on show. Effects on the server are checked through
 * LiveCalls lists and counters, or read back through ApiManager.
 */
package com.zaldaza.cloudclass.university.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaldaza.cloudclass.server.LiveCalls;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.TopicCommentVO;
import com.zaldaza.cloudclass.university.ui.classroom.group.GroupMemberActivity;
import com.zaldaza.cloudclass.university.ui.classroom.group.GroupingActivity;
import com.zaldaza.cloudclass.university.ui.classroom.group.PlanclassGroupActivity;
import com.zaldaza.cloudclass.university.ui.classroom.group.SelectGroupActivity;
import com.zaldaza.cloudclass.university.ui.classroom.group.UnJoinGroupActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.ReportActivity;
import com.zaldaza.cloudclass.university.ui.classroom.topic.TopicDetailActivity;
import com.zaldaza.cloudclass.university.ui.main.MindActivity;
import com.zaldaza.cloudclass.university.ui.sign.MakeUpSignActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.ImageSelectHelper;
import com.zaldaza.cloudclass.university.widget.MediaInputPanelLayout;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.ui.live.ConsultationActivity;
import com.zaldaza.cloudclass.university.ui.live.LiveInActivity;
import com.zaldaza.cloudclass.university.ui.live.LiveListActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.title;
import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.type;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms, topics, make-up sign-in and groups, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends StandInTest {

    /**
     * A different number from HomeJobsTest's, used by every test in this class.
     */
    private static final String PHONE = "13800000003";

    /** Taps the clickable view around the text (a row, or a part of it with its own listener). */
    static void tap(Activity screen, String text) {
        // The layout runs first so list rows exist. If no visible TextView matches, find returns
        // null and the climb below throws.
        View view = find(laidOut(screen.getWindow().getDecorView()), text);
        while (!view.isClickable()) view = (View) view.getParent();
        // Unlike HomeJobsTest.tap, this stops only at a clickable view, so a part of a row with
        // its own listener is hit before the row.
        view.performClick();
        waitFor(() -> true);
    }

    /** Whether a row of a list on the screen shows this text, each list laid out at full length. */
    static boolean listed(Activity screen, String text) {
        // The screen is laid out again on each call, so rows loaded since the last check are
        // found. The text may be anywhere visible, not only in a list.
        return find(laidOut(screen.getWindow().getDecorView()), text) != null;
    }

    /**
     * Each RecyclerView or ViewPager is measured and laid out at 480x4000 px so that its adapter
     * binds rows or pages. Recursion stops there, because laying out a container lays out its
     * children. The argument is returned so calls can chain into find.
     */
    private static View laidOut(View view) {
        if (view instanceof RecyclerView || view instanceof android.support.v4.view.ViewPager) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 4000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) laidOut(((ViewGroup) view).getChildAt(i));
        }
        return view;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree: neither it nor any child can match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private LiveListActivity liveList(MainActivity main) {
        HomeJobsTest.tapGrid(main, "直播");
        LiveListActivity live = open(LiveListActivity.class);
        // Waiting for a known lesson row shows the list has loaded before the caller looks at it.
        waitFor(() -> listed(live, "第二讲 口语练习"));
        return live;
    }

    @Test
    public void liveListFromTodayEntersARoomWhoseChatSendsAndWhoseResourcesAndConsultationOpen() {
        LiveListActivity live = liveList(HomeJobsTest.student(server, PHONE));
        // The list shows today's lessons of the live class and none of the other class.
        assertTrue(listed(live, "今日直播"));
        assertTrue(listed(live, "第一讲 听力入门"));
        assertFalse(listed(live, "第一讲 函数"));

        // the lesson over an hour ago: its replay room, through LiveEnrollHandler
        tap(live, "第一讲 听力入门");
        LiveInActivity room = open(LiveInActivity.class);
        // Entering the room registers exactly one watcher for activity S2 on the server.
        waitFor(() -> server.url() != null && LiveCalls.of(server).watchers("S2") == 1);

        type(room, R.id.editText_input, "老师讲得很清楚");
        click(room, R.id.button_send);
        // The sent message shows in the chat list first, and the server receives it after that.
        waitFor(() -> listed(room, "老师讲得很清楚"));
        waitFor(() -> LiveCalls.of(server).chat.size() == 1);
        // taken by the server: the row shows it sent, without the progress icon
        waitFor(() -> rowOf(room, "老师讲得很清楚").findViewById(R.id.image_loading).getVisibility() == View.GONE);
        // The first message stored by the server carries the room's activity id and the sender's
        // name.
        JSONObject message = LiveCalls.of(server).chat.get(0);
        assertEquals("S2", message.getString("activityId"));
        assertEquals("张三", message.getString("userName"));

        ((android.support.v4.view.ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the room's pager lists the lesson's topics.
        waitFor(() -> listed(room, "听力练习心得"));
        // the lesson's topic: liked with one tap, as the detail asks whether it is liked when it opens
        tap(room, "听力练习心得");
        TopicDetailActivity topic = open(TopicDetailActivity.class);
        waitFor(() -> listed(topic, "我每天早上听一遍新闻。"));
        click(topic, R.id.ivPraise);
        // The praise count goes from 0 to 1 after a single tap.
        waitFor(() -> "1".equals(Screens.text(topic, R.id.textPraiseNum)));

        // The room is still open beneath the topic screen, so its consult button can be clicked.
        click(room, R.id.text_advisory);
        ConsultationActivity consult = open(ConsultationActivity.class);
        assertEquals("咨询", title(consult));
        assertEquals("010-10001", Screens.text(consult, R.id.text_telephone));
        click(consult, R.id.image_telephone);
        // The phone icon starts a dial intent with a tel: URI of the shown number, not a call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-10001", dial.getDataString());

        // back in the room's chat with the server out of reach, a message fails and its row shows the warning
        Screens.close(consult);
        Screens.close(topic);
        ((android.support.v4.view.ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(0);
        // With the server stopped, the next send cannot reach it.
        server.stop();
        type(room, R.id.editText_input, "没听清");
        click(room, R.id.button_send);
        // The failed row's loading icon is replaced by the warning drawable, checked by the
        // resource it was created from.
        waitFor(() -> shadowOf(((ImageView) rowOf(room, "没听清").findViewById(R.id.image_loading)).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_badge_warn);
    }

    @Test
    public void theLessonCentreTabListsTheLiveCourses() {
        LiveListActivity live = liveList(HomeJobsTest.student(server, PHONE));
        // The lesson-centre tab shows the live courses, matched by their lesson count, since the
        // class name alone also appears on the live list's rows.
        click(live, R.id.tvLessonCentral);
        // the live class 大学英语直播班 with its two lessons (its name is on the live list's rows too)
        waitFor(() -> listed(live, "2课时"));
    }

    @Test
    public void aRoomEnteredFromTheCourseTimetableHasItsClasssChat() {
        LiveListActivity live = liveList(HomeJobsTest.student(server, PHONE));
        // Goes through the class picker to the live class's timetable, as in HomeJobsTest.
        shadowOf(live).clickMenuItem(R.id.action_history);
        ClassListActivity picker = open(ClassListActivity.class);
        waitFor(() -> listed(picker, "2026春季班 - 大学英语直播班"));
        tap(picker, "2026春季班 - 大学英语直播班");
        CourseContentListActivity course = open(CourseContentListActivity.class);
        waitFor(() -> listed(course, "第二讲 口语练习"));
        tap(course, "第二讲 口语练习");
        LiveInActivity room = open(LiveInActivity.class);
        // A room entered from the timetable has its chat input enabled.
        assertTrue(room.findViewById(R.id.editText_input).isEnabled());
        // That lesson's room registers one watcher for activity S3.
        waitFor(() -> LiveCalls.of(server).watchers("S3") == 1);
    }

    @Test
    public void aRoomOpenToAuditionCountsDownItsMinutesAndSpendsOneUse() {
        LiveListActivity live = liveList(HomeJobsTest.student(server, PHONE));
        // This lesson opens in audition mode for this student, with a five-minute notice.
        tap(live, "第二讲 口语练习");
        LiveInActivity room = open(LiveInActivity.class);
        assertTrue(shows(room, "你可以免费观看5分钟,完整观看请报名"));
        // One audition use of course C2 is recorded for this user on entering.
        waitFor(() -> LiveCalls.of(server).auditionsOf(UserSession.getUserId(), "C2") == 1);

        assertFalse(shows(room, "本次试听已结束。"));
        // the countdown ticks on the main looper, each tick set against the wall clock: let hours pass there
        Screens.pass(TimeUnit.HOURS.toMillis(24));
        // After the clock has moved on, the room shows that the audition has ended.
        waitFor(() -> shows(room, "本次试听已结束。"));
    }

    /** The row of a list that shows the text. */
    private static View rowOf(Activity screen, String text) {
        // The text must sit inside a RecyclerView. Otherwise the climb reaches the decor view,
        // whose parent is not a View, and the cast throws.
        View view = find(laidOut(screen.getWindow().getDecorView()), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Chooses an option of the options pop-up. */
    private static void choose(AppCompatActivity screen, String option) {
        // The options pop-up is the DialogFragment tagged "dialog" in the support fragment
        // manager. It must be showing, or the lookup or getDialog yields null and this throws.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .getWindow().getDecorView();
        View view = find(dialog, option);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> true);
    }

    /**
     * Opens the activities grid entry, waits for both topics, then opens the one with this title.
     * The wait for that comment holds because both callers pass the topic that has it.
     */
    private TopicDetailActivity topic(MainActivity main, String title) {
        HomeJobsTest.tapGrid(main, "活动");
        MindActivity topics = open(MindActivity.class);
        assertEquals("活动", title(topics));
        waitFor(() -> listed(topics, "听力练习心得") && listed(topics, "函数的定义域怎么求？"));
        tap(topics, title);
        TopicDetailActivity topic = open(TopicDetailActivity.class);
        assertEquals("话题", title(topic));
        waitFor(() -> listed(topic, "我每天早上听一遍新闻。"));
        return topic;
    }

    @Test
    public void topicsShowTeachersAndStudentsCommentsTakeLikesCommentsDeletionsAndReports() {
        TopicDetailActivity topic = topic(HomeJobsTest.student(server, PHONE), "听力练习心得");
        assertTrue(listed(topic, "每天精听一段材料，听写后对照原文。"));
        // The topic starts with two comments, shown in the count line.
        assertEquals("已有2条评论", Screens.text(topic, R.id.textCommentsNum));

        // Each tap on praise toggles the like, so the count goes 0, 1, 0.
        click(topic, R.id.ivPraise);
        waitFor(() -> "1".equals(Screens.text(topic, R.id.textPraiseNum)));
        click(topic, R.id.ivPraise);
        waitFor(() -> "0".equals(Screens.text(topic, R.id.textPraiseNum)));

        click(topic, R.id.layoutReply);
        click(topic, R.id.btCommit);
        // An empty reply is refused with a message, and nothing is sent.
        assertTrue(shows(topic, "发表内容不能为空"));
        type(topic, R.id.etInput, "我每天听写十分钟");
        click(topic, R.id.btCommit);
        waitFor(() -> listed(topic, "我每天听写十分钟"));
        // The new reply raises the count from 2 to 3.
        assertEquals("已有3条评论", Screens.text(topic, R.id.textCommentsNum));

        // Each comment row has its own options icon, which opens the options pop-up offering
        // delete and report.
        rowOf(topic, "我每天听写十分钟").findViewById(R.id.imageOption).performClick();
        waitFor(() -> true);
        choose(topic, "删除");
        waitFor(() -> !listed(topic, "我每天听写十分钟"));
        // Deleting the reply brings the count back from 3 to 2.
        assertEquals("已有2条评论", Screens.text(topic, R.id.textCommentsNum));

        rowOf(topic, "我每天早上听一遍新闻。").findViewById(R.id.imageOption).performClick();
        waitFor(() -> true);
        choose(topic, "举报");
        ReportActivity report = open(ReportActivity.class);
        // The report title names the author of the chosen comment.
        assertEquals("举报@张伟的评论", Screens.text(report, R.id.textTitle));
        // The test expects this reason choice to be sent as reasonType "2".
        click(report, R.id.imageSex);
        click(report, R.id.textConfirm);
        // The report is sent only after the confirmation dialog is accepted.
        AccountJobsTest.confirm();
        waitFor(() -> LiveCalls.of(server).reports.size() == 1);
        // articleId is the id of the reported comment.
        assertEquals("cT2m0", LiveCalls.of(server).reports.get(0).getString("articleId"));
        assertEquals("2", LiveCalls.of(server).reports.get(0).getString("reasonType"));
    }

    @Test
    public void aReplyCarriesAPickedPhotoAndARecordedVoice() throws Exception {
        TopicDetailActivity topic = topic(HomeJobsTest.student(server, PHONE), "听力练习心得");
        // Opens the reply panel with its photo grid and voice button.
        click(topic, R.id.layoutReply);

        // a photo picked from the device
        File png = new File(topic.getCacheDir(), "photo.png");
        // A small file in the cache dir is the picked photo; its exact bytes are compared with the
        // download later.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The chosen Intent carries a single URI as data, the one-photo case.
        pickPhotos(topic, new Intent().setData(Uri.fromFile(png)));

        // a voice held for two seconds; the microphone's bytes are put in the recorder's file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        View record = topic.findViewById(R.id.button_record_voice);
        // The real two-second sleep between touch down and touch up is what the sent duration of 2
        // is checked against.
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2000);
        record.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> true);
        MediaInputPanelLayout.VoiceInfo voice = ((MediaInputPanelLayout) topic.findViewById(R.id.inputPanelLayout)).getVoice();
        // The recording's file is overwritten with known bytes, so the uploaded audio can be
        // compared byte for byte.
        Files.write(new File(voice.path).toPath(), "#!AMR\n".getBytes());

        type(topic, R.id.etInput, "听写录音");
        click(topic, R.id.btCommit);
        waitFor(() -> listed(topic, "听写录音"));
        // Reads topic T2's comments back through the app's own API, page 0 with 20 items. Index 0
        // is taken as the reply just sent.
        TopicCommentVO sent = ApiManager.getInstance().findTopicComments("T2", "student", "P1", 0, 20).toBlocking().single().get(0);
        assertEquals("听写录音", sent.getContent());
        assertEquals(1, sent.getPhotoList().size());
        // Both the photo and the audio are fetched from the URLs the server returned and compared
        // with what was written.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, download(sent.getPhotoList().get(0).getUrl()));
        assertArrayEquals("#!AMR\n".getBytes(), download(sent.getAudio()));
        assertEquals(2, sent.getDuration());
    }

    @Test
    public void twoPhotosDeletedOneRightAfterTheOtherBothLeaveTheReply() throws Exception {
        TopicDetailActivity topic = topic(HomeJobsTest.student(server, PHONE), "听力练习心得");
        click(topic, R.id.layoutReply);

        // two photos picked from the device at once
        File png = new File(topic.getCacheDir(), "photo.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // newRawUri adds the first item and addItem the second, so the result carries two URIs of
        // the same file, the multi-pick case.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(png));
        two.addItem(new ClipData.Item(Uri.fromFile(png)));
        Intent chosen = new Intent();
        chosen.setClipData(two);
        pickPhotos(topic, chosen);
        GridView photos = topic.findViewById(R.id.noScrollGridView);
        // Three cells: the two photos, then the add-photo cell.
        assertEquals(3, photos.getAdapter().getCount());

        // the second deleted while the first one's removal is still under way
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivDelete).performClick();
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.ivDelete).performClick();
        // Half a second of clock lets both removals finish, leaving only the add-photo cell.
        Screens.pass(500);
        assertEquals(1, photos.getAdapter().getCount());

        type(topic, R.id.etInput, "不带图片");
        click(topic, R.id.btCommit);
        waitFor(() -> listed(topic, "不带图片"));
        TopicCommentVO sent = ApiManager.getInstance().findTopicComments("T2", "student", "P1", 0, 20).toBlocking().single().get(0);
        assertEquals("不带图片", sent.getContent());
        // The reply is sent without photos, with either a null or an empty list accepted.
        assertTrue(sent.getPhotoList() == null || sent.getPhotoList().isEmpty());
    }

    /** Taps the reply's add-photo cell and answers the picker with what the device's gallery chose. */
    private static void pickPhotos(TopicDetailActivity topic, Intent chosen) {
        // The input panel is laid out first. Cell 0 is the add-photo cell while no photo is
        // picked.
        laidOut(topic.findViewById(R.id.inputPanelLayout));
        GridView photos = topic.findViewById(R.id.noScrollGridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.ivImage).performClick();
        // The pick goes through ImageSelectHelper.PickActivity. Its request to the system picker
        // is answered with chosen, and its own result is then handed to the topic screen as if
        // that screen had started it for a result.
        ImageSelectHelper.PickActivity pick = open(ImageSelectHelper.PickActivity.class);
        Intent system = shadowOf(pick).getNextStartedActivityForResult().intent;
        shadowOf(pick).receiveResult(system, Activity.RESULT_OK, chosen);
        shadowOf(topic).receiveResult(new Intent(topic, ImageSelectHelper.PickActivity.class), Activity.RESULT_OK,
                shadowOf(pick).getResultIntent());
    }

    private static byte[] download(String url) throws IOException {
        // Reads the whole response body. The loop ends when read returns -1 at end of stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void makeUpSignInSignsTheLatestLessonOnce() {
        HomeJobsTest.tapGrid(HomeJobsTest.student(server, PHONE), "签到");
        MakeUpSignActivity sign = open(MakeUpSignActivity.class);
        // Lets 300 ms of clock pass so the lists have time to load.
        Screens.pass(300);
        waitFor(() -> listed(sign, "大学英语直播班 第二讲 口语练习") && listed(sign, "高等数学一班 第一讲 函数"));
        assertTrue(listed(sign, "签到情况"));
        // Before signing, the latest lesson's row shows no signed icon.
        assertFalse(signed(sign, "大学英语直播班 第二讲 口语练习"));

        // the sign button stands above the list
        View button = ((ViewGroup) sign.findViewById(R.id.linearLayout)).getChildAt(0);
        // The sign button is the first child of the layout above the list.
        assertEquals("签到", ((TextView) button).getText().toString());
        button.performClick();
        // Signing marks only the latest lesson; the earlier lesson of the same class stays
        // unsigned.
        waitFor(() -> signed(sign, "大学英语直播班 第二讲 口语练习"));
        assertFalse(signed(sign, "大学英语直播班 第一讲 听力入门"));

        button.performClick();
        // A second tap is refused with a message, because the latest lesson is already signed.
        waitFor(() -> shows(sign, "您已签到过最近的课次"));
    }

    private static boolean signed(Activity sign, String lesson) {
        // A lesson counts as signed when the sign icon in its row is VISIBLE.
        return rowOf(sign, lesson).findViewById(R.id.image_sign_up).getVisibility() == View.VISIBLE;
    }

    @Test
    public void groupsOfAPlanClassAreChosenTheirMembersShownAndOneJoined() {
        MainActivity main = HomeJobsTest.student(server, PHONE);
        // The grouping screen is started directly from the main activity.
        main.startActivity(new Intent(main, GroupingActivity.class));
        GroupingActivity mine = open(GroupingActivity.class);
        waitFor(() -> shows(mine, "没有分组数据"));

        click(mine, R.id.layout_join_group);
        UnJoinGroupActivity classes = open(UnJoinGroupActivity.class);
        waitFor(() -> listed(classes, "2026春季班"));
        // The plan class row shows how many groups it has, 2 here.
        assertTrue(listed(classes, "(2组)"));
        tap(classes, "2026春季班");
        SelectGroupActivity choose = open(SelectGroupActivity.class);
        waitFor(() -> listed(choose, "第一组") && listed(choose, "第二组"));
        tap(choose, "第一组");
        GroupMemberActivity group = open(GroupMemberActivity.class);
        assertEquals("加入分组", title(group));
        waitFor(() -> listed(group, "张伟") && listed(group, "李娜"));

        click(group, R.id.text_join_group);
        AccountJobsTest.confirm();
        // The join asks for confirmation, then shows a success message.
        waitFor(() -> shows(group, "加入小组成功"));
        Screens.pass(1000);
        GroupingActivity joined = open(GroupingActivity.class);
        // After a second of clock, the grouping screen shows the joined group with this student in
        // it.
        waitFor(() -> listed(joined, "第一组") && listed(joined, "张三"));
        assertTrue(listed(joined, "2026春季班"));

        // one group in a plan class: a second join is refused
        assertEquals("您已加入该班级的小组", refusal(() -> ApiManager.getInstance().joinGroup("G2", "P1").toBlocking().single()));

        // The view link opens all groups of the plan class with their member counts, 3 and 2 here.
        tap(joined, "查看");
        PlanclassGroupActivity all = open(PlanclassGroupActivity.class);
        waitFor(() -> listed(all, "( 3人 )") && listed(all, "( 2人 )"));
        tap(all, "第二组");
        GroupMemberActivity other = open(GroupMemberActivity.class);
        assertEquals("小组成员", title(other));
        waitFor(() -> listed(other, "王芳") && listed(other, "赵磊"));
        // For another group's members the join button is hidden, since the student is already in a
        // group of this plan class.
        assertEquals(View.GONE, other.findViewById(R.id.text_join_group).getVisibility());
    }

    /** The grouping screen of a student in 第一组, joined through the app's call (the join's screens have their own test). */
    private GroupingActivity myGroups() {
        MainActivity main = HomeJobsTest.student(server, PHONE);
        // The student joins G1 of plan class P1 synchronously before the screen opens, so the list
        // shows the group on its first load.
        ApiManager.getInstance().joinGroup("G1", "P1").toBlocking().single();
        main.startActivity(new Intent(main, GroupingActivity.class));
        GroupingActivity mine = open(GroupingActivity.class);
        waitFor(() -> listed(mine, "第一组") && listed(mine, "张三"));
        return mine;
    }

    @Test
    public void aGroupsArrowEndsAt0WhenItFoldsAndAt90WhenItOpens() {
        GroupingActivity mine = myGroups();
        // The group starts unfolded, so the first tap folds it.
        tap(mine, "第一组");
        // 300 ms of clock lets the fold and the arrow's rotation finish before their end state is
        // checked.
        Screens.pass(300);
        assertFalse(listed(mine, "张三"));
        // Exact comparison with delta 0: the arrow must end at exactly 0 degrees when folded and
        // 90 when open.
        assertEquals(0f, rowOf(mine, "第一组").findViewById(R.id.image_arrow).getRotation(), 0f);
        tap(mine, "第一组");
        Screens.pass(300);
        assertTrue(listed(mine, "张三"));
        assertEquals(90f, rowOf(mine, "第一组").findViewById(R.id.image_arrow).getRotation(), 0f);
    }

    @Test
    public void aGroupTappedWhileAPullReloadsTheListLeavesItShown() throws Exception {
        GroupingActivity mine = myGroups();
        SwipeRefreshLayout refresh = mine.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is read by reflection from SwipeRefreshLayout's private field
        // mListener and called directly.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(refresh)).onRefresh(); // as a pull lets go
        tap(mine, "第一组"); // before the reload's reply
        // The list still shows the group once the reload has ended.
        waitFor(() -> !refresh.isRefreshing() && listed(mine, "第一组"));
    }

    /**
     * Returns the ApiException's message, or null when the call succeeds; other exceptions
     * propagate. ApiException must be unchecked for this lambda to compile as a Runnable.
     */
    private static String refusal(Runnable call) {
        try {
            call.run();
            return null;
        } catch (ApiManager.ApiException e) {
            return e.getMessage();
        }
    }
}
