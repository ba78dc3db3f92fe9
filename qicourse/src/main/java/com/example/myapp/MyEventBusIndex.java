/*
 * Precomputed EventBus subscriber index. It maps each subscriber class to its handler method
 * names, event types and thread modes, so registration need not scan methods by reflection. The
 * table is filled once in the static initializer and afterwards only read through
 * getSubscriberInfo. MyApp passes an instance to the EventBus builder before installing the
 * default bus. Each entry sets shouldCheckSuperclass to true, so EventBus also looks up the
 * subscriber's superclasses. Every handler listed here is delivered on the main thread.
 */
package com.example.myapp;

import com.dorronor.qicourse.base.MyBaseTitleActivity;
import com.dorronor.qicourse.base.TitleActivity;
import com.dorronor.qicourse.bean.EventBusMessageModel;
import com.dorronor.qicourse.bean.RefreshMessageList;
import com.dorronor.qicourse.bean.WheelModel;
import com.dorronor.qicourse.http.HttpResult;
import com.dorronor.qicourse.main.home.HomeKtActivity;
import com.dorronor.qicourse.main.home.classPackage.fragment.course.CourseFragment;
import com.dorronor.qicourse.main.home.classPackage.fragment.homework.fragment.HomeworkChildFragment;
import com.dorronor.qicourse.main.home.classPackage.fragment.recreate.fragments.RecreateChildFragment;
import com.dorronor.qicourse.main.jpush.JPushModel;
import com.dorronor.qicourse.main.jpush.NoticeMsgModel;
import com.dorronor.qicourse.main.jpush.RegistrationIDModel;
import com.dorronor.qicourse.main.left.message.fragment.MessageChildFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact subscriber class. A listed method name must match a real handler on that
     * class taking that event type, so renaming a handler needs the same change here.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Any posted HttpResult reaches TitleActivity instances that are registered.
        putIndex(new SimpleSubscriberInfo(TitleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", HttpResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessageChildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshMessageList.class, ThreadMode.MAIN),
        }));

        // HomeKtActivity has two handlers, one for each event type.
        putIndex(new SimpleSubscriberInfo(HomeKtActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveJPushMsg", NoticeMsgModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveRegistrationID", RegistrationIDModel.class, ThreadMode.MAIN),
        }));

        // CourseFragment, HomeworkChildFragment and RecreateChildFragment each subscribe
        // changePackage to WheelModel. One posted WheelModel therefore reaches every registered
        // instance of the three.
        putIndex(new SimpleSubscriberInfo(CourseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changePackage", WheelModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyBaseTitleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveJPushMsg", JPushModel.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(HomeworkChildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changePackage", WheelModel.class, ThreadMode.MAIN),
        }));

        // RecreateChildFragment additionally receives EventBusMessageModel through
        // afterAddCaseOrVote.
        putIndex(new SimpleSubscriberInfo(RecreateChildFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changePackage", WheelModel.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("afterAddCaseOrVote", EventBusMessageModel.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second entry for the same class would replace the first, because the map is keyed by
     * class.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for classes not listed. EventBus then finds their handlers by reflection
        // instead.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
