/*
 * Walks the help centre under Robolectric. Browsing goes from the list of question types to one
 * type's questions, and then to the answer page, which is only checked through the intent that
 * would start it. Search uses the same child screen, triggered by the Enter key. Its URL for a
 * found question has no type parameter, unlike one reached by browsing.
 */
package com.dorronor.qicourse.main.left;

import static com.dorronor.qicourse.Screens.withText;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.menu;
import static com.dorronor.qicourse.main.left.square.CoursePackageJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The help centre: the question types of the identity, a type's questions, the answer page, keyword search. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterJobsTest {
    /**
     * The rule supplies signUp, logIn and next, which track each screen the app opens.
     */
    @Rule
    public final Screens app = new Screens();

    private static void enter(HelpCenterChildActivity screen) {
        // Only an Enter key-down is sent, which the child screen takes as the search command.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(() -> true);
    }

    @Test
    public void typesQuestionsAnswerPageAndSearch() throws Exception {
        app.signUp("13900000031", "abc123", "20102", true);
        app.logIn("13900000031", "abc123");
        menu(app.next(HomeKtActivity.class), "帮助中心");
        HelpCenterActivity help = app.next(HelpCenterActivity.class);
        Screens.waitUntil(() -> withText(help.getWindow().getDecorView(), "加入班级") != null);
        // Only the types shown for this account are listed, so a teacher-only type must not
        // appear.
        assertNull(withText(help.getWindow().getDecorView(), "课程包")); // a teacher's type
        ((View) withText(help.getWindow().getDecorView(), "加入班级").getParent()).performClick();

        HelpCenterChildActivity questions = app.next(HelpCenterChildActivity.class);
        assertEquals("加入班级", Screens.text(questions, R.id.question_tv));
        shown(questions, R.id.lv_activity_help_main, "怎样加入老师的班级？");
        withText(questions.findViewById(R.id.lv_activity_help_main), "怎样加入老师的班级？").performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), answer.getComponent().getClassName());
        // The answer page receives the question in postfixUrl, a query string built from the
        // question id, its title and the type it was reached from.
        assertEquals("1140303", answer.getStringExtra("courseType"));
        assertEquals("?questionId=q2-1&title=怎样加入老师的班级？&type=加入班级", answer.getStringExtra("postfixUrl"));

        Screens.click(help, R.id.ll_search);
        HelpCenterChildActivity search = app.next(HelpCenterChildActivity.class);
        enter(search);
        // Searching with an empty keyword only shows a toast; the list is not searched.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        Screens.type(search, R.id.et_search_input, "密码");
        enter(search);
        shown(search, R.id.lv_activity_help_main, "搜索到1个问题");
        withText(search.findViewById(R.id.lv_activity_help_main), "忘记密码怎么办？").performClick();
        // A question found by search has no type in its query string, only its id and title.
        assertEquals("?questionId=q1-1&title=忘记密码怎么办？",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("postfixUrl"));
    }
}
