/*
 * Exercises the combined change screen of the safe centre, which handles the password change or
 * the phone change depending on which safe-centre row opened it. Each run registers and logs in
 * through open, types the original phone, requests an SMS code and reads it back from the test
 * server with sentCode, then submits. A successful change passes through ModifySuccessKtActivity
 * to login, where the new credential must work. Refusals are read from the latest toast.
 */
package com.dorronor.qicourse.main.left.memberCenter.safeCenter;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.MineKtActivity;
import com.dorronor.qicourse.main.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The safe centre: the phone number or the password changed with SMS codes, then logging in again with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordOrPhoneKtActivityTest {
    /**
     * Two numbers give the phone change a target and give the same-number check a distinct number
     * to switch to afterwards.
     */
    private static final String PHONE = "13400000001", NEW_PHONE = "13400000002";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        changePasswordTo("xyz789");

        app.next(ModifySuccessKtActivity.class);
        app.next(LoginActivity.class);
        app.logIn(PHONE, "xyz789");
        app.next(HomeKtActivity.class);
    }

    @Test
    public void closingTheSuccessScreenOpensLoginOnlyOnce() throws Exception {
        changePasswordTo("xyz789");

        // Closing the success screen early starts login here, and its pending timer must not start
        // login a second time.
        click(app.next(ModifySuccessKtActivity.class), R.id.fl_left);
        app.next(LoginActivity.class);
        long later = System.currentTimeMillis() + 1500; // past the success screen's own 1 s timer
        Screens.waitUntil(() -> System.currentTimeMillis() > later);
        // After the wait, no further activity start may be queued; a second login started by the
        // timer would show up here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Changes the password with the SMS code sent to the phone, up to the success screen. */
    private void changePasswordTo(String password) throws Exception {
        ModifyPasswordOrPhoneKtActivity modify = open(R.id.ll_activity_safe_center_change_pwd);
        type(modify, R.id.et_activity_modity_orginal_phone, PHONE);
        click(modify, R.id.tv_activity_modity_send_verification_first);
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone. The password flow uses type 20603, and the phone flow uses 20604.
        Screens.waitUntil(() -> app.server.sentCode(PHONE, "20603") != null);
        type(modify, R.id.et_activity_modity_verification_first, app.server.sentCode(PHONE, "20603"));
        type(modify, R.id.et_activity_modity_password_or_phone, password);
        // In a password change the second field takes the new password again rather than a code,
        // despite the verification in its id.
        type(modify, R.id.et_activity_modity_verification_second, password);
        click(modify, R.id.tv_bottom_click);
    }

    @Test
    public void changePhoneThenLogInWithIt() throws Exception {
        ModifyPasswordOrPhoneKtActivity modify = open(R.id.ll_activity_safe_center_change_phone);
        type(modify, R.id.et_activity_modity_orginal_phone, PHONE);
        click(modify, R.id.tv_activity_modity_send_verification_first);
        // A phone change needs two codes, one sent to the old number and one to the new number,
        // and each is awaited before it is typed.
        Screens.waitUntil(() -> app.server.sentCode(PHONE, "20604") != null);
        type(modify, R.id.et_activity_modity_password_or_phone, NEW_PHONE);
        click(modify, R.id.tv_activity_modity_send_verification_second);
        Screens.waitUntil(() -> app.server.sentCode(NEW_PHONE, "20604") != null);
        type(modify, R.id.et_activity_modity_verification_first, app.server.sentCode(PHONE, "20604"));
        type(modify, R.id.et_activity_modity_verification_second, app.server.sentCode(NEW_PHONE, "20604"));
        click(modify, R.id.tv_bottom_click);

        app.next(ModifySuccessKtActivity.class);
        app.next(LoginActivity.class);
        // Only the login phone moved; the password is still the one from registration.
        app.logIn(NEW_PHONE, "abc123");
        app.next(HomeKtActivity.class);
        assertEquals(NEW_PHONE, MyApp.getUser_2().phoneNo);
    }

    @Test
    public void wrongCodeOrSameNumberIsRefused() throws Exception {
        ModifyPasswordOrPhoneKtActivity modify = open(R.id.ll_activity_safe_center_change_phone);
        type(modify, R.id.et_activity_modity_orginal_phone, PHONE);
        // The codes are typed without being requested. The toast is read without waiting, so the
        // same-number check has to fire before any server call.
        type(modify, R.id.et_activity_modity_verification_first, "123456");
        type(modify, R.id.et_activity_modity_password_or_phone, PHONE);
        type(modify, R.id.et_activity_modity_verification_second, "123456");
        click(modify, R.id.tv_bottom_click);
        assertEquals("新手机号码与原手机号码相同,请重新输入", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.et_activity_modity_password_or_phone, NEW_PHONE);
        click(modify, R.id.tv_bottom_click);
        // With distinct numbers the request reaches the server, and its refusal of 123456 arrives
        // later, hence the wait.
        Screens.waitUntil(() -> "原手机号验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logged in, from home's left menu through "我的" and the safe centre to the row with the given id. */
    private ModifyPasswordOrPhoneKtActivity open(int row) throws Exception {
        // true registers with a completed profile, so the login lands on home and the menu path
        // below can be followed.
        app.signUp(PHONE, "abc123", "20101", true);
        app.logIn(PHONE, "abc123");
        click(app.next(HomeKtActivity.class), R.id.ll_left_menu_head);
        click(app.next(MineKtActivity.class), R.id.rl_activity_mine_safe);
        app.next(SafeCenterKtActivity.class).findViewById(row).performClick();
        return app.next(ModifyPasswordOrPhoneKtActivity.class);
    }
}
