// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.animation.Easing): easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }

    /** The eased value of a linear phase t in [0, 1]. */
    public static float ease(EasingOption option, float t) {
        if (option == EasingOption.EaseInOutQuad) {
            return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
        }
        return t;
    }
}
