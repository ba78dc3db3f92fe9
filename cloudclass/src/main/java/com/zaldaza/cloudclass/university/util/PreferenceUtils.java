/*
 * Keeps settings and the saved login in the private preferences file "cloudclass". One static
 * SharedPreferences field is opened lazily by the first access, or earlier by init. Both the
 * static key-value helpers and the singleton's instance methods read through it. Writes use apply,
 * so they return before the disk is updated. The user is stored as fastjson text, and per-tribe
 * mute flags use keys built from a prefix and the id.
 */
package com.zaldaza.cloudclass.university.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.cloudclass.university.model.UserVO;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings and the saved login, in one SharedPreferences file.
 */
public class PreferenceUtils {

    private static final String FILE = "cloudclass";
    private static final String TELPHONE = "telphone";
    private static final String PASS = "pass";
    private static final String USER = "user";
    private static final String GUIDE_VERSION = "guideVersion";
    private static final String SHOW_GUIDE = "guideShown";
    private static final String FIRST_FULL_SCREEN = "firstFullScreen";
    private static final String VIBRATION = "vibrationAlert";
    private static final String SOUND = "soundAlert";
    /**
     * Used as a prefix: tribe 42 is stored under "muted_42".
     */
    private static final String MUTED = "muted_";

    private static final PreferenceUtils INSTANCE = new PreferenceUtils();
    /**
     * This is shared by every method. It stays null until init runs or the first prefs call opens
     * it.
     */
    private static SharedPreferences preferences;

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Needs App.getContext() to be available. Calling it again simply reopens the same file.
     */
    public static void init() {
        preferences = App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Any read or write before an explicit init opens the file here.
     */
    private static SharedPreferences prefs() {
        if (preferences == null) init();
        return preferences;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static long getLong(String key) {
        // A missing key gives 0.
        return get(key, 0L);
    }

    public static long get(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    /** Account and password hash of the last login; either may be missing. */
    public Map<String, String> getUserInfo() {
        Map<String, String> map = new HashMap<>();
        // A missing value is stored in the map as null under its key, so both keys are always
        // present.
        map.put(TELPHONE, prefs().getString(TELPHONE, null));
        map.put(PASS, prefs().getString(PASS, null));
        return map;
    }

    public void saveLogin(String account, String md5Pass) {
        // Account and hash go in one edit, so both are written together.
        prefs().edit().putString(TELPHONE, account).putString(PASS, md5Pass).apply();
    }

    public void savePassword(String md5Pass) {
        prefs().edit().putString(PASS, md5Pass).apply();
    }

    /** Forgets the password, so the next start asks for it; the account stays filled in. */
    public void clearPassword() {
        prefs().edit().remove(PASS).apply();
    }

    /** The user of the last login, or null. */
    public UserVO getUser() {
        String json = prefs().getString(USER, null);
        // The JSON text is turned back into a UserVO with fastjson. An absent key gives null
        // without parsing.
        return json == null ? null : JSON.parseObject(json, UserVO.class);
    }

    public void saveUser(UserVO user) {
        // Passing null removes the stored user, so getUser then returns null.
        if (user == null) prefs().edit().remove(USER).apply();
        else prefs().edit().putString(USER, JSON.toJSONString(user)).apply();
    }

    public void saveGuideVersion(String version) {
        prefs().edit().putString(GUIDE_VERSION, version).apply();
    }

    public boolean shouldShowGuide() {
        // Defaults to true until markGuideShown has stored false.
        return getBoolean(SHOW_GUIDE, true);
    }

    public void markGuideShown() {
        putBoolean(SHOW_GUIDE, false);
    }

    public boolean isFirstFullScreen() {
        // Defaults to true until setFirstFullScreenShown stores false.
        return getBoolean(FIRST_FULL_SCREEN, true);
    }

    public void setFirstFullScreenShown() {
        putBoolean(FIRST_FULL_SCREEN, false);
    }

    public boolean isVibrationAlert() {
        // Vibration is on by default. Sound below works the same way.
        return getBoolean(VIBRATION, true);
    }

    public void setVibrationAlert(boolean on) {
        putBoolean(VIBRATION, on);
    }

    public boolean isSoundAlert() {
        return getBoolean(SOUND, true);
    }

    public void setSoundAlert(boolean on) {
        putBoolean(SOUND, on);
    }

    public boolean isMuted(long tribeId) {
        // A tribe that was never set counts as not muted.
        return getBoolean(MUTED + tribeId, false);
    }

    public void setMuted(long tribeId, boolean muted) {
        putBoolean(MUTED + tribeId, muted);
    }
}
