/*
 * Exercises the login screen against the test server. Accounts are made with app.signUp, some
 * complete with an identity and some without, and each test checks which screen follows, what
 * MyApp and UserManager hold, and which toasts appear. The input rules are checked with no account
 * at all, through the button's enabled state and the toast shown on click.
 */
package com.dorronor.qicourse.main.login;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationEditKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.SelectSchooleMemberKtActivity;
import com.dorronor.qicourse.main.login.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in by SMS code and by password: a complete profile goes home, an incomplete one goes on to choose the
 * identity or to complete the profile; the code's rules and the server's refusals show their messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void codeLoginGoesHomeAndPasswordLoginGoesToIdentity() throws Exception {
        // This account signs up complete and with an identity; the second has neither, so its
        // password login stops at the identity choice.
        app.signUp(PHONE, "abc123", "20102", true);
        app.signUp("13800000002", "abc123", null, false);
        LoginActivity login = app.logIn("13800000002", "abc123");
        app.next(SelectIdentityKtActivity.class);
        // The phone is already recorded at this point while UserManager still reports no login,
        // whereas after the code login below it reports one.
        assertEquals("13800000002", MyApp.PHONENO);
        assertFalse(UserManager.INSTANCE.isLogin());

        // Switches the same login screen to SMS code mode; the phone is then typed for the first
        // account.
        click(login, R.id.rl_activity_login_verification_container);
        type(login, R.id.et_activity_login_phone, PHONE);
        click(login, R.id.tv_activity_login_send_verification);
        // The send goes through the server, so the toast is awaited before the code the server
        // recorded is read.
        Screens.waitUntil(() -> "验证码已发送,请查收".equals(ShadowToast.getTextOfLatestToast()));
        // Login codes are looked up under 20602, the same key the wrong-code test uses below.
        type(login, R.id.et_activity_login_password_or_verification, app.server.sentCode(PHONE, "20602"));
        click(login, R.id.tv_bottom_green_click);

        app.next(HomeKtActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.INSTANCE.isLogin());
        assertEquals(PHONE, MyApp.getUser_2().phoneNo);
        // The code login leaves a non-empty token as well as the user's phone.
        assertFalse(MyApp.TOKEN.isEmpty());
    }

    @Test
    public void incompleteProfileWithIdentityGoesToProfile() throws Exception {
        app.signUp(PHONE, "abc123", "20101", false);
        app.logIn(PHONE, "abc123");
        MemberInformationEditKtActivity edit = app.next(MemberInformationEditKtActivity.class);
        // The identity given at signUp is kept even though the profile is incomplete, so this
        // account does not stop at the identity choice.
        assertEquals(20101, MyApp.IDENTITY);
        // the school picker offers only the schools of the organisation the account belongs to
        click(edit, R.id.ll_activity_member_information_edit_school);
        ListView schools = app.next(SelectSchooleMemberKtActivity.class).findViewById(R.id.lv_activity_select_memeber_school);
        // The school list fills after a request, so the wait passes both a null adapter and an
        // empty one before counting.
        Screens.waitUntil(() -> schools.getAdapter() != null && !schools.getAdapter().isEmpty());
        assertEquals(3, schools.getAdapter().getCount());
    }

    @Test
    public void wrongPasswordOrCodeShowsTheServersMessage() throws Exception {
        app.signUp(PHONE, "abc123", "20102", true);
        // The password is one character off the one used at signUp; the server's wording appears
        // as the toast.
        LoginActivity login = app.logIn(PHONE, "abc124");
        Screens.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(login, R.id.rl_activity_login_verification_container);
        // No phone is typed here; the wait on PHONE's code holds only because the number from the
        // password attempt is still in the field.
        click(login, R.id.tv_activity_login_send_verification);
        Screens.waitUntil(() -> app.server.sentCode(PHONE, "20602") != null);
        // Picks a code that is sure to differ: if the server sent 000000, 111111 is typed,
        // otherwise 000000.
        type(login, R.id.et_activity_login_password_or_verification, app.server.sentCode(PHONE, "20602").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_bottom_green_click);
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passwordOf6To20LettersAndDigitsOnly() throws Exception {
        LoginActivity login = app.loginScreen();
        type(login, R.id.et_activity_login_phone, PHONE);
        type(login, R.id.et_activity_login_password_or_verification, "abc12");
        // Five characters keep the button disabled.
        assertFalse(login.findViewById(R.id.tv_bottom_green_click).isEnabled());

        type(login, R.id.et_activity_login_password_or_verification, "abc_123");
        // Seven characters enable the button even with an underscore, so length alone gates the
        // button and the character rule is checked on click, where no new screen opens.
        assertTrue(login.findViewById(R.id.tv_bottom_green_click).isEnabled());
        click(login, R.id.tv_bottom_green_click);
        assertEquals("密码格式错误,不能含有特殊字符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
