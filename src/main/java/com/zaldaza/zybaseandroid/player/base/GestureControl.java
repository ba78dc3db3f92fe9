/*
 * Routes a view's touch events through a GestureDetector and turns horizontal drags into seek
 * steps reported to a GestureControlListener. On ACTION_UP or ACTION_CANCEL, onTouch first clears
 * the adjusting flags and ends the three controllers. It then hands the event to the detector, but
 * only while touch is enabled. onScroll starts seeking on SeekController once and scales the drag
 * to seekGap. seekGap is shared between both paths: it is -1 between gestures and is read at
 * ACTION_UP to decide whether onTouchUp fires.
 */
package com.zaldaza.zybaseandroid.player.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class GestureControl implements View.OnTouchListener {

    public interface GestureControlListener {
        void onTouchUp();

        /**
         * @param durationPercent
         *            进退缩放比例 负数为快退
         */
        void onSeekTo(int durationPercent);
    }

    private GestureControlListener listener;

    private int dragStartY = -1;

    /**
     * A drag across the full view width maps to this many seekGap units, positive forward and
     * negative backward.
     */
    private int seekRange = 300;

    private AudioManager audioManager;

    private GestureDetector gestureDetector;

    private VolumeController volumeController;
    private BrightnessController brightnessController;
    public SeekController seekController;

    public View view;

    public Context context;

    public boolean touchEnabled = true;
    private boolean seekEnabled = true;
    private boolean gesturesEnabled = true;
    /**
     * The sentinel -1 means no seek in this gesture; the absolute value must exceed 10 at
     * ACTION_UP for onTouchUp to fire.
     */
    private long seekGap = -1;

    private boolean seeking = false;

    private boolean volumeAdjusting = false;

    private boolean brightnessAdjusting = false;

    public GestureControl(Context context, View view) {
        this.context = context;
        this.view = view;
        // Constructing the object registers it as the view's touch listener; a null view skips
        // that registration.
        setup();
    }

    private void setup() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        gestureDetector = new GestureDetector(context, gestureDetectorListener);

        if (view != null) {
            view.setOnTouchListener(this);
        }

        createControllers();
    }

    private void createControllers() {
        volumeController = new VolumeController(context);
        brightnessController = new BrightnessController(context);
        seekController = new SeekController(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        switch (event.getAction()) {
            // No break here: after the optional onTouchUp, control falls into the ACTION_CANCEL
            // reset. A tap or a short drag (seekGap -1 or, say, 5) does not notify.
            case MotionEvent.ACTION_UP:
                if (Math.abs(seekGap) > 10) {
                    if (listener != null) {
                        listener.onTouchUp();
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                brightnessAdjusting = false;
                volumeAdjusting = false;
                seeking = false;
                volumeController.endAdjusting();
                brightnessController.endAdjusting();
                seekController.endSeek();
                // Restores the sentinel so the next gesture starts with no seek recorded.
                seekGap = -1;
                break;
            default:
                break;
        }

        // While locked, the reset above still runs, so releasing ends any adjustment; the event is
        // then reported as unhandled.
        if (touchEnabled) {
            handled = gestureDetector.onTouchEvent(event);
        }

        return handled;
    }

    private final GestureDetector.OnGestureListener gestureDetectorListener = new GestureDetector.OnGestureListener() {
        private float downX, downY, lastY;

        private int scrollState = 0;

        // Returning true keeps the detector delivering the scroll events that follow in this
        // gesture.
        public boolean onDown(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            downX = x;
            downY = y;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        public boolean onSingleTapUp(MotionEvent e) {
            // A tap becomes the view's click, so its click listener still runs behind this touch
            // listener.
            view.performClick();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean handled = false;
            if (gesturesEnabled && e1 != null && e2 != null) {
                // A larger horizontal than vertical step marks a seek. The test runs for each
                // scroll event, so the direction can change mid-drag.
                boolean seekGesture = Math.abs(distanceX) > Math.abs(distanceY);

                if (seekGesture) {
                    if (!volumeAdjusting && !brightnessAdjusting && seekEnabled) {
                        seeking = true;

                        if (!seekController.isSeeking()) {
                            seekController.startSeek(view);
                        }
                        
                        // Measured from the gesture's down point, not the last step. E.g. a 250 px
                        // rightward drag on a 1000 px wide view gives 0.25 × 300 = 75, and a
                        // leftward one gives -75.
                        seekGap = (long) (((e2.getX() - e1.getX()) / view.getWidth()) * seekRange);
                        Log.d("GestureControl", "seekGap="+seekGap);
                        if (seekGap >= 0) {
                            seekController.forward();
                        } else {
                            seekController.backward();
                        }

                        if (listener != null) {
                            listener.onSeekTo((int) seekGap);
                        }
                    } else {
                        handled = true;
                    }
                } else {
                    // verticleGesture
                    if (seeking) {
                        // Once seeking, vertical steps are consumed and ignored.
                        handled = true;
                        return handled;
                    } else {
                        // Only the Y position is recorded on this path.
                        lastY = e2.getY();
                    }
                }
            }
            return handled;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };


    public void setTouchLocked(boolean locked) {
        this.touchEnabled = !locked;
    }

    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
    }

    public void setGestureListener(GestureControlListener listener) {
        this.listener = listener;
    }

}
