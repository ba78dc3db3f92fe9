/*
 * A button that opens a FastReplyPopupWindow of canned replies. Picking one passes it to the
 * listener's onFastReply and closes the popup. Every constructor calls init(), so the popup and
 * both click handlers exist as soon as the button is created. The listener has to be set before a
 * reply is picked. The popup is also closed whenever the button stops being visible.
 */
package com.zaldaza.zybaseandroid.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldaza.zybaseandroid.player.LetvUIListener;
import com.zaldaza.zybaseandroid.player.base.FastReplyPopupWindow;

public class ZYReplyBtn extends Button {
    protected LetvUIListener mLetvUIListener;

    private FastReplyPopupWindow popupWindow;// 快速评论弹窗

    public void setLetvUIListener(LetvUIListener letvUIListener) {
        this.mLetvUIListener = letvUIListener;
    }

    public ZYReplyBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ZYReplyBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZYReplyBtn(Context context) {
        super(context);
        init();
    }


    protected void init() {
        popupWindow = new FastReplyPopupWindow(getContext());
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // mLetvUIListener is not checked for null here, so setLetvUIListener must have
                // been called first. The reply is forwarded before the popup is dismissed.
                mLetvUIListener.onFastReply(popupWindow.getReply(position));
                popupWindow.dismiss();

            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while the popup is already open does nothing, so it is never shown
                // twice.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.show(v);
                }
            }
        });
    }



    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            // 当前界面不可见时，关闭popupWindow
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
