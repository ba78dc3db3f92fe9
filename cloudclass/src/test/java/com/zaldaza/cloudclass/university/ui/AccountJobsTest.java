/*
 * Drives whole account flows through the real screens under Robolectric, with the server field
 * inherited from StandInTest holding the registered users and the SMS codes it sends. Each test
 * registers users on the server where needed, starts the app with launch, moves from screen to
 * screen with open, types and clicks by view id, and uses waitFor and pass to let asynchronous
 * work and timers run. Results are checked on screen, in UserSession and PreferenceUtils, and
 * against the server by signing in directly with signsIn.
 */
package com.zaldaza.cloudclass.university.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldaza.cloudclass.university.R;
import com.zaldaza.cloudclass.university.config.UserSession;
import com.zaldaza.cloudclass.university.model.UserVO;
import com.zaldaza.cloudclass.university.ui.login.ForgetActivity;
import com.zaldaza.cloudclass.university.ui.login.GuideActivity;
import com.zaldaza.cloudclass.university.ui.login.LoginView;
import com.zaldaza.cloudclass.university.ui.login.RegisterActivity;
import com.zaldaza.cloudclass.university.ui.login.RegisterOrgActivity;
import com.zaldaza.cloudclass.university.ui.main.MainActivity;
import com.zaldaza.cloudclass.university.ui.main.NotifySettingActivity;
import com.zaldaza.cloudclass.university.ui.user.FeedbackActivity;
import com.zaldaza.cloudclass.university.ui.user.PassChangeActivity;
import com.zaldaza.cloudclass.university.ui.user.SysSettingActivity;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.DialogUtil;
import com.zaldaza.cloudclass.university.util.ImageSelectHelper;
import com.zaldaza.cloudclass.university.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zaldaza.cloudclass.university.ui.Screens.click;
import static com.zaldaza.cloudclass.university.ui.Screens.launch;
import static com.zaldaza.cloudclass.university.ui.Screens.open;
import static com.zaldaza.cloudclass.university.ui.Screens.pass;
import static com.zaldaza.cloudclass.university.ui.Screens.register;
import static com.zaldaza.cloudclass.university.ui.Screens.shows;
import static com.zaldaza.cloudclass.university.ui.Screens.text;
import static com.zaldaza.cloudclass.university.ui.Screens.type;
import static com.zaldaza.cloudclass.university.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the app's start through its screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInTest {

    private static final String PHONE = "13800000001";

    /** The app's start up to the login screen. */
    static LoginView start() {
        // The app's first screen is the guide; open then yields the login screen it leads to.
        assertTrue(launch() instanceof GuideActivity);
        return open(LoginView.class);
    }

    static MainActivity logIn(String phone, String password) {
        LoginView login = start();
        type(login, R.id.text_stuNo, phone);
        type(login, R.id.text_password, password);
        click(login, R.id.text_login);
        return open(MainActivity.class);
    }

    /** The "my" tab of the main screen, chosen in its tab bar. */
    static MainActivity myTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        // The third child of the bar is the my tab; the name label appearing shows the tab's page
        // is in place.
        waitFor(() -> main.findViewById(R.id.textView_stuName) != null);
        return main;
    }

    /** Whether the server takes this password for the phone (what the login screen sends). */
    private static boolean signsIn(String phone, String password) {
        try {
            // The empty third argument is passed as is; any ApiException counts as a refused
            // password.
            ApiManager.getInstance().login(phone, DialogUtil.md5(password), "").toBlocking().single();
            return true;
        } catch (ApiManager.ApiException e) {
            return false;
        }
    }

    /** The title the screen's toolbar shows. */
    static String title(Activity screen) {
        return ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** Answers the question on screen with its positive button. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void startLeadsToLoginAndASavedLoginSignsInByItself() {
        // Registers phone, organisation code, name and password on the server before the app
        // starts.
        register(server, PHONE, "10001", "张三", "123456");
        LoginView login = start();
        assertEquals("", text(login, R.id.text_stuNo));
        logIn(PHONE, "123456");

        // the next start: the guide, then the login screen signs in with the saved hash
        login = start();
        assertEquals(PHONE, text(login, R.id.text_stuNo));
        // The password field is filled with the first 8 characters of the stored MD5, not the
        // password itself.
        assertEquals(DialogUtil.md5("123456").substring(0, 8), text(login, R.id.text_password));
        // No click is made here: the main screen opening and the registered name in the session
        // show the sign-in ran by itself.
        open(MainActivity.class);
        assertEquals("张三", UserSession.getUser().getStuName());
    }

    @Test
    public void logInRefusesAWrongPasswordAndLetsAUserOfTwoOrganisationsChoose() {
        register(server, PHONE, "10001", "张三", "123456");
        // The same phone and password in two organisations, 10001 and 10002, makes login ask which
        // one.
        register(server, PHONE, "10002", "张三", "123456");
        LoginView login = start();
        type(login, R.id.text_stuNo, PHONE);
        type(login, R.id.text_password, "654321");
        click(login, R.id.text_login);
        // A wrong password leaves the login screen up with an error message.
        waitFor(() -> shows(login, "帐号或密码错误"));

        type(login, R.id.text_password, "123456");
        click(login, R.id.text_login);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = chooser.getRecyclerView();
        // The chooser's list fills after it shows, so the test waits for both rows before reading
        // the second.
        waitFor(() -> items.getChildCount() == 2);
        assertEquals("第二学院", ((TextView) items.getChildAt(1).findViewById(R.id.md_title)).getText().toString());
        items.getChildAt(1).performClick();

        MainActivity main = open(MainActivity.class);
        // Picking the second row makes the session user the one of organisation 10002.
        assertEquals("10002", UserSession.getUser().getLicenseCode());
        waitFor(() -> shows(main, "第二学院"));
        for (String tab : new String[]{"首页", "课程", "我的"}) assertTrue(tab, shows(main, tab));
    }

    @Test
    public void registerWithOrganisationCodePhoneAndSmsCodeThenNameAndPassword() {
        LoginView login = start();
        click(login, R.id.text_register);
        RegisterOrgActivity org = open(RegisterOrgActivity.class);
        assertEquals("注册", title(org));
        type(org, R.id.edit_register_code, "10001");
        type(org, R.id.edit_phone, PHONE);
        click(org, R.id.text_obtain_code);
        // The code is sent for this phone and organisation; the test reads it from the server as
        // the user would from the SMS.
        waitFor(() -> server.sentCode(PHONE, "10001") != null);
        type(org, R.id.edit_verification_code, server.sentCode(PHONE, "10001"));
        click(org, R.id.text_register);

        RegisterActivity step2 = open(RegisterActivity.class);
        assertEquals("注册", title(step2));
        type(step2, R.id.edit_realName, "李四");
        type(step2, R.id.edit_password, "abc123");
        click(step2, R.id.text_register);
        waitFor(() -> shows(step2, "注册成功，正在进入首页"));
        // After one second of app time the registration screen has finished and the main screen is
        // up.
        pass(1000);
        assertTrue(step2.isFinishing());
        MainActivity main = myTab(open(MainActivity.class));
        assertEquals("李四", text(main, R.id.textView_stuName));
        // The server now takes the new password, so registration stored it.
        assertTrue(signsIn(PHONE, "abc123"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeThenChangedInTheApp() {
        register(server, PHONE, "10001", "张三", "123456");
        LoginView login = start();
        type(login, R.id.text_stuNo, PHONE);
        click(login, R.id.text_forget);
        ForgetActivity forget = open(ForgetActivity.class);
        // The phone typed on the login screen is carried into the reset screen.
        assertEquals(PHONE, text(forget, R.id.edit_phone));
        assertEquals("修改密码", title(forget));
        click(forget, R.id.text_obtain_code);
        waitFor(() -> shows(forget, "验证码已经发送"));
        // While the countdown runs, the button shows the seconds left, two digits from 10s to 69s
        // by the pattern, and cannot be pressed; after 60 s it reads its idle label and works
        // again.
        assertTrue(text(forget, R.id.text_obtain_code).matches("[1-6][0-9]s"));
        assertFalse(forget.findViewById(R.id.text_obtain_code).isClickable());
        pass(60000);
        assertEquals("获取", text(forget, R.id.text_obtain_code));
        assertTrue(forget.findViewById(R.id.text_obtain_code).isClickable());
        type(forget, R.id.edit_code, server.sentCode(PHONE, "10001"));
        type(forget, R.id.edit_password, "234567");
        click(forget, R.id.text_confirm);
        waitFor(() -> shows(forget, "修改成功"));
        pass(1000);
        assertTrue(forget.isFinishing());
        open(LoginView.class);
        // After the reset the server refuses the old password.
        assertFalse(signsIn(PHONE, "123456"));

        MainActivity main = myTab(logIn(PHONE, "234567"));
        click(main, R.id.rlModifyPass);
        PassChangeActivity change = open(PassChangeActivity.class);
        assertEquals("修改密码", title(change));
        type(change, R.id.password1, "345678");
        type(change, R.id.password2, "345678");
        click(change, R.id.button_change);
        waitFor(change::isFinishing);
        assertFalse(signsIn(PHONE, "234567"));
        assertTrue(signsIn(PHONE, "345678"));
        // The saved login keeps the new password as its MD5 hash, the value the next start signs
        // in with.
        assertEquals(DialogUtil.md5("345678"), PreferenceUtils.getInstance().getUserInfo().get("pass"));
    }

    @Test
    public void profileSavesAvatarAndNicknameClearsTheCacheAndLogsOut() throws IOException {
        register(server, PHONE, "10001", "张三", "123456");
        MainActivity main = myTab(logIn(PHONE, "123456"));
        assertEquals("昵称: 张三", text(main, R.id.textView_nickName));

        click(main, R.id.li_nickName);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("小张");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "昵称: 小张".equals(text(main, R.id.textView_nickName)));

        // the avatar: the picker dialog opens the gallery, which answers with a picture
        click(main, R.id.user_icon);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect).performClick();
        Intent pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is an activity of its own, started for a result; the test builds it from the
        // captured intent, and it in turn asks the gallery for content.
        ImageSelectHelper.PickActivity pick = Robolectric.buildActivity(ImageSelectHelper.PickActivity.class, pickIntent).setup().get();
        Intent gallery = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A tiny file is enough to give the gallery result a real Uri.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(pick.isFinishing());
        // The picker's result is handed to the main screen by hand, as Robolectric does not pass
        // it back by itself.
        shadowOf(main).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> shows(main, "头像修改成功！"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.vCircle).getVisibility());

        // a new login brings both from the server
        UserVO again = ApiManager.getInstance().login(PHONE, DialogUtil.md5("123456"), "").toBlocking().single();
        assertEquals("小张", again.getNickName());
        // The server stores the upload under a .jpg name even though a PNG file was picked, and
        // the session holds the same path.
        assertTrue(again.getPhoto().endsWith(".jpg"));
        assertEquals(UserSession.getUser().getPhoto(), again.getPhoto());

        // An empty file in the cache folder shows that clearing the cache deletes files there,
        // after which the size summary reads zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        new FileOutputStream(cached).close();
        click(main, R.id.rlClearCache);
        confirm();
        assertFalse(cached.exists());
        assertEquals("0 k", text(main, R.id.tvSummary));

        click(main, R.id.ivLogout);
        confirm();
        // Logging out clears the session user but keeps the phone for the login screen, while the
        // password field is emptied.
        assertNull(UserSession.getUser());
        open(GuideActivity.class);
        LoginView login = open(LoginView.class);
        assertEquals(PHONE, text(login, R.id.text_stuNo));
        assertEquals("", text(login, R.id.text_password));
        // no login runs by itself: the main screen does not open again
        pass(1000);
        // Drains every activity the app has started, checking that none is the main screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
    }

    @Test
    public void alertSettingsAboutAndFeedback() {
        register(server, PHONE, "10001", "张三", "123456");
        MainActivity main = myTab(logIn(PHONE, "123456"));

        click(main, R.id.rlAlertSetting);
        NotifySettingActivity alerts = open(NotifySettingActivity.class);
        assertEquals("消息设置", title(alerts));
        click(alerts, R.id.ivSoundAlert);
        // One tap turns sound alerts off and leaves vibration on.
        assertFalse(PreferenceUtils.getInstance().isSoundAlert());
        assertTrue(PreferenceUtils.getInstance().isVibrationAlert());
        click(main, R.id.rlAlertSetting);
        alerts = open(NotifySettingActivity.class);
        // Reopening the screen shows the stop icon, so the setting is read back rather than held
        // only by the first screen.
        assertEquals(R.mipmap.ic_stop, shadowOf(((ImageView) alerts.findViewById(R.id.ivSoundAlert)).getDrawable()).getCreatedFromResId());

        click(main, R.id.rlAbout);
        SysSettingActivity about = open(SysSettingActivity.class);
        assertEquals("启课程: V1.0", text(about, R.id.textView_version));
        assertEquals("关于我们", title(about));

        click(main, R.id.rlAdvice);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        assertEquals("反馈建议", title(feedback));
        // The counter shows characters left out of 140: the 8-character text leaves 132.
        assertEquals("140/140", text(feedback, R.id.text_number));
        type(feedback, R.id.edit_text_content, "希望多一些直播课");
        assertEquals("132/140", text(feedback, R.id.text_number));
        click(feedback, R.id.button_send);
        waitFor(() -> shows(feedback, "提交成功"));
        // A sent message clears the field.
        assertEquals("", text(feedback, R.id.edit_text_content));
    }
}
