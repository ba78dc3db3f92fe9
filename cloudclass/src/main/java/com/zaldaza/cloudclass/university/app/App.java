/*
 * Sets up process-wide state when the application starts and gives code without a screen of its
 * own two static values: the application context and the activity most recently created or
 * resumed. The context is stored before the preference, context-holder and downloader helpers are
 * initialised. A lifecycle callback then keeps the current activity up to date for the rest of the
 * process.
 */
package com.zaldaza.cloudclass.university.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.utilcode.util.ContextHolder;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: keeps the context for the helpers that need one outside a screen, and the
 * screen in front, for the dialogs they open.
 */
public class App extends Application {

    private static Context context;
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PreferenceUtils.init();
        ContextHolder.init(this);
        FileDownloader.setupOnApplicationOnCreate(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed screen is still the current one; if
                // another screen was created or resumed since, that one stays current.
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /** The screen in front, or null. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
