/*
 * Hands out one constant colour-resource array for refresh spinners under five getter names, and
 * shares small stateless helpers: number parsing that falls back to a given default, percent
 * formatting, empty checks, joining, and a check before offering a video for download. Apart from
 * that array, none of the helpers keeps state.
 */
package com.zaldaza.zybaseandroid.util;

import android.text.TextUtils;

import com.zaldaza.zybaseandroid.videoplayer.ZYVideoPlayerListener;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Refresh-spinner colours and the small number and text helpers the app shares.
 */
public class ThemeColors {

    /**
     * All five getters return this same array, so a caller that changes an element changes it for
     * every other caller.
     */
    private static final int[] SCHEME = {android.R.color.holo_blue_light, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

    public static int[] getRefreshColors() {
        return SCHEME;
    }

    public static int[] getSchemeColors() {
        return SCHEME;
    }

    public static int[] getColors() {
        return SCHEME;
    }

    public static int[] getColorScheme() {
        return SCHEME;
    }

    public static int[] getColorSchemeResources() {
        return SCHEME;
    }

    /**
     * Catching Exception also covers a null value (the trim call throws), so " 12 " gives 12,
     * while "1.5", "" and null all give def.
     */
    public static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseValue(Object value, int def) {
        // A Number is truncated by intValue, so 3.9 gives 3; anything else goes through
        // String.valueOf, where null becomes "null" and ends as def.
        return value instanceof Number ? ((Number) value).intValue() : parseInt(String.valueOf(value), def);
    }

    public static double parseDouble(String value, double def) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double toDouble(String value, double def) {
        return parseDouble(value, def);
    }

    /** 0.5f gives "50%". */
    public static String formatPercent(float rate) {
        // Math.round rounds half up, so 0.125f gives 12.5, which rounds to 13 and prints as "13%";
        // the fixed locale keeps the digits the same on every device.
        return String.format(Locale.CHINA, "%d%%", Math.round(rate * 100));
    }

    public static boolean isAnyEmpty(String... values) {
        for (String value : values) {
            // Both null and "" count as empty; with no arguments the loop never runs and the
            // result is false.
            if (TextUtils.isEmpty(value)) return true;
        }
        return false;
    }

    /** True when the exam hangs on no chapter or knowledge point of its class. */
    public static boolean isSameChapterKnow(String planclassesId, String classesId, String chapterId, String knowId) {
        return TextUtils.isEmpty(chapterId) && TextUtils.isEmpty(knowId);
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null collection gives "", and a null element is appended as "null".
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Whether a video cannot be offered for download: it has no uuid or vuid, or no rate to
     * download in. Otherwise the listener may take the download.
     */
    public static boolean cannotDownload(String uuid, String vuid, LinkedHashMap<String, String> vtypes, String defaultType,
                                        ZYVideoPlayerListener listener) {
        // Every one of these checks must pass before the listener is offered the download.
        return TextUtils.isEmpty(uuid) || TextUtils.isEmpty(vuid) || vtypes == null || vtypes.isEmpty() || listener == null;
    }
}
