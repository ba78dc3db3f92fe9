/*
 * Sorts JPush broadcasts by action and turns each into a sticky EventBus event or an activity
 * launch. A registration broadcast becomes a RegistrationIDModel. A custom message becomes a
 * JPushModel carrying its text and a code read from the extras JSON. A received notification
 * becomes a NoticeMsgModel. Opening a notification launches NotificationStuActivity for students.
 * Sticky posting keeps the last event of each type, so a screen that subscribes after the
 * broadcast still gets it.
 */
package com.dorronor.qicourse.main.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.main.left.NotificationStuActivity;
import com.zwyl.my.litesuits.android.log.Log;
import com.zwyl.my.litesuits.common.utils.AndroidUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkReceiver extends BroadcastReceiver {
    private Context mContext;

    private NoticeReceiveListener mListener;

    public TalkReceiver() {
    }

    public TalkReceiver(NoticeReceiveListener listener) {
        this.mListener = listener;
    }

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // The notification manager is looked up only once per receiver instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        Logger.d("onReceive - " + intent.getAction() + ", extras: " + AndroidUtil.printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {  //RegistrationID注册成功时的广播
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.i("JPush用户注册成功, 接收Registration Id : " + regId);
            RegistrationIDModel registrationIDModel = new RegistrationIDModel();
            registrationIDModel.setRegistrationID(regId);
            // Posted sticky because the ID can arrive before any subscriber has registered.
            EventBus.getDefault().postSticky(registrationIDModel);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { //自定义消息
            messageReceive(bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) { //服务端推送下来的通知
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            Logger.d("接受到推送下来的通知" + msg);
            // Null or empty notification text produces no event.
            if (!TextUtils.isEmpty(msg)) {
                NoticeMsgModel noticeMsgModel = new NoticeMsgModel();
                noticeMsgModel.setMsg(msg);
                EventBus.getDefault().postSticky(noticeMsgModel);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) { //用户点击了通知
            Logger.d("用户点击打开了通知");
            // Users who are not students get no screen when they tap a notification.
            if (MyApp.isStudent()) { //是学生
                //学生版打开 信息通知界面
                Intent notificationIntent = new Intent(context, NotificationStuActivity.class);
                // The context here is not an activity, so starting an activity from it requires
                // FLAG_ACTIVITY_NEW_TASK.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务栈中启动
                context.startActivity(notificationIntent);
            }
        } else {
            Logger.d("Unhandled intent - " + intent.getAction());
        }
    }

    private void messageReceive(Bundle bundle) {
        String messge = bundle.getString("cn.jpush.android.MESSAGE"); // 获取自定义消息内容
        String extras = bundle.getString("cn.jpush.android.EXTRA");   //获取自定义消息的额外参数
        // The code stays "" unless the extras parse and contain the key. For example, null extras
        // become "{}", getString then throws JSONException, the catch swallows it, and code
        // remains "".
        String code = "";
        try {
            JSONObject jsonObject = new JSONObject(extras == null ? "{}" : extras);
            code = jsonObject.getString("message extras key");   //拿到Code
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("EXTRA_EXTRA：" + extras);
        Logger.d("收到了自定义消息。消息内容是：" + messge);
        // An empty message posts nothing, even when a code was found.
        if (TextUtils.isEmpty(messge)) {
        } else {
            JPushModel model = new JPushModel();
            model.setMsg(messge);
            model.setCode(code);
            EventBus.getDefault().postSticky(model);
        }
    }

    /**
     * Returns early when the title is empty; otherwise it only checks that the extras parse as
     * JSON and logs a warning if they do not. Catching Exception also covers null extras. It
     * produces no result.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        if (TextUtils.isEmpty(title)) {
            Logger.w("Unexpected: empty title (friend). Give up");
            return;
        }
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        try {
            new JSONObject(extras);
        } catch (Exception e) {
            Logger.w("Unexpected: extras is not a valid json", e);
        }
    }

    /**
     * Only writes the string to the debug log.
     */
    private void showDialog(String s) {
        Log.d("m=== ", "----" + s);
    }
}
