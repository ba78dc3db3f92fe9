/*
 * Robolectric tests drive the app's home page, class lists, course home, last-lesson rating pop-up
 * and notices through real screens, against the server field inherited from StandInTest. Each test
 * registers and logs in a student through the shared helpers, then finds views by the exact text
 * they show. To find that text it walks the view tree and lays out RecyclerViews at a fixed size
 * so their rows exist. Results are checked on screen and, where the app sends data, read back
 * through HomeCalls or ApiManager. The helpers student, listed, find and tapGrid are
 * package-visible so that LiveJobsTest can reuse them.
 */
package com.zaldaza.cloudclass.university.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaldaza.cloudclass.server.CloudclassServer;
import com.zaldaza.cloudclass.server.HomeCalls;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.badge.BadgeManager;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.IndexGridItem;
import com.zaldaza.cloudclass.university.model.StuVO;
import com.zaldaza.cloudclass.university.ui.base.HtmlActivity;
import com.zaldaza.cloudclass.university.ui.book.BookDetailActivity;
import com.zaldaza.cloudclass.university.ui.classroom.ClassDialog;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.interaction.ClassMembersActivity;
import com.zaldaza.cloudclass.university.ui.classroom.notify.NoticeActivity;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankingInfoActivity;
import com.zaldaza.cloudclass.university.ui.live.ConsultationActivity;
import com.zaldaza.cloudclass.university.ui.live.LiveListActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.ui.main.OrgInfoActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.logIn;
import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.title;
import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.register;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.text;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, classes, course home, class message and notices, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends StandInTest {

    /**
     * Phone number every test in this class registers or logs in with; LiveJobsTest uses a
     * different one.
     */
    private static final String PHONE = "13800000002";

    /** A student of 第一学院 on the main screen; the pop-up of the last lesson's rating is closed. */
    static MainActivity student(CloudclassServer server, String phone) {
        // Org code 10001 is the organisation whose data carries classes, banners and a last lesson
        // to rate. The test without classes registers under 10002 instead.
        register(server, phone, "10001", "张三", "123456");
        MainActivity main = logIn(phone, "123456");
        // For this account the rating pop-up opens after login (see
        // theLastLessonsPopUpSendsTheTeachersRatingOnce), so it is closed before the main screen
        // is returned.
        ClassDialog dialog = open(ClassDialog.class);
        click(dialog, R.id.view_close);
        return main;
    }

    /** Taps the row (or the item) that shows this text. */
    private static void tap(View root, String text) {
        // find returns null when no TextView shows exactly this text, and the climb below would
        // then throw a NullPointerException.
        View view = find(root, text);
        // Climbs from the TextView to the first clickable ancestor. It also stops at a direct
        // child of a RecyclerView, so a row that is not marked clickable is still the view
        // clicked.
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The condition is always true; the call is kept only to give waitFor a turn after the
        // click.
        waitFor(() -> true);
    }

    /** Whether a row of a list on the screen shows this text, each list laid out at full length. */
    static boolean listed(Activity screen, String text) {
        // Starts from the decor view, so every list in the activity's window is searched.
        return listed(screen.getWindow().getDecorView(), text);
    }

    static boolean listed(View view, String text) {
        // A RecyclerView binds only as many rows as fit the space it is laid out in. It is
        // measured and laid out at 480x4000 px before its rows are searched, so rows beyond that
        // height are never found.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 4000);
            return find(view, text) != null;
        }
        // Only text inside some RecyclerView counts. A plain TextView elsewhere on the screen
        // never makes this true, which is why tests use shows for headers.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listed(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static View find(View view, String text) {
        // Whole-text, exact match, and the first hit in depth-first child order wins. Hidden views
        // are searched too, unlike LiveJobsTest.find.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the home grid's entry of this name. */
    static void tapGrid(MainActivity main, String name) {
        // The adapter's items are IndexGridItem objects, so the name is read from the data, not
        // from the cell's text.
        GridView grid = main.findViewById(R.id.grid_view_pager);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((IndexGridItem) grid.getAdapter().getItem(i)).getName().equals(name)) {
                // Every item with a matching name is clicked, not only the first. Child i is the
                // cell at visible index i, which matches position i only while the grid shows its
                // items from position 0.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        waitFor(() -> true);
    }

    @Test
    public void homePageShowsTheOrganisationsBannersGridBadgesAndPage() {
        MainActivity main = student(server, PHONE);
        // Waits until the organisation name appears, which shows the home data has loaded.
        waitFor(() -> shows(main, "第一学院"));
        // The ad area's first child is the banner ViewPager, and the server's data gives it two
        // pages.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.view_page_ad)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // two notices not read yet: the badge by the message icon
        waitFor(() -> main.findViewById(R.id.org_badge).getVisibility() == View.VISIBLE);

        // 任务 carries the number of tasks to do once the exam calls have handed them out
        for (String item : new String[]{"任务", "直播", "签到", "活动"}) {
            // An entry may carry the unfinished-work count in brackets, e.g. "任务 (3)" when three
            // tasks are open, so either form passes.
            assertTrue(item, shows(main, item) || shows(main, item + " (" + BadgeManager.getInstance().getUnfinishWorkNum() + ")"));
        }
        tapGrid(main, "直播");
        assertEquals("直播", title(open(LiveListActivity.class)));

        click(main, R.id.text_org_name);
        OrgInfoActivity org = open(OrgInfoActivity.class);
        // OrgInfoActivity receives the relative file path. HtmlActivity receives that path with
        // something before it, hence the endsWith check.
        assertEquals("files/org10001.html", org.getIntent().getStringExtra("url"));
        HtmlActivity page = open(HtmlActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("files/org10001.html"));
    }

    @Test
    public void theOrganisationsNameOpensNothingWhileItsInfoIsNotLoaded() {
        MainActivity main = student(server, PHONE);
        waitFor(() -> shows(main, "第一学院"));
        // the session holds no org info, as when its file failed to load
        UserSession.setOrgInfo(null);
        click(main, R.id.text_org_name);
        // Drains every activity started so far, including those started by login, and checks that
        // none of them is OrgInfoActivity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(OrgInfoActivity.class.getName()));
        }
    }

    @Test
    public void myClassesAndTheBoughtNetCourses() {
        MainActivity main = student(server, PHONE);
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The classes tab's lists load asynchronously, so the check polls until both classes are
        // bound.
        waitFor(() -> listed(main, "高等数学一班") && listed(main, "大学英语直播班"));
        assertTrue(shows(main, "已报课程"));
        assertTrue(shows(main, "已购网课"));
        // Tapping the class row opens its course home, whose title is the class name.
        tap(main.getWindow().getDecorView(), "高等数学一班");
        CourseContentListActivity course = open(CourseContentListActivity.class);
        assertEquals("高等数学一班", title(course));
        // its chapters, with what is learnt, and its book in the toolbar
        waitFor(() -> shows(course, "课程目录（已完成：1/总节数：3）"));
        assertTrue(listed(course, "第二章 导数"));
        Toolbar toolbar = course.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_book).isVisible());
        // The book action is clicked through the activity's shadow, not through the toolbar's
        // view.
        shadowOf(course).clickMenuItem(R.id.action_book);
        open(BookDetailActivity.class);

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second page of the view pager lists the bought net courses.
        waitFor(() -> listed(main, "新生入学指导"));
        tap(main.getWindow().getDecorView(), "新生入学指导");
        HtmlActivity page = open(HtmlActivity.class);
        // A net course opens its page at the server's URL followed by course/<id>.html.
        assertEquals(server.url() + "course/1.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aStudentOfAnOrganisationWithoutClassesOrNetSchoolSeesNone() {
        // This goes through register and logIn directly, not student, so no rating pop-up is
        // closed here.
        register(server, PHONE, "10002", "张三", "123456");
        MainActivity main = logIn(PHONE, "123456");
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // Org 10002 has no classes, so the empty-list text shows. The net-course header is absent
        // while the class header stays.
        waitFor(() -> shows(main, "没有班级数据"));
        assertFalse(shows(main, "已购网课"));
        assertTrue(shows(main, "已报课程"));
    }

    @Test
    public void classPickerOpensTheCourseHomeWithChaptersTimetableMembersRankingBooksAndConsultation() {
        MainActivity main = student(server, PHONE);
        tapGrid(main, "直播");
        LiveListActivity live = open(LiveListActivity.class);
        // The history action on the live list opens the class picker.
        shadowOf(live).clickMenuItem(R.id.action_history);
        ClassListActivity picker = open(ClassListActivity.class);
        waitFor(() -> listed(picker, "2026春季班 - 大学英语直播班"));
        // Only the live class is offered in the picker. The student's other class is left out.
        assertFalse(listed(picker, "2026春季班 - 高等数学一班"));
        tap(picker.getWindow().getDecorView(), "2026春季班 - 大学英语直播班");
        CourseContentListActivity course = open(CourseContentListActivity.class);
        // Choosing a class finishes the picker as the course home opens.
        assertTrue(picker.isFinishing());
        assertEquals("大学英语直播班", title(course));
        waitFor(() -> listed(course, "第一单元 听力") && listed(course, "第二讲 口语练习"));
        assertTrue(listed(course, "第一讲 听力入门"));
        // The header counts ended lessons against all lessons: 1 of 2 here.
        assertEquals("当前列表:(已结束直播数:1/总直播数:2)", text(course, R.id.text_class_schedule_title));
        assertTrue(shows(course, "班级人数:6人"));

        click(course, R.id.text_class_stuNum);
        ClassMembersActivity members = open(ClassMembersActivity.class);
        ListView list = members.findViewById(R.id.country_lvcountry);
        // Members arrive asynchronously, so the adapter is polled until all six are in.
        waitFor(() -> list.getAdapter().getCount() == 6);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 6; i++) names.append(((StuVO) list.getAdapter().getItem(i)).getStuName()).append(' ');
        // Names are read in adapter order, each followed by a space, so the expected string ends
        // with one.
        assertEquals("陈静 李娜 王芳 张伟 赵磊 张三 ", names.toString());

        // The course home stays open beneath the screens opened from it, so its views can still be
        // clicked.
        click(course, R.id.layout_class_rank);
        RankingInfoActivity ranking = open(RankingInfoActivity.class);
        waitFor(() -> shows(ranking, "陈静"));

        click(course, R.id.tvSignUp);
        ConsultationActivity consult = open(ConsultationActivity.class);
        assertEquals("招生办张老师", text(consult, R.id.text_teacher_name));
        assertEquals("010-10001", text(consult, R.id.text_telephone));
    }

    @Test
    public void theLastLessonsPopUpSendsTheTeachersRatingOnce() {
        register(server, PHONE, "10001", "张三", "123456");
        logIn(PHONE, "123456");
        // Login alone opens the pop-up for this account; student is not used here, so the dialog
        // is still showing.
        ClassDialog dialog = open(ClassDialog.class);
        assertEquals("课堂消息", text(dialog, R.id.text_title));
        assertEquals("李老师", text(dialog, R.id.text_teacher));
        assertEquals("大学英语直播班 - 第一讲 听力入门", text(dialog, R.id.text_class));
        click(dialog, R.id.button_send);
        // Sending with no rating is refused with a toast, and the dialog stays open.
        assertEquals("请先评价", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());

        ((RatingBar) dialog.findViewById(R.id.ratingBar_teaching_rank)).setRating(5);
        ((RatingBar) dialog.findViewById(R.id.ratingBar_logic_rank)).setRating(4);
        ((RatingBar) dialog.findViewById(R.id.ratingBar_content_rank)).setRating(3);
        ((TextView) dialog.findViewById(R.id.text_comment)).setText("讲得清楚");
        assertEquals("136", text(dialog, R.id.text_number));
        click(dialog, R.id.button_send);
        assertTrue(dialog.isFinishing());
        // The rating reaches the server after the dialog finishes, so the stored rating of this
        // student for lesson S2 is polled first.
        waitFor(() -> HomeCalls.of(server).rating(UserSession.getUser().getStuId(), "S2") != null);
        JSONObject rating = HomeCalls.of(server).rating(UserSession.getUser().getStuId(), "S2");
        assertEquals("讲得清楚", rating.getString("content"));
        // rank1, rank2 and rank3 follow the order of the teaching, logic and content bars set
        // above.
        assertEquals(5, rating.getIntValue("rank1"));
        assertEquals(4, rating.getIntValue("rank2"));
        assertEquals(3, rating.getIntValue("rank3"));

        // rated once: the next start shows no pop-up
        Screens.closeAll();
        MainActivity again = logIn(PHONE, "123456");
        waitFor(() -> shows(again, "第一学院"));
        // Drains all started activities and checks that none of them is the rating pop-up.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(ClassDialog.class.getName()));
        }
    }

    @Test
    public void noticesAreListedMarkedReadAndTheBadgeGoes() {
        MainActivity main = student(server, PHONE);
        // Two unread notices make the badge show once the count has loaded.
        waitFor(() -> main.findViewById(R.id.org_badge).getVisibility() == View.VISIBLE);
        click(main, R.id.image_message);
        NoticeActivity notices = open(NoticeActivity.class);
        assertEquals("公告", title(notices));
        waitFor(() -> listed(notices, "直播课调整") && listed(notices, "开学通知"));
        assertTrue(listed(notices, "教务处 2026-02-25 18:30:00"));
        // Opening the notice list is enough to hide the main screen's badge.
        assertEquals(View.GONE, main.findViewById(R.id.org_badge).getVisibility());

        // read on the server too: counting again keeps the badge away
        ApiManager.getInstance().getBadgeNum().toBlocking().single();
        // A count of 0 from a fresh server call shows both notices were marked read on the server,
        // not only hidden on screen.
        assertEquals(0, ApiManager.getInstance().getBadgeNum().toBlocking().single().getCount());
    }
}
