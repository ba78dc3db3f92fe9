package com.dorronor.qicourse.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home list from the start: a teacher's classes with their members.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String TEACHER = "13900000001", STUDENT = "13900000002";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void teacherHomeListsOwnClassesWithTheirMembers() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "高一(1)班");
        Classes.createClass(TEACHER, "高一(2)班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        app.logIn(TEACHER, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        View root = home.getWindow().getDecorView();
        assertNotNull(Screens.withText(root, "高一(2)班"));
        assertNotNull(Screens.withText(root, "总人数: 1"));
    }
}
