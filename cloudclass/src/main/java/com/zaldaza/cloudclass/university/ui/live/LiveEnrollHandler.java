package com.zaldaza.cloudclass.university.ui.live;

import android.content.Context;
import android.text.TextUtils;

import com.zaldaza.cloudclass.university.db.DatabaseManager;
import com.zaldaza.cloudclass.university.model.LiveVo;
import com.zaldaza.cloudclass.university.util.ApiManager;
import com.zaldaza.cloudclass.university.util.MessageUtil;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.model.BaseVO;
import com.zaldaza.zybaseandroid.observer.NotificationCenter;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Takes a tapped live session into the live room. A trial session is entered while trial uses
 * remain (the first entry of a session records its click, which LiveInActivity then spends); a
 * regular one only once the student has signed up for it, after offering to sign up. A finished
 * session without a recording is not entered.
 */
public class LiveEnrollHandler {

    public static void enterLive(final Context context, final CompositeSubscription subscriptions,
                                 final BaseQuickAdapter adapter, final LiveVo live) {
        if (live.isTrialClass()) {
            enterTrialLive(context, subscriptions, adapter, live);
        } else if (live.missPlaybackInfo()) {
            MessageUtil.show("提示", "直播已结束，暂无回放");
        } else if (!live.isSignUp()) {
            MessageUtil.showConfirm("您还未报名该课程，是否现在报名？", new CB() {
                @Override
                public void callBack() {
                    enroll(context, subscriptions, adapter, live);
                }
            });
        } else {
            LiveInActivity.start(context, live);
        }
    }

    public static void enterTrialLive(Context context, CompositeSubscription subscriptions,
                                      BaseQuickAdapter adapter, LiveVo live) {
        if (live.missPlaybackInfo()) {
            MessageUtil.show("提示", "直播已结束，暂无回放");
            return;
        }
        LiveVo click = DatabaseManager.getInstance().queryClick(live);
        if (TextUtils.isEmpty(click.getClickMark())) {
            if (live.getRemainingCount() <= 0) {
                MessageUtil.show("提示", "试听次数已用完，完整观看请报名");
                return;
            }
            // first entry of this session: recorded now, spent by LiveInActivity
            live.setClickMark("1");
            live.setFirstClickTime((int) DateUtil.currentSeconds());
            DatabaseManager.getInstance().saveClick(live);
        } else {
            live.setClickMark("0");
            live.setFirstClickTime(click.getFirstClickTime());
        }
        LiveInActivity.start(context, live);
    }

    /** Signs the student up for the session's class unless signed up already, then enters it. */
    public static void enroll(final Context context, CompositeSubscription subscriptions,
                              final BaseQuickAdapter adapter, final LiveVo live) {
        if (live.isSignUp()) {
            enterLive(context, subscriptions, adapter, live);
            return;
        }
        subscriptions.add(ApiManager.getInstance().applyClasses(live)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseVO>() {
                    @Override
                    public void onNext(BaseVO baseVO) {
                        live.setSignUp(true);
                        adapter.notifyDataSetChanged();
                        NotificationCenter.getInstance().post("live_update", live);
                        LiveInActivity.start(context, live);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtil.show("报名失败", e.getMessage());
                    }
                }));
    }
}
