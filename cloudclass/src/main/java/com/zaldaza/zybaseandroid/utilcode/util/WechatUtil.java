package com.zaldaza.zybaseandroid.utilcode.util;

import com.zaldaza.zybaseandroid.share.ShareLauncher;

/**
 * Whether WeChat is on the device.
 */
public class WechatUtil {

    public static boolean isInstalled() {
        return ShareLauncher.isInstalled(ContextHolder.getContext(), "com.tencent.mm");
    }
}
