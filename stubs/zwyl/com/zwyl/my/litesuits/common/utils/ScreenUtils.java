// Stands in for the zwyl base library's copy of the litesuits ScreenUtils (com.zwyl.my.litesuits.common.utils.ScreenUtils).
package com.zwyl.my.litesuits.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(float dp) {
        return (int) (dpToPx(dp) + 0.5f);
    }
}
