/*
 * Reads and writes booleans and longs in the private preferences file "zybaseandroid"; the put
 * overloads choose the value type from the argument.
 */
package com.zaldaza.zybaseandroid.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the library's own views (the document viewer), in their own preferences file.
 */
public class SpUtils {

    /**
     * Fetched when an instance is built, so ContextHolder.init must run first; otherwise
     * getContext() is null and construction fails.
     */
    private final SharedPreferences preferences =
            ContextHolder.getContext().getSharedPreferences("zybaseandroid", Context.MODE_PRIVATE);

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes the in-memory value at once and writes the file in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
