package com.dorronor.qicourse;

import static org.junit.Assert.assertEquals;

import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.service.ClassMemberService;
import com.dorronor.qicourse.service.HomePageService;
import com.dorronor.qicourse.service.UserService;

/**
 * For tests that need a class: a teacher with a class and students in it, set up on the server through the app's own
 * service API (as a teacher and students would have done on their phones). Every account has the password PASSWORD
 * and a completed profile, so it logs in straight to the home screen.
 */
public class Classes {
    public static final String PASSWORD = "abc123";

    /** A teacher signed up with phone and a class of theirs named className; returns the classId. */
    public static String teacherClass(Screens screens, String teacherPhone, String className) {
        screens.signUp(teacherPhone, PASSWORD, "20101", true);
        return createClass(teacherPhone, className);
    }

    /** A further class of a teacher already signed up; returns the classId. */
    public static String createClass(String teacherPhone, String className) {
        return ok(home().teacherCreateClass(teacherPhone, className)).classId;
    }

    /** The class's 8-character invite code, as the invite-code screen reads it. */
    public static String inviteCode(String classId) {
        return ok(home().getClassDetail(classId)).classInvitedCode;
    }

    /**
     * A student signed up with studentPhone who applied to join the class with its invite code and was passed by
     * the class's teacher; returns the student's userId (the studentId of the class calls).
     */
    public static String joinedStudent(Screens screens, String teacherPhone, String classId, String studentPhone) {
        String studentId = appliedStudent(screens, classId, studentPhone);
        ok(ApiUtil.createDefaultApi(ClassMemberService.class).doStudentApply(teacherPhone, "20101", classId, studentId, "true"));
        return studentId;
    }

    /** A student signed up with studentPhone whose application to join the class waits for the teacher; returns the userId. */
    public static String appliedStudent(Screens screens, String classId, String studentPhone) {
        screens.signUp(studentPhone, PASSWORD, "20102", true);
        ok(home().applyJoinClass(studentPhone, inviteCode(classId), ""));
        return ok(ApiUtil.createDefaultApi(UserService.class).getUserInfo(studentPhone)).userId;
    }

    private static HomePageService home() {
        return ApiUtil.createDefaultApi(HomePageService.class);
    }

    private static <T> T ok(rx.Observable<HttpResult<T>> call) {
        HttpResult<T> result = call.toBlocking().single();
        assertEquals(result.getResultMsg(), "200", result.getResultCode());
        return result.getResultInfo();
    }
}
