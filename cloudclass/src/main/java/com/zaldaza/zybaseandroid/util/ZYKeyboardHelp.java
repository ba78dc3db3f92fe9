/*
 * Reports soft-keyboard show and hide by comparing the root view's height with the content view's
 * height on each global layout pass. The keyboardShown flag makes each callback fire once per
 * change of state rather than on every layout pass.
 */
package com.zaldaza.zybaseandroid.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class ZYKeyboardHelp {

    boolean keyboardShown = false;
    int statusBarHeight = 0;

    public static void attach(Activity activity,KeyboardListener listener) {
        new ZYKeyboardHelp(activity,listener);
    }

    private ZYKeyboardHelp(Activity activity,KeyboardListener listener) {
        final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        statusBarHeight = DensityUtil.getStatusBarHeight(activity);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = view.getRootView().getHeight() - view.getHeight();
                // The threshold is the status bar height plus 100. For example, with a status bar
                // height of 72, a gap above 172 counts as the keyboard being open.
                if (heightDiff > statusBarHeight + 100) {
                    if (!keyboardShown) {
                        if (listener != null)
                            listener.onShow();
                    }
                    keyboardShown = true;
                } else if (keyboardShown) {
                    keyboardShown = false;
                    if (listener != null)
                        listener.onHide();
                }
            }
        });
    }

    public interface KeyboardListener {
        void onShow();

        void onHide();
    }
}
