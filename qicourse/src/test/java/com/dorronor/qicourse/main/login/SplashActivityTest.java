/*
 * Checks the launcher's routing for a remembered user whose profile is complete. The guide flag is
 * cleared and a user saved, then the launcher declared in the manifest is started and allowed to
 * time out. The screen it starts is built and kept running for a second. Before each test the
 * app's server property points at a closed local port, and the property is removed afterwards.
 */
package com.dorronor.qicourse.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.login.user.User;
import com.dorronor.qicourse.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The start: the launcher (SplashActivity) routes a remembered user whose profile is complete to home (a fresh
 * install goes to the guide: LoginWelcomeActivityTest). Home's requests go to a local port where nothing answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; closing the socket at the end of the try
        // leaves that port with no listener.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("qicourse.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared so that the address set here does not carry over into other tests in the same
        // JVM.
        System.clearProperty("qicourse.server");
    }

    @Test
    public void rememberedCompleteUserReachesHome() {
        // With isFirst false the launcher does not route to the guide.
        SharedPrefsUtil.putValue(app, "isFirst", false);
        User user = new User();
        user.isCompleteInfo = true;
        user.userId = "u-1";
        user.phoneNo = "13800000001";
        user.userTypeCode = "20102";
        user.token = "t-1";
        user.organizationId = "o-1";
        // setUser stores the user so that the launcher finds it remembered.
        MyApp.setUser(user);

        Intent next = startFromLauncher();
        assertEquals(HomeKtActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(HomeKtActivity.class, next).setup().get();
        // A second of idle time lets home's requests fail against the closed port, and the screen
        // must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(home.isFinishing());
    }

    /** Starts the manifest's launcher activity and returns the screen it opens after its 500 ms wait. */
    private Intent startFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 600 ms idles past the launcher's wait, after which it has started the next screen and is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns.
        return shadowOf(app).getNextStartedActivity();
    }
}
