/*
 * A bottom sheet with its content built in code: a white column of three rows of equal height. Two
 * option rows have their text set by the caller and the third row cancels. Clicking either option
 * calls the listener, if one is set, and then dismisses; cancel only dismisses. The window is
 * widened to the screen width and pinned to the bottom.
 */
package com.dorronor.qicourse.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.qicourse.MyApp;
import com.dorronor.qicourse.R;
import com.zwyl.my.litesuits.common.utils.DisplayUtil;

/**
 * 底部弹出的两项竖排选择框 (另有"取消"), 点任一项后关闭.
 */
public class Vertical2OptionsDialog extends BaseDialog {
    /**
     * Starts with empty text until setFirstItemText is called; the same goes for secondItem.
     */
    private final TextView firstItem;
    private final TextView secondItem;
    /**
     * May stay null, in which case the option rows only dismiss.
     */
    private OnItemClickListener mListener;

    public Vertical2OptionsDialog(Context context) {
        super(context, R.style.BaseDialog);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        firstItem = addItem(view, "");
        secondItem = addItem(view, "");
        TextView cancel = addItem(view, "取消");
        firstItem.setOnClickListener(v -> {
            if (mListener != null) mListener.onFirstItemClick();
            // Dismissed after the listener returns, so the listener still runs while the dialog is
            // showing.
            dismiss();
        });
        secondItem.setOnClickListener(v -> {
            if (mListener != null) mListener.onSecondItemClick();
            dismiss();
        });
        cancel.setOnClickListener(v -> dismiss());
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from the app context's display metrics, so the sheet spans the full screen
        // width rather than the dialog style's default.
        lp.width = DisplayUtil.getDisplayMetrics(MyApp.getContext()).widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    private TextView addItem(LinearLayout parent, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER);
        // Converts 50dp to pixels: at density 3.0 each row is 150 px high.
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        parent.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public void setFirstItemText(String text) {
        firstItem.setText(text);
    }

    public void setSecondItemText(String text) {
        secondItem.setText(text);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Exactly one of the two methods is called per option click; cancel calls neither.
     */
    public interface OnItemClickListener {
        void onFirstItemClick();

        void onSecondItemClick();
    }
}
