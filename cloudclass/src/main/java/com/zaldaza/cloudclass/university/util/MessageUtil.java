package com.zaldaza.cloudclass.university.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.zaldaza.cloudclass.university.app.App;
import com.zaldaza.zybaseandroid.callback.CB;

/**
 * Short messages at the bottom of a screen, coloured by kind, and message and confirm dialogs on
 * the screen in front. The kinds go by several names in the screens; each name is one of four.
 */
public class MessageUtil {

    public static final int INFO = 0;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    public static final int TYPE_INFO = INFO, TYPE_NORMAL = INFO, STYLE_DEFAULT = INFO, CONFIRM = INFO;
    public static final int TYPE_SUCCESS = SUCCESS;
    public static final int TYPE_WARNING = WARNING, ALERT = WARNING, MODE_WARNING = WARNING;
    public static final int TYPE_ERROR = ERROR, TYPE_FAILED = ERROR, TYPE_FAILURE = ERROR, MODE_ERROR = ERROR, STYLE_ERROR = ERROR;
    /** The message stays briefly; used where a kind is expected, it shows as information. */
    public static final int TOAST_SHORT = INFO, LENGTH_SHORT = INFO, duration = INFO;

    private static final int[] COLORS = {Color.parseColor("#323232"), Color.parseColor("#2E7D32"),
            Color.parseColor("#EF6C00"), Color.parseColor("#C62828")};

    /** Shows the message at the bottom of the screen that holds view, in the colour of its kind. */
    public static void show(View view, String message, int kind) {
        if (view == null || message == null) return;
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(COLORS[kind < 0 || kind >= COLORS.length ? INFO : kind]);
        snackbar.show();
    }

    public static void showMessage(View view, String message, int kind) {
        show(view, message, kind);
    }

    public static void show(View view, String message) {
        show(view, message, INFO);
    }

    public static void showSnackbar(View view, String message, int kind) {
        show(view, message, kind);
    }

    public static void showToast(View view, String message, int kind) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** A dialog with a title and the message, closed with OK. */
    public static void show(String title, String message) {
        Activity activity = App.getCurrentActivity();
        if (activity == null) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }

    public static void showMessage(String title, String message) {
        show(title, message);
    }

    public static void showTip(String title, String message) {
        show(title, message);
    }

    public static void showDialog(String title, String message) {
        show(title, message);
    }

    public static void showAlert(String title, String message) {
        show(title, message);
    }

    /** Asks on the screen in front; cb runs when the user confirms. */
    public static void showConfirm(String message, CB cb) {
        DialogUtil.showConfirm(message, cb);
    }

    public static void showConfirmDialog(String message, CB cb) {
        DialogUtil.showConfirm(message, cb);
    }
}
