// Stands in for the zwyl base library's copy of the litesuits HandlerUtil (com.zwyl.my.litesuits.common.utils.HandlerUtil).
package com.zwyl.my.litesuits.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
