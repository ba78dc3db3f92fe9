/*
 * Covers a student's message centre built from seeded server data: a teacher's class with the
 * student joined, and two items pushed to it, which gives two messages. The tab helper finds each
 * tab's list among the pager's child fragments and waits for an exact row count. The test follows
 * the counts as messages are read, cleared and deleted: two unread, then one read after the
 * courseware is opened, none read after clearing, and none at all after the last one is deleted.
 * Every count is awaited, because the lists fill from server replies.
 */
package com.dorronor.qicourse.main.left.message;

import static com.dorronor.qicourse.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity;
import com.dorronor.qicourse.main.left.message.fragment.MessageChildFragment;
import com.dorronor.qicourse.main.left.message.fragment.MessageListFragment;
import com.dorronor.qicourse.main.left.model.MessageChildModel;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A student's messages (made by the server when the teacher pushed items to the class): all, unread and read; reading
 * one opens its item; the read ones kept on 取消 and cleared on 确定, one deleted, the lists loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    static final String TEACHER = "13900000011", STUDENT = "13900000012";
    @Rule
    public final Screens app = new Screens();

    /**
     * The list of the message tab with index tab (0 all, 1 unread, 2 read), once it holds rows rows; the pager goes
     * to the tab unless its page is already there (the page next to the one shown is).
     */
    static ListView tab(MessageListKtActivity messages, int tab, int rows) {
        MessageListFragment pager = (MessageListFragment) messages.getSupportFragmentManager().findFragmentById(R.id.fl_activity_message_container);
        // The pager keeps the page on each side of the current one built, so a tab at most one
        // away already has its view. From tab 0, tab 1 needs no move, while tab 2 needs
        // setCurrentItem(2).
        if (Math.abs(pager.getViewPager().getCurrentItem() - tab) > 1) pager.getViewPager().setCurrentItem(tab);
        // A one-element array lets the lambda hand out the list it finds, because captured locals
        // must be effectively final.
        ListView[] list = new ListView[1];
        Screens.waitUntil(() -> {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                // Pages are matched by their pushStatus argument, which holds the tab index as a
                // string, and need a view before their list can be read.
                if (page instanceof MessageChildFragment && String.valueOf(tab).equals(page.getArguments().getString("pushStatus"))
                        && page.getView() != null) list[0] = page.getView().findViewById(R.id.lv_fragment_recreate_list);
            }
            // The list is searched afresh on every pass, so a page whose view appears later is
            // still found.
            return list[0] != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    @Test
    public void messagesListReadOpenClearAndDelete() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        // One packet pushed twice with different items gives the student two messages. Only the
        // first item's id is kept, to check what opening its message starts.
        String packet = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        String ppt = Packets.push(TEACHER, classId, packet, "Unit 1 课文讲解");
        Packets.push(TEACHER, classId, packet, "Unit 1 听说视频");

        app.logIn(STUDENT, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        View news = home.getHeadBar().getRightTextView(); // 消息
        Screens.tap(news);
        MessageListKtActivity messages = app.next(MessageListKtActivity.class);
        ListView all = tab(messages, 0, 2);
        tab(messages, 1, 2);
        View pptRow = withText(all, "新课件：Unit 1 课文讲解");
        assertEquals("未查看", Screens.text(messages, R.id.tv_item_message_state));

        ((View) pptRow.getParent()).performClick(); // read: opens the courseware
        // Opening happens asynchronously, so the test waits until a start is queued before taking
        // it.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailPPTOrVideoKtActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ppt, ((CoursePackageSectionContentModel) opened.getSerializableExtra("itemModel")).sourceId);
        // Opening a message also sets the app's current class to the class the message came from.
        assertEquals(classId, MyApp.classId);
        // The read tab was built while it was empty, so it shows the newly read message only after
        // a pull to refresh.
        Screens.pullDown((View) tab(messages, 2, 0).getParent()); // the read list, loaded before, is pulled to refresh
        assertEquals("新课件：Unit 1 课文讲解", ((MessageChildModel) tab(messages, 2, 1).getAdapter().getItem(0)).title);

        View clear = messages.getHeadBar().getRightTextView(); // 清空已读消息
        Screens.tap(clear);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick(); // keeps them
        // After 取消, a refresh still shows the read message, so nothing was cleared.
        Screens.pullDown((View) tab(messages, 2, 1).getParent());
        assertEquals("新课件：Unit 1 课文讲解", ((MessageChildModel) tab(messages, 2, 1).getAdapter().getItem(0)).title);
        Screens.tap(clear);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // After 确定 the read tab empties, and the all tab drops to the one unread video message.
        tab(messages, 2, 0);
        ListView rest = tab(messages, 0, 1);
        assertEquals("新课件：Unit 1 听说视频", ((MessageChildModel) rest.getAdapter().getItem(0)).title);
        // The adapter count changes before the rows are laid out, so the row view is awaited
        // before its delete button is tapped.
        Screens.waitUntil(() -> rest.getChildCount() == 1);

        rest.getChildAt(0).findViewById(R.id.tv_item_message_delete).performClick();
        // Deleting the last message leaves the all tab empty.
        tab(messages, 0, 0);
    }
}
