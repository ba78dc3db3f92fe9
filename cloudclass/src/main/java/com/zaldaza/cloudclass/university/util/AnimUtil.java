/*
 * Runs one-property ObjectAnimator animations on views (rotation, alpha, vertical scale and
 * vertical offset) through run, which sets the duration, attaches an optional end callback and
 * starts the animator. The overloads without a callback pass null, and fadeAlpha and alphaThen
 * hand their arguments to alpha unchanged.
 */
package com.zaldaza.cloudclass.university.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.zaldaza.zybaseandroid.callback.CB;

/**
 * The small animations of the filter pop-ups: turning arrows, fading backgrounds, a bounce.
 */
public class AnimUtil {

    private static void run(ObjectAnimator animator, long duration, final CB cb) {
        animator.setDuration(duration);
        // With no callback no listener is added. The callback fires whenever the animation ends,
        // and Android also calls onAnimationEnd after a cancel.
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

    public static void rotate(View view, float from, float to, long duration) {
        rotate(view, from, to, duration, null);
    }

    public static void rotate(View view, float from, float to, long duration, CB cb) {
        run(ObjectAnimator.ofFloat(view, "rotation", from, to), duration, cb);
    }

    public static void alpha(View view, float from, float to, long duration) {
        alpha(view, from, to, duration, null);
    }

    public static void alpha(View view, float from, float to, long duration, CB cb) {
        run(ObjectAnimator.ofFloat(view, "alpha", from, to), duration, cb);
    }

    public static void fadeAlpha(View view, float from, float to, long duration) {
        alpha(view, from, to, duration, null);
    }

    public static void fadeAlpha(View view, float from, float to, long duration, CB cb) {
        alpha(view, from, to, duration, cb);
    }

    public static void alphaThen(View view, float from, float to, long duration, CB cb) {
        alpha(view, from, to, duration, cb);
    }

    /** The view grows a little past its size and settles back. */
    public static void bounce(View view, long duration) {
        // Only the height is scaled, starting at 80%; the overshoot interpolator carries scaleY
        // past 1 before it settles at 1.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        animator.setInterpolator(new OvershootInterpolator());
        run(animator, duration, null);
    }

    /** The view slides in from above. */
    public static void startAnim(View view, long duration) {
        // The start offset is 24 dp above the resting position, converted by display density (at
        // density 3.0 that is -72 px), and it ends at 0.
        run(ObjectAnimator.ofFloat(view, "translationY", -view.getResources().getDisplayMetrics().density * 24, 0), duration, null);
    }
}
