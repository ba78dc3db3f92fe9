package com.dorronor.qicourse.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide-in and slide-out of a bar (the home screen's notice bar).
 */
public class AnimationUtil {

    /** Slides up from below into place. */
    public static Animation moveToViewLocation() {
        return slide(1f, 0f);
    }

    /** Slides down out of sight. */
    public static Animation moveToViewBottom() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
