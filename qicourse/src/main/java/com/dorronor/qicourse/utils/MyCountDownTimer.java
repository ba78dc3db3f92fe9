/*
 * Counts down on a text view by showing whole seconds left, then turns the view back on and tells
 * an optional listener.
 */
package com.dorronor.qicourse.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "send code" text: disabled and showing "N" + tick text until it ends, then "重新发送" again.
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView textView;
    /**
     * Empty by default, so the text shows only the number of seconds.
     */
    private String tickTxt = "";
    private CountDownTimerClickListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setTickTxt(String tickTxt) {
        this.tickTxt = tickTxt;
    }

    public void setListener(CountDownTimerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view stays disabled for every tick, so taps do nothing while the count runs.
        textView.setEnabled(false);
        // Integer division drops the fraction: 59999 ms left shows "59" followed by tickTxt.
        textView.setText(millisUntilFinished / 1000 + tickTxt);
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新发送");
        // The listener is optional.
        if (listener != null) listener.TimerFinish();
    }

    public interface CountDownTimerClickListener {
        void TimerFinish();
    }
}
