/*
 * Walks through the registration screen opened from login. The organisation field is filled from
 * the server and changed through the organisation list, and both agreement links open the web
 * screen. A code the server sent then completes registration, after which the identity choice
 * opens with the phone and organisation stored. A second test shows two refusals: mismatched
 * passwords and an unticked agreement.
 */
package com.dorronor.qicourse.main.login;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static com.dorronor.qicourse.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from the login screen: the organisation picked from the server's list, the agreement page, the SMS
 * code the server sent; then identity is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private static final String PHONE = "13900000001";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void registerWithPickedOrganisation() throws Exception {
        click(app.loginScreen(), R.id.tv_activity_login_regist);
        RegistActivity regist = app.next(RegistActivity.class);
        // The field is filled from the server after the screen opens, so the wait ensures the pick
        // below replaces a value that was already there.
        Screens.waitUntil(() -> "启课程示范机构".equals(text(regist, R.id.tv_activity_regist_organization)));

        click(regist, R.id.tv_activity_regist_organization);
        SelectOrganizationKtActivity organizations = app.next(SelectOrganizationKtActivity.class);
        ListView list = organizations.findViewById(R.id.lv_activity_select_organization);
        // Two organisations come back; the second row is picked and right_text confirms the
        // choice.
        Screens.waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.rl_item_select_school).performClick();
        click(organizations, R.id.right_text);
        // The picked name must show once the user is back on the registration screen.
        app.back(organizations, regist);
        assertEquals("城东教育集团", text(regist, R.id.tv_activity_regist_organization));

        click(regist, R.id.tv_activity_regist_protocol);
        WebViewActivity agreement = app.next(WebViewActivity.class);
        assertEquals("用户注册协议", text(agreement, R.id.title_text));
        // No page is actually fetched, so only the loaded address is checked, by its ending.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("agreement.html"));
        // The second link is clicked on the registration screen still underneath, and the page it
        // opens carries the same title.
        click(regist, R.id.tv_activity_private_protocol);
        assertEquals("用户注册协议", text(app.next(WebViewActivity.class), R.id.title_text));

        type(regist, R.id.et_activity_regist_phone, PHONE);
        click(regist, R.id.tv_activity_regist_send_verification);
        // Registration codes are looked up under 20601, where the login tests use 20602.
        Screens.waitUntil(() -> app.server.sentCode(PHONE, "20601") != null);
        type(regist, R.id.et_activity_regist_verification, app.server.sentCode(PHONE, "20601"));
        type(regist, R.id.et_activity_regist_pwd, "abc123");
        type(regist, R.id.et_activity_regist_repwd, "abc123");
        click(regist, R.id.tv_bottom_green_click);

        app.next(SelectIdentityKtActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, MyApp.PHONENO);
        // The stored organisation id is checked along with the phone, so the pick made above
        // reaches the account data saved at registration.
        assertEquals("2", MyApp.organizationID);
    }

    @Test
    public void differentPasswordsOrNoAgreementAreRefused() throws Exception {
        click(app.loginScreen(), R.id.tv_activity_login_regist);
        RegistActivity regist = app.next(RegistActivity.class);
        type(regist, R.id.et_activity_regist_phone, PHONE);
        click(regist, R.id.tv_activity_regist_send_verification);
        Screens.waitUntil(() -> app.server.sentCode(PHONE, "20601") != null);
        type(regist, R.id.et_activity_regist_verification, app.server.sentCode(PHONE, "20601"));
        type(regist, R.id.et_activity_regist_pwd, "abc123");
        type(regist, R.id.et_activity_regist_repwd, "abc124");
        click(regist, R.id.tv_bottom_green_click);
        // The mismatch toast is asserted straight after the click, without a wait.
        assertEquals("两次输入密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_activity_regist_repwd, "abc123");
        // The agreement starts out ticked, since the first test registers without touching it, so
        // one click here leaves it unticked.
        click(regist, R.id.iv_activity_regist_protocol_select);
        click(regist, R.id.tv_bottom_green_click);
        Screens.waitUntil(() -> "请先同意用户注册协议".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
