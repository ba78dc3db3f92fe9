package com.zaldaza.zybaseandroid.utilcode.util;

import android.content.pm.PackageManager;

/**
 * Whether WeChat is on the device.
 */
public class WechatUtil {

    public static boolean isInstalled() {
        try {
            ContextHolder.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
