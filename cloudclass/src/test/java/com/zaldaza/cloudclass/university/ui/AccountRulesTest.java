/*
 * Checks the account screens' refusals and branches: an empty login, a saved login the server no
 * longer accepts, registration, forgotten passwords and password change. Each test drives real
 * screens through the Screens helpers (type, click, open, then waitFor on what shows) and reuses
 * AccountJobsTest's start, logIn and myTab to reach them. The inherited server is shared state:
 * register seeds accounts on it, sentCode reads the codes it issued, and stop takes it offline.
 */
package com.zaldaza.cloudclass.university.ui;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.ui.login.ForgetActivity;
import com.zaldaza.cloudclass.university.ui.login.LoginView;
import com.zaldaza.cloudclass.university.ui.login.RegisterActivity;
import com.zaldaza.cloudclass.university.ui.login.RegisterOrgActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.ui.user.PassChangeActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.logIn;
import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.myTab;
import static com.zaldaza.cloudclass.university.ui.AccountJobsTest.start;
import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.register;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.type;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The checks, refusals and branches the account jobs rest on, through the same screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends StandInTest {

    /**
     * One account number serves every test here; ExamJobsTest uses a different one.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void loginNeedsAccountPasswordAndTheServer() {
        LoginView login = start();
        // With both fields empty, the account check fires first, so the password message cannot
        // appear yet.
        click(login, R.id.text_login);
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_stuNo, PHONE);
        click(login, R.id.text_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_password, "123456");
        // Both fields are filled before the server stops, so the login passes its local checks and
        // fails only on the network call, showing NETWORK_ERROR on screen rather than as a toast.
        server.stop();
        click(login, R.id.text_login);
        waitFor(() -> shows(login, ApiManager.NETWORK_ERROR));
    }

    @Test
    public void aSavedLoginTheServerNoLongerTakesIsForgotten() {
        register(server, PHONE, "10001", "张三", "123456");
        logIn(PHONE, "123456");
        // Changes the password on the server under the session logIn opened, so the credentials
        // saved on the device stop matching.
        ApiManager.getInstance().modifyPassword("another hash").toBlocking().single();

        // On a fresh start the saved login is tried again and refused; the refusal must clear both
        // the session and the saved password.
        LoginView login = start();
        waitFor(() -> shows(login, "帐号或密码错误"));
        assertNull(UserSession.getUser());
        assertNull(PreferenceUtils.getInstance().getUserInfo().get("pass"));
    }

    @Test
    public void registrationChecksItsFieldsInOrderAndTheServerRefusesWrongCodes() {
        RegisterOrgActivity org = openFrom(RegisterOrgActivity.class, start(), R.id.text_register);
        click(org, R.id.text_register);
        waitFor(() -> shows(org, "机构码不能为空"));
        type(org, R.id.edit_register_code, "99999");
        // A seven-digit number fails the phone format check once the organisation code is present.
        type(org, R.id.edit_phone, "1380000");
        click(org, R.id.text_register);
        waitFor(() -> shows(org, "请输入正确的手机号码"));
        type(org, R.id.edit_phone, PHONE);
        click(org, R.id.text_register);
        waitFor(() -> shows(org, "手机验证码不能为空"));
        // Asking for a code with the unknown organisation code 99999 is refused by the server.
        click(org, R.id.text_obtain_code);
        waitFor(() -> shows(org, "机构码不存在"));

        type(org, R.id.edit_register_code, "10001");
        click(org, R.id.text_obtain_code);
        // The code is issued per phone and organisation pair; appending "0" below makes it one
        // digit too long and therefore wrong.
        waitFor(() -> server.sentCode(PHONE, "10001") != null);
        type(org, R.id.edit_verification_code, server.sentCode(PHONE, "10001") + "0");
        click(org, R.id.text_register);
        waitFor(() -> shows(org, "验证码错误"));

        type(org, R.id.edit_verification_code, server.sentCode(PHONE, "10001"));
        click(org, R.id.text_register);
        // Only the correct code moves on to the second registration step.
        RegisterActivity step2 = open(RegisterActivity.class);
        click(step2, R.id.text_register);
        waitFor(() -> shows(step2, "姓名不能为空"));
        type(step2, R.id.edit_realName, "李四");
        // Five characters falls below the six-to-twelve range once a name is given.
        type(step2, R.id.edit_password, "12345");
        click(step2, R.id.text_register);
        waitFor(() -> shows(step2, "请输入6到12位长度的密码"));
    }

    @Test
    public void forgetNeedsACodeFirstAndAPhoneOfTwoOrganisationsChoosesOne() {
        LoginView login = start();
        type(login, R.id.text_stuNo, PHONE);
        ForgetActivity forget = openFrom(ForgetActivity.class, login, R.id.text_forget);
        click(forget, R.id.text_confirm);
        // Confirming before any code was requested is refused.
        waitFor(() -> shows(forget, "请先获取验证码"));
        click(forget, R.id.text_obtain_code);
        waitFor(() -> shows(forget, "该手机号未注册"));

        // The same phone in two organisations makes the code request ask which one through a
        // two-row list dialog.
        register(server, PHONE, "10001", "张三", "123456");
        register(server, PHONE, "10002", "张三", "123456");
        click(forget, R.id.text_obtain_code);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> items.getChildCount() == 2);
        // Row 1 is tapped, and the asserts below show the code went only to organisation 10002,
        // not to 10001.
        items.getChildAt(1).performClick();
        waitFor(() -> shows(forget, "验证码已经发送"));
        assertNotNull(server.sentCode(PHONE, "10002"));
        assertNull(server.sentCode(PHONE, "10001"));
    }

    @Test
    public void aChangedPasswordHasSixCharactersTypedTwiceAlike() {
        register(server, PHONE, "10001", "张三", "123456");
        MainActivity main = myTab(logIn(PHONE, "123456"));
        PassChangeActivity change = openFrom(PassChangeActivity.class, main, R.id.rlModifyPass);
        type(change, R.id.password1, "12345");
        type(change, R.id.password2, "12345");
        click(change, R.id.button_change);
        // Both fields match here, so only the length rule can fail.
        assertEquals("密码至少6位，请确认。", ShadowToast.getTextOfLatestToast());
        type(change, R.id.password2, "1234567");
        // Both entries are seven characters long but differ, so only the match rule fails, and the
        // screen stays open.
        type(change, R.id.password1, "7654321");
        click(change, R.id.button_change);
        assertEquals("输入的密码不一致，请确认。", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    /** Opens the screen that the entry of this screen leads to. */
    private static <T extends android.app.Activity> T openFrom(Class<T> screen, android.app.Activity from, int entry) {
        // open expects the screen that this click started, so the click has to come first.
        click(from, entry);
        return open(screen);
    }
}
