/*
 * Reports soft-keyboard changes by watching its own height. The tallest height it has had stands
 * for the full window. A height below three quarters of that is read as the keyboard shown, and
 * any growth that stays at or above that mark is read as hidden.
 */
package com.dorronor.qicourse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起: 窗口高度变小即键盘弹出 (-3), 恢复即收起 (-2).
 */
public class KeyboardLayout extends FrameLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    private onKybdsChangeListener listener;
    private int fullHeight;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the tallest height seen so far, so the first sizing sets it. Example: full 2000
        // px, a new height of 1200 is below 1500, so SHOW; growing back to 2000 gives HIDE.
        fullHeight = Math.max(fullHeight, h);
        // oldh of 0 marks the first sizing, when there is no earlier size to compare, so no event
        // is sent.
        if (listener == null || oldh == 0) return;
        // a keyboard takes more than a quarter of the height
        if (h < fullHeight * 3 / 4) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h > oldh) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
