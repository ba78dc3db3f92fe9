/*
 * Thin wrappers over the property animators. Rotation and alpha are animated by property name on
 * the view itself, while height is written into the layout params on each frame. Each call starts
 * its animator at once and keeps no reference to it.
 */
package com.zaldaza.zybaseandroid.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.zaldaza.zybaseandroid.callback.CB;

/**
 * Turning, fading and folding views.
 */
public class AnimUtils {

    public static void rotate(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(duration).start();
    }

    public static void fade(View view, float from, float to, long duration) {
        fade(view, from, to, duration, null);
    }

    public static void fade(View view, float from, float to, long duration, final CB cb) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        if (cb != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cb.callBack();
                }
            });
        }
        animator.start();
    }

    /** Changes the view's height from one value to the other. */
    public static void animateHeight(final View view, int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
