/*
 * Reads and writes boolean and string settings in one private preferences file.
 */
package com.dorronor.qicourse.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one preferences file (keys USER, isFirst, PROTECT_EYE).
 */
public class SharedPrefsUtil {
    private static final String NAME = "qicourse";

    /**
     * Each call looks the file up by name, and Android caches the instance for that name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key must be read with the type it was stored with; a string read as a boolean throws
     * ClassCastException.
     */
    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        // commit writes to storage before it returns, so the caller waits for the write.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
