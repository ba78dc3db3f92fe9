package com.dorronor.qicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.main.login.LoginActivity;
import com.dorronor.qicourse.server.QicourseServer;
import com.dorronor.qicourse.service.UserService;
import com.dorronor.qicourse.utils.SharedPrefsUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.MultipartBody;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * For tests that drive the screens: the backend stand-in on a free port for each test, the screens the app
 * opens started in turn, and waiting while the main looper and the HTTP calls run.
 */
public class Screens extends ExternalResource {
    public QicourseServer server;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        MyApp.removeUser(); // a fresh install: no user from an earlier test in this JVM
        server = new QicourseServer().start(0);
        System.setProperty("qicourse.server", server.url());
    }

    @Override
    protected void after() {
        waitUntil(() -> true); // ButterKnife takes clicks again once the main looper ran
        System.clearProperty("qicourse.server");
        server.stop();
    }

    /** Lets the main looper run (its clock going on with real time) until done, for at most 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** A finger pulling a refresh layout's list down from its top, as to refresh it. */
    public static void pullDown(View refresh) {
        long now = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 600};
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, ys[3], 0));
        waitUntil(() -> true);
    }

    /** Starts the manifest's launcher activity, as Android does on a tap on the app's icon. */
    public Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    /**
     * Waits for the next screen the app starts, which must be of the given type, and starts it. System screens
     * (a permission request) are passed by.
     */
    public <T extends Activity> T next(Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        waitUntil(() -> true);
        return controller.get();
    }

    /** Once the child finished, the parent comes to the front again, handed the child's result if it set one. */
    public void back(Activity child, Activity parent) {
        waitUntil(child::isFinishing);
        controllers.get(parent).pause();
        if (shadowOf(child).getResultCode() != Activity.RESULT_CANCELED) {
            shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        controllers.get(parent).resume();
        waitUntil(() -> true);
    }

    /**
     * An account on the server, registered with organisation 1; with an identity (20101 teacher, 20102 student)
     * and school 2 if identityCode is given, and a completed profile if complete.
     */
    public void signUp(String phone, String password, String identityCode, boolean complete) {
        UserService api = ApiUtil.createDefaultApi(UserService.class);
        api.sendCode(phone, "20601").toBlocking().single();
        assertEquals("200", api.register(phone, true, server.sentCode(phone, "20601"), password, "1").toBlocking().single().getResultCode());
        if (identityCode != null) api.chooseIdentity(phone, identityCode, "2").toBlocking().single();
        if (complete) {
            assertEquals("200", api.completeInfo(Arrays.asList(MultipartBody.Part.createFormData("phoneNo", phone),
                    MultipartBody.Part.createFormData("userTypeCode", identityCode),
                    MultipartBody.Part.createFormData("userName", "王" + phone.substring(7)),
                    MultipartBody.Part.createFormData("gender", "20401"),
                    MultipartBody.Part.createFormData("studentNumber", "2019" + phone.substring(7)),
                    MultipartBody.Part.createFormData("belongSchoolId", "2"))).toBlocking().single().getResultCode());
        }
    }

    /** From the start (the guide seen before) to the login screen. */
    public LoginActivity loginScreen() throws Exception {
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "isFirst", false);
        launch();
        return next(LoginActivity.class);
    }

    /** Types the number and password into the login screen and sends them. */
    public LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.et_activity_login_phone, phone);
        type(login, R.id.et_activity_login_password_or_verification, password);
        click(login, R.id.tv_bottom_green_click);
        return login;
    }

    /** Clicks the view and lets the main looper run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** Taps a view as a finger would: only once it is shown inside the window. */
    public static void tap(View view) {
        assertTrue(view.isShown() && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root showing text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
