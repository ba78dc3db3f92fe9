// Stands in for the zwyl base library's copy of the litesuits AndroidUtil (com.zwyl.my.litesuits.common.utils.AndroidUtil).
package com.zwyl.my.litesuits.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

public class AndroidUtil {

    /** The name of the process this code runs in, or null if the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return null;
    }

    /** "key:value" of every entry, one a line. */
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) return "";
        for (String key : bundle.keySet()) {
            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }
}
