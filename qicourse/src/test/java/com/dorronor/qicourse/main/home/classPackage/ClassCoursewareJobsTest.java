/*
 * Robolectric tests of the class screen for a teacher and a student sharing one class. They cover
 * its five tabs, switching packets, pushing courseware, PPT and video viewing with notes, adding a
 * link and loading a picture-courseware page. classWithStudent seeds the class, and openClass logs
 * in from the start and opens the first home row, waiting for the course tab's directory to load.
 * The row, listRow and state helpers read rows from the adapter rather than from laid-out
 * children, so a row can be found even when it is off screen. Several results are checked against
 * the server through service calls, not only against the UI.
 */
package com.dorronor.qicourse.main.home.classPackage;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static com.dorronor.qicourse.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity;
import com.dorronor.qicourse.main.home.courseDetail.FullScreenWebActivity;
import com.dorronor.qicourse.main.left.message.MessageListKtActivity;
import com.dorronor.qicourse.main.left.square.CoursePackageDetailKtActivity;
import com.dorronor.qicourse.main.left.square.CoursePackageSquareAndMineKtActivity;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.login.user.UserManager;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.ClassCourseService;
import com.dorronor.qicourse.views.MyJZVideoPlayerStandard;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class screen, its courseware tab and viewing courseware with notes, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ClassCoursewareJobsTest {
    /**
     * Phone numbers for the two accounts, with the password shared through the Classes fixture.
     */
    private static final String TEACHER = "13800000001", STUDENT = "13800000002", PASSWORD = Classes.PASSWORD;

    @Rule
    public Screens app = new Screens();

    @Test
    public void classScreenShowsFiveTabsAndSwitchesPackets() throws Exception {
        // The class has one passed student, so the member tab counts 1.
        String classId = classWithStudent();
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        String python = Packets.intoClasses(TEACHER, "Python程序设计", classId);
        ClassCoursePackageKtActivity klass = openClass(TEACHER);
        // The packet added first is the one the class screen opens on.
        assertEquals("大学英语（一）", text(klass, R.id.title_text));
        assertNotNull(row(courseList(klass), "Unit 1 大学生活"));

        click(klass, R.id.tv_activity_bottom_btn_second);
        assertTrue(klass.getRecreateFragment().isVisible() && !klass.getCourseFragment().isVisible());
        click(klass, R.id.tv_activity_bottom_btn_third);
        assertTrue(klass.getHomeworkFragment().isVisible());
        click(klass, R.id.tv_activity_bottom_btn_forth);
        assertTrue(klass.getMemberFragment().isVisible());
        ListView members = klass.findViewById(R.id.lv_course_package_member);
        // The member list holds a header row plus one row per member, so more than one row means
        // the student has loaded.
        Screens.waitUntil(() -> members.getCount() > 1); // the header row and the one student
        assertEquals("班级成员(1)", text(klass, R.id.title_text));
        click(klass, R.id.tv_activity_bottom_btn_exam);
        assertTrue(klass.getExamKtFragment().isVisible());
        assertEquals("考试", text(klass, R.id.title_text));
        click(klass, R.id.tv_activity_bottom_btn_first);
        assertTrue(klass.getCourseFragment().isVisible() && klass.findViewById(R.id.tv_activity_bottom_btn_first).isSelected());

        click(klass, R.id.title_text); // the packet picker
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheel = picker.findViewById(R.id.wheelView_dialog_select_group_num_select);
        // Dragging up by 1000 pixels scrolls the wheel past its end, which leaves the last packet
        // selected before the picker's right button confirms it.
        drag(wheel, -1000); // to the last packet
        picker.findViewById(R.id.tv_dialog_select_group_num_right).performClick();
        Screens.waitUntil(() -> row(courseList(klass), "Python 基础") != null);
        assertEquals("Python程序设计", text(klass, R.id.title_text));
        // Switching packets also updates the app-wide current packet id to the chosen packet.
        assertEquals(python, MyApp.currentPacketId);
        // The course list is rebuilt for the new packet, so the old packet's chapter is gone.
        assertNull(row(courseList(klass), "Unit 1 大学生活"));
    }

    @Test
    public void studentSignInButtonSaysWhenNoSignInIsOpen() throws Exception {
        String classId = classWithStudent();
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        ClassCoursePackageKtActivity klass = openClass(STUDENT);
        assertEquals("大学英语（一）", text(klass, R.id.title_text));
        assertEquals("签到", text(klass, R.id.right_text));
        Screens.tap(klass.findViewById(R.id.right_text));
        // The sign-in answer comes from a request, so the toast is polled for.
        Screens.waitUntil(() -> "当前没有可操作的签到!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherPushesCoursewareAndTheStudentSeesIt() throws Exception {
        String classId = classWithStudent();
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        ClassCoursePackageKtActivity klass = openClass(TEACHER);
        View item = row(courseList(klass), "Unit 1 课文讲解");
        assertNull(row(courseList(klass), "Unit 1 词汇练习")); // exercises are the homework tab's
        // Before a push, the state icon is the plain arrow; after the push succeeds, it becomes
        // the sent badge.
        assertEquals(R.drawable.arrow_right_dark, state(item));
        item.findViewById(R.id.iv_item_course_event_content_first).performClick(); // the push button the row swipes out
        Screens.waitUntil(() -> state(row(courseList(klass), "Unit 1 课文讲解")) == R.drawable.status_yfs);
        // The teacher's screen is closed before the student opens the same class.
        klass.finish();

        ClassCoursePackageKtActivity student = openClass(STUDENT);
        assertNotNull(row(courseList(student), "Unit 1 课文讲解"));
        // The student's list holds only pushed courseware, so the video that was never pushed is
        // missing.
        assertNull(row(courseList(student), "Unit 1 听说视频"));
    }

    @Test
    public void studentViewsPptAndWritesNotes() throws Exception {
        String classId = classWithStudent();
        // The packet is put into the class first, and its id is then used to push one item from
        // it.
        Packets.push(TEACHER, classId, Packets.intoClasses(TEACHER, "大学英语（一）", classId), "Unit 1 课文讲解");
        ClassCoursePackageKtActivity klass = openClass(STUDENT);
        row(courseList(klass), "Unit 1 课文讲解").findViewById(R.id.ll_item_course_event_content).performClick();
        CourseDetailPPTOrVideoKtActivity ppt = app.next(CourseDetailPPTOrVideoKtActivity.class);
        String viewer = shadowOf((WebView) ppt.findViewById(R.id.webview_course_detail)).getLastLoadedUrl();
        // The viewer URL is built on the server's address with the scheme changed to https, and
        // the file URL is URL-encoded inside it.
        String server = app.server.url().replace("http:", "https:");
        assertTrue(viewer, viewer.startsWith(server + "viewer/?i=qicourse&furl=https%3A%2F%2F127.0.0.1") && viewer.endsWith(".pptx&ssl=1"));
        ppt.findViewById(R.id.iv_head_activity_course_detail_ppt_full_screen).performClick();
        FullScreenWebActivity full = app.next(FullScreenWebActivity.class);
        // Full screen loads the same viewer URL, and its close button finishes the activity.
        assertEquals(viewer, shadowOf((WebView) full.findViewById(R.id.rvp_activity_full_screen_ppt_webView)).getLastLoadedUrl());
        click(full, R.id.iv_activity_full_screen_close_web);
        assertTrue(full.isFinishing());

        click(ppt, R.id.tv_activity_course_detail_send);
        // An empty note is refused with a toast, and nothing is sent.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        type(ppt, R.id.et_activity_course_detail, "被动语态要多练");
        click(ppt, R.id.tv_activity_course_detail_send);
        ListView notes = ppt.findViewById(R.id.lv_activity_course_detail_ppt);
        // After the note is sent, the list holds the header and the new note.
        Screens.waitUntil(() -> notes.getAdapter().getCount() == 2); // the header and the note
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        ppt.finish();

        // Opening the item again loads the notes from the server, which proves the note was
        // stored.
        row(courseList(klass), "Unit 1 课文讲解").findViewById(R.id.ll_item_course_event_content).performClick();
        CourseDetailPPTOrVideoKtActivity again = app.next(CourseDetailPPTOrVideoKtActivity.class);
        ListView read = again.findViewById(R.id.lv_activity_course_detail_ppt);
        Screens.waitUntil(() -> read.getAdapter().getCount() == 2);
        // Position 1 is the first note, just after the header.
        assertNotNull(withText(read.getAdapter().getView(1, null, read), "被动语态要多练"));
    }

    @Test
    public void pushedVideoPlaysInThePlayer() throws Exception {
        String classId = classWithStudent();
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        ClassCoursePackageKtActivity teacher = openClass(TEACHER);
        row(courseList(teacher), "Unit 1 听说视频").findViewById(R.id.iv_item_course_event_content_first).performClick();
        Screens.waitUntil(() -> state(row(courseList(teacher), "Unit 1 听说视频")) == R.drawable.status_yfs);
        // The model of the video item, read from the course adapter; its sourceId builds the
        // expected file URL below.
        CoursePackageSectionContentModel video = teacher.getCourseFragment().getMAdapter().getItem(1).subjects.get(0).subjectSource.get(1);

        // Both the user manager and the app-wide user are cleared before logging in as the
        // student, the same way openClass does.
        UserManager.getInstance().remove(); // the student's home "消息", the message of the pushed video
        MyApp.removeUser();
        app.logIn(STUDENT, PASSWORD);
        Screens.tap(app.next(HomeKtActivity.class).getHeadBar().getRightTextView());
        MessageListKtActivity messages = app.next(MessageListKtActivity.class);
        View[] message = new View[1];
        // The message list loads asynchronously; the lambda stores the matching text view so that
        // its parent row can be clicked.
        Screens.waitUntil(() -> (message[0] = withText(messages.getWindow().getDecorView(), "新课件：Unit 1 听说视频")) != null);
        ((View) message[0].getParent()).performClick();
        CourseDetailPPTOrVideoKtActivity detail = app.next(CourseDetailPPTOrVideoKtActivity.class);
        MyJZVideoPlayerStandard player = detail.findViewById(R.id.mjzvp_head_activity_course_detail_video);
        // The player has no URL to read until its data source objects are set.
        Screens.waitUntil(() -> player.dataSourceObjects != null);
        // The video URL is the server address, then files/, then the item's sourceId, then .mp4.
        assertEquals(app.server.url() + "files/" + video.sourceId + ".mp4", player.getCurrentUrl());
        assertTrue(player.isShown() && player.getGlobalVisibleRect(new Rect())); // on screen, above the notes
        // A video item hides the PPT container, so the player is the only viewer on screen.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_head_activity_course_detail_ppt_container).getVisibility());
    }

    @Test
    public void standardPacketsPptOpensWithoutNotes() throws Exception {
        app.signUp(TEACHER, PASSWORD, "20101", true);
        app.logIn(TEACHER, PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        View entry = withText(home.getWindow().getDecorView(), "课程包"); // the left menu's entry
        while (entry.getId() != R.id.ll_item_left_menu_item_container) entry = (View) entry.getParent();
        entry.performClick();
        CoursePackageSquareAndMineKtActivity packets = app.next(CoursePackageSquareAndMineKtActivity.class);
        // The import button switches the screen to the square's packet list.
        click(packets, R.id.tv_activity_course_package_import); // the square
        ListView square = packets.findViewById(R.id.lv_activity_course_package);
        Screens.waitUntil(() -> listRow(square, "大学英语（一）") != null);
        // Clicking the row comes first, which then lets the look-over button open the packet's
        // detail.
        listRow(square, "大学英语（一）").findViewById(R.id.ll_item_course_pachage).performClick();
        listRow(square, "大学英语（一）").findViewById(R.id.tv_item_course_pachage_look_over).performClick();
        CoursePackageDetailKtActivity detail = app.next(CoursePackageDetailKtActivity.class);
        ListView chapters = detail.findViewById(R.id.lv_activity_course_package_detail);
        Screens.waitUntil(() -> row(chapters, "Unit 1 课文讲解") != null);
        row(chapters, "Unit 1 课文讲解").findViewById(R.id.ll_item_course_event_content).performClick();

        CourseDetailPPTOrVideoKtActivity ppt = app.next(CourseDetailPPTOrVideoKtActivity.class);
        WebView viewer = ppt.findViewById(R.id.webview_course_detail);
        Screens.waitUntil(() -> shadowOf(viewer).getLastLoadedUrl() != null);
        assertTrue(shadowOf(viewer).getLastLoadedUrl().endsWith(".pptx&ssl=1"));
        assertEquals(View.GONE, ppt.findViewById(R.id.ll_activity_course_detail_send_container).getVisibility()); // no notes on a standard packet
    }

    @Test
    public void teacherAddsLinkToAChapter() throws Exception {
        String classId = classWithStudent();
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        ClassCoursePackageKtActivity klass = openClass(TEACHER);
        // the chapter's "+" (CourseAdapter keeps it hidden) opens the screen so
        klass.startActivity(new Intent(klass, AddCoursewareUrlOrTopicActivity.class)
                .putExtra("directoryId", klass.getCourseFragment().getMAdapter().getItem(1).directoryId).putExtra("isAddTopic", false));
        AddCoursewareUrlOrTopicActivity add = app.next(AddCoursewareUrlOrTopicActivity.class);
        assertEquals("添加链接", text(add, R.id.title_text));
        click(add, R.id.right_text);
        // The title is checked before the URL, so an empty form reports the missing title first.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_add_course_url_title, "英语学习网站");
        click(add, R.id.right_text);
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_add_course_url_content, app.server.url() + "files/reading.html");
        click(add, R.id.right_text);
        // On success the screen closes, after which its toast is read.
        Screens.waitUntil(add::isFinishing);
        assertEquals("添加链接成功", ShadowToast.getTextOfLatestToast());

        // The new link only appears once the course list is pulled to refresh.
        Screens.pullDown(klass.getCourseFragment().getView().findViewById(R.id.nrl_fragment_course_package_course));
        Screens.waitUntil(() -> row(courseList(klass), "英语学习网站") != null);
        row(courseList(klass), "英语学习网站").findViewById(R.id.ll_item_course_event_content).performClick();
        WebViewActivity link = app.next(WebViewActivity.class);
        // The link opens in the web view with its own URL, and the link's title becomes the screen
        // title.
        assertEquals(app.server.url() + "files/reading.html", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("英语学习网站", text(link, R.id.title_text));
    }

    @Test
    public void aPullWhoseRequestFailsStopsRefreshing() throws Exception {
        Packets.intoClasses(TEACHER, "大学英语（一）", classWithStudent());
        ClassCoursePackageKtActivity klass = openClass(TEACHER);
        NestRefreshLayout refresh = klass.getCourseFragment().getView().findViewById(R.id.nrl_fragment_course_package_course);
        // With the server stopped, the refresh request fails, and the layout must still leave its
        // refreshing state.
        app.server.stop(); // no network
        Screens.pullDown(refresh);
        Screens.waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void pictureCoursewarePageGetsSignedParametersAndTakesNotes() throws Exception {
        String classId = classWithStudent();
        String english = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        ClassCoursePackageKtActivity klass = openClass(TEACHER);
        View item = row(courseList(klass), "Unit 1 词汇图解");
        item.findViewById(R.id.ll_item_course_event_content).performClick();
        WebViewActivity page = app.next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // A picture item opens one fixed page on the server rather than a URL of its own; the
        // item's data reaches the page later, through JavaScript.
        assertEquals(app.server.url() + "h5/techer/courseware.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Unit 1 词汇图解", text(page, R.id.title_text));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // Robolectric fetches no page: it only tells it loaded
        String call = shadowOf(web).getLastEvaluatedJavascript(); // the bridge hands the page its parameters
        // The evaluated call must name the page's function and carry the packet id and a
        // signature.
        assertTrue(call, call.contains("activityDetailsUpData") && call.contains(english) && call.contains("sign"));

        type(page, R.id.et_activity_web_input, "图解记单词");
        click(page, R.id.tv_activity_web_send);
        // The sourceId of the picture item, read from the adapter, keys the note lookup below.
        String sourceId = klass.getCourseFragment().getMAdapter().getItem(1).subjects.get(1).subjectSource.get(0).sourceId;
        // The input empties once the note is sent, which marks the end of the request.
        Screens.waitUntil(() -> "".equals(text(page, R.id.et_activity_web_input)));
        // The note is fetched straight from the service and must hold the text that was typed.
        assertEquals("图解记单词", ApiUtil.createDefaultApi(ClassCourseService.class)
                .getCoursewareNote(TEACHER, "20101", english, sourceId).toBlocking().single().getResultInfo().get(0).noteContent);
    }

    // ---- helpers ----

    /** A teacher's class with one student passed into it; its classId. */
    private String classWithStudent() {
        String classId = Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        return classId;
    }

    /** Logs in from the app's start (after logging out whoever was in) and taps the first row of the home list. */
    private ClassCoursePackageKtActivity openClass(String phone) throws Exception {
        UserManager.getInstance().remove();
        MyApp.removeUser();
        app.logIn(phone, PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> list.getAdapter().getCount() > 0);
        // The row is built fresh by the adapter, not taken from the laid-out children, so it
        // exists before layout; its click listeners come from that same adapter.
        View row = list.getAdapter().getView(0, null, list);
        // A teacher's row and a student's row take the click on different containers, chosen here
        // by whether the phone is TEACHER's.
        row.findViewById(TEACHER.equals(phone) ? R.id.rl_item_activity_home_class : R.id.rl_item_activity_home_student).performClick();
        ClassCoursePackageKtActivity klass = app.next(ClassCoursePackageKtActivity.class);
        Screens.waitUntil(() -> klass.getCourseFragment().getCustomerPacketDirectoryDetailModel() != null);
        return klass;
    }

    private static ListView courseList(ClassCoursePackageKtActivity klass) {
        // The course tab's list, looked up through its fragment's view.
        return klass.getCourseFragment().getView().findViewById(R.id.lv_fragment_course_package_course);
    }

    /** The row showing text in the list (a chapter, or an item with its swipe-out buttons), or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = withText(list.getAdapter().getView(i, null, list), text);
            if (found != null) return (View) found.getParent().getParent();
        }
        return null;
    }

    /** The list's row (as its adapter makes it) that shows text, or null. */
    private static View listRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) return row;
        }
        return null;
    }

    /** The state icon of an item row: the "sent" badge or the plain arrow. */
    private static int state(View item) {
        return shadowOf(((ImageView) item.findViewById(R.id.iv_item_course_event_content_state)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends down, move and up with one timestamp, shifting y from 10 to 10 + dy; a dy of -1000
     * ends at -990, far above the view.
     */
    private static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }
}
