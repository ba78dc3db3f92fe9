/*
 * Resizes the activity's first content child to the visible part of the window while the soft
 * keyboard covers more than a quarter of the screen, and reports show or hide to a listener.
 * attach builds an instance that stays reachable through the global-layout listener it registers.
 * Each layout pass runs onLayoutChanged, which changes the child's height only when the visible
 * bottom has moved.
 */
package com.zaldaza.zybaseandroid.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class FullscreenKeyboardResize {

    public interface KeyboardListener {
        void onShow();

        void onHide();
    }


    public static void attach(Activity activity, KeyboardListener listener) {
        new FullscreenKeyboardResize(activity, listener);
    }

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleBottom;
    private KeyboardListener listener;

    private FullscreenKeyboardResize(Activity owner, KeyboardListener listener) {
        FrameLayout content = (FrameLayout) owner.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        this.listener = listener;
    }


    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }


    private void onLayoutChanged() {
        int visibleBottom = getVisibleBottom();
        // lastVisibleBottom starts at 0, so the first layout pass always sets a height and fires a
        // callback.
        if (visibleBottom != lastVisibleBottom) {
            View rootView = contentView.getRootView();
            int screenHeight = rootView.getHeight();
            int heightDiff = screenHeight - visibleBottom;
            // Example: screen 1920 and visible bottom 1100 give a gap of 820, which is over 1920/4
            // = 480, so the height becomes 1100. A gap of 0 restores 1920.
            if (heightDiff > (screenHeight / 4)) {
                contentParams.height = screenHeight - heightDiff;
                if (listener != null)
                    listener.onShow();
            } else {
                contentParams.height = screenHeight;
                if (listener != null)
                    listener.onHide();
            }
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }

}
