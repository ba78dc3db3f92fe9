/*
 * Drives the student's task work end to end: logging in, opening the home page's task list,
 * filtering it, taking and committing exams of every question kind, reviewing finished tasks,
 * using favourites and the wrong-question book, rankings, timed exams and accounting-entry
 * questions. The static helpers find views inside lists, pagers and dialogs, and they wait for
 * each view's holder because loads arrive asynchronously; several are reused from other tests.
 * @Before seeds one student in organisation 10001 on the inherited server, and the assertions
 * depend on the tasks and questions the server serves for that class. DatabaseManager is read
 * directly to check saved answers, wrong questions and favourites on the device.
 */
package com.zaldaza.cloudclass.university.ui;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.ui.classroom.behave.BehaveActivity;
import com.zaldaza.cloudclass.university.ui.classroom.ClassListActivity;
import com.zaldaza.cloudclass.university.model.RankVO;
import com.zaldaza.cloudclass.university.ui.classroom.CourseContentListActivity;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankActivity;
import com.zaldaza.cloudclass.university.ui.classroom.rank.RankingInfoActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CateroryAdapter;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CollectAndErrorActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.CompleteTaskActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.SavedQueActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.HomeworkActivity;
import com.zaldaza.cloudclass.university.ui.classroom.exam.NewExamActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.zybaseandroid.widget.quiz.AbsQuizView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.pass;
import static com.zaldaza.cloudclass.university.ui.Screens.register;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.text;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework, exams, favourites, the wrong-question book and rankings, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest extends StandInTest {

    /**
     * Differs from AccountRulesTest's number, so the two suites' accounts do not collide.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void registerStudent() {
        // Every test here starts with this student registered in organisation 10001 with password
        // 123456.
        register(server, PHONE, "10001", "张三", "123456");
    }

    /** The home page's 任务 entry. */
    static HomeworkActivity homework(MainActivity main) {
        GridView grid = main.findViewById(R.id.grid_view_pager);
        // The grid must hold all four entries before position 0 can be clicked.
        waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeworkActivity homework = open(HomeworkActivity.class);
        // Returns only once the list has rows, so callers can read rows(...) at once.
        waitFor(() -> !rows(homework).isEmpty());
        return homework;
    }

    /** The names of the class, chapter and task rows of the homework list, in order. */
    static List<String> rows(HomeworkActivity homework) {
        List<String> names = new ArrayList<>();
        // The adapter mixes row kinds: KnowItem for a task, whose name is its exam title, and
        // ListItem for class and chapter headers; any other kind would fail the cast.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) homework.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            names.add(row instanceof HomeworkActivity.KnowItem ? ((HomeworkActivity.KnowItem) row).getExam().getTitle()
                    : ((HomeworkActivity.ListItem) row).getName());
        }
        return names;
    }

    /** Taps the row of the task with this title; the exam opens. */
    static NewExamActivity openTask(HomeworkActivity homework, String title) {
        RecyclerView list = homework.findViewById(R.id.recyclerView);
        // A title not in the list gives -1, and the wait below then times out with an
        // AssertionError.
        int position = rows(homework).indexOf(title);
        // A view holder exists only for a row that is laid out, so the list is scrolled to the row
        // first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llKnow).performClick();
        NewExamActivity exam = open(NewExamActivity.class);
        // The exam is ready once its pager has an adapter, that is, once the questions are loaded.
        waitFor(() -> ((RecyclerView) exam.findViewById(R.id.view_pager)).getAdapter() != null);
        return exam;
    }

    /** Picks the row with this text in the filter pop-up on screen. */
    static void pick(String name, int listId) {
        // Reads whichever pop-up the app showed last, so pick must follow the click that opened
        // the filter.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(listId);
        List<?> rows = ((CateroryAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < rows.size(); i++) {
            Object item = rows.get(i);
            // A row is either a SelectableItem, matched by its name, or any other value, matched
            // by its String.valueOf text.
            String itemName = item instanceof HomeworkActivity.SelectableItem ? ((HomeworkActivity.SelectableItem) item).getName() : String.valueOf(item);
            if (itemName.equals(name)) {
                list.performItemClick(null, i, i);
                // Gives the filtered reload time to run before the caller reads the rows.
                pass(1000);
                return;
            }
        }
        // No row with that text fails the test.
        throw new AssertionError("no row " + name);
    }

    /** The view of the exam's question at this page, turned to. */
    static AbsQuizView<?> page(NewExamActivity exam, int position) {
        RecyclerViewPager pager = exam.findViewById(R.id.view_pager);
        // A one-element array lets the lambda hand the found view out, since a lambda can only
        // capture effectively final locals.
        AbsQuizView<?>[] found = new AbsQuizView<?>[1];
        waitFor(() -> {
            // Scrolls only while the page is not laid out, and retries on each poll of the wait.
            if (pager.findViewHolderForAdapterPosition(position) == null) pager.scrollToPosition(position);
            RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : (AbsQuizView<?>) holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    /** The sub-question views of a composite question. */
    static AbsQuizView<?> part(AbsQuizView<?> calc, int position) {
        // A composite question keeps its parts in its own inner list, separate from the pager.
        RecyclerView parts = calc.findViewById(R.id.recycleView);
        waitFor(() -> parts.findViewHolderForAdapterPosition(position) != null);
        return (AbsQuizView<?>) parts.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the option rows of a question, in turn. */
    static void choose(AbsQuizView<?> view, int... options) {
        RecyclerView list = view.findViewById(R.id.recycleView);
        for (int option : options) {
            waitFor(() -> list.findViewHolderForAdapterPosition(option) != null);
            list.findViewHolderForAdapterPosition(option).itemView.performClick();
            waitFor(() -> true);
        }
    }

    /** The first view of this kind in the tree. */
    static <T extends View> T find(View view, Class<T> kind) {
        // Searches depth first in child order and checks the view itself before its children;
        // returns null when nothing in the tree matches.
        if (kind.isInstance(view)) return kind.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits up to 30 s: a load that the local server answers late now and then. */
    static void waitLonger(java.util.function.BooleanSupplier check) {
        // Makes at most two rounds that swallow a timeout, then a final wait that lets a failure
        // through, so it waits at most three times; a check that already holds skips the rounds
        // and the final wait returns at once.
        for (int i = 0; i < 2 && !check.getAsBoolean(); i++) {
            try {
                waitFor(check);
            } catch (AssertionError e) {
                // one more round
            }
        }
        waitFor(check);
    }

    /**
     * The latest dialog must be an AlertDialog; which is a Dialog button constant such as
     * BUTTON_POSITIVE.
     */
    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitFor(() -> true);
    }

    /** Fills one debit or credit row of an entry question: subject, sub-subject and amount. */
    static void entry(AbsQuizView<?> bank, int row, int subject, int sonSubject, String money) {
        // Tapping the row opens that row's editing dialog; the sub-subject is set only after a
        // wait that follows the subject choice.
        choose(bank, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_subject);
        spinner.setSelection(subject);
        waitFor(() -> true);
        Spinner son = dialog.findViewById(R.id.spinner_son_subject);
        son.setSelection(sonSubject);
        ((EditText) dialog.findViewById(R.id.edit_money)).setText(money);
        dialogButton(Dialog.BUTTON_POSITIVE);
    }

    @Test
    public void homeworkToDoByClassChapterKnowledgeAndType() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        // The expected order is class header, chapter header, then that chapter's tasks, across
        // both classes: four tasks in all.
        assertEquals(java.util.Arrays.asList("高等数学一班", "第一章 函数与极限", "函数综合练习", "极限练习", "第二章 导数", "导数练习",
                "大学英语直播班", "第一单元 听力", "听力入门练习"), rows(homework));
        assertTrue(shows(homework, "30:00"));

        click(homework, R.id.rlClass);
        // Choosing one class leaves only that class's header, chapter and task.
        pick("大学英语直播班", R.id.lv_filter);
        assertEquals("大学英语直播班", text(homework, R.id.tvClass));
        assertEquals(java.util.Arrays.asList("大学英语直播班", "第一单元 听力", "听力入门练习"), rows(homework));

        click(homework, R.id.rlClass);
        pick("高等数学一班", R.id.lv_filter);
        click(homework, R.id.rlChapterKnow);
        // The chapter picker has a parent list and a child list; picking a chapter keeps both of
        // its tasks, and picking the knowledge point 1.2 then keeps only 极限练习.
        pick("第一章 函数与极限", R.id.lv_parent_category);
        assertEquals(java.util.Arrays.asList("高等数学一班", "第一章 函数与极限", "函数综合练习", "极限练习"), rows(homework));
        pick("1.2 极限", R.id.lv_children_category);
        assertEquals("1.2 极限", text(homework, R.id.tvChapterknow));
        assertEquals(java.util.Arrays.asList("高等数学一班", "第一章 函数与极限", "极限练习"), rows(homework));

        click(homework, R.id.rlClass);
        // The class filter goes back to all classes before the type filter narrows the list to the
        // in-class task.
        pick("全部", R.id.lv_filter);
        click(homework, R.id.rlClassType);
        pick("课堂", R.id.lv_filter);
        assertEquals("课堂", text(homework, R.id.tvClassType));
        assertEquals(java.util.Arrays.asList("高等数学一班", "第一章 函数与极限", "函数综合练习"), rows(homework));
    }

    @Test
    public void takeAnExamOfEveryQuestionKindCommitItAndShareTheResult() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        NewExamActivity exam = openTask(homework, "函数综合练习");
        // a timed in-class exam asks before its clock starts
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始答题"));
        dialogButton(Dialog.BUTTON_POSITIVE);
        // The counter reads 0 of the exam's 11 questions before any answer.
        assertEquals("已完成:0/11", text(exam, R.id.answerInfo));

        choose(page(exam, 0), 0);                                   // single choice: A
        choose(page(exam, 1), 0, 1);                                // multiple choice: A and B
        choose(page(exam, 2), 0);                                   // judge: right
        choose(page(exam, 3), 0);                                   // blank A
        // The blank opens a dialog, and its first EditText takes the answer.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("全体实数");
        dialogButton(Dialog.BUTTON_POSITIVE);
        AbsQuizView<?> calc = page(exam, 4);                        // composite: one part right, one wrong
        choose(part(calc, 0), 2);
        choose(part(calc, 1), 1);
        AbsQuizView<?> order = page(exam, 5);                       // order: drag the second step up
        RecyclerView steps = order.findViewById(R.id.recycleView);
        waitFor(() -> steps.findViewHolderForAdapterPosition(1) != null);
        BaseItemDraggableAdapter<?, ?> drag = (BaseItemDraggableAdapter<?, ?>) steps.getAdapter();
        // The drag runs through the adapter's own callbacks: start on row 1, move it over row 0,
        // and end on the holder now at position 0.
        drag.onItemDragStart(steps.findViewHolderForAdapterPosition(1));
        drag.onItemDragMoving(steps.findViewHolderForAdapterPosition(1), steps.findViewHolderForAdapterPosition(0));
        drag.onItemDragEnd(steps.findViewHolderForAdapterPosition(0));
        AbsQuizView<?> mate = page(exam, 6);                        // pairs: each to its kind
        for (int i = 0; i < 2; i++) {
            choose(mate, i);
            RecyclerView kinds = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
            // Copies i into an effectively final local so the lambda can use it; pair i goes to
            // kind i.
            int kind = i;
            waitFor(() -> kinds.findViewHolderForAdapterPosition(kind) != null);
            kinds.findViewHolderForAdapterPosition(kind).itemView.performClick();
            waitFor(() -> true);
        }
        AbsQuizView<?> bank = page(exam, 7);                        // entry: debit materials, credit bank
        // entry arguments are the row, the subject index, the sub-subject index and the amount;
        // both rows carry 1000 so the entry balances.
        entry(bank, 0, 0, 1, "1000");
        entry(bank, 1, 0, 0, "1000");
        assertTrue(shows(bank, "资产类/原材料"));
        choose(page(exam, 8), 0);                                   // drop-down: A
        page(exam, 9).findViewById(R.id.text_answer).performClick(); // short answer
        Dialog shortAnswer = ShadowDialog.getLatestDialog();
        ((EditText) shortAnswer.findViewById(R.id.edit_text_content)).setText("一种对应关系");
        shortAnswer.findViewById(R.id.button_save).performClick();
        choose(part(page(exam, 10), 0), 0, 1);                      // case analysis: A and B
        assertEquals("已完成:11/11", text(exam, R.id.answerInfo));
        // The order answer is stored as a comma-joined string; it is split and written out as JSON
        // to compare it with A, B, C in that order.
        assertEquals("[\"A\",\"B\",\"C\"]", com.alibaba.fastjson.JSON.toJSONString(
                java.util.Arrays.asList(DatabaseManager.getInstance().getUserAnswers("e1").get("q6").getAnswer().split(","))));

        // With all 11 answered, committing opens the result page directly, with no overview dialog
        // to confirm.
        shadowOf(exam).clickMenuItem(R.id.action_commit);
        BehaveActivity behave = open(BehaveActivity.class);
        waitFor(() -> "1".equals(text(behave, R.id.text_rank)));
        // 9 right plus 2 wrong makes the 11 questions.
        assertTrue(shows(behave, "正确数：9"));
        assertTrue(shows(behave, "错误数：2"));
        assertTrue(shows(behave, "我(张三)"));
        PieChart chart = behave.findViewById(R.id.pie_chart);
        // The first pie slice carries the right count, 9.
        assertEquals(9f, chart.getData().getDataSet().getYVals().get(0).getVal(), 0);
        // the composite and the short answer went to the wrong-question book
        assertEquals(2, DatabaseManager.getInstance().getErrorQues(exam.getIntent().getParcelableExtra("examInfo")).size());

        shadowOf(behave).clickMenuItem(R.id.action_share);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView_grid);
        // The share sheet offers two targets; tapping the first, whose app is not installed, shows
        // a toast and closes the sheet.
        waitFor(() -> targets.getChildCount() == 2);
        targets.getChildAt(0).performClick();
        waitFor(() -> true);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Answers the after-class task 极限练习 through its screen, one right and one wrong, and commits it. */
    static NewExamActivity finishSubjects(HomeworkActivity homework) {
        // 极限练习 has two questions; option 0 is right on the first and wrong on the second, giving
        // one right.
        NewExamActivity exam = openTask(homework, "极限练习");
        choose(page(exam, 0), 0);
        choose(page(exam, 1), 0);
        shadowOf(exam).clickMenuItem(R.id.action_commit);
        BehaveActivity behave = open(BehaveActivity.class);
        waitFor(() -> shows(behave, "正确数：1"));
        return exam;
    }

    /** Taps a view inside the row at this position of a list. */
    static void tapRow(RecyclerView list, int position, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        waitFor(() -> true);
    }

    @Test
    public void finishedTasksOfAClassOpenForReview() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        // three of 函数综合练习's questions answered: the first wrong, the composite and the case analysis right
        NewExamActivity exam = openTask(homework, "函数综合练习");
        dialogButton(Dialog.BUTTON_POSITIVE);
        // Only pages 0, 4 and 10 are answered: option 1 is wrong on page 0, and the two parts on
        // page 4 and the case analysis are right, giving 3 answered and 2 right.
        choose(page(exam, 0), 1);
        choose(part(page(exam, 4), 0), 2);
        choose(part(page(exam, 4), 1), 0);
        choose(part(page(exam, 10), 0), 0, 1);
        shadowOf(exam).clickMenuItem(R.id.action_commit);
        // With questions unanswered, committing first shows an overview whose submit button sends
        // the answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        BehaveActivity result = open(BehaveActivity.class);
        waitFor(() -> shows(result, "正确数：2"));

        shadowOf(homework).clickMenuItem(R.id.action_check_course);
        ClassListActivity classes = open(ClassListActivity.class);
        RecyclerView classList = classes.findViewById(R.id.recycleView);
        waitFor(() -> shows(classes, "2026春季班 - 高等数学一班"));
        // Taps the whole row at position 1 of the class list.
        tapRow(classList, 1, 0);
        CompleteTaskActivity finished = open(CompleteTaskActivity.class);
        waitFor(() -> shows(finished, "1.1 函数"));
        // Only knowledge point 1.1 is listed, because no task under 1.2 was finished.
        assertFalse(shows(finished, "1.2 极限"));
        tapRow(find(finished.getWindow().getDecorView(), RecyclerView.class), 0, R.id.item_chapterKnow);

        // the review gives the marking's figures: 3 answered, 2 right, as the result page
        NewExamActivity review = open(NewExamActivity.class);
        // The review load can be slow, so this waits through waitLonger's extra rounds.
        waitLonger(() -> "已完成:3/11 正确数:2/11".equals(text(review, R.id.answerInfo)));
        AbsQuizView<?> wrong = page(review, 0);
        // The review of the wrong first question shows the right answer and the explanation.
        assertTrue(shows(wrong, "正确答案：A"));
        assertTrue(shows(wrong, "一次函数的图像是直线。"));
        shadowOf(review).clickMenuItem(R.id.action_rank);
        BehaveActivity rank = open(BehaveActivity.class);
        waitFor(() -> "1".equals(text(rank, R.id.text_rank)));
        assertTrue(shows(rank, "正确数：2"));

        // the next start: the home page counts the work left
        AccountJobsTest.start();
        MainActivity again = open(MainActivity.class);
        // One of the four tasks is finished, so the home page counts 3 left.
        waitFor(() -> shows(again, "任务 (3)"));
    }

    @Test
    public void favouritesAndWrongQuestionBookAddRemoveAndPageThroughSavedQuestions() {
        MainActivity main = AccountJobsTest.logIn(PHONE, "123456");
        NewExamActivity exam = finishSubjects(homework(main));
        // Turns to the first question so that addFav saves it.
        page(exam, 0);
        shadowOf(exam).clickMenuItem(R.id.addFav);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        AccountJobsTest.myTab(main);
        click(main, R.id.rlMyError);
        CollectAndErrorActivity wrong = open(CollectAndErrorActivity.class);
        // The wrong-question book lists the second question under its knowledge point 1.2, and
        // checking it pages through exactly that one question.
        waitFor(() -> shows(wrong, "1.2 极限"));
        wrong.findViewById(R.id.reCheckAnswer).performClick();
        SavedQueActivity analysis = open(SavedQueActivity.class);
        assertEquals(1, ((RecyclerView) analysis.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        assertTrue(shows(page(analysis), "无穷小量是以零为极限的变量。"));

        wrong.findViewById(R.id.reEnterAnswer).performClick();
        SavedQueActivity again = open(SavedQueActivity.class);
        AbsQuizView<?> judge = page(again);
        // Answering the judge question with the other option and viewing the answer takes it out
        // of the wrong-question book.
        choose(judge, 1);
        judge.findViewById(R.id.text_viewAnswer_AbsQuiz).performClick();
        waitFor(() -> true);
        assertTrue(DatabaseManager.getInstance().getErrorExams().isEmpty());

        click(main, R.id.rlMyFav);
        CollectAndErrorActivity favourites = open(CollectAndErrorActivity.class);
        waitFor(() -> shows(favourites, "1.2 极限"));
        favourites.findViewById(R.id.reCheckAnswer).performClick();
        SavedQueActivity saved = open(SavedQueActivity.class);
        assertTrue(shows(page(saved), "当 x→0 时，sin x / x 的极限是"));
        // addFav on a saved favourite removes it, leaving no favourites.
        shadowOf(saved).clickMenuItem(R.id.addFav);
        assertTrue(DatabaseManager.getInstance().getFavoriteExams().isEmpty());
    }

    /** The first page of a saved-question pager. */
    static AbsQuizView<?> page(SavedQueActivity saved) {
        RecyclerView pager = saved.findViewById(R.id.view_pager);
        waitFor(() -> pager.findViewHolderForAdapterPosition(0) != null);
        return (AbsQuizView<?>) pager.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void classRankingAndLearnerTotalsComeFromTheMarkedAnswers() {
        // another student of the class commits the same task through the app's calls, both answers right
        register(server, "13800000002", "10001", "李四", "123456");
        ApiManager api = ApiManager.getInstance();
        // Logs the second student in through the API with the password's MD5; saving the session
        // lets the commit below count for that student.
        UserSession.save(api.login("13800000002", DialogUtil.md5("123456"), "").toBlocking().single());
        java.util.Map<String, String> answers = new java.util.HashMap<>();
        answers.put("examId", "e2");
        answers.put("answer_q21", "A");
        answers.put("answer_q22", "F");
        api.commitExam(answers).toBlocking().single();
        // Clears the session so that the UI login below starts fresh for the first student.
        UserSession.clear();

        MainActivity main = AccountJobsTest.logIn(PHONE, "123456");
        finishSubjects(homework(main));
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.recyclerView) != null && shows(main, "2026春季班"));
        RecyclerView classes = main.findViewById(R.id.recyclerView);
        // When a single row is laid out, it is tapped first so that a row at position 1 exists for
        // the next tap.
        if (classes.getAdapter().getItemCount() == 1) tapRow(classes, 0, 0);
        tapRow(classes, 1, 0);
        CourseContentListActivity course = open(CourseContentListActivity.class);
        // Waits for a whole positive number with no leading zero.
        waitFor(() -> text(course, R.id.text_class_rank_num).matches("[1-9][0-9]*"));

        // the ranking puts the student with both answers right above; the course home shows the student's place in it
        click(course, R.id.text_class_rank_num);
        RankingInfoActivity ranking = open(RankingInfoActivity.class);
        // the seeded classmates rank too, so the student's row may lie below those laid out: the list's rows are read
        waitFor(() -> shows(ranking, "李四"));
        ListView rankList = ranking.findViewById(R.id.lvRanking);
        List<String> names = new ArrayList<>();
        String place = null;
        // Reads adapter items rather than child views, skipping items that are not RankVO, so rows
        // below the visible ones count too.
        for (int i = 0; i < rankList.getAdapter().getCount(); i++) {
            if (rankList.getAdapter().getItem(i) instanceof RankVO) {
                RankVO row = (RankVO) rankList.getAdapter().getItem(i);
                names.add(row.getStuName());
                if ("张三".equals(row.getStuName())) place = row.getRank();
            }
        }
        // A student missing from the list gives -1 from indexOf and fails this order check.
        assertTrue(names.indexOf("李四") < names.indexOf("张三"));
        assertEquals(place, text(course, R.id.text_class_rank_num));

        click(course, R.id.text_class_more);
        RankActivity totals = open(RankActivity.class);
        // 14 questions in all: 1 right, 1 wrong and 12 not yet done.
        assertTrue(shows(totals, "您目前总共有14道题目"));
        assertTrue(shows(totals, "做对了1道题"));
        assertTrue(shows(totals, "做错了1道题"));
        assertTrue(shows(totals, "还有12道题没做"));
    }

    @Test
    public void aTimedExamStartsOnlyWhenAskedAndCommitsItselfWhenTimeRunsOut() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        NewExamActivity declined = openTask(homework, "函数综合练习");
        // Declining the start prompt closes the exam.
        dialogButton(Dialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());

        NewExamActivity exam = openTask(homework, "函数综合练习");
        dialogButton(Dialog.BUTTON_POSITIVE);
        choose(page(exam, 0), 0);
        pass(60 * 1000);
        // After a minute of the 30:00 limit, the clock must read 28 or 29 minutes.
        assertTrue(text(exam, R.id.extBtn).matches("2[89]:[0-9]{2}"));
        assertEquals("已完成:1/11", text(exam, R.id.answerInfo));
        // the clock runs out (the time passed is generous: the scheduler's own clock does not follow the test's)
        pass(30L * 24 * 3600 * 1000);
        BehaveActivity behave = open(BehaveActivity.class);
        waitFor(() -> shows(behave, "正确数：1"));
        // The ten unanswered questions count as wrong next to the one right.
        assertTrue(shows(behave, "错误数：10"));
        // After the commit, the exam screen also shows the right count.
        assertEquals("已完成:1/11 正确数:1/11", text(exam, R.id.answerInfo));
    }

    @Test
    public void anEntryRefusesAZeroAmountAndSplitAmountsStillMarkRight() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        NewExamActivity exam = openTask(homework, "函数综合练习");
        dialogButton(Dialog.BUTTON_POSITIVE);
        AbsQuizView<?> bank = page(exam, 7);
        // A zero amount is refused with a toast, and the row is then filled again with 1000.
        entry(bank, 0, 0, 1, "0");
        assertEquals("金额不能为零", ShadowToast.getTextOfLatestToast());
        entry(bank, 0, 0, 1, "1000");
        // Crediting 400 leaves 600 of the 1000 debit to credit on a third row.
        entry(bank, 1, 0, 0, "400");
        // a third row, added with the button under the rows, credits the rest
        RecyclerView rows = bank.findViewById(R.id.recycleView);
        // The two rows plus the add button's footer make three children; the footer's first child
        // is the button.
        waitFor(() -> rows.getChildCount() == 3);
        ((ViewGroup) rows.getChildAt(2)).getChildAt(0).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        third.findViewById(R.id.radio_button_d).performClick();
        waitFor(() -> true);
        ((Spinner) third.findViewById(R.id.spinner_son_subject)).setSelection(0);
        ((EditText) third.findViewById(R.id.edit_money)).setText("600");
        dialogButton(Dialog.BUTTON_POSITIVE);
        assertTrue(shows(bank, "600"));

        // not all answered: the overview comes first, with its commit button
        shadowOf(exam).clickMenuItem(R.id.action_commit);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "*以上灰色背景题目未作答"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        BehaveActivity behave = open(BehaveActivity.class);
        // Only the entry is answered, and 400 + 600 balances 1000, so it marks right.
        waitFor(() -> shows(behave, "正确数：1"));
    }

    @Test
    public void anEntrySplitIntoDecimalAmountsThatAddUpIsNotMarkedWrong() {
        HomeworkActivity homework = homework(AccountJobsTest.logIn(PHONE, "123456"));
        NewExamActivity exam = openTask(homework, "函数综合练习");
        dialogButton(Dialog.BUTTON_POSITIVE);
        AbsQuizView<?> bank = page(exam, 7);
        // materials debited in three parts, 0.1 + 873.7 + 126.2 = 1000, the bank credited 1000
        entry(bank, 0, 0, 1, "0.1");
        entry(bank, 1, 0, 0, "1000");
        RecyclerView rows = bank.findViewById(R.id.recycleView);
        for (String money : new String[]{"873.7", "126.2"}) {
            // The footer is always the last item: with two rows the count is 3 and the footer 2;
            // after a third row it is 3.
            int footer = rows.getAdapter().getItemCount() - 1;
            waitFor(() -> rows.getChildCount() == footer + 1);
            ((ViewGroup) rows.getChildAt(footer)).getChildAt(0).performClick();
            Dialog more = ShadowDialog.getLatestDialog();
            ((Spinner) more.findViewById(R.id.spinner_son_subject)).setSelection(1);
            ((EditText) more.findViewById(R.id.edit_money)).setText(money);
            dialogButton(Dialog.BUTTON_POSITIVE);
        }
        assertTrue(shows(bank, "126.2"));

        shadowOf(exam).clickMenuItem(R.id.action_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
        BehaveActivity behave = open(BehaveActivity.class);
        waitFor(() -> "1".equals(text(behave, R.id.text_rank)));
        // the wrong-question book holds the ten unanswered questions, not the entry
        assertEquals(10, DatabaseManager.getInstance().getErrorQues(exam.getIntent().getParcelableExtra("examInfo")).size());
        assertTrue(DatabaseManager.getInstance().getErrorQues(exam.getIntent().getParcelableExtra("examInfo")).stream()
                .noneMatch(wrong -> "q8".equals(wrong.getQueId())));
    }

    @Test
    public void aStudentWithoutClassesIsToldThereIsNoHomework() {
        // This student belongs to organisation 10002, whose class list holds nothing for the
        // student.
        register(server, "13800000003", "10002", "王五", "123456");
        MainActivity main = AccountJobsTest.logIn("13800000003", "123456");
        GridView grid = main.findViewById(R.id.grid_view_pager);
        waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeworkActivity homework = open(HomeworkActivity.class);
        waitFor(() -> true);
        // The list has no rows, while the picker's message may change once the work reply arrives.
        assertTrue(rows(homework).isEmpty());
        // until the work's reply is in, the class picker says there is none yet (暂无作业)
        waitFor(() -> {
            // Opens the class picker again on each poll until the no-work message shows.
            click(homework, R.id.rlClass);
            return shows(homework, "当前没有作业");
        });
    }
}
