/*
 * Drives the import screen end to end against the test server: a packet is put among the teacher's
 * own, the teacher logs in and opens it from the course packet screen, picks classes and confirms.
 * The first test checks the toast for an empty selection, the success toast, and that a fresh home
 * screen opens the third class with the packet in its data. The second shows that a refusal from
 * the server leaves the screen open for another confirm.
 */
package com.dorronor.qicourse.main.left.square;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.menu;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.row;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.ClassCoursePackageKtActivity;
import com.dorronor.qicourse.service.model.TeacherClasseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A teacher's own packet imported into the teacher's classes; the classes then hold it. */
@RunWith(RobolectricTestRunner.class)
public class ImportClassesJobsTest {
    /**
     * The teacher's phone, used both for the setup calls to the server and for logging in.
     */
    private static final String TEACHER = "13900000002";
    @Rule
    public final Screens app = new Screens();

    /** From the start to the import screen of the teacher's own packet 大学英语（一）. */
    private ImportClassesKtActivity importScreen() throws Exception {
        // The setup on the server comes before logIn; every step after it is navigation, with each
        // app.next taking the screen the previous step opened.
        Packets.importToMine(TEACHER, "大学英语（一）");
        app.logIn(TEACHER, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        menu(home, "课程包");
        CoursePackageSquareAndMineKtActivity packets = app.next(CoursePackageSquareAndMineKtActivity.class);
        CoursePackageJobsTest.importRow(packets, "大学英语（一）");
        return app.next(ImportClassesKtActivity.class);
    }

    @Test
    public void importedIntoTheChosenClassesWhichThenOpenWithIt() throws Exception {
        Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.createClass(TEACHER, "英语二班");
        // Only the third class's id is kept, because it is the value MyApp.classId must hold once
        // that class is opened from home.
        String three = Classes.createClass(TEACHER, "英语三班");
        ImportClassesKtActivity importing = importScreen();
        // Confirming before any row is picked shows the toast and leaves the screen open for the
        // picks below.
        click(importing, R.id.tv_activity_import_classes_confirm);
        assertEquals("您未选中任何班级", ShadowToast.getTextOfLatestToast());
        shown(importing, R.id.lv_import_classes, "英语一班").findViewById(R.id.rl_item_activity_home_class).performClick();
        row(importing, R.id.lv_import_classes, "英语三班").findViewById(R.id.rl_item_activity_home_class).performClick();
        click(importing, R.id.tv_activity_import_classes_confirm);
        // A successful import closes the screen, so its finishing marks the end of the request.
        Screens.waitUntil(importing::isFinishing);
        assertEquals("导入班级成功", ShadowToast.getTextOfLatestToast());

        // A new home screen, not the one used earlier, so the class list is shown as the server
        // now holds it.
        HomeKtActivity home = app.start(HomeKtActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeKtActivity.class));
        shown(home, R.id.lv_activity_home_main, "英语三班").findViewById(R.id.rl_item_activity_home_class).performClick();
        // The row click starts the class screen later, so the wait uses peek, which leaves the
        // intent in place for getNextStartedActivity to take.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassCoursePackageKtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(three, MyApp.classId);
        // The class data passed along carries the packet list, and its first packet is the one
        // just imported.
        assertEquals("大学英语（一）", ((TeacherClasseModel) next.getSerializableExtra("classInfo")).packageList.get(0).customerPacketName);
    }

    @Test
    public void aRefusedImportCanBeTriedAgain() throws Exception {
        String one = Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.createClass(TEACHER, "英语二班");
        ImportClassesKtActivity importing = importScreen();
        // Waiting for the row first means the list was shown before the server change below, so
        // the screen still offers the first class.
        shown(importing, R.id.lv_import_classes, "英语一班");
        Packets.putIntoClasses(TEACHER, importing.getCustomerPacketId(), one); // meanwhile, from another phone
        row(importing, R.id.lv_import_classes, "英语一班").findViewById(R.id.rl_item_activity_home_class).performClick();
        click(importing, R.id.tv_activity_import_classes_confirm);
        // The server's refusal comes back as this toast, which arrives only after the request,
        // hence the wait.
        Screens.waitUntil(() -> "此班级已导入该课程包".equals(ShadowToast.getTextOfLatestToast()));
        // The first class's row is clicked a second time and the second class's row is added
        // before confirming again; this confirm ends in success and closes the screen.
        row(importing, R.id.lv_import_classes, "英语一班").findViewById(R.id.rl_item_activity_home_class).performClick();
        row(importing, R.id.lv_import_classes, "英语二班").findViewById(R.id.rl_item_activity_home_class).performClick();
        click(importing, R.id.tv_activity_import_classes_confirm);
        Screens.waitUntil(importing::isFinishing);
        assertEquals("导入班级成功", ShadowToast.getTextOfLatestToast());
    }
}
