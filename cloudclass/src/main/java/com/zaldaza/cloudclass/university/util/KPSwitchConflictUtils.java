package com.zaldaza.cloudclass.university.util;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * One panel under the input, opened by several buttons: a button opens the panel (its page is the
 * listener's to show); the button of the page already open gives the keyboard back.
 */
public class KPSwitchConflictUtils {

    public interface SwitchClickListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public static void attach(final View panel, final View focusView, final SwitchClickListener listener, View... triggers) {
        for (View trigger : triggers) {
            trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean toPanel;
                    if (panel.getVisibility() == View.VISIBLE && panel.getTag() == v) {
                        KPSwitchConflictUtil.showKeyboard(panel, focusView);
                        toPanel = false;
                    } else {
                        KPSwitchConflictUtil.showPanel(panel);
                        toPanel = true;
                    }
                    panel.setTag(toPanel ? v : null);
                    listener.onClickSwitch(v, toPanel);
                }
            });
        }
    }

    public static void hidePanelAndKeyboard(View panel) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panel);
    }
}
