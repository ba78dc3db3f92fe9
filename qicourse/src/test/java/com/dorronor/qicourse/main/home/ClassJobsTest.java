/*
 * Robolectric tests that follow a class from its creation to students joining it, using the app's
 * real activities against the server held by the Screens rule. Each test seeds accounts, classes,
 * applications and packets through the Classes and Packets fixtures. It then logs in through the
 * private home helper and moves from screen to screen with app.next. Loads finish asynchronously,
 * so assertions either follow a Screens.waitUntil poll or read a toast the tap has already raised.
 * Expected values such as the invite code come from the fixtures, not from the UI, so a screen
 * that shows the wrong code fails the test.
 */
package com.dorronor.qicourse.main.home;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.addClasses.AddClassesKtActivity;
import com.dorronor.qicourse.main.home.addClasses.CreateInviteCodeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.ClassCourseEmptyKtActivity;
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.member.activitys.ApplyActivity;
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity;
import com.dorronor.qicourse.main.left.scan.fragment.CodeManualFragment;
import com.dorronor.qicourse.main.left.square.CoursePackageSquareAndMineKtActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A class from the start: the teacher creates it and shows its invite code and QR image, a student applies with the
 * code, the teacher passes or refuses the applications, the student's home lists the class; a class with no packet
 * opens the empty-class screen with its invite and import buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    /**
     * Phone numbers that serve as account names; STUDENT2 also builds an expected display name,
     * "王" plus substring(7), which for "13900000003" gives "王0003".
     */
    private static final String TEACHER = "13900000001", STUDENT = "13900000002", STUDENT2 = "13900000003";
    @Rule
    public final Screens app = new Screens();

    /**
     * Native graphics mode makes the generated QR bitmap hold real pixels, which decode needs in
     * order to read the code back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherCreatesClassAndSeesItsInviteCodeAndQr() throws Exception {
        app.signUp(TEACHER, Classes.PASSWORD, "20101", true);
        HomeKtActivity home = home(TEACHER);
        // The home's class list arrives asynchronously, so the test polls until the bottom button
        // shows rather than reading it at once.
        Screens.waitUntil(() -> home.findViewById(R.id.tv_bottom_click).isShown()); // no class yet
        assertEquals("创建班级", text(home, R.id.tv_bottom_click));
        click(home, R.id.tv_bottom_click);
        AddClassesKtActivity add = app.next(AddClassesKtActivity.class);
        assertEquals("生成新班级", text(add, R.id.tv_bottom_click));
        // A name of only spaces must be refused with a toast, so the screen checks the name after
        // trimming it.
        type(add, R.id.et_activity_add_class, "   ");
        click(add, R.id.tv_bottom_click);
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_activity_add_class, "高一(3)班");
        click(add, R.id.tv_bottom_click);
        // A one-element array lets the polling lambda store the button it finds, because a lambda
        // can only capture effectively final locals.
        View[] toInvite = new View[1];
        Screens.waitUntil(() -> {
            // The success dialog has no handle in the test, so every shown dialog is searched;
            // isShowing skips ones already dismissed, and the match on the class name picks the
            // dialog for this class.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && Screens.withText(shown.getWindow().getDecorView(), "已生成 高一(3)班") != null) {
                    toInvite[0] = Screens.withText(shown.getWindow().getDecorView(), "去邀请学生加入");
                }
            }
            return toInvite[0] != null;
        });
        toInvite[0].performClick();
        CreateInviteCodeKtActivity invite = app.next(CreateInviteCodeKtActivity.class);
        // The code is fetched after the screen opens, so the test waits for the label's prefix
        // before comparing its full text.
        Screens.waitUntil(() -> text(invite, R.id.tv_activity_create_invite_code_sn).startsWith("邀请码："));
        // The expected code comes from the fixture, keyed by the class id the activity holds, so a
        // wrong code on screen cannot match itself.
        String code = Classes.inviteCode(invite.getClassId());
        assertEquals("邀请码：" + code, text(invite, R.id.tv_activity_create_invite_code_sn));
        assertEquals("高一(3)班", text(invite, R.id.tv_activity_create_invite_code_class));
        ImageView qr = invite.findViewById(R.id.iv_activity_create_invite_code_qr);
        Screens.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        // The QR image must decode to exactly the same code that the label shows.
        assertEquals(code, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // Copying must put the code as the first item of the primary clip.
        click(invite, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        add.getHeadBar().getLeftViewContianer().performClick(); // back to home, which lists the new class
        app.back(add, home);
        // The new class only appears on the home once it has reloaded after the screens above it
        // close, so the name is polled for.
        Screens.waitUntil(() -> Screens.withText(home.getWindow().getDecorView(), "高一(3)班") != null);
    }

    /**
     * Two input rules of the class-name field: emoji are stripped with a toast, and length is
     * capped.
     */
    @Test
    public void classNameDropsEmojiAndStopsAtFiftyCharacters() throws Exception {
        app.signUp(TEACHER, Classes.PASSWORD, "20101", true);
        HomeKtActivity home = home(TEACHER);
        home.getHeadBar().getRightViewContainer1().performClick(); // the "+" in the title bar
        AddClassesKtActivity add = app.next(AddClassesKtActivity.class);
        EditText name = add.findViewById(R.id.et_activity_add_class);
        // The surrogate pair is a single emoji; only it is removed, so the two Chinese characters
        // are left.
        name.setText("一班\uD83D\uDE00");
        assertEquals("一班", name.getText().toString());
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        // The clear icon shows while the field has text and hides once the clear icon empties it.
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_activity_add_class_clear).getVisibility());
        click(add, R.id.iv_activity_add_class_clear);
        assertEquals(View.GONE, add.findViewById(R.id.iv_activity_add_class_clear).getVisibility());
        // new char[60] is sixty '\0' characters; replace turns them into sixty copies of 班, and
        // the field keeps 50 of them.
        name.setText(new String(new char[60]).replace('\0', '班'));
        assertEquals(50, name.getText().length());
    }

    @Test
    public void studentJoinsByTypingTheInviteCode() throws Exception {
        // The teacher's class is created by the fixture, and its id is the key the invite code is
        // looked up by.
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        String code = Classes.inviteCode(classId);
        app.signUp(STUDENT, Classes.PASSWORD, "20102", true);
        HomeKtActivity home = home(STUDENT);
        // For a student with no class, the home shows the scan button instead of a list; it
        // appears only after the load.
        Screens.waitUntil(() -> home.findViewById(R.id.btn_saoyisao_text).isShown()); // "暂无课程包" with its scan button
        click(home, R.id.btn_saoyisao_text);
        ScanCodeKtActivity scan = app.next(ScanCodeKtActivity.class);
        // The scan screen opens on the camera capture fragment, and the manual-entry tab swaps the
        // same container to CodeManualFragment.
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.fl_activity_scan_container) instanceof CaptureFragment);

        click(scan, R.id.ll_activity_scan_code_shoudong);
        assertTrue(scan.getSupportFragmentManager().findFragmentById(R.id.fl_activity_scan_container) instanceof CodeManualFragment);
        type(scan, R.id.et_fragment_code_manual_SN, "ABC123");
        click(scan, R.id.tv_fragment_code_manual_sure);
        // A code of the wrong form is refused on the spot with a toast.
        assertEquals("请输入正确的邀请码!", ShadowToast.getTextOfLatestToast());
        // Spaces on both sides of the real code are accepted, so the input is trimmed before it is
        // checked.
        type(scan, R.id.et_fragment_code_manual_SN, " " + code + " ");
        click(scan, R.id.tv_fragment_code_manual_sure);
        Screens.waitUntil(() -> "申请加入班级成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful application the scan screen closes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void joinRefusalsShowTheServersMessage() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        Classes.appliedStudent(app, classId, STUDENT);
        HomeKtActivity home = home(STUDENT);
        // The scan screen is started straight from an Intent, which skips the home's button and
        // its permission step.
        ScanCodeKtActivity scan = app.start(ScanCodeKtActivity.class, new Intent(home, ScanCodeKtActivity.class));
        click(scan, R.id.ll_activity_scan_code_shoudong);
        // An empty code gets its own toast, different from the one for a code of the wrong form.
        type(scan, R.id.et_fragment_code_manual_SN, "");
        click(scan, R.id.tv_fragment_code_manual_sure);
        assertEquals("邀请码不能为空!", ShadowToast.getTextOfLatestToast());
        type(scan, R.id.et_fragment_code_manual_SN, Classes.inviteCode(classId));
        click(scan, R.id.tv_fragment_code_manual_sure);
        // This refusal is the answer to a request, so the test polls for the toast instead of
        // reading it at once.
        Screens.waitUntil(() -> "已申请加入该班级，请等待老师审核".equals(ShadowToast.getTextOfLatestToast()));

        // A second scan screen is started for the next attempt.
        scan = app.start(ScanCodeKtActivity.class, new Intent(home, ScanCodeKtActivity.class));
        click(scan, R.id.ll_activity_scan_code_shoudong);
        // This code passes the local check and reaches the server, which answers that no such code
        // exists.
        type(scan, R.id.et_fragment_code_manual_SN, "ZZZZZZZZ");
        click(scan, R.id.tv_fragment_code_manual_sure);
        Screens.waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherPassesOneApplicationAndRefusesAnother() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        // The class gets a packet so that the student who is passed can see it on their own home
        // at the end.
        Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        Classes.appliedStudent(app, classId, STUDENT);
        Classes.appliedStudent(app, classId, STUDENT2);
        HomeKtActivity home = home(TEACHER);
        // The teacher has one class, so the home list settles at a single row.
        Screens.waitUntil(() -> ((ListView) home.findViewById(R.id.lv_activity_home_main)).getAdapter().getCount() == 1);
        View row = ((ListView) home.findViewById(R.id.lv_activity_home_main)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_item_activity_home_point).getVisibility()); // a new application

        // The taps below open the class, its member tab, the title bar's right button, and then
        // the apply item in the popup that button shows.
        row.findViewById(R.id.rl_item_activity_home_class).performClick(); // the class, its members tab, the popup's "申请"
        ClassCoursePackageKtActivity clazz = app.next(ClassCoursePackageKtActivity.class);
        click(clazz, R.id.tv_activity_bottom_btn_forth);
        click(clazz, R.id.fl_right);
        // The popup is not part of the activity's views, so it is reached through the application
        // shadow's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popupwindow_member_apply).performClick();
        ApplyActivity apply = app.next(ApplyActivity.class);
        ListView list = apply.findViewById(R.id.lv_activity_member_apply);
        // Both applications must be laid out as rows before the buttons inside them are used.
        Screens.waitUntil(() -> list.getChildCount() == 2);
        // Rows are ordered newest first, so row 0 is STUDENT2, who applied last, and row 1 is
        // STUDENT.
        View refused = list.getChildAt(0), passed = list.getChildAt(1); // newest first
        // The applicant name is "王" followed by the last four digits of the phone, here "王0003".
        assertEquals("王" + STUDENT2.substring(7), ((android.widget.TextView) refused.findViewById(R.id.tv_item_member_apply_name)).getText().toString());
        passed.findViewById(R.id.btn_item_member_apply_agree).performClick();
        // Once the server accepts the pass, row 1 shows its passed status.
        Screens.waitUntil(() -> Screens.withText(list.getChildAt(1), "已通过") != null);
        refused.findViewById(R.id.btn_item_member_apply_reject).performClick();
        Screens.waitUntil(() -> Screens.withText(list.getChildAt(0), "已拒绝") != null);
        // A refused row hides its agree button, so it cannot be passed afterwards.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_item_member_apply_agree).getVisibility());

        apply.getHeadBar().getLeftViewContianer().performClick();
        app.back(apply, clazz);
        clazz.getHeadBar().getLeftViewContianer().performClick();
        app.back(clazz, home);
        // Only the passed student counts as a member, so the class row reads a total of 1.
        Screens.waitUntil(() -> Screens.withText(home.getWindow().getDecorView(), "总人数: 1") != null);

        // Clearing the current user lets the next login run as STUDENT on the same app.
        MyApp.removeUser(); // the passed student on a phone of their own: the home lists the class's packet
        ListView packets = home(STUDENT).findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> packets.getAdapter().getCount() == 1);
        // The passed student's home lists the packet that was put into the class.
        assertNotNull(Screens.withText(packets, "大学英语（一）"));
    }

    @Test
    public void classWithoutPacketOpensEmptyScreenWithInviteAndImport() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        HomeKtActivity home = home(TEACHER);
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getChildAt(0).findViewById(R.id.rl_item_activity_home_class).performClick();
        ClassCourseEmptyKtActivity empty = app.next(ClassCourseEmptyKtActivity.class);
        assertEquals("高一(1)班", empty.getHeadBar().getCenterViewContainer().getText().toString());
        click(empty, R.id.tv_activity_class_course_empty_invite);
        CreateInviteCodeKtActivity invite = app.next(CreateInviteCodeKtActivity.class);
        Screens.waitUntil(() -> ("邀请码：" + Classes.inviteCode(classId)).equals(text(invite, R.id.tv_activity_create_invite_code_sn)));
        assertTrue(empty.isFinishing());

        list.getChildAt(0).findViewById(R.id.rl_item_activity_home_class).performClick();
        empty = app.next(ClassCourseEmptyKtActivity.class);
        click(empty, R.id.tv_activity_class_course_empty_import);
        app.next(CoursePackageSquareAndMineKtActivity.class);
        assertTrue(empty.isFinishing());
    }

    /**
     * Logs the account in from the app's start and returns the home activity that the login opens.
     */
    private HomeKtActivity home(String phone) throws Exception {
        app.logIn(phone, Classes.PASSWORD);
        return app.next(HomeKtActivity.class);
    }

    /** The text of the QR code in the image. */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
