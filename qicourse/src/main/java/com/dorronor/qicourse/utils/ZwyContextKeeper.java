package com.dorronor.qicourse.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class ZwyContextKeeper {
    private static Context instance;

    /** handler: unused here, the app passes null. */
    public static void init(Context context, Object handler) {
        instance = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getInstance() {
        return instance;
    }
}
