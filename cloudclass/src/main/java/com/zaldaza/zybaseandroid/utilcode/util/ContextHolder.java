package com.zaldaza.zybaseandroid.utilcode.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context for the library's helpers; the app hands it over at start.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
