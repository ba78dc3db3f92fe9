/*
 * Changes the brightness of one activity's window only.
 */
package com.dorronor.qicourse.utils;

import android.app.Activity;
import android.view.WindowManager;

public class BrightnessUtils {

    /** Sets this window's brightness, 0–255 (eye protection uses 20, normal 80). */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window expects a 0–1 fraction, so 20 gives about 0.078 and 255 gives 1.0.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
