package com.zaldaza.cloudclass.university.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldaza.cloudclass.server.CloudclassServer;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.util.ApiManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user would, with the HTTP calls to the backend stand-in running. */
public class Screens {

    /** The screens opened, closed at the end of a test as the app's end would. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Lets the main looper and the HTTP calls run until check holds (10 s at most). */
    public static void waitFor(BooleanSupplier check) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("the screen did not get there");
    }

    /** Lets time pass on the main looper (countdowns, delayed steps). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen the app starts next, as Android would; screens of other kinds started meanwhile are passed by. */
    public static <T extends Activity> T open(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) found[0] = intent;
            return found[0] != null;
        });
        // as Android does, a screen that finishes in onCreate goes no further
        ActivityController<T> controller = Robolectric.buildActivity(screen, found[0]).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The launcher as the app's start opens it; it moves on to the screen it starts. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void closeAll() {
        for (ActivityController<?> controller : opened) controller.destroy();
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a visible text on the screen (a message shown at its bottom too) is this one. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A student registered through the app's calls (the screens of registration have their own test). */
    public static void register(CloudclassServer server, String phone, String licenseCode, String name, String password) {
        ApiManager api = ApiManager.getInstance();
        api.sendVerifyCode(phone, licenseCode).toBlocking().single();
        UserVO checked = api.registerOrg(phone, server.sentCode(phone, licenseCode), licenseCode).toBlocking().single();
        api.register(name, phone, password, checked.getStuId(), licenseCode).toBlocking().single();
    }

    /** A screen that finished ends as Android would end it: paused, stopped and destroyed. */
    public static void close(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
