/*
 * Works through the system input method service and the window's decor view, and keeps no state of
 * its own.
 */
package com.zaldaza.zybaseandroid.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Showing and hiding the soft keyboard and the navigation keys.
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so with no focused view the call does
        // nothing.
        if (focus != null && manager != null) manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput acts only for the view that has focus.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Full screen: the navigation keys hide until the user swipes them back. */
    public static void hideNavigationKeys(Activity activity) {
        // IMMERSIVE_STICKY makes bars that were swiped in hide again on their own, and FULLSCREEN
        // hides the status bar as well.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
