package com.zaldaza.zybaseandroid.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's progress bar. Dragging it, or a swipe on the video (startTrackingTouch, then
 * setProgressGap as the finger moves, then stopTrackingTouch), tells the listener when the seek
 * starts and, at the end, the fraction of the video to go to.
 */
public class BasePlayerSeekBar extends SeekBar {

    public interface OnSeekChangeListener {
        void onStartSeek();

        void onSeekTo(float seekPercent);
    }

    private OnSeekChangeListener onSeekChangeListener;
    private int trackingStartProgress;
    private boolean tracking;

    public BasePlayerSeekBar(Context context) {
        super(context);
        init();
    }

    public BasePlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                stopTrackingTouch();
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        onSeekChangeListener = listener;
    }

    public void startTrackingTouch() {
        if (tracking) {
            return;
        }
        tracking = true;
        trackingStartProgress = getProgress();
        if (onSeekChangeListener != null) {
            onSeekChangeListener.onStartSeek();
        }
    }

    /** Moves the thumb by gap from where the seek started, within 0..max. */
    public void setProgressGap(int gap) {
        setProgress(Math.max(0, Math.min(getMax(), trackingStartProgress + gap)));
    }

    public void stopTrackingTouch() {
        if (!tracking) {
            return;
        }
        tracking = false;
        if (onSeekChangeListener != null && getMax() > 0) {
            onSeekChangeListener.onSeekTo((float) getProgress() / getMax());
        }
    }
}
