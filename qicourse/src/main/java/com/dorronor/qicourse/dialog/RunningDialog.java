/*
 * Shows a centred loading dialog from a layout and a style, defaulting to dialog_loading and
 * RunningDialogStyle. The shorter constructors pass the 130 defaults and chain to the
 * five-argument one, which sets the content and centres the window.
 */
package com.dorronor.qicourse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dorronor.qicourse.R;

/**
 * 自定义进度条圆圈Dialog (基于Dialog)
 */
public class RunningDialog extends Dialog {

    private static int default_width = 130;
    private static int default_height = 130;

    public RunningDialog(@NonNull Context context) {
        this(context, default_width, default_height, R.layout.dialog_loading, R.style.RunningDialogStyle);
    }

    public RunningDialog(Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public RunningDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The change to gravity only takes effect once setAttributes writes the attributes back to
        // the window.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

}
