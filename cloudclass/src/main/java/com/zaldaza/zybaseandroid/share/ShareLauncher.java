package com.zaldaza.zybaseandroid.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Shares a link to WeChat (friends or moments) or QQ (friends or QZone) by handing it to the app;
 * when the app is not on the device nothing is shared and QQ's listener hears why.
 */
public class ShareLauncher {

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public static ShareParam buildShareParam(String title, String content, String url, int iconRes, String imageUrl) {
        return new ShareParam(title, content, url, iconRes, imageUrl);
    }

    public static ShareParam createParam(String title, String content, String url, int iconRes, String imageUrl) {
        return buildShareParam(title, content, url, iconRes, imageUrl);
    }

    public static boolean isWeixinInstalled(Activity activity) {
        return WXAPIFactory.createWXAPI(activity, null).getWXAppSupportAPI() > 0;
    }

    public static void shareToWeixinFriend(Activity activity, String appId, ShareParam param) {
        send(activity, WECHAT, param);
    }

    public static void shareToWeixinMoments(Activity activity, String appId, ShareParam param) {
        send(activity, WECHAT, param);
    }

    public static void shareToQq(Activity activity, String appId, ShareParam param, IUiListener listener) {
        if (!send(activity, QQ, param) && listener != null) listener.onError(new UiError(-1, "QQ未安装", null));
    }

    public static void shareToQzone(Activity activity, String appId, ShareParam param, IUiListener listener) {
        shareToQq(activity, appId, param, listener);
    }

    private static boolean send(Activity activity, String app, ShareParam param) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app)
                .putExtra(Intent.EXTRA_SUBJECT, param.title)
                .putExtra(Intent.EXTRA_TEXT, param.title + "\n" + param.content + "\n" + param.url);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
