/*
 * Turns touches on the player's controller view into player actions. In the tiny window, a drag
 * moves the player view. Otherwise, a horizontal scroll computes a signed seek offset, which is
 * shown on an overlay and passed to a listener. The constructor registers this object as the
 * controller's touch listener and feeds events into a GestureDetector whose listener does the
 * scroll math. Per-gesture state (seeking and seekGap) is set in onScroll and reset on up or
 * cancel, so it lasts for a single touch sequence.
 */
package com.zaldaza.zybaseandroid.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class ZYVideoGestureControl implements View.OnTouchListener {

    public Context context;
    public View controllerView;
    private GestureDetector gestureDetector;
    private ZYVideoPlayerControl playerControl;
    private GestureControlListener controlListener;
    /**
     * A drag across the whole controller width maps to this many units of seekGap.
     */
    private int seekRange = 300;
    public boolean gestureEnabled = true;
    private boolean seekEnabled = true;
    private boolean scrollEnabled = true;
    public GestureOverlay overlay;
    /**
     * -1 means no seek has happened in this gesture.
     */
    private long seekGap = -1;
    private int downX;
    private int downY;
    /**
     * offsetX and offsetY hold the distance between the touch and the view's margins at
     * ACTION_DOWN, so the view keeps its grab point while it is dragged.
     */
    private int offsetX;
    private int offsetY;
    private boolean seeking = false;
    private boolean brightnessScrolling = false;
    private boolean volumeScrolling = false;

    public ZYVideoGestureControl(Context context, ZYVideoPlayerControl playerControl) {
        this.context = context;
        controllerView = playerControl.getController();
        this.playerControl = playerControl;
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(context, gestureListener);
        // Without a controller view, no touch listener is set and the detector never receives
        // events.
        if (controllerView != null) {
            controllerView.setOnTouchListener(this);
        }
        initOverlay();
    }

    private void initOverlay() {
        overlay = new GestureOverlay(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = false;
        if (playerControl.isTiny()) {
            // In the tiny window, dragging moves the player view
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerControl.getView().getLayoutParams();
                    offsetX = x - layoutParams.leftMargin;
                    offsetY = y - layoutParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release at least 5 pixels from the down point counts as a drag and is
                    // consumed. A smaller move falls through and returns false.
                    if (Math.abs(downY - y) >= 5 || Math.abs(downX - x) >= 5) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams _layoutParams = (FrameLayout.LayoutParams) playerControl.getView().getLayoutParams();
                    // Example: a down at x 300 with leftMargin 100 gives an offset of 200, so
                    // moving to x 450 sets leftMargin to 250.
                    _layoutParams.leftMargin = x - offsetX;
                    _layoutParams.topMargin = y - offsetY;
                    playerControl.getView().setLayoutParams(_layoutParams);
                    break;
            }
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // onTouchUp fires only when this gesture has seeked more than 10 units either
                    // way, which the starting -1 never does. With no break, an up also runs the
                    // cancel reset.
                    if (Math.abs(seekGap) > 10 && controlListener != null) controlListener.onTouchUp();
                case MotionEvent.ACTION_CANCEL:
                    volumeScrolling = false;
                    brightnessScrolling = false;
                    seeking = false;
                    overlay.hide();
                    seekGap = -1;
                    break;
            }
            // The detector receives events only while the player is playing, paused, or buffering
            // in either state; gestures are ignored in any other state.
            if (gestureEnabled && (playerControl.isPlaying() || playerControl.isBufferingPlaying() ||
                    playerControl.isPaused() || playerControl.isBufferingPaused())) {
                handled = gestureDetector.onTouchEvent(ev);
            }
        }
        return handled;
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap is forwarded as a click on the controller, and returning false leaves the
            // event unconsumed by the detector.
            controllerView.performClick();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {}

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            boolean handled = false;
            if (!scrollEnabled) return handled;
            if (downEvent == null || currentEvent == null) return handled;

            // deltaX is measured from the gesture's down point, so seekGap covers the whole drag.
            // The direction test uses only the distances of the last step.
            float deltaX = currentEvent.getX() - downEvent.getX();
            float absDeltaX = Math.abs(distanceX);
            float absDeltaY = Math.abs(distanceY);
            if (absDeltaX > absDeltaY) {
                // Horizontal moves are consumed without seeking while another scroll mode is
                // active or seeking is off.
                if (brightnessScrolling || volumeScrolling || !seekEnabled) {
                    return true;
                } else {
                    seeking = true;
                    if (!overlay.isShowing()) overlay.show(controllerView);
                    // Example: a 540-pixel drag right on a 1080-wide view gives 0.5, and 0.5 × 300
                    // gives a seekGap of 150. A leftward drag gives a negative value and shows the
                    // backward indicator.
                    float percent = deltaX / controllerView.getWidth();
                    seekGap = (long) (percent * seekRange);
                    Log.d("GestureControl", "seekGap=" + seekGap);
                    if (seekGap >= 0) {
                        overlay.showForward();
                    } else {
                        overlay.showBackward();
                    }
                    if (controlListener != null) {
                        controlListener.onSeekTo((int) seekGap);
                    }
                }
            } else {
                // Once seeking has started, vertical steps in the same gesture are consumed.
                if (seeking) return true;

            }
            return handled;
        }

        @Override
        public void onLongPress(MotionEvent event) {}

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true makes the down event count as consumed, so the view keeps delivering
            // the rest of the gesture to the detector.
            return true;
        }
    };

    public void setGestureDisabled(boolean disabled) {
        // The argument is inverted, so passing true turns gestures off.
        this.gestureEnabled = !disabled;
    }

    public void setControlListener(GestureControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public interface GestureControlListener {

        /**
         * seekGap is the signed offset from where the gesture began, not an absolute position.
         */
        void onSeekTo(int seekGap);

        void onTouchUp();
    }
}
