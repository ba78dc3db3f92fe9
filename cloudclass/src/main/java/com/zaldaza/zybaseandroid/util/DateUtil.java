package com.zaldaza.zybaseandroid.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and date texts. Times the app stores are whole seconds since 1970; server times are
 * "yyyy-MM-dd HH:mm:ss" texts (seconds may be left out).
 */
public class DateUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static long nowSeconds() {
        return now();
    }

    public static long currentSeconds() {
        return now();
    }

    public static long currentTime() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Seconds since 1970 in the pattern. */
    public static String format(long seconds, String pattern) {
        return format(new Date(seconds * 1000), pattern);
    }

    /** Seconds since 1970 as "yyyy-MM-dd HH:mm". */
    public static String format(long seconds) {
        return format(new Date(seconds * 1000), "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long seconds) {
        return format(seconds);
    }

    public static String formatSeconds(int seconds) {
        return format(seconds);
    }

    public static String formatDateTime(int seconds) {
        return format(seconds);
    }

    /** A server time shortened to "MM-dd HH:mm". */
    public static String formatTime(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : format(date, "MM-dd HH:mm");
    }

    /** A play position or length in seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(double seconds) {
        return formatDuration(seconds);
    }

    public static String formatDuration(double seconds) {
        long s = (long) seconds;
        return s >= 3600 ? String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(String seconds) {
        return formatDuration(ThemeColors.parseDouble(seconds, 0));
    }

    public static String formatCountdown(double seconds) {
        return formatDuration(seconds);
    }

    /** Milliseconds since 1970 as "HH:mm:ss". */
    public static String formatHHMMSS(long millis) {
        return format(new Date(millis), "HH:mm:ss");
    }

    /** The day of a time in milliseconds, heading a group of messages. */
    public static String formatSection(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatDate(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : formatDate(date);
    }

    public static String formatPublishDate(String dateTime) {
        return formatDate(dateTime);
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前", then the date. */
    public static String formatFriendlyTime(Date date) {
        if (date == null) return "";
        long seconds = now() - date.getTime() / 1000;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 86400) return seconds / 3600 + "小时前";
        if (seconds < 86400 * 30) return seconds / 86400 + "天前";
        return formatDate(date);
    }

    /** The clock time of a server time, "HH:mm". */
    public static String timeText(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : format(date, "HH:mm");
    }

    public static String dateTimeText(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? "" : format(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatStartTime(String dateTime) {
        return dateTimeText(dateTime);
    }

    /** "MM-dd HH:mm-HH:mm" for a lesson on one day. */
    public static String formatRange(String start, String end) {
        return formatTime(start) + "-" + timeText(end);
    }

    /** "今天", "明天", "后天", or the date. */
    public static String dayLabel(String dateTime) {
        Date date = parseDate(dateTime);
        if (date == null) return "";
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        int diff = day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
                + today.getActualMaximum(Calendar.DAY_OF_YEAR) * (day.get(Calendar.YEAR) - today.get(Calendar.YEAR));
        return diff == 0 ? "今天" : diff == 1 ? "明天" : diff == 2 ? "后天" : formatDate(date);
    }

    public static Date parseDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) return null;
        String pattern = dateTime.length() > 16 ? DATE_TIME : dateTime.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds since 1970 of a server time, 0 if it cannot be read. */
    public static long toMillis(String dateTime) {
        Date date = parseDate(dateTime);
        return date == null ? 0 : date.getTime();
    }

    public static long parseMillis(String dateTime) {
        return toMillis(dateTime);
    }

    public static long parseSeconds(String dateTime) {
        return toMillis(dateTime) / 1000;
    }

    public static long parseTime(String dateTime) {
        return parseSeconds(dateTime);
    }
}
