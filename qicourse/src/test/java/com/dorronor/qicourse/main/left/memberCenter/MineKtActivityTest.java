/*
 * Drives the member centre end to end in Robolectric through the Screens rule: an account with a
 * completed profile logs in, opens the mine page from the head of home's left menu, checks the
 * profile rows filled from the server, then logs out. Logout is checked twice, once right after
 * the tap and once on a fresh launch, so the logged-out state has to hold beyond the current
 * screen stack.
 */
package com.dorronor.qicourse.main.left.memberCenter;

import static com.dorronor.qicourse.Screens.click;
import static com.dorronor.qicourse.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.left.memberCenter.personalInfo.MemberInformationKtActivity;
import com.dorronor.qicourse.main.login.LoginActivity;
import com.dorronor.qicourse.main.login.user.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "我的" from home's left menu: the profile page shows what the server holds, and logging out leads to login, also
 * at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class MineKtActivityTest {
    private static final String PHONE = "13500000001";
    @Rule
    public final Screens app = new Screens();

    @Test
    public void viewProfileThenLogOut() throws Exception {
        // The final true registers with a completed profile, so the login below lands on home; the
        // edit tests pass false and land on MemberInformationEditKtActivity instead.
        app.signUp(PHONE, "abc123", "20102", true);
        app.logIn(PHONE, "abc123");
        click(app.next(HomeKtActivity.class), R.id.ll_left_menu_head);
        MineKtActivity mine = app.next(MineKtActivity.class);
        assertEquals("王0001", text(mine, R.id.tv_activity_mine_name));

        click(mine, R.id.rl_activity_mine_info);
        MemberInformationKtActivity profile = app.next(MemberInformationKtActivity.class);
        View rows = profile.findViewById(R.id.ll_activity_member_information_container);
        // The rows are filled only after a server reply, so the name is awaited first and the
        // other values are then checked one at a time.
        Screens.waitUntil(() -> Screens.withText(rows, "王0001") != null);
        for (String shown : new String[]{"姓名", PHONE, "男", "学号", "20190001", "所属学校", "实验中学"}) {
            assertNotNull(shown, Screens.withText(rows, shown));
        }

        click(mine, R.id.tv_bottom_click);
        app.next(LoginActivity.class);
        assertFalse(UserManager.INSTANCE.isLogin());
        // Logout leaves the token as an empty string, not null.
        assertEquals("", MyApp.TOKEN);
        // A new start must still open login, so the cleared state has to survive a relaunch and
        // not just the current screens.
        app.launch();
        app.next(LoginActivity.class);
    }
}
