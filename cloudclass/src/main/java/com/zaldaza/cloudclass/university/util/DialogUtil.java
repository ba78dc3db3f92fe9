/*
 * Shared helpers for the screens. One group turns objects into display text: null, empty and the
 * text "null" all become "". Another formats server text and times and makes ids and file names.
 * The rest hash passwords with MD5, log, and build the toasts, empty-list views and confirm
 * dialogs. The many text and hash methods are aliases that all end in safeString or md5.
 */
package com.zaldaza.cloudclass.university.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.zybaseandroid.callback.CB;
import com.zaldaza.zybaseandroid.util.DateUtil;
import com.zaldaza.zybaseandroid.util.IdUtils;

import java.security.MessageDigest;

/**
 * Small text helpers, the password hash, logging, and the confirm dialogs and empty views the
 * screens share.
 */
public class DialogUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Null, an empty text and the text "null" count as empty. */
    public static boolean isEmpty(Object value) {
        // toString is called up to twice. A value whose text is "null", such as one read from
        // JSON, is treated like a real null.
        return value == null || TextUtils.isEmpty(value.toString()) || "null".equals(value.toString());
    }

    /**
     * The alias methods below all route here, so changing the empty rule changes every one of
     * them.
     */
    public static String safeString(Object value) {
        return isEmpty(value) ? "" : value.toString();
    }

    public static String safeText(Object value) {
        return safeString(value);
    }

    /**
     * Unlike safeString, this keeps the texts "" and "null" as they are and only maps a real null
     * to "".
     */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String toText(Object value) {
        return safeString(value);
    }

    public static String display(Object value) {
        return safeString(value);
    }

    public static String formatText(Object value) {
        return safeString(value);
    }

    public static String formatName(Object value) {
        return safeString(value);
    }

    /** Text with its line breaks as the server sends them ("\\n" or "<br>") made real. */
    public static String formatContent(String content) {
        // "<br>" is replaced first, then the two characters backslash and n. Null comes back as
        // "".
        return safeString(content).replace("<br>", "\n").replace("\\n", "\n");
    }

    /** A date and time as the screens show it: without the year. */
    public static String formatTime(String dateTime) {
        // The cut happens only when the fifth character is '-'. So "yyyy-MM-dd HH:mm" becomes
        // "MM-dd HH:mm", while any other shape passes through safeString unchanged.
        return dateTime != null && dateTime.length() > 5 && dateTime.charAt(4) == '-' ? dateTime.substring(5) : safeString(dateTime);
    }

    public static String generateId() {
        return IdUtils.newId();
    }

    public static String generateFileName() {
        // The id must be at least 8 characters long, or substring throws. The millisecond prefix
        // makes names sort by creation time.
        return System.currentTimeMillis() + "_" + generateId().substring(0, 8);
    }

    /** The password hash the server expects: MD5, 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0..255 before formatting, so negative bytes still give two
            // hex digits. Leading zeros are kept by %02x.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from digest or encoding are rethrown unchecked, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String password) {
        return md5(password);
    }

    public static String encryptPassword(String password) {
        return md5(password);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logEvent(String event, String message) {
        Log.i("event", event + ": " + message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens an address in the browser. */
    public static void openUrl(Context context, String url) {
        // The new-task flag lets this start from a context that is not an activity, such as the
        // application.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The view a list shows while it has no items. */
    public static View createEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setText("暂无数据");
        view.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        view.setPadding(0, 48, 0, 48);
        return view;
    }

    public static View getEmptyView(Context context) {
        return createEmptyView(context);
    }

    /** Asks on the screen in front; cb runs when the user confirms. */
    public static void showConfirm(String message, CB cb) {
        showConfirmDialog(null, message, cb);
    }

    public static void showConfirmDialog(String message, CB cb) {
        showConfirmDialog(null, message, cb);
    }

    public static void showConfirmDialog(String title, String message, final CB cb) {
        // With no activity in front, no dialog is shown and cb is never called.
        Activity activity = App.getCurrentActivity();
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches cb. The negative button just closes the
                        // dialog.
                        cb.callBack();
                    }
                })
                .show();
    }
}
