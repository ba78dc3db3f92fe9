/*
 * Robolectric tests that drive the class screen's homework tab as the teacher and as students,
 * against the server held by the Screens rule. Each test first builds a class through
 * InClass.with, which must run before start, answer, finish or exerciseId because those use its
 * classId and packetId. It then logs in and walks from the home list to the class screen, and
 * finds homework rows by their title text. The private helpers turn the end-time dialog's wheels,
 * or read back the end time, icon resource or names that rows show. Every check waits with
 * Screens.waitUntil, because the screens fill in from asynchronous requests.
 */
package com.dorronor.qicourse.main.home.classPackage;

import static com.dorronor.qicourse.main.home.classPackage.InClass.DRILL;
import static com.dorronor.qicourse.main.home.classPackage.InClass.S1;
import static com.dorronor.qicourse.main.home.classPackage.InClass.S2;
import static com.dorronor.qicourse.main.home.classPackage.InClass.S3;
import static com.dorronor.qicourse.main.home.classPackage.InClass.TEST;
import static com.dorronor.qicourse.main.home.classPackage.InClass.clickInDialog;
import static com.dorronor.qicourse.main.home.classPackage.InClass.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.ExercisesStatisticsActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.PerformanceListKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.StatisticsStudentActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.activitys.UnfinishedPeopleKtActivity;
import com.dorronor.qicourse.main.left.message.MessageListKtActivity;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.views.MyWheelView;

import android.support.design.widget.TabLayout;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The homework tab of the class screen and its statistics, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    /**
     * Each test reaches the server, log-in and activity stepping through this rule.
     */
    @Rule
    public final Screens app = new Screens();

    @Test
    public void teacherStartsChangesStopsAndRecallsPacketsAndStudentSeesThosePushed() throws Exception {
        InClass in = new InClass(app).with(S1);
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_third);
        // The empty push status selects the page that lists every packet, whatever its status.
        View all = InClass.homeworkPage(clazz, "");

        row(all, TEST).findViewById(R.id.iv_item_course_event_content_first).performClick();
        clickInDialog(R.id.ll_dialog_set_time); // 设置结束时间并开始
        // For example, pickEnd(1, 9, 5) returns the date wheel's text followed by 09:05, which is
        // the text the row should show once the packet starts.
        String tomorrow = pickEnd(1, 9, 5);
        clickInDialog(R.id.tv_dialog_select_end_date_right);
        Screens.waitUntil(() -> endTime(all, TEST).equals(tomorrow));

        row(all, TEST).findViewById(R.id.iv_item_course_event_content_second).performClick(); // 修改结束时间
        String later = pickEnd(3, 20, 30);
        clickInDialog(R.id.tv_dialog_select_end_date_right);
        Screens.waitUntil(() -> endTime(all, TEST).equals(later));
        // The same page object is read after the pull, so the end time must come back from the
        // server's list and not only from the row's earlier local update.
        AbsRefreshLayout refresh = all.findViewById(R.id.nrl_fragment_recreate_child_refresh);
        Screens.pullDown(refresh); // listed again by the server
        // Waiting for the refresh to finish as well as for the text stops a stale row from passing
        // the check before the reload.
        Screens.waitUntil(() -> !refresh.isRefreshing() && endTime(all, TEST).equals(later));

        row(all, DRILL).findViewById(R.id.iv_item_course_event_content_first).performClick();
        clickInDialog(R.id.ll_dialog_start); // 立即开始
        // The check tests only the text's prefix, so any text that follows it on the state label
        // is ignored.
        Screens.waitUntil(() -> ((TextView) row(all, DRILL).findViewById(R.id.tv_item_course_event_content_state)).getText().toString().startsWith("已开始"));

        row(all, TEST).findViewById(R.id.iv_item_course_event_content_third).performClick(); // 终止
        clickInDialog(R.id.positiveButton);
        // After the packet is stopped, the state icon is created from status_yjs.
        Screens.waitUntil(() -> image(row(all, TEST), R.id.iv_item_course_event_content_state) == R.drawable.status_yjs);

        row(all, TEST).findViewById(R.id.iv_item_course_event_content_first).performClick(); // 撤回
        clickInDialog(R.id.positiveButton);
        // A recalled packet shows the play icon again, the same one an unstarted packet shows in
        // the last test.
        Screens.waitUntil(() -> image(row(all, TEST), R.id.iv_item_course_event_content_first) == R.drawable.event_play);

        InClass.logOut(); // the student's home counts the homework open to him, and a message opens it
        app.logIn(S1, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        // The count is 1 because DRILL is still running and TEST was recalled.
        Screens.waitUntil(() -> Screens.withText(home.getWindow().getDecorView(), "未完成作业 1") != null);
        View news = home.getHeadBar().getRightTextView(); // 消息
        Screens.tap(news);
        View messages = app.next(MessageListKtActivity.class).getWindow().getDecorView();
        Screens.waitUntil(() -> Screens.withText(messages, "新作业：" + DRILL) != null);
        ((View) Screens.withText(messages, "新作业：" + DRILL).getParent()).performClick();
        // The lambda cannot assign a local variable, so the intent it reads is kept in this
        // one-element array; getNextStartedActivity consumes each intent it returns.
        Intent[] opened = new Intent[1];
        Screens.waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        // The message carries the packet model, whose sourceId must match the id the service lists
        // for DRILL.
        assertEquals(in.exerciseId(DRILL), ((CoursePackageSectionContentModel) opened[0].getSerializableExtra("itemModel")).sourceId);

        View pushed = InClass.homeworkPage(in.studentOpens(S1, R.id.tv_item_activity_home_student_operation), "");
        row(pushed, DRILL);
        // withText returns null when no view shows the title, so TEST is absent from the student's
        // list.
        assertNull(Screens.withText(pushed, TEST)); // recalled: no longer pushed
    }

    @Test
    public void aPullWhoseRequestFailsStopsRefreshing() throws Exception {
        ClassCoursePackageKtActivity clazz = new InClass(app).with(S1).teacherOpens(R.id.tv_activity_bottom_btn_third);
        AbsRefreshLayout refresh = InClass.homeworkPage(clazz, "").findViewById(R.id.nrl_fragment_recreate_child_refresh);
        // With the server stopped the pull's request fails, and the layout must still leave its
        // refreshing state.
        app.server.stop(); // no network
        Screens.pullDown(refresh);
        Screens.waitUntil(() -> !refresh.isRefreshing());
    }

    /**
     * The right answers are A,B,C, so S1's A,C,A scores 10 and S2 scores 30, which gives an
     * average of 20.0 and a maximum of 30. On question 2 S1 is the only one wrong, one of two
     * submitters or 50%, and S3, who never submitted, counts as unanswered.
     */
    @Test
    public void statisticsShowTheAnswersAndLeadToPerformanceAndUnfinished() throws Exception {
        InClass in = new InClass(app).with(S1, S2, S3);
        in.start(TEST);
        in.answer(S1, TEST, "A,C,A");
        in.answer(S2, TEST, "A,B,C");
        in.finish(TEST);

        View all = InClass.homeworkPage(in.teacherOpens(R.id.tv_activity_bottom_btn_third), "");
        row(all, TEST).findViewById(R.id.ll_item_course_event_content).performClick();
        ExercisesStatisticsActivity statistics = app.next(ExercisesStatisticsActivity.class);
        Screens.waitUntil(() -> "提交人数: 2".equals(Screens.text(statistics, R.id.tv_exercises_statistics_sum)));
        assertEquals("平均分: 20.0", Screens.text(statistics, R.id.tv_exercises_statistics_avg));
        assertEquals("最高分: 30", Screens.text(statistics, R.id.tv_exercises_statistics_max));
        assertNotNull(Screens.withText(statistics.findViewById(R.id.lv_exercises_statistics), "第2题  错误1人  错误率50%  未答1人"));

        Screens.click(statistics, R.id.tv_exercises_statistics_performance);
        PerformanceListKtActivity performance = app.next(PerformanceListKtActivity.class);
        RecyclerView rows = performance.findViewById(R.id.rl_performancelist);
        // The first tab orders by student number (S1 then S2), and the second tab orders by score
        // (S2's 30 before S1's 10).
        Screens.waitUntil(() -> names(rows, R.id.tv_item_performancelist__name).equals(Arrays.asList("王0011", "王0012"))); // by student number
        ((TabLayout) performance.findViewById(R.id.tb_performancelist)).getTabAt(1).select();
        Screens.waitUntil(() -> names(rows, R.id.tv_item_performancelist__name).equals(Arrays.asList("王0012", "王0011"))); // by score

        // The statistics activity is still on the stack under the performance list, so its view
        // can still be clicked.
        Screens.click(statistics, R.id.tv_exercises_statistics_unfinished);
        UnfinishedPeopleKtActivity unfinished = app.next(UnfinishedPeopleKtActivity.class);
        RecyclerView people = unfinished.findViewById(R.id.rv_unfinishedpeople);
        Screens.waitUntil(() -> names(people, R.id.tv_item_unfinishedpeople_name).equals(Arrays.asList("王0013")));

        View mine = InClass.homeworkPage(in.studentOpens(S1, R.id.tv_item_activity_home_student_operation), "");
        row(mine, TEST).findViewById(R.id.ll_item_course_event_content).performClick();
        StatisticsStudentActivity own = app.next(StatisticsStudentActivity.class);
        // From S1's point of view, one of three is right (33%), and 10 is second of the three
        // class members.
        Screens.waitUntil(() -> Screens.withText(own.getWindow().getDecorView(), "得分: 10/30") != null);
        View shown = own.getWindow().getDecorView();
        assertNotNull(Screens.withText(shown, "答对1题  答错2题  正确率33%"));
        assertNotNull(Screens.withText(shown, "排名: 2/3"));
        assertNotNull(Screens.withText(shown, "1. " + TEST + " 第1题  ✓"));
        assertNotNull(Screens.withText(shown, "2. " + TEST + " 第2题  ✗"));
    }

    @Test
    public void anEndTimeNotLaterThanNowIsRefusedAndAStudentWithoutAnswersGetsNoStatistics() throws Exception {
        InClass in = new InClass(app).with(S1);
        in.start(TEST);
        in.finish(TEST);
        View all = InClass.homeworkPage(in.teacherOpens(R.id.tv_activity_bottom_btn_third), "");
        row(all, DRILL).findViewById(R.id.iv_item_course_event_content_first).performClick();
        clickInDialog(R.id.ll_dialog_set_time);
        // pickEnd is not called here, so the wheels stay at the current time, which the dialog
        // refuses with a toast. The packet stays unstarted, shown by the play icon.
        clickInDialog(R.id.tv_dialog_select_end_date_right); // the wheels stand at now
        assertEquals("截止时间不能小于当前时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.event_play, image(row(all, DRILL), R.id.iv_item_course_event_content_first));

        View mine = InClass.homeworkPage(in.studentOpens(S1, R.id.tv_item_activity_home_student_operation), "");
        row(mine, TEST).findViewById(R.id.ll_item_course_event_content).performClick();
        app.next(StatisticsStudentActivity.class);
        // S1 never submitted TEST, so the statistics screen shows a toast instead of numbers.
        Screens.waitUntil(() -> ShadowToast.showedToast("您未提交该作业，暂无统计"));
    }

    /** Turns the end-time wheels of the dialog on top to today + days, hour:minute; that time as a row shows it. */
    private static String pickEnd(int days, int hour, int minute) {
        // The date wheel is kept in a variable so that its selected text can be read back after
        // setDefault moves it by days.
        MyWheelView date = ShadowDialog.getLatestDialog().findViewById(R.id.wv_dialog_select_end_date_date);
        date.setDefault(days);
        ((MyWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_dialog_select_end_date_hour)).setDefault(hour + " 时");
        ((MyWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_dialog_select_end_date_minu)).setDefault(minute + " 分");
        // Hour and minute are zero-padded to two digits, the way the row formats them.
        return String.format("%s %02d:%02d", date.getSelectedText(), hour, minute);
    }

    private static String endTime(View page, String title) {
        return ((TextView) row(page, title).findViewById(R.id.tv_item_course_end_time)).getText().toString();
    }

    /**
     * Robolectric records which resource each drawable was created from, so rows can be compared
     * with R.drawable ids.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only the RecyclerView's attached children are read, top to bottom, so rows scrolled off
     * screen are missed.
     */
    static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return names;
    }
}
