/*
 * Shows one popup TextView centred in the anchor's window while a swipe seeks. The direction arrow
 * and the time text are stored separately, and every setter rebuilds the label from both, so they
 * can be updated in any order. show, isShowing and hide only pass through to the popup.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The box in the middle of the player while a swipe seeks: the direction and the target time of
 * the total ("▶▶ 01:20 / 10:00").
 */
public class GestureOverlay {

    private final PopupWindow popupWindow;
    private final TextView textView;
    /**
     * The label stays empty until a setter runs, so calling show before any update gives a blank
     * box.
     */
    private String direction = "▶▶";
    private String timeText = "";

    public GestureOverlay(Context context) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Translucent black behind white text; the padding values are in pixels.
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 16, 24, 16);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public void showForward() {
        direction = "▶▶";
        refresh();
    }

    public void showBackward() {
        direction = "◀◀";
        refresh();
    }

    public void updateTimeText(String position, String duration) {
        timeText = position + " / " + duration;
        refresh();
    }

    private void refresh() {
        // After showBackward and updateTimeText("01:20", "10:00"), the label reads "◀◀ 01:20 /
        // 10:00".
        textView.setText(direction + " " + timeText);
    }
}
