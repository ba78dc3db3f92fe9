/*
 * Robolectric tests that drive the class screen from the app's start against the test server held
 * by the Screens rule. Each test builds a class with InClass, sets up scores or a sign-in through
 * InClass or direct ClassMemberService calls, then opens screens as the teacher or a student and
 * checks what they show. Screens.waitUntil runs the main looper until its condition holds, which
 * lets server replies reach the views. app.next returns the activity the last action started. The
 * helpers rowAt and popup reach a ListView row and an item of the teacher's member popup.
 */
package com.dorronor.qicourse.main.home.classPackage;

import static com.dorronor.qicourse.main.home.classPackage.InClass.S1;
import static com.dorronor.qicourse.main.home.classPackage.InClass.S2;
import static com.dorronor.qicourse.main.home.classPackage.InClass.TEACHER;
import static com.dorronor.qicourse.main.home.classPackage.InClass.TEST;
import static com.dorronor.qicourse.main.home.classPackage.InClass.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.main.home.addClasses.CreateInviteCodeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.MemberStudentActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.AmendSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.ApplyActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.SetSignActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.SignResultActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.StudentInfoActivity;
import com.dorronor.qicourse.main.web.WebViewActivity;
import com.dorronor.qicourse.service.ClassMemberService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The class screen's members tab (teacher), a student's record, a student's own statistics ("我的"), sign-in and the
 * exam tab, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh Screens
     * rule.
     */
    @Rule
    public final Screens app = new Screens();

    @Test
    public void membersTabRanksTheClassUnderItsScoresAndItsPopupLeadsOn() throws Exception {
        // Only S1 signs in and only S2 answers the test, so each student's score comes from one
        // source and the figures below can tell them apart.
        InClass in = new InClass(app).with(S1, S2);
        in.signIn("1234", S1);
        in.start(TEST);
        in.answer(S2, TEST, "A,B,C");
        in.finish(TEST);
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        ListView list = clazz.findViewById(R.id.lv_course_package_member);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3); // the score header and two members
        Screens.waitUntil(() -> !Screens.text(clazz, R.id.tv_course_package_member_peoplenumber).isEmpty()); // its figures come apart
        assertEquals("班级成员(2)", clazz.getCenterTextView().getText().toString());
        assertEquals("共2人", Screens.text(clazz, R.id.tv_course_package_member_peoplenumber));
        // The average of the two members' totals: (2 + 30) / 2 = 16.0.
        assertEquals("16.0", Screens.text(clazz, R.id.tv_course_package_member_grade));
        assertEquals("50%", Screens.text(clazz, R.id.tv_course_package_member_fail_ratio)); // 王0011: 2 of 32
        assertEquals("50%", Screens.text(clazz, R.id.tv_course_package_member_excellent_ratio)); // 王0012: 30 of 32
        // Row 0 is the score header, so row 1 is the first member. 王0012, with 30, comes before
        // 王0011, with 2, so the rows run from the highest total down.
        assertEquals("王0012", ((TextView) rowAt(list, 1).findViewById(R.id.tv_item_course_name)).getText().toString());
        assertEquals("30", ((TextView) rowAt(list, 1).findViewById(R.id.tv_item_course_total)).getText().toString());
        // Row 2 is 王0011, whose only points are the 2 from the sign-in, shown in the behaviour
        // column.
        assertEquals("2", ((TextView) rowAt(list, 2).findViewById(R.id.tv_item_course_behavior)).getText().toString());

        // Each popup call opens the popup afresh from the header and taps one item, and app.next
        // checks the screen that item starts.
        popup(clazz, R.id.tv_popupwindow_member_invite);
        app.next(CreateInviteCodeKtActivity.class);
        popup(clazz, R.id.tv_popupwindow_member_apply);
        app.next(ApplyActivity.class);
        popup(clazz, R.id.tv_popupwindow_member_sign);
        app.next(SetSignActivity.class);
        popup(clazz, R.id.tv_popwindow_score_rule);
        app.next(WebViewActivity.class);
    }

    @Test
    public void teacherSeesAStudentsRecordAndDeletesTheMember() throws Exception {
        // Here no one answers a test, so S1's sign-in is the only score in the class.
        InClass in = new InClass(app).with(S1, S2);
        in.signIn("1234", S1);
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        ListView list = clazz.findViewById(R.id.lv_course_package_member);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 3);
        // Position 1 skips the header row, and the first member row is S1, the only one with
        // points.
        list.performItemClick(rowAt(list, 1), 1, 0);
        StudentInfoActivity record = app.next(StudentInfoActivity.class);
        assertEquals("王0011", record.getCenterTextView().getText().toString());
        // The record's total of 2 is the sign-in alone, listed as a 签到 row worth +2.
        assertEquals("2", Screens.text(record, R.id.tv_member_studentinfo_total));
        View rows = record.findViewById(R.id.lv_member_studentinfo);
        Screens.waitUntil(() -> Screens.withText(rows, "签到") != null);
        assertNotNull(Screens.withText(rows, "+2"));

        // Deleting finishes the record screen. The server is then asked directly, and it reports
        // one student left in the class.
        Screens.click(record, R.id.tv_member_studentinfo_delete);
        Screens.waitUntil(record::isFinishing);
        assertEquals("删除成员成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", InClass.ok(ApiUtil.createDefaultApi(ClassMemberService.class).getClassScoreTotal(TEACHER, "20101", in.classId, in.packetId)).sudentTotal);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps at its width as on a device
    public void studentSeesOwnStatisticsAndAWaitingSignIn() throws Exception {
        InClass in = new InClass(app).with(S1, S2);
        // Both students sign in, so each has 2 behaviour points. S1's answer is worth 20 (the job
        // figure below), which gives S1 22 and S2 2.
        in.signIn("1234", S1, S2);
        in.start(TEST);
        in.answer(S1, TEST, "A,B,A");
        in.finish(TEST);
        // A second sign-in is started with its own number, so the student's statistics screen
        // shows a sign-in still waiting.
        InClass.ok(ApiUtil.createDefaultApi(ClassMemberService.class).setStudentSign(TEACHER, "20101", in.classId, "5678"));
        ClassCoursePackageKtActivity clazz = in.studentOpens(S1, R.id.rl_item_activity_home_student);
        Screens.click(clazz, R.id.tv_activity_bottom_btn_forth);
        MemberStudentActivity mine = app.next(MemberStudentActivity.class);
        // 22 is the 2 behaviour points plus the 20 test points. The average below is (22 + 2) / 2
        // = 12.0.
        Screens.waitUntil(() -> "22".equals(Screens.text(mine, R.id.tv_member_student_grade)));
        assertEquals("2", Screens.text(mine, R.id.tv_member_student_behavior));
        assertEquals("20", Screens.text(mine, R.id.tv_member_student_job));
        assertEquals("12.0", Screens.text(mine, R.id.tv_member_student_average));
        assertEquals("50%", Screens.text(mine, R.id.tv_member_student_pass_ratio)); // 22 of 32
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_member_student_sign).getVisibility());
        RecyclerView rows = mine.findViewById(R.id.lv_member_student);
        Screens.waitUntil(() -> Screens.withText(rows, "签到") != null); // the behaviour list, asked for with the totals

        // Tapping the job figure switches the list from behaviour rows to the test rows.
        Screens.click(mine, R.id.ll_member_student_job);
        Screens.waitUntil(() -> Screens.withText(rows, TEST) != null);
        assertNotNull(Screens.withText(rows, "+20"));
        // The list holds one row, and its height must match the bottom of that row. In native
        // graphics mode, a row whose text wraps would make this differ from a fixed guess.
        assertEquals(rows.getChildAt(0).getBottom(), rows.getMeasuredHeight()); // as tall as its row, measured at the list's width
    }

    @Test
    public void teacherStartsASignInStudentsSignAndTheTeacherEndsAndAmendsIt() throws Exception {
        InClass in = new InClass(app).with(S1, S2);
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        popup(clazz, R.id.tv_popupwindow_member_sign);
        SetSignActivity set = app.next(SetSignActivity.class);
        // A two-digit number is refused with a toast and does not start the sign-in.
        InClass.typeCode(set.findViewById(R.id.vertification_code), "24");
        Screens.click(set, R.id.tv_activity_setsign_start);
        assertEquals("请设置正确的签到数字", ShadowToast.getTextOfLatestToast());
        InClass.typeCode(set.findViewById(R.id.vertification_code), "2468");
        Screens.click(set, R.id.tv_activity_setsign_start);
        // Once the sign-in has started, the hint shows its start time and the layout
        // ll_activity_setsign_u is gone.
        Screens.waitUntil(() -> Screens.text(set, R.id.tv_activity_setsign_hint).startsWith("开始时间："));
        assertEquals(View.GONE, set.findViewById(R.id.ll_activity_setsign_u).getVisibility());

        ClassCoursePackageKtActivity student = in.studentOpens(S1, R.id.rl_item_activity_home_student);
        // For a student, the head bar's right text opens the same SetSignActivity to enter the
        // number.
        View signIn = student.getHeadBar().getRightTextView(); // 签到
        Screens.tap(signIn);
        SetSignActivity sign = app.next(SetSignActivity.class);
        // A wrong number gives 签到失败 and keeps the screen open. The teacher's 2468 then succeeds
        // and finishes it.
        InClass.typeCode(sign.findViewById(R.id.vertification_code), "1357");
        Screens.click(sign, R.id.tv_activity_setsign_start);
        Screens.waitUntil(() -> ShadowToast.showedToast("签到失败"));
        InClass.typeCode(sign.findViewById(R.id.vertification_code), "2468");
        Screens.click(sign, R.id.tv_activity_setsign_start);
        Screens.waitUntil(sign::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // The teacher reopens the class. Because the sign-in is still on, the popup's sign item
        // opens the running one, where it can be ended.
        clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        popup(clazz, R.id.tv_popupwindow_member_sign);
        SetSignActivity running = app.next(SetSignActivity.class); // the sign-in still on
        Screens.click(running, R.id.tv_activity_setsign_end);
        SignResultActivity results = app.next(SignResultActivity.class);
        RecyclerView rows = results.findViewById(R.id.rv_sign_result);
        // S1 signed and S2 did not, in that order. Tapping the second row's state opens the amend
        // screen for S2.
        Screens.waitUntil(() -> HomeworkJobsTest.names(rows, R.id.tv_item_sign_result_state).equals(Arrays.asList("已签到", "未签到")));
        rows.getChildAt(1).findViewById(R.id.tv_item_sign_result_state).performClick();
        AmendSignActivity amend = app.next(AmendSignActivity.class);
        Screens.click(amend, R.id.tv_amend_sign_confirm);
        // Confirming before a state is picked only shows a toast.
        assertEquals("您还未选择修改状态", ShadowToast.getTextOfLatestToast());
        Screens.click(amend, R.id.rl_amend_sign_sign);
        Screens.click(amend, R.id.tv_amend_sign_confirm);
        app.back(amend, results);
        // After S2 is amended to signed and the screen goes back, the result list reloads with
        // both rows signed.
        Screens.waitUntil(() -> HomeworkJobsTest.names(rows, R.id.tv_item_sign_result_state).equals(Arrays.asList("已签到", "已签到")));
    }

    @Test
    public void aRunningSignInOpenedAgainShowsItsNumber() throws Exception {
        InClass in = new InClass(app).with(S1);
        // The sign-in is started through the API before any screen opens, so the teacher meets it
        // already running.
        InClass.ok(ApiUtil.createDefaultApi(ClassMemberService.class).setStudentSign(TEACHER, "20101", in.classId, "1357"));
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        popup(clazz, R.id.tv_popupwindow_member_sign);
        SetSignActivity running = app.next(SetSignActivity.class);
        assertEquals(View.VISIBLE, running.findViewById(R.id.tv_activity_setsign_number).getVisibility());
        assertEquals("1357", Screens.text(running, R.id.tv_activity_setsign_number));
    }

    @Test
    public void anAbandonedSignInLeavesNothingToSign() throws Exception {
        InClass in = new InClass(app).with(S1);
        InClass.ok(ApiUtil.createDefaultApi(ClassMemberService.class).setStudentSign(TEACHER, "20101", in.classId, "1111"));
        ClassCoursePackageKtActivity clazz = in.teacherOpens(R.id.tv_activity_bottom_btn_forth);
        popup(clazz, R.id.tv_popupwindow_member_sign);
        SetSignActivity running = app.next(SetSignActivity.class);
        // Abandoning asks for confirmation in a dialog. Only its positive button ends the sign-in
        // and finishes the screen.
        Screens.click(running, R.id.tv_activity_setsign_abandon);
        clickInDialog(R.id.positiveButton);
        Screens.waitUntil(running::isFinishing);

        ClassCoursePackageKtActivity student = in.studentOpens(S1, R.id.rl_item_activity_home_student);
        View signIn = student.getHeadBar().getRightTextView(); // 签到
        // With the sign-in abandoned, the student's sign-in button finds nothing to sign and shows
        // a toast.
        Screens.tap(signIn);
        Screens.waitUntil(() -> ShadowToast.showedToast("当前没有可操作的签到!"));
    }

    @Test
    public void examTabListsItsEntriesByTab() throws Exception {
        // A class with no students is enough, since the exam tab lists the packet's entries.
        ClassCoursePackageKtActivity clazz = new InClass(app).with().teacherOpens(R.id.tv_activity_bottom_btn_exam);
        assertEquals("考试", clazz.getCenterTextView().getText().toString());
        RecyclerView rows = clazz.findViewById(R.id.rv_exam);
        // The first tab lists 10 entries. Tab 1 (未开始) holds a subset of 8.
        Screens.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertNotNull(Screens.withText(rows, "测试1"));
        ((TabLayout) clazz.findViewById(R.id.tb_exam)).getTabAt(1).select(); // 未开始
        Screens.waitUntil(() -> rows.getAdapter().getItemCount() == 8);
    }

    /** The list's row at that position, scrolled into view. */
    private static View rowAt(ListView list, int position) {
        // setSelection scrolls the row into view. The ListView only keeps child views for the
        // visible rows, so the wait makes sure the row is among them.
        list.setSelection(position);
        Screens.waitUntil(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        // The child index is counted from the first visible row, not from the adapter's start.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The teacher's member popup (the header's right image), then one of its items. */
    private static void popup(ClassCoursePackageKtActivity clazz, int item) {
        // fl_right is the header's right image, which opens the popup.
        clazz.findViewById(R.id.fl_right).performClick();
        // A condition that is always true just runs the main looper once, so the popup gets shown.
        Screens.waitUntil(() -> true);
        // Robolectric's shadow application records the last PopupWindow shown, which is how the
        // popup's content is reached.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        // Lets the click's new activity start before the caller's app.next.
        Screens.waitUntil(() -> true);
    }
}
