/*
 * Builds an ACTION_SEND text intent aimed at one named activity inside the target app and starts
 * it. The four share methods differ only in the package and activity class they pass. The QQ and
 * Qzone paths first check that the package is installed: if it is missing they show a toast and
 * call onCancel, otherwise they call onComplete with null once startActivity has returned.
 */
package com.zaldaza.zybaseandroid.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;

/**
 * Shares a web page (title, description, link) to WeChat friends or Moments, QQ friends or Qzone
 * by handing it to that app's share screen. Without the app the share does not happen: WeChat is
 * checked first by the caller (isWeixinInstalled), QQ here (the listener gets onCancel).
 */
public class ShareLauncher {

    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    public static ShareParam buildShareParam(String title, String desc, String url, int iconRes, String imageUrl) {
        return new ShareParam(title, desc, url, iconRes, imageUrl);
    }

    public static boolean isWeixinInstalled(Activity activity) {
        return isInstalled(activity, WEIXIN);
    }

    public static void shareToWeixinFriend(Activity activity, String weixinAppId, ShareParam param) {
        share(activity, WEIXIN, "com.tencent.mm.ui.tools.ShareImgUI", param);
    }

    public static void shareToWeixinMoments(Activity activity, String weixinAppId, ShareParam param) {
        share(activity, WEIXIN, "com.tencent.mm.ui.tools.ShareToTimeLineUI", param);
    }

    public static void shareToQq(Activity activity, String qqAppId, ShareParam param, IUiListener listener) {
        shareToQqApp(activity, QQ, "com.tencent.mobileqq.activity.JumpActivity", param, listener);
    }

    public static void shareToQzone(Activity activity, String qqAppId, ShareParam param, IUiListener listener) {
        shareToQqApp(activity, QZONE, "com.qzonex.module.operation.ui.QZonePublishMoodActivity", param, listener);
    }

    /**
     * The install check comes first so that a missing app ends in a toast and onCancel rather than
     * in the exception startActivity throws for an activity that cannot be found.
     */
    private static void shareToQqApp(Activity activity, String pkg, String cls, ShareParam param, IUiListener listener) {
        if (!isInstalled(activity, pkg)) {
            Toast.makeText(activity, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        share(activity, pkg, cls, param);
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    /**
     * Asks the package manager for the package's info with no extra flags; a NameNotFoundException
     * means no such package is installed, so the answer is false.
     */
    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Setting the component sends the intent straight to that one activity with no system chooser,
     * so the target app must be present when this runs.
     */
    private static void share(Activity activity, String pkg, String cls, ShareParam param) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setComponent(new ComponentName(pkg, cls));
        intent.putExtra(Intent.EXTRA_SUBJECT, param.title);
        // The text holds the title, description and url one per line, so title "A", desc "B" and
        // url "u" give "A\nB\nu"; iconRes and imageUrl go into no extra here.
        intent.putExtra(Intent.EXTRA_TEXT, param.title + "\n" + param.desc + "\n" + param.url);
        activity.startActivity(intent);
    }
}
