// Stands in for the zwyl base library's copy of the litesuits HandlerUtil (com.zwyl.my.litesuits.common.utils.HandlerUtil).
package com.zwyl.my.litesuits.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
