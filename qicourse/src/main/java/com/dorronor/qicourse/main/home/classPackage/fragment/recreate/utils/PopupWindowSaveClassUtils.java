/*
 * Inflates a popup holding a radio group and shows it full-width at the bottom of the screen as
 * soon as the object is built, dimming the host activity while it is open. The constructor
 * inflates the layout, finds the radio group, then creates and shows the popup. The dismiss
 * listener restores full window opacity, undoing the 0.5 dim applied at show time. getData returns
 * number, which starts at 1; no method here changes it.
 */
package com.dorronor.qicourse.main.home.classPackage.fragment.recreate.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.dorronor.qicourse.R;

public class PopupWindowSaveClassUtils {
    private Activity mContext;
    private View anchor;
    private PopupWindow popupWindow;
    private View view;
    private RadioGroup radioGroup;
    private int number = 1;

    /**
     * anchor supplies the window token for showAtLocation, so it should already be attached to the
     * activity's window.
     */
    public PopupWindowSaveClassUtils(Activity context, View anchor) {
        this.mContext = context;
        this.anchor = anchor;
        // A null parent means the layout's root size attributes are ignored; the PopupWindow
        // constructor sets the size instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_compileorvote, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_popup_compileorvote);
        createPopupwindow();
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }


    public void dismiss() {
        popupWindow.dismiss();

    }

    public int getData() {
        return number;
    }

    @SuppressWarnings("deprecation")
    private void createPopupwindow() {
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // Dims the whole activity window before showing; onDismiss undoes it.
        backgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the alpha of the activity's whole window, from 0 (invisible) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs on every dismissal path (outside tap, back key or dismiss()), so the dim never
            // outlives the popup.
            backgroundAlpha(1f);
        }

    }
}
