/*
 * Drives the course-package screen as a teacher: the square lists the organisation's packets, a
 * classification filter narrows the list, and a packet's detail shows chapters whose items are
 * locked where the packet is not bought. A second test imports the same packet into mine twice, so
 * the repeated name has to be changed in a dialog, then deletes the first copy and reloads mine.
 * The static helpers keep no state; they take the screen as an argument and find rows by their
 * shown text inside the laid-out children of a ListView.
 */
package com.dorronor.qicourse.main.left.square;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The course-package square and "mine": the organisation's standard packets listed and filtered by classification,
 * a row expanded, the detail with its chapters, sections and items (locked where not bought).
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackageJobsTest {
    private static final String TEACHER = "13900000001";
    @Rule
    public final Screens app = new Screens();

    /** From the start, logged in as a teacher, to the left menu's entry. */
    public static HomeKtActivity home(Screens app, String phone, String identity) throws Exception {
        // true registers with a completed profile, so the login goes straight to home.
        app.signUp(phone, "abc123", identity, true);
        app.logIn(phone, "abc123");
        return app.next(HomeKtActivity.class);
    }

    /** Taps the left menu's row showing the text. */
    public static void menu(HomeKtActivity home, String item) {
        // The text can be anywhere in the window. The loop climbs from it to the menu item's
        // container, and the click is performed on that container.
        View row = withText(home.getWindow().getDecorView(), item);
        while (row.getId() != R.id.ll_item_left_menu_item_container) row = (View) row.getParent();
        row.performClick();
        Screens.waitUntil(() -> true);
    }

    /** The row of the list that shows the text. */
    public static View row(Activity activity, int list, String text) {
        ListView listView = activity.findViewById(list);
        // Only the children currently laid out are searched, so a row that is scrolled out of view
        // gives null, just as text that is not shown at all does.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (withText(listView.getChildAt(i), text) != null) return listView.getChildAt(i);
        }
        return null;
    }

    /** The row of the list that shows the text, once the list shows it. */
    public static View shown(Activity activity, int list, String text) {
        // Waits until the row is laid out, then looks it up again, because the condition can only
        // return a boolean.
        Screens.waitUntil(() -> row(activity, list, text) != null);
        return row(activity, list, text);
    }

    @Test
    public void squareListsFiltersAndShowsTheDetailLockedWhereNotBought() throws Exception {
        menu(home(app, TEACHER, "20101"), "课程包");
        CoursePackageSquareAndMineKtActivity packets = app.next(CoursePackageSquareAndMineKtActivity.class);
        // Mine starts empty for a new teacher, so the empty tip is shown before anything is
        // imported.
        Screens.waitUntil(() -> "你还没有课包, 马上去导入课包".equals(Screens.text(packets, R.id.tv_tip1)));

        // The import button switches the screen to the square, where packets that can be imported
        // are listed.
        click(packets, R.id.tv_activity_course_package_import);
        shown(packets, R.id.lv_activity_course_package, "大学英语（一）");
        assertNotNull(row(packets, R.id.lv_activity_course_package, "高等数学（上）"));
        assertNull(row(packets, R.id.lv_activity_course_package, "职业素养")); // another organisation's

        click(packets, R.id.right_text);
        FilterCourseKtActivity filter = app.next(FilterCourseKtActivity.class);
        Screens.waitUntil(() -> withText(filter.getWindow().getDecorView(), "数学") != null); // the categories, loaded
        withText(filter.getWindow().getDecorView(), "数学").performClick();
        click(filter, R.id.tv_activity_filter_course_confirm);
        app.back(filter, packets);
        // The 数学 filter has taken effect once the English packet has left the list, while the
        // maths packet stays.
        Screens.waitUntil(() -> row(packets, R.id.lv_activity_course_package, "大学英语（一）") == null);
        View maths = row(packets, R.id.lv_activity_course_package, "高等数学（上）");
        // The import button is hidden for a packet that has not been bought.
        assertEquals(View.GONE, maths.findViewById(R.id.tv_item_course_pachage_import_classes).getVisibility()); // not bought

        maths.findViewById(R.id.ll_item_course_pachage).performClick();
        Screens.waitUntil(() -> true);
        // The row is looked up again after the tap, because the list may have redrawn its row
        // views.
        maths = row(packets, R.id.lv_activity_course_package, "高等数学（上）");
        assertEquals(View.VISIBLE, maths.findViewById(R.id.ll_item_course_pachage_open_contaniner).getVisibility());
        maths.findViewById(R.id.tv_item_course_pachage_look_over).performClick();
        CoursePackageDetailKtActivity detail = app.next(CoursePackageDetailKtActivity.class);
        View chapter = shown(detail, R.id.lv_activity_course_package_detail, "函数与极限");
        assertEquals("第一章", Screens.text(detail, R.id.tv_item_course_event_chapter_NO));
        // Items are found by title, and each title's parent holds its lock icon: hidden for the
        // free first item and shown for the locked second one.
        View free = withText(chapter, "极限的定义"), locked = withText(chapter, "极限的运算法则");
        assertNotNull(withText(chapter, "第1节"));
        assertEquals(View.GONE, ((View) free.getParent()).findViewById(R.id.iv_item_course_event_content_state).getVisibility());
        assertEquals(View.VISIBLE, ((View) locked.getParent()).findViewById(R.id.iv_item_course_event_content_state).getVisibility());
    }

    /** Expands the packet's row and taps its import button. */
    static void importRow(Activity packets, String name) {
        // The row is tapped to expand it, and the import button is then taken from the row looked
        // up afresh after the wait.
        shown(packets, R.id.lv_activity_course_package, name).findViewById(R.id.ll_item_course_pachage).performClick();
        Screens.waitUntil(() -> true);
        row(packets, R.id.lv_activity_course_package, name).findViewById(R.id.tv_item_course_pachage_import_classes).performClick();
        Screens.waitUntil(() -> true);
    }

    @Test
    public void importRenamesARepeatedNameAndOwnPacketsAreDeleted() throws Exception {
        menu(home(app, TEACHER, "20101"), "课程包");
        CoursePackageSquareAndMineKtActivity packets = app.next(CoursePackageSquareAndMineKtActivity.class);
        click(packets, R.id.tv_activity_course_package_import);
        importRow(packets, "大学英语（一）");
        // After the import the screen shows mine with the new row expanded, so its 导入班级 text can
        // be seen.
        Screens.waitUntil(() -> row(packets, R.id.lv_activity_course_package, "导入班级") != null); // mine, the new row open
        // Packets in mine offer deletion.
        assertEquals(View.VISIBLE, row(packets, R.id.lv_activity_course_package, "大学英语（一）").findViewById(R.id.tv_item_course_pachage_delete).getVisibility());

        click(packets, R.id.rl_activity_course_package_square);
        importRow(packets, "大学英语（一）");
        // The second import of the same packet meets the existing name, so a rename dialog opens
        // instead.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_add_coursepackage_name) != null);
        Dialog rename = ShadowDialog.getLatestDialog();
        // Confirming with the name field empty is refused with a toast.
        tap(rename, R.id.tv_dialog_npositiveButton_add_coursepackage);
        assertEquals("课包名不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.et_add_coursepackage_name)).setText("大学英语（一）二班");
        tap(rename, R.id.tv_dialog_npositiveButton_add_coursepackage);
        Screens.waitUntil(() -> row(packets, R.id.lv_activity_course_package, "大学英语（一）二班") != null);
        // Both copies now exist, under different names.
        assertNotNull(row(packets, R.id.lv_activity_course_package, "大学英语（一）"));

        row(packets, R.id.lv_activity_course_package, "大学英语（一）").findViewById(R.id.tv_item_course_pachage_delete).performClick();
        Screens.waitUntil(() -> "课程包删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Switching to mine reloads the list from the server, so the deleted copy must be gone on
        // the server and not only from the shown list.
        click(packets, R.id.rl_activity_course_package_mine); // loaded again from the server
        shown(packets, R.id.lv_activity_course_package, "大学英语（一）二班");
        assertNull(row(packets, R.id.lv_activity_course_package, "大学英语（一）"));
    }

    static void tap(Dialog dialog, int id) {
        // The view is looked up in the dialog's own hierarchy, and the wait afterwards lets the
        // click's effects run before the next check.
        dialog.findViewById(id).performClick();
        Screens.waitUntil(() -> true);
    }
}
