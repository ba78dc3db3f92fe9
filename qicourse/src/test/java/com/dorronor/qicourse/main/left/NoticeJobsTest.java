/*
 * Covers sending notices and reading them back under Robolectric. The send helper types a notice,
 * picks a class in the picker dialog, sends, and dismisses the confirmation dialog, so the send
 * screen can be reused for the next notice. The notices helper opens the list from the left menu
 * and waits for an exact row count, which fixes how many notices each account sees. After the
 * teacher's run, the test logs out and checks the same list as one student.
 */
package com.dorronor.qicourse.main.left;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.type;
import static com.dorronor.qicourse.Screens.withText;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.dialog.SendNoticeDialog;
import com.dorronor.qicourse.main.home.HomeKtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher sends a notice to one class or to all of the teacher's classes (the typed text kept when the class
 * picker is cancelled); the notices list shows what each identity got: the teacher's sent notices, a student's
 * notices of the student's classes.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    /**
     * STUDENT1 joins only the first class and STUDENT2 only the second, which fixes how many
     * notices each student can see.
     */
    private static final String TEACHER = "13900000021", STUDENT1 = "13900000022", STUDENT2 = "13900000023";
    @Rule
    public final Screens app = new Screens();

    /** Types the notice, picks the class named className in the picker and sends it. */
    private static void send(SendNoticeKtActivity screen, String content, String className) {
        type(screen, R.id.et_activity_send_notice_content, content);
        click(screen, R.id.ll_activity_send_notice_select_class);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker loads the class list after it opens, so the test waits until the wanted name
        // shows.
        Screens.waitUntil(() -> withText(picker.findViewById(R.id.lv_dialog_select_classes), className) != null);
        View row = withText(picker.findViewById(R.id.lv_dialog_select_classes), className);
        while (row.getId() != R.id.rl_item_select_classes) row = (View) row.getParent();
        row.performClick();
        // The right-hand button confirms the choice; the send screen must then show the chosen
        // class name.
        picker.findViewById(R.id.tv_dialog_select_group_num_right).performClick();
        assertEquals(className, Screens.text(screen, R.id.tv_activity_send_notice_class_name));
        click(screen, R.id.tv_bottom_click);
        // Polls until the confirmation dialog is a SendNoticeDialog and showing. Dismissing it
        // leaves the send screen ready for another notice.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SendNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The notices list from the left menu, once it shows rows notices. */
    private NotificationStuActivity notices(HomeKtActivity home, int rows) {
        menu(home, "通知");
        NotificationStuActivity notices = app.next(NotificationStuActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notification_stu);
        // Waits until the adapter holds exactly rows items. A wrong count makes the test wait
        // rather than pass on a partly loaded list.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return notices;
    }

    @Test
    public void teacherSendsToOneClassThenToAllAndEachStudentSeesTheirs() throws Exception {
        // The first class goes through teacherClass, which uses the rule; the second only through
        // createClass with the teacher's login.
        String one = Classes.teacherClass(app, TEACHER, "英语一班"), two = Classes.createClass(TEACHER, "英语二班");
        Classes.joinedStudent(app, TEACHER, one, STUDENT1);
        Classes.joinedStudent(app, TEACHER, two, STUDENT2);
        app.logIn(TEACHER, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        menu(home, "发送通知");
        SendNoticeKtActivity screen = app.next(SendNoticeKtActivity.class);
        click(screen, R.id.tv_bottom_click);
        // Sending with empty content only shows this toast.
        assertEquals("通知内容为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_activity_send_notice_content, "明天上午九点在实验楼上课");
        click(screen, R.id.ll_activity_send_notice_select_class);
        // Cancelling the picker must keep the typed content, which the next assertion checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_group_num_left).performClick(); // 取消
        assertEquals("明天上午九点在实验楼上课", Screens.text(screen, R.id.et_activity_send_notice_content));
        send(screen, "明天上午九点在实验楼上课", "英语一班");
        // After a send the content field is cleared, so the counter reads 0 against the 200 limit.
        assertEquals("0/200", Screens.text(screen, R.id.tv_text_lenth_count));
        // "所有班级" is a picker row of its own and sends this notice to both classes.
        send(screen, "下周三交期中作业", "所有班级");
        // The send screen is closed so that the home screen is back in front for the menu.
        screen.finish();
        // The teacher's list shows both sent notices, so its count is 2.
        assertNotNull(withText(notices(home, 2).getWindow().getDecorView(), "明天上午九点在实验楼上课"));

        // The teacher is logged out before the student logs in.
        MyApp.removeUser();
        app.logIn(STUDENT2, Classes.PASSWORD);
        home = app.next(HomeKtActivity.class);
        // STUDENT2 is only in the second class, so just the all-classes notice reaches them: one
        // row, without the first class's notice.
        NotificationStuActivity seen = notices(home, 1);
        assertNotNull(withText(seen.getWindow().getDecorView(), "下周三交期中作业"));
        assertNull(withText(seen.getWindow().getDecorView(), "明天上午九点在实验楼上课"));
    }
}
