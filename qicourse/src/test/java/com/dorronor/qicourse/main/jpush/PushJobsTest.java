/*
 * Drives the app's push and network handling under Robolectric. Each test first sets up server
 * state through the Classes and Packets helpers and logs in through the Screens rule. It then
 * sends broadcasts through the application and polls with Screens.waitUntil until the screens or
 * the fake server show the result. The custom-message payload is not written by hand: messages
 * reads the student's message list back through HomePageService, and pushed completes it. The last
 * test also reads private EventBus fields by reflection, to see which index the default bus uses.
 */
package com.dorronor.qicourse.main.jpush;

import static com.dorronor.qicourse.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorronor.qicourse.Classes;
import com.dorronor.qicourse.Packets;
import com.dorronor.qicourse.R;
import com.dorronor.qicourse.Screens;
import com.dorronor.qicourse.base.TitleActivity;
import com.dorronor.qicourse.http.ApiUtil;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.courseDetail.CourseDetailPPTOrVideoKtActivity;
import com.dorronor.qicourse.main.left.NotificationStuActivity;
import com.dorronor.qicourse.main.left.model.MessageChildModel;
import com.dorronor.qicourse.service.HomePageService;
import com.example.myapp.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Push broadcasts handed to TalkReceiver as the push service sends them: the registration id goes to the server, a
 * notification shows the home screen's notice bar, a custom message shows its dialog that opens the item; the
 * network-state broadcast reaches the title screen; EventBus finds its handlers through MyEventBusIndex.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Phone numbers used as login names, both for logIn and for the server-side helpers that
     * create classes and members.
     */
    private static final String TEACHER = "13900000041", STUDENT = "13900000042";
    /**
     * The rule supplies the fake server (app.server) and the screen-following calls logIn, next
     * and signUp that every test here goes through.
     */
    @Rule
    public final Screens app = new Screens();

    /** A broadcast of the push service, as it addresses the app. */
    private static void push(String action, String extra, String value) {
        // The category is set to the application's package name and the broadcast carries one
        // extra key and value; this is the form the tests treat as a push-service delivery.
        Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName()).putExtra(extra, value);
        // A received custom message normally gets an empty JSON object as its extras;
        // customMessageWithoutExtrasStillShowsItsDialog covers the case without them.
        if (action.endsWith("MESSAGE_RECEIVED")) intent.putExtra("cn.jpush.android.EXTRA", "{}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The condition is already true, so waitUntil returns after its first pass and does not
        // wait on any particular state.
        Screens.waitUntil(() -> true);
    }

    /**
     * Runs one student's session end to end: registration id, then notice, then custom message,
     * each checked on the screen or server it should reach.
     */
    @Test
    public void registrationNotificationAndMessageReachTheirScreens() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        String packet = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        app.logIn(STUDENT, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);

        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970af0b3c7d51");
        // The id string is arbitrary; the test only waits until the server has stored it against
        // STUDENT.
        Screens.waitUntil(() -> "1a0018970af0b3c7d51".equals(app.server.registrationId(STUDENT)));

        // The notice goes to the server first, with a blocking call, so it already exists when the
        // notification broadcast makes the home screen load it.
        ApiUtil.createDefaultApi(HomePageService.class).teacherSendNotice(TEACHER, classId, false, "明天上午九点在实验楼上课").toBlocking().single();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.MESSAGE", "明天上午九点在实验楼上课");
        Screens.waitUntil(() -> home.findViewById(R.id.rl_activity_home_main_notice_container).getVisibility() == View.VISIBLE);
        // The count reads 1 because exactly one notice was sent to this student's class.
        assertEquals("1", Screens.text(home, R.id.tv_activity_home_main_notice_num));
        assertEquals("明天上午九点在实验楼上课", Screens.text(home, R.id.tv_activity_home_main_notice_info));
        Screens.click(home, R.id.rl_activity_home_main_notice_container);
        app.next(NotificationStuActivity.class);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.MESSAGE", "明天上午九点在实验楼上课");
        // Opening the notification from the tray must lead to the same notices screen as tapping
        // the bar.
        app.next(NotificationStuActivity.class); // the student tapped the notification

        Packets.push(TEACHER, classId, packet, "Unit 1 课文讲解");
        // The payload comes from the first row of the student's full list ("" state), so its
        // messageId matches what the server holds.
        JSONObject message = pushed(messages("").get(0));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", message.toJSONString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "前往查看").performClick();
        // Clicking the dialog button only queues an activity start, so the test polls until one is
        // pending.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CourseDetailPPTOrVideoKtActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Opening the item must also mark the message read, so it heads the "true" list with the
        // same id.
        assertEquals(message.getString("messageId"), messages("true").get(0).messageId); // read
    }

    @Test
    public void customMessageWithoutExtrasStillShowsItsDialog() throws Exception {
        String classId = Classes.teacherClass(app, TEACHER, "英语一班");
        Classes.joinedStudent(app, TEACHER, classId, STUDENT);
        String packet = Packets.intoClasses(TEACHER, "大学英语（一）", classId);
        app.logIn(STUDENT, Classes.PASSWORD);
        app.next(HomeKtActivity.class);

        Packets.push(TEACHER, classId, packet, "Unit 1 课文讲解");
        JSONObject message = pushed(messages("").get(0));
        // a custom message sent without extras carries no cn.jpush.android.EXTRA
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName()).putExtra("cn.jpush.android.MESSAGE", message.toJSONString()));
        // No push helper is used here, so nothing waits on the broadcast; this poll covers the
        // delay before the dialog appears.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往查看"));
    }

    /** The message as the push service carries it, every field present. */
    private static JSONObject pushed(MessageChildModel model) {
        // The model is converted field by field; putIfAbsent then gives every listed key the
        // conversion left out an empty string, without overwriting fields already present.
        JSONObject message = (JSONObject) JSON.toJSON(model);
        for (String key : new String[] {"activityId", "exercisesId", "exercisesPacketId", "exercisesTitleShort", "createTime", "createUser", "lastUpdateTime", "lastUpdateUser"}) {
            message.putIfAbsent(key, "");
        }
        return message;
    }

    /** The student's messages of the state ("" all, "true" read). */
    private static List<MessageChildModel> messages(String state) {
        // Asks for page "1" with 20 rows, so only the first 20 messages are seen;
        // toBlocking().single() waits for the one response.
        return ApiUtil.createDefaultApi(HomePageService.class).studentMessageList(STUDENT, state, "1", "20").toBlocking().single().getResultInfo();
    }

    @Test
    public void networkStateReachesTheTitleScreenAndHandlersComeFromTheIndex() throws Exception {
        app.signUp(STUDENT, Classes.PASSWORD, "20102", true);
        app.logIn(STUDENT, Classes.PASSWORD);
        HomeKtActivity home = app.next(HomeKtActivity.class);
        // TitleActivity keeps the current title screen in its static event field; the connectivity
        // broadcasts below reach the home screen through it.
        assertSame(home, TitleActivity.event);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a disconnected Wi-Fi network; the CONNECTIVITY_ACTION broadcast after
        // it must turn isNetConnect false, and the connected state restores it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitUntil(() -> !home.isNetConnect());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitUntil(home::isNetConnect);

        // subscriberMethodFinder and its fields are private to EventBus; the first index must be
        // MyEventBusIndex and ignoreGeneratedIndex false, so handlers are looked up through the
        // generated index.
        Object finder = ReflectionHelpers.getField(EventBus.getDefault(), "subscriberMethodFinder");
        List<?> indexes = ReflectionHelpers.getField(finder, "subscriberInfoIndexes");
        assertTrue(indexes.get(0) instanceof MyEventBusIndex);
        assertFalse(ReflectionHelpers.<Boolean>getField(finder, "ignoreGeneratedIndex"));
    }
}
