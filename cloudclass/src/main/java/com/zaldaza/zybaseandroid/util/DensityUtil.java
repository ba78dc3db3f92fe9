/*
 * Reads sizes from the display metrics of the given context or, when the context is null, from
 * those cached by init, so init must run before any call that passes a null context. System bar
 * heights come from the platform's own dimension resources looked up by name, and are 0 when a
 * resource is absent. The window methods switch flags on the activity's window, and fitToolbar
 * checks the translucent status flag that setTranslucentStatus sets to decide whether the toolbar
 * needs room for the bar.
 */
package com.zaldaza.zybaseandroid.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes, dp to px, and the status bar and full-screen switches.
 */
public class DensityUtil {

    /**
     * Read by metrics() only when the context is null, and null until init has run.
     */
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? metrics : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        // The width in pixels divided by the density, so 1080 px at density 3.0 gives 360 dp.
        return (int) (getScreenWidth(context) / metrics(context).density);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    private static int dimen(Context context, String name) {
        // Looks the name up among the platform's dimension resources; an id of 0 means there is no
        // such resource, and the result is then 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** Full width, height in the ratio width:height (16, 9 for video). */
    public static ViewGroup.LayoutParams getLayoutParams(Context context, int width, int height) {
        int w = getScreenWidth(context);
        // Integer maths rounds the height down: 1080 wide at 16:9 gives 1080 * 9 / 16 = 607. A
        // width argument of 0 throws ArithmeticException.
        return new ViewGroup.LayoutParams(w, w * height / width);
    }

    public static ViewGroup.LayoutParams getRatioLayoutParams(Context context, int width, int height) {
        return getLayoutParams(context, width, height);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The content is drawn under a see-through status bar. */
    public static void setTranslucentStatus(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so below that level the call does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    /** Under a see-through status bar the toolbar keeps clear of it. */
    public static void fitToolbar(Activity activity, Toolbar toolbar) {
        // The padding is added only when the window carries the translucent status flag, because
        // only then does the toolbar sit under the bar. A second call sets the same top padding
        // rather than adding more.
        if (Build.VERSION.SDK_INT >= 19 && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            toolbar.setPadding(toolbar.getPaddingLeft(), getStatusBarHeight(activity),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    public static void adaptToolbar(Activity activity, Toolbar toolbar) {
        fitToolbar(activity, toolbar);
    }

    public static void adjustToolbar(Activity activity, Toolbar toolbar) {
        fitToolbar(activity, toolbar);
    }
}
