/*
 * Shows a centred loading dialog with a line of text, defaulting to the dialog_loading_text
 * layout, RunningDialogStyle and a default loading message. The layout is inflated first so its
 * message view can be filled in before the tree becomes the dialog's content.
 */
package com.dorronor.qicourse.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorronor.qicourse.R;
import com.dorronor.qicourse.utils.ViewUtil;

/**
 * 自定义进度条圆圈Dialog => 带文字显示
 */
public class RunningDialogText extends Dialog {

    private static int default_width = 130;
    private static int default_height = 130;

    public RunningDialogText(@NonNull Context context) {
        this(context, "正在加载中...");
    }

    public RunningDialogText(@NonNull Context context, String message) {
        this(context, message, R.layout.dialog_loading_text, R.style.RunningDialogStyle);
    }

    public RunningDialogText(Context context, String message, int layout, int style) {
        super(context, style);

        View rootView = ViewUtil.inflate(layout, null);
        // A null or empty message leaves tv_dialog_loading_msg at the layout's own visibility; any
        // other text is shown and made visible, which needs that id to exist in the layout.
        if (!TextUtils.isEmpty(message)) {
            TextView tv_msg = (TextView) rootView.findViewById(R.id.tv_dialog_loading_msg);
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(message);
        }
        setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

}
