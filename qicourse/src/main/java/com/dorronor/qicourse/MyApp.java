/*
 * Sets up the app process and holds the signed-in user's details as static fields that any screen
 * can read. onCreate first registers the context with ZwyContextKeeper, then runs the base App
 * init on it, starts JPush, installs the default EventBus with the generated subscriber index, and
 * prepares ZXing. setUser copies a User's phone, identity, token and organization into the
 * statics, and removeUser resets them. isStudent reads the cached identity.
 */
package com.dorronor.qicourse;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.qicourse.main.login.user.User;
import com.dorronor.qicourse.main.login.user.UserManager;
import com.dorronor.qicourse.utils.ZwyContextKeeper;
import com.dorronor.qicourse.utils.contants.ContantsUtil;
import com.example.myapp.MyEventBusIndex;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zwyl.my.App;
import com.zwyl.my.litesuits.common.utils.AndroidUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class MyApp extends App {
    public static String PHONENO = "";
    public static int IDENTITY;
    public static String TOKEN = "";
    public static String organizationID;
    public static int ClassNum;//班级数量
    public static int unreadTotal;//未读信息数量
    private static User user;
    public static String classId = "";//课包id
    public static String currentPacketId = "";
    public static String hadOpenChapter = "";//保存true:当前课包有过有开启章节，false，没有
    String tag = "App";

    @Override
    public void onCreate() {

        super.onCreate();
        ZwyContextKeeper.init(this, null);
        // ZwyContextKeeper.init must run first, because getInstance() supplies the context passed
        // to the base init.
        init(ZwyContextKeeper.getInstance(), false, tag);
        JPushInterface.setDebugMode(false);     //正式时关闭调试
        JPushInterface.init(this);
        // The subscribers' handlers come from the EventBus index. It is installed once per process;
        // a later Application in the same process (as in the tests) keeps the bus installed first.
        try {
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException installedBefore) {
        }

        ZXingLibrary.initDisplayOpinion(mContext);
        getApplicationContext().getPackageName();
        AndroidUtil.getProcessName(getContext());
    }

    /**
     * Falls back to the user stored by UserManager when the static cache is null, for example
     * before setUser has run in this process.
     */
    public static User getUser_2() {
        return user == null ? UserManager.getInstance().getUser() : user;
    }

    public static void setUser(User u) {
        setUser(u, true);
    }

    /**
     * The statics are refreshed whether or not isSave is true. isSave only controls whether
     * UserManager also stores the user. u must be non-null. If userTypeCode is not an integer,
     * parseInt throws after user and PHONENO are set, leaving TOKEN and organizationID unchanged.
     */
    public static void setUser(User u, boolean isSave) {

        if (isSave)
            UserManager.getInstance().add(u);

        user = u;
        PHONENO = u.phoneNo;
        IDENTITY = Integer.parseInt(u.userTypeCode);
        TOKEN = u.token;
        organizationID = u.organizationId;

    }

    /**
     * Clears the stored user and resets the statics to empty strings and 0. organizationID ends as
     * "" rather than null.
     */
    public static void removeUser() {

        UserManager.getInstance().remove();
        user = null;
        PHONENO = "";
        IDENTITY = 0;
        TOKEN = "";
        organizationID = "";

    }

    public static boolean isStudent() {
        return IDENTITY == ContantsUtil.IDENTITY_STUDENT;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
