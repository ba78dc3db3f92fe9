/*
 * Shows a full-width dialog at the bottom of the screen with two options, start now and set a
 * time, plus a third view that only closes it. setShoudongSelected marks one option with its image
 * and setTimeText labels the second option. A click on either option notifies the registered
 * listener and then dismisses.
 */
package com.dorronor.qicourse.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.zwyl.my.litesuits.common.utils.DisplayUtil;

public class RecreateStartDialog extends BaseDialog {
    @BindView(R.id.tv_dialog_start)
    TextView tv_dialog_start;
    @BindView(R.id.tv_dialog_set_time)
    TextView tv_dialog_set_time;
    @BindView(R.id.tv_dialog_no_start)
    TextView tv_dialog_no_start;

    @BindView(R.id.iv_dialog_start)
    ImageView ivDialogStart;
    @BindView(R.id.ll_dialog_start)
    RelativeLayout llDialogStart;

    @BindView(R.id.iv_dialog_set_time)
    ImageView ivDialogSetTime;
    @BindView(R.id.ll_dialog_set_time)
    RelativeLayout llDialogSetTime;

    private OnItemClickListener mListener;

    public RecreateStartDialog(Context context) {
        super(context, R.style.BaseDialog);
        // Must come before ButterKnife.bind, since the binding looks the views up under the
        // window's decor view and throws for any required view not yet inflated.
        setContentView(R.layout.dialog_recreate_start);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is as wide as the screen, read from the application context's display
        // metrics.
        lp.width = DisplayUtil.getDisplayMetrics(MyApp.getContext()).widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
    }

    public void setTimeText(String timeText) {
        tv_dialog_set_time.setText(timeText);
    }

    /**
     * true shows the mark on the start option and hides the set-time mark; false does the reverse,
     * so exactly one mark is visible.
     */
    public void setShoudongSelected(boolean isShoudongSelected) {
        if (isShoudongSelected) {
            ivDialogStart.setVisibility(View.VISIBLE);
            ivDialogSetTime.setVisibility(View.GONE);
        } else {
            ivDialogStart.setVisibility(View.GONE);
            ivDialogSetTime.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_dialog_start, R.id.ll_dialog_set_time, R.id.tv_dialog_no_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dialog_start:
                if (mListener != null) {
                    mListener.onFirstItemClick();
                }
                dismiss();
                break;
            case R.id.ll_dialog_set_time:
                if (mListener != null) {
                    mListener.onSecondItemClick();
                }
                dismiss();
                break;
            // Reached by tv_dialog_no_start, the only other bound id; it closes without calling
            // the listener.
            default:
                dismiss();
                break;
        }
    }

    public interface OnItemClickListener {
        void onFirstItemClick();

        void onSecondItemClick();
    }

    /**
     * May be left unset; clicks then only dismiss.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

}
