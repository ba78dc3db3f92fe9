package com.zaldaza.cloudclass.university.ui.login;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldaza.cloudclass.university.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherGuideOpensLoginWithItsFields() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());

        // the guide moves on and finishes in onCreate, where Android ends its start
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginView.class.getName(), next.getComponent().getClassName());

        LoginView login = Robolectric.buildActivity(LoginView.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = login.findViewById(R.id.text_stuNo);
        EditText password = login.findViewById(R.id.text_password);
        TextView loginButton = login.findViewById(R.id.text_login);
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals("", account.getText().toString());
        assertEquals(View.VISIBLE, loginButton.getVisibility());
        assertTrue(loginButton.isClickable());
    }
}
