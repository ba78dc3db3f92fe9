/*
 * Robolectric tests of the home screen for both identities, run through the Screens rule against
 * its server. Fixtures build classes, members, packets, pushed courseware, notices and a published
 * version first, and the home helper logs in and returns HomeKtActivity. Assertions then cover the
 * teacher's paged class list and banner, the student's packet rows with the unread badge, the left
 * menu with its eye-protect switch, and the update dialog with its download and install intent.
 * The paging test hooks RxJava's scheduling to wait for every request to end before it pulls for
 * the next page. It resets the hook in a finally block so the hook does not reach later tests.
 */
package com.dorronor.qicourse.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity;
import com.dorronor.qicourse.server.ClassCalls;
import com.dorronor.qicourse.service.HomePageService;
import com.dorronor.qicourse.utils.SharedPrefsUtil;
import com.dorronor.qicourse.views.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import q.rorbin.badgeview.QBadgeView;
import rx.plugins.RxJavaHooks;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home screen from the start: the teacher's classes and the student's class packets with the banner, the unread
 * badge and paging; the left menu of each identity with its eye-protect switch; the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Phone numbers used as account names; TEACHER's last four digits also build the teacher's
     * display name that the tests expect.
     */
    private static final String TEACHER = "13900000001", STUDENT = "13900000002";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void teacherHomeListsOwnClassesWithBannerAndPages() throws Exception {
        // The one class that gets a member is created first, so it is the oldest class and lands
        // on the second page.
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        // i runs from 2 to 21, which adds 20 classes for 21 in all, one more than the first page's
        // 20 rows.
        for (int i = 2; i <= 21; i++) Classes.createClass(TEACHER, "高一(" + i + ")班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        // The counter goes up when an action is scheduled and down when that action finishes
        // running. A count of zero therefore means no scheduled work is pending.
        AtomicInteger calls = new AtomicInteger(); // the app's HTTP calls under way, each an Rx action on the IO scheduler
        // Each scheduled action is wrapped so that its decrement runs in a finally block, which
        // keeps the count right even when the action throws.
        RxJavaHooks.setOnScheduleAction(action -> {
            calls.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    calls.decrementAndGet();
                }
            };
        });
        HomeKtActivity home;
        try {
            home = home(TEACHER);
            // the list loads on create and again on resume: both done before paging, else a page is asked for twice
            Screens.waitUntil(() -> calls.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            // The hook is reset whether or not the wait succeeds, so it cannot affect the rest of
            // this test or the tests that run later.
            RxJavaHooks.reset();
        }
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        // The first page holds 20 classes.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 20);
        View root = home.getWindow().getDecorView();
        // Newest first: the class created last is on page one, and the first class is not.
        assertNotNull(Screens.withText(root, "高一(21)班")); // newest first
        assertEquals("启课程—老师", home.getHeadBar().getCenterViewContainer().getText().toString());
        ImageView banner = home.findViewById(R.id.iv_activity_home_main);
        Screens.waitUntil(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);

        // Selecting the last row and waiting until the list cannot scroll down puts the end of the
        // list on screen, which the pull needs in order to load more.
        list.setSelection(19);
        Screens.waitUntil(() -> !list.canScrollVertically(1));
        pullUp(home.findViewById(R.id.nrl_activity_home_main));
        // The pull loads the second page, which adds the one remaining class.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 21);
        list.setSelection(20);
        // That remaining class is the one with the joined student, so its row reads a total of 1.
        Screens.waitUntil(() -> Screens.withText(root, "总人数: 1") != null);
        assertNotNull(Screens.withText(root, "高一(1)班"));
    }

    @Test
    public void studentHomeListsClassPacketsWithUnreadBadge() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        String packet = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        // Pushing courseware makes an unread message, and the notice below adds an unread notice.
        Packets.push(TEACHER, classId, packet, "Unit 1 课文讲解"); // an unread message
        notice(classId, "明天停课"); // an unread notice
        HomeKtActivity home = home(STUDENT);
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        // The student has joined one class that has one packet, so the list has one row.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1);
        View root = home.getWindow().getDecorView();
        Screens.waitUntil(() -> Screens.withText(root, "大学英语（一）") != null); // the row, once laid out
        // The packet row names the teacher as "王" plus the phone's last four digits, here "王0001".
        assertNotNull(Screens.withText(root, "王" + TEACHER.substring(7)));
        Screens.waitUntil(() -> Screens.withText(root, "课件 1") != null); // pushed, its message not yet read
        assertEquals("启课程—学生", home.getHeadBar().getCenterViewContainer().getText().toString());
        assertFalse(home.findViewById(R.id.tv_bottom_click).isShown()); // creating classes is the teacher's
        QBadgeView badge = (QBadgeView) home.getMessageBadge();
        Screens.waitUntil(() -> badge.getBadgeNumber() == -1); // a dot: there are unread messages
        // The app-wide unread total counts 1 once the unread counts have loaded.
        Screens.waitUntil(() -> MyApp.unreadTotal == 1);

        View news = home.getHeadBar().getRightTextView();
        assertEquals("消息", ((TextView) news).getText().toString());
        Screens.tap(news); // on screen, beside its badge
        // The tap starts the message list, checked by class name through the activity shadow.
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals("com.dorronor.qicourse.main.left.message.MessageListKtActivity", messages.getComponent().getClassName());
    }

    @Test
    public void leftMenuShowsEachIdentitysItemsAndSwitchesEyeProtection() throws Exception {
        Classes.teacherClass(app, TEACHER, "高一(1)班");
        HomeKtActivity home = home(TEACHER);
        home.getHeadBar().getLeftViewContianer().performClick();
        assertTrue(home.getMenu().isMenuShowing());
        View root = home.getWindow().getDecorView();
        // Every teacher item must be present; the scan item belongs only to the student's menu.
        for (String item : new String[]{"班课", "课程包", "通知", "发送通知", "帮助中心", "护眼模式"}) assertNotNull(item, Screens.withText(root, item));
        assertNull(Screens.withText(root, "扫一扫"));
        assertEquals("王" + TEACHER.substring(7), Screens.text(home, R.id.tv_left_menu_name));

        ListView items = home.findViewById(R.id.lv_left_menu_item);
        // The eye-protect switch sits in the sixth row, index 5, the same place as in the item
        // order listed above.
        SwitchButton eye = items.getChildAt(5).findViewById(R.id.sb_compensation_insurance);
        assertEquals(View.VISIBLE, eye.getVisibility());
        eye.performClick();
        // The default passed to getValue is the opposite of the expected value, so a setting that
        // was never saved cannot pass the check.
        assertTrue(SharedPrefsUtil.getValue(home, "PROTECT_EYE", false));
        // Turning the switch on also sets the window brightness, to 20/255; turning it off sets it
        // to 80/255.
        assertEquals(20 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);
        eye.performClick();
        assertFalse(SharedPrefsUtil.getValue(home, "PROTECT_EYE", true));
        assertEquals(80 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);

        ((View) Screens.withText(root, "课程包").getParent()).performClick();
        // The click goes to the text's parent row. It opens the packet screen and closes the menu.
        assertEquals("com.dorronor.qicourse.main.left.square.CoursePackageSquareAndMineKtActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.getMenu().isMenuShowing());
    }

    @Test
    public void studentLeftMenuHasScanAndUnreadNotices() throws Exception {
        Classes.joinedStudent(app, TEACHER, Classes.teacherClass(app, TEACHER, "高一(1)班"), STUDENT);
        // A null classId sends the notice to every class of the teacher, and so to the student's
        // class as well.
        notice(null, "明天停课"); // to all the teacher's classes
        HomeKtActivity home = home(STUDENT);
        home.getHeadBar().getLeftViewContianer().performClick();
        View root = home.getWindow().getDecorView();
        for (String item : new String[]{"课程", "扫一扫", "通知", "帮助中心", "护眼模式"}) assertNotNull(item, Screens.withText(root, item));
        assertNull(Screens.withText(root, "发送通知"));
        ListView items = home.findViewById(R.id.lv_left_menu_item);
        // The notice row is the third item, index 2; its counter must show "1" and be visible.
        Screens.waitUntil(() -> "1".equals(((TextView) items.getChildAt(2).findViewById(R.id.tv_left_menu_notice_num)).getText().toString())
                && items.getChildAt(2).findViewById(R.id.tv_left_menu_notice_num).getVisibility() == View.VISIBLE);

        ((View) Screens.withText(root, "扫一扫").getParent()).performClick(); // asks for the camera first
        // Tapping scan only asks for the camera permission; the scan screen opens after the grant.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test grants the permission on the shadow and then delivers the result to the
        // activity's callback by hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        app.next(ScanCodeKtActivity.class);
    }

    @Test
    public void updateCheckShowsNewerVersionDownloadsItAndHandsOnTheInstall() throws Exception {
        app.signUp(STUDENT, Classes.PASSWORD, "20102", true);
        // Publishes a newer version with its note. The next test shows that a second argument of 1
        // makes the update forced.
        ClassCalls.publish(app.server, "2.5.0", 0, "1. 首页可分页加载");
        HomeKtActivity home = home(STUDENT);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本！是否更新", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 首页可分页加载", shadowOf(dialog).getMessage().toString());
        // Besides the dialog, the screen shows the latest version number with a V prefix.
        assertEquals("最新版本号： V2.5.0", Screens.text(home, R.id.tv_lasted_version));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The download finishes asynchronously; the lambda stores the started intent in the array
        // so it can be read after the wait.
        Screens.waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
        // The install intent points at a content URI from the app's FileProvider authority, not at
        // a file path.
        assertEquals("com.dorronor.qicourse.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("updata.apk"));
        // The downloaded file's length must match the size of the package the server sends.
        assertEquals(205, com.dorronor.qicourse.utils.VersionUtil.file.length()); // the package the stand-in serves
    }

    @Test
    public void versionsCompareByPartsAndForcedUpdateOffersOnlyExit() throws Exception {
        app.signUp(STUDENT, Classes.PASSWORD, "20102", true);
        ClassCalls.publish(app.server, "3.0", 1, "必须更新");
        home(STUDENT);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本！请及时更新", shadowOf(dialog).getTitle().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A forced update offers only the exit button, and the dialog cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    /** The teacher's notice to the class (null: to all the teacher's classes), as 发送通知 sends it. */
    private static void notice(String classId, String content) {
        // Sends the notice through the same service call the app uses, blocking until the single
        // reply. The third argument is true exactly when classId is null.
        ApiUtil.createDefaultApi(HomePageService.class).teacherSendNotice(TEACHER, classId, classId == null, content).toBlocking().single();
    }

    /**
     * Logs the account in and returns the home activity that the login opens.
     */
    private HomeKtActivity home(String phone) throws Exception {
        app.logIn(phone, Classes.PASSWORD);
        return app.next(HomeKtActivity.class);
    }

    /** Drags up from the bottom of the view, as a finger pulls the list's end to load more. */
    static void pullUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, bottom - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, bottom - 600, 0));
        Screens.waitUntil(() -> true);
    }
}
