/*
 * Covers the identity choice reached by an account that has no identity. Picking teacher leads
 * through the school search to the profile with the school and IDENTITY set; picking student goes
 * straight to the profile, and a later login of that student skips the choice. The identity screen
 * opened directly as a student offers scanning instead of a school, and a teacher who confirms
 * without a school is stopped.
 */
package com.dorronor.qicourse.main.login;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationEditKtActivity;
import com.dorronor.qicourse.main.left.scan.ScanCodeKtActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the identity after logging in without one: a teacher searches for a school and picks it, a student goes
 * on to the profile; the identity screen's scan button opens the scanner, which scans nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectIdentityKtActivityTest {
    private static final String PHONE = "13700000001";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void teacherPicksSchoolStudentGoesToProfile() throws Exception {
        app.signUp(PHONE, "abc123", null, false);
        app.logIn(PHONE, "abc123");
        SelectIdentityKtActivity select = app.next(SelectIdentityKtActivity.class);
        click(select, R.id.ll_activity_select_identity_teacher);
        // Picking an identity opens a dialog, and clicking its negativeButton is what lets the
        // flow go on to the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        IdentityKtActivity identity = app.next(IdentityKtActivity.class);
        // The bottom button's label shows the teacher variant of the screen.
        assertEquals("成为老师", text(identity, R.id.tv_bottom_click));

        click(identity, R.id.ll_activity_identity_select_school);
        SelectSchoolKtActivity schools = app.next(SelectSchoolKtActivity.class);
        ListView list = schools.findViewById(R.id.lv_activity_select_school);
        Screens.waitUntil(() -> list.getChildCount() == 3); // the schools of the account's organisation
        type(schools, R.id.et_activity_select_school_content, "中学");
        // Typing the filter narrows the three schools to two, and the first remaining row is
        // picked.
        Screens.waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.rl_item_select_school).performClick();
        // The pick is carried back to the identity screen, which then shows the school name.
        app.back(schools, identity);
        assertEquals("第一中学", text(identity, R.id.tv_scholl_name));

        click(identity, R.id.tv_bottom_click);
        MemberInformationEditKtActivity profile = app.next(MemberInformationEditKtActivity.class);
        assertEquals("第一中学", text(profile, R.id.tv_activity_member_information_edit_info_school));
        // Choosing teacher sets IDENTITY to 20101; the student branch below sets 20102.
        assertEquals(20101, MyApp.IDENTITY);

        // A second account with no identity takes the student branch.
        app.signUp("13700000002", "abc123", null, false);
        app.logIn("13700000002", "abc123");
        click(app.next(SelectIdentityKtActivity.class), R.id.ll_activity_select_identity_student);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        app.next(MemberInformationEditKtActivity.class);
        assertEquals(20102, MyApp.IDENTITY);
        // Logging the same account in again goes straight to the profile, so the student identity
        // was kept and the choice is not offered again.
        app.logIn("13700000002", "abc123");
        app.next(MemberInformationEditKtActivity.class);
    }

    @Test
    public void studentsScanButtonOpensTheScannerThatScansNothing() throws Exception {
        // Set before the screen is started; with 20102 the school row is labelled for scanning.
        MyApp.IDENTITY = 20102;
        // Granted beforehand so the scanner can open without asking for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IdentityKtActivity identity = app.start(IdentityKtActivity.class, new Intent());
        assertEquals("扫一扫", text(identity, R.id.tv_activity_identity_select_school));
        click(identity, R.id.ll_activity_identity_select_school);
        ScanCodeKtActivity scanner = app.next(ScanCodeKtActivity.class);
        assertTrue(scanner.getSupportFragmentManager().findFragmentById(R.id.fl_activity_scan_container) instanceof CaptureFragment);
        // The capture fragment is in place and the scanner stays open even though nothing is
        // scanned.
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void teacherMustPickASchool() throws Exception {
        app.signUp(PHONE, "abc123", null, false);
        app.logIn(PHONE, "abc123");
        click(app.next(SelectIdentityKtActivity.class), R.id.ll_activity_select_identity_teacher);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Confirming with no school picked shows this toast.
        click(app.next(IdentityKtActivity.class), R.id.tv_bottom_click);
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
    }
}
