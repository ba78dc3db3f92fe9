/*
 * An intro screen that leaves at once on creation: it initialises the crash handler, records the
 * guide key as seen and hands over to the login screen. The skip and done callbacks lead to the
 * same hand-over.
 */
package com.zaldaza.cloudclass.university.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaldaza.cloudclass.university.util.PreferenceUtils;
import com.zaldaza.zybaseandroid.util.androidcrash.CrashHandler;
import com.github.paolorotolo.appintro.AppIntro;

public class GuideActivity extends AppIntro {

    private static final String TAG = "Guide";

    private static final String VERSION = "Ver_2";
    
    /**
     * Combines to "GuideVer_2", the value saved as the guide version.
     */
    private static final String KEY = TAG + VERSION;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // Clears the existing task so that this screen becomes the root of a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashHandler.getInstance().init();
        startNextActivity();
    }


    /**
     * Saves the key before leaving, then opens the login screen and finishes this screen.
     */
    private void startNextActivity() {
        PreferenceUtils.getInstance().saveGuideVersion(KEY);
        LoginView.start(this);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        startNextActivity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        startNextActivity();
    }
}
