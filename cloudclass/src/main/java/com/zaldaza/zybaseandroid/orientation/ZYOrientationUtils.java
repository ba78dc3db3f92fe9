/*
 * ZYOrientationUtils switches an activity between portrait and the two landscape orientations,
 * driven by an OrientationEventListener that is enabled in the constructor and by
 * toggleOrientation. orientationState records the current choice: 0 portrait, 1 landscape, 2
 * reverse landscape. toggleOrientation forces a switch and sets transitioning, and while that flag
 * is set the sensor only confirms a pose, through the portraitLocked and landscapeLocked flags,
 * instead of switching back. Every switch goes through applyOrientation, which sets the activity
 * orientation, notifies the registered listeners, and brings the stored view to the front.
 */
package com.zaldaza.zybaseandroid.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ZYOrientationUtils {

    private Activity activity;
    private boolean portraitLocked;
    private boolean landscapeLocked;
    private boolean transitioning;
    private boolean enabled = true;
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * 0 portrait, 1 landscape, 2 reverse landscape.
     */
    private int orientationState;
    private OrientationEventListener orientationListener;
    private View view;
    private List<OnScreenChangeListener> screenChangeListeners;

    public static interface OnScreenChangeListener{
        boolean onScreenChange(int orientation);
    }

    public ZYOrientationUtils(Activity activity){
        this.activity = activity;
        initListener();
    }

    private void initListener() {
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The system auto-rotate setting is read on every callback, with 0 used when it is
                // missing. With auto-rotate off and the state at portrait, sensor readings are
                // ignored; from either landscape state they can still switch back to portrait.
                boolean autoRotateOn = (Settings.System.getInt(activity.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if(autoRotateOn || orientationState!=0){
                    // Bands: 0–30 or ≥330 upright, 230–310 left landscape, 31–94 right landscape.
                    // Other angles, including the listener's -1 for an unknown or flat pose, do
                    // nothing.
                    if ((orientation >= 0) && (orientation <= 30) || (orientation >= 330)) {
                        // 手机直立
                        if(transitioning){
                            // Example: after toggling from portrait (state 1, landscapeLocked
                            // false), holding the phone upright keeps the screen landscape.
                            // Turning the phone to left landscape then locks it and ends the
                            // transition, after which upright switches back to portrait.
                            if(orientationState<=0 || landscapeLocked){
                                portraitLocked = true;
                                transitioning = false;
                                orientationState = 0;
                            }
                        }else if(orientationState>0){
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            orientationState = 0;
                            transitioning = false;
                        }
                    } else if (((orientation >= 230) && (orientation <= 310))) {
                        // 手机左横屏
                        if(transitioning){
                            if(orientationState ==  1 || portraitLocked){
                                landscapeLocked = true;
                                transitioning = false;
                                orientationState = 1;
                            }
                        }else if(orientationState != 1){
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            orientationState = 1;
                            transitioning = false;
                        }
                    } else if (((orientation > 30) && (orientation < 95))) {
                        // 手机右横屏
                        if(transitioning){
                            // During a transition, tilting right confirms landscape if the state
                            // is already 2, or if portraitLocked was set earlier; coming from
                            // state 1 this also flips the screen to reverse landscape.
                            if(orientationState ==  2 || portraitLocked){
                                if(orientationState != 2)
                                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                landscapeLocked = true;
                                transitioning = false;
                                orientationState = 2;
                            }
                        }
                        else if(orientationState != 2){
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            orientationState = 2;
                            transitioning = false;
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    public void toggleOrientation(){
        // transitioning stops the next sensor readings from undoing the forced change until the
        // device reaches a pose that confirms it.
        transitioning = true;
        // From portrait it goes to landscape and clears landscapeLocked; from either landscape
        // state (1 or 2) it goes to portrait and clears portraitLocked.
        if(orientationState == 0){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationState = 1;
            landscapeLocked = false;
        }else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0;
            portraitLocked = false;
        }
    }

    private void applyOrientation(int orientation){
        // The activity orientation is set before listeners run; listeners are called in the order
        // they were added, and the first one that returns true stops the rest.
        activity.setRequestedOrientation(orientation);
        if(screenChangeListeners != null) {
            for (OnScreenChangeListener listener : screenChangeListeners) {
                if (listener.onScreenChange(orientation))
                    break;
            }
        }
        // Re-raises the stored view after every orientation change, when one has been set.
        if(view!=null)
            view.bringToFront();
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Turns the sensor listener on or off.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(this.enabled)
            orientationListener.enable();
        else orientationListener.disable();
    }

    public void addOnScreenChangeListener(OnScreenChangeListener listener){
        // The list is created on first use; the same listener can be added twice and is then
        // called twice.
        if(screenChangeListeners == null)
            screenChangeListeners = new ArrayList<>();
        screenChangeListeners.add(listener);
    }

}
