package com.dorronor.qicourse.main.home.classPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.fragment.HomeworkChildFragment;
import com.dorronor.qicourse.main.left.square.model.CoursePackageSectionContentModel;
import com.dorronor.qicourse.main.login.user.UserManager;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.ClassWorkService;
import com.dorronor.qicourse.service.model.CustomerPacketDirectoryDetailModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * For the tests of the class screen's homework, member and exam tabs: a teacher's class with students and the packet
 * 大学英语（一） in it, set up through the app's own service API; opening the class screen from the app's start as the
 * teacher or a student; and what students do on the H5 pages that don't run here (answers as the exercise page sends
 * them).
 */
class InClass {
    static final String TEACHER = "13700000001", S1 = "13700000011", S2 = "13700000012", S3 = "13700000013";
    /** Exercise packets of 大学英语（一）: a test (1140102) and a word drill (1140101). */
    static final String TEST = "Unit 1 单元测验", DRILL = "Unit 1 词汇练习";
    final Screens app;
    String classId, packetId, teacherId;

    InClass(Screens app) {
        this.app = app;
    }

    /** The class with the given students joined and the packet in it. */
    InClass with(String... students) {
        classId = Classes.teacherClass(app, TEACHER, "英语1班");
        for (String student : students) Classes.joinedStudent(app, TEACHER, classId, student);
        packetId = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        teacherId = ok(ApiUtil.createDefaultApi(com.dorronor.qicourse.service.UserService.class).getUserInfo(TEACHER)).userId;
        return this;
    }

    /** From the start as the teacher: the home list's class opens the class screen, on the given bottom tab. */
    ClassCoursePackageKtActivity teacherOpens(int tab) throws Exception {
        logOut();
        app.logIn(TEACHER, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);

        ListView list = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.rl_item_activity_home_class).performClick();
        ClassCoursePackageKtActivity clazz = app.next(ClassCoursePackageKtActivity.class);
        Screens.click(clazz, tab);
        return clazz;
    }

    /** From the start as a student: the home row's button (or the row) opens the class screen. */
    ClassCoursePackageKtActivity studentOpens(String phone, int button) throws Exception {
        logOut();
        app.logIn(phone, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        ListView list = home.findViewById(R.id.lv_activity_home_main);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(button).performClick();
        return app.next(ClassCoursePackageKtActivity.class);
    }

    /** As after 退出登录: the next start asks for a login. */
    static void logOut() {
        UserManager.INSTANCE.remove();
        MyApp.removeUser();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The homework tab's page of the given push status ("" all). */
    static View homeworkPage(ClassCoursePackageKtActivity clazz, String pushStatus) {
        for (Fragment page : clazz.getHomeworkFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof HomeworkChildFragment && pushStatus.equals(page.getArguments().getString("pushStatus"))) {
                return page.getView();
            }
        }
        throw new AssertionError("no homework page " + pushStatus);
    }

    /** The row of a homework item on a page, once the page shows it. */
    static View row(View page, String title) {
        Screens.waitUntil(() -> Screens.withText(page, title) != null);
        View row = Screens.withText(page, title);
        while (row.findViewById(R.id.iv_item_course_event_content_first) == null) row = (View) row.getParent();
        return row;
    }

    /** Clicks the view of that id in the dialog on top once the dialog is drawn, and lets the main looper run. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Screens.waitUntil(() -> dialog.findViewById(id).isAttachedToWindow());
        dialog.findViewById(id).performClick();
        Screens.waitUntil(() -> true);
    }

    /** Types the four sign digits into the code view. */
    static void typeCode(View codeView, String digits) {
        for (int i = 0; i < ((ViewGroup) codeView).getChildCount(); i++) {
            if (((ViewGroup) codeView).getChildAt(i) instanceof EditText) ((EditText) ((ViewGroup) codeView).getChildAt(i)).setText(digits);
        }
    }

    // ---- what a teacher or student did before, through the app's service API ----

    String exerciseId(String title) {
        CustomerPacketDirectoryDetailModel list = ok(work().getExercisesPacketListByPacketId(TEACHER, "20101", classId, packetId, ""));
        for (com.dorronor.qicourse.main.left.square.model.CoursePackageDetailModel chapter : list.directories) {
            for (com.dorronor.qicourse.main.left.square.model.CoursePackageSectionModel section : chapter.subjects) {
                for (CoursePackageSectionContentModel item : section.subjectSource) {
                    if (item.sourceTitle.equals(title)) return item.sourceId;
                }
            }
        }
        throw new AssertionError("no exercise packet " + title);
    }

    void start(String title) {
        ok(work().startExercisesPacket(classId, packetId, exerciseId(title), teacherId, "", ""));
    }

    void finish(String title) {
        ok(work().finishExercisesPacket(classId, packetId, exerciseId(title)));
    }

    /** A student's answers as the H5 exercise page sends them (right ones: A,B,C). */
    String answer(String phone, String title, String answers) throws Exception {
        FormBody form = new FormBody.Builder().add("phoneNo", phone).add("userTypeCode", "20102").add("classId", classId)
                .add("customerPacketId", packetId).add("exercisesPacketId", exerciseId(title))
                .add("answers", answers).add("spentTime", "95").build();
        return new OkHttpClient().newCall(new Request.Builder().url(app.server.url() + "classWork/submitExercisesAnswers").post(form).build())
                .execute().body().string();
    }

    /** A sign-in the teacher started and ended, signed by the given students. */
    void signIn(String number, String... signed) {
        ClassMemberService members = ApiUtil.createDefaultApi(ClassMemberService.class);
        String log = ok(members.setStudentSign(TEACHER, "20101", classId, number));
        for (String student : signed) ok(members.doSign(student, "20102", classId, number));
        ok(members.setStudentSignStatus(TEACHER, "20101", classId, com.alibaba.fastjson.JSON.parseObject(log).getString("setSignLogId"), "21102"));
    }

    static ClassWorkService work() {
        return ApiUtil.createDefaultApi(ClassWorkService.class);
    }

    static <T> T ok(rx.Observable<HttpResult<T>> call) {
        HttpResult<T> result = call.toBlocking().single();
        assertEquals(result.getResultMsg(), "200", result.getResultCode());
        return result.getResultInfo();
    }
}
