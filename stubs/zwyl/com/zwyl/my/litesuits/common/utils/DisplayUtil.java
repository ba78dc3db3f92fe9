// Stands in for the zwyl base library's copy of the litesuits DisplayUtil (com.zwyl.my.litesuits.common.utils.DisplayUtil).
package com.zwyl.my.litesuits.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
